/*
 * Backs a chat ListView in which each ChatMessage becomes one row, drawn as incoming or outgoing
 * text, picture, file, voice, diagnosis or report, or as a news card with one or several items.
 * getItemViewType picks one of 13 row types from the speaker and the message content. getView
 * inflates the matching layout or reuses a recycled one, then binds it through the show* methods
 * or bindNewsView. Message pictures and the other party's avatar path are fetched on a
 * three-thread pool; when a task succeeds it fills the bitmap cache or userHeadPath and posts
 * MSG_REFRESH_LIST, so mHandler calls notifyDataSetChanged and rows re-bind from the new data.
 * Taps are forwarded by position to optional callback interfaces, and the appraisal and report
 * buttons post to the handler given to the constructor.
 */
package com.renvenix.newgolo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Tool.BitmapCache;
import com.renvenix.newgolo.Tool.BitmapTool;
import com.renvenix.newgolo.Tool.DateTool;
import com.renvenix.newgolo.activity.PublicNewsActivity;
import com.renvenix.newgolo.activity.ReportActivity;
import com.renvenix.newgolo.bean.UserInfo;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.newgolo.provider.FaceProvider;
import com.renvenix.newgolo.widget.CornerText;
import com.renvenix.newgolo.widget.GoloProgress;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Silences the lint warning for the anonymous Handler subclass in mHandler, which holds an
 * implicit reference to this adapter.
 */
@SuppressLint("HandlerLeak")
public class ChatMessageAdapter extends BaseAdapter {
    // 显示/隐藏 time view  相隔时间T
    private static final int SHOW_TIME_MIN = 5 * 60 * 1000;

    // 图片下载的线程池最大数
    private static final int PIC_TASK_NUM = 3;

    /**
     * This is the only message code mHandler reacts to. Background tasks send it after they
     * produce a head path or a cached bitmap.
     */
    private static final int MSG_REFRESH_LIST = 1;

    /**
     * The news row types sit above the incoming range (0 to 5) and the outgoing range (6 to 10),
     * so getView can choose layouts with less-than tests. Every type must stay below the 13
     * returned by getViewTypeCount.
     */
    private final int TYPE__NEWS_SINGLE = 11;

    /**
     * Chosen when an incoming message's news array has more than one entry.
     */
    private final int TYPE__NEWS_MULTI = 12;

    /**
     * A fixed pool of PIC_TASK_NUM threads. Any further picture or head tasks wait in its queue
     * until a thread is free.
     */
    private ExecutorService mPictureLoad;

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the adapter. handleMessage, and with it notifyDataSetChanged, runs on that thread
     * even when a pool thread sends the message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    notifyDataSetChanged();
                    break;
            }
        }

        ;
    };

    private static final String TAG = "ChatMessageAdapter";

    private Context mContext = null;

    /**
     * Rows read this list by position. setData replaces it with a shallow copy, while refreshList
     * stores the caller's list itself.
     */
    private ArrayList<ChatMessage> data;
    /**
     * The local user's id. Messages whose speakerId equals it are drawn as outgoing. When it is
     * empty, every row falls back to type 0.
     */
    private String userId;

    /**
     * Incoming types 0 to 5 use list_view_item_in, and all of them must stay below TYPE_TXT_OUT
     * for the layout test in getView.
     */
    private static final int TYPE_TXT_IN = 0;

    private static final int TYPE_PIC_IN = 1;

    private static final int TYPE_FILE_IN = 2;

    private static final int TYPE_VOICE_IN = 3;

    private static final int TYPE_DIAGNOSE_IN = 4;

    private static final int TYPE_REPORT_IN = 5;

    /**
     * Outgoing types 6 to 10 use list_view_item_out.
     */
    private static final int TYPE_TXT_OUT = 6;

    private static final int TYPE_PIC_OUT = 7;

    private static final int TYPE_FILE_OUT = 8;

    private static final int TYPE_VOICE_OUT = 9;

    private static final int TYPE_DIAGNOSE_OUT = 10;

    /**
     * Holds decoded message pictures keyed by path. creatPictureLoadTask fills it and destroy
     * empties it.
     */
    private BitmapCache mBitmapCache;

    /**
     * These callbacks are optional and set by the host. ItemClick checks each one for null before
     * calling it, so an unset callback makes the matching tap do nothing.
     */
    private ItemEntityClick mItemEntityClick;

    private ItemHeadClick mItemHeadClick;

    private ItemErrorClick mItemErrorClick;

    private ItemMenuClick mItemMenuClick;

    private ItemLongClick mItemLongClick;

    /**
     * Avatar path for rows whose speaker is the room's id. One value is shared by all such rows,
     * and creatHeadViewLoadTask writes it from a pool thread.
     */
    private String userHeadPath;

    /**
     * The local user's avatar URL, filled from the login info the first time a row needs it.
     */
    private String myHeadPath;

    /**
     * Display options for avatars, built once by initOptions.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    // 设置字体大小
    private int text_size;


    /**
     * Receives what 0 with the appraisal JSON, or what 1 with the report JSON, when the check
     * button is tapped. It may be null, and then those taps are ignored.
     */
    private Handler outsizeHandler = null;

    /**
     * mContext must be set before BitmapCache and getUserTextSize use it, and imageLoader must be
     * assigned before setImageConfig initializes it. The text size is read only here, so a changed
     * preference takes effect only with a new adapter.
     */
    public ChatMessageAdapter(Context context, ArrayList<ChatMessage> data, String id, Handler outsizeHandler) {
        this.mContext = context;
        this.data = data;
        this.userId = id;
        mBitmapCache = new BitmapCache(mContext);
        mPictureLoad = Executors.newFixedThreadPool(PIC_TASK_NUM);
        text_size = getUserTextSize();

        imageLoader = ImageLoader.getInstance();
        setImageConfig();
        initOptions();
        this.outsizeHandler = outsizeHandler;
    }

    /**
     * Configures the shared ImageLoader singleton with two threads at one below normal priority
     * and an LRU memory cache of 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private void setImageConfig() {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext);
        builder.threadPoolSize(2);
        builder.threadPriority(Thread.NORM_PRIORITY - 1);
        builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        imageLoader.init(builder.build());
    }

    /**
     * The same default head drawable is shown while loading, for an empty URI and on failure. A
     * radius of 0 gives square corners. Images are cached both in memory and on disk.
     */
    private void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.square_default_head)
                .showImageForEmptyUri(R.drawable.square_default_head)
                .showImageOnFail(R.drawable.square_default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    public void setData(ArrayList<ChatMessage> data) {
        // clone makes a shallow copy, so adds or removals on the caller's list do not show until
        // the next setData, while the ChatMessage objects themselves stay shared. data must not be
        // null.
        this.data = (ArrayList<ChatMessage>) data.clone();
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list gives an empty view instead of a crash.
        return data != null ? data.size() : 0;
    }

    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Outgoing messages map through getTypeOut. Any other message whose content has a news key
     * becomes a news card. For example, a news array of three entries returns 12, while an array
     * with one entry, or news that fails to parse as an array, returns 11. Other incoming messages
     * map through getTypeIn. An empty userId or an empty list leaves the type at 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;

        if (data != null && data.size() > 0) {
            ChatMessage msg = data.get(position);
            if (!TextUtils.isEmpty(userId)) {
                // Outgoing messages never become news cards, even when their content carries news.
                if (userId.equals(msg.speakerId)) {
                    type = getTypeOut(msg.getType());
                } else {
                    ChatMessage it = data.get(position);
                    if (it != null && it.content.has("news")) {
                        JSONArray results;
                        try {
                            // The news value is read as a string and then parsed as a JSON array.
                            results = new JSONArray(it.content.getString("news"));
                            if (results.length() > 1) {
                                return TYPE__NEWS_MULTI;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached for arrays with zero or one entry, and after a parse error.
                        return TYPE__NEWS_SINGLE;
                    }
                    type = getTypeIn(msg.getType());
                }
            }
        }
        return type;
    }

    /**
     * Maps a ChatMessage type to an incoming row type. Values that are not listed keep the initial
     * TYPE_PIC_IN.
     */
    private int getTypeIn(int type) {
        int result = TYPE_PIC_IN;
        switch (type) {
            case ChatMessage.TYPE_TEXT:
                result = TYPE_TXT_IN;
                break;
            case ChatMessage.TYPE_VOICE:
                result = TYPE_VOICE_IN;
                break;
            case ChatMessage.TYPE_PICTURE:
                result = TYPE_PIC_IN;
                break;
            case ChatMessage.TYPE_FILE:
                result = TYPE_FILE_IN;
                break;
            case ChatMessage.TYPE_DIAG:
                result = TYPE_DIAGNOSE_IN;
                break;
            case ChatMessage.TYPE_REPORT:
                result = TYPE_REPORT_IN;
                break;
        }
        return result;
    }

    /**
     * Maps to the outgoing row types 6 to 10. ChatMessage.TYPE_REPORT has no case here, so it,
     * like any value not listed, keeps the initial value.
     */
    private int getTypeOut(int type) {
        int result = TYPE_PIC_IN;
        switch (type) {
            case ChatMessage.TYPE_TEXT:
                result = TYPE_TXT_OUT;
                break;
            case ChatMessage.TYPE_VOICE:
                result = TYPE_VOICE_OUT;
                break;
            case ChatMessage.TYPE_PICTURE:
                result = TYPE_PIC_OUT;
                break;
            case ChatMessage.TYPE_FILE:
                result = TYPE_FILE_OUT;
                break;
            case ChatMessage.TYPE_DIAG:
                result = TYPE_DIAGNOSE_OUT;
                break;
        }
        return result;
    }

    /**
     * Must equal the number of row types, 0 through 12. This lets the ListView keep a separate
     * recycle pool for each type, so getView is never handed a convertView inflated for a
     * different layout.
     */
    @Override
    public int getViewTypeCount() {
        return 13;
    }

    /**
     * Create a View to display the chat information that in current position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView mHoldView;
        int type = getItemViewType(position);
        // For a new view, types below 6 get the incoming layout, 6 to 10 the outgoing one, and 11
        // and 12 a news layout. Only the incoming and outgoing views carry a HoldView tag.
        if (convertView == null) {
            mHoldView = new HoldView();
            if (type < TYPE_TXT_OUT) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_view_item_in, null);
                initHoldInOut(mHoldView, convertView, false, position);
                convertView.setTag(mHoldView);

            } else if (type < TYPE__NEWS_SINGLE) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_view_item_out, null);
                initHoldInOut(mHoldView, convertView, true, position);
                convertView.setTag(mHoldView);
            } else if (type < TYPE__NEWS_MULTI) {
                //新闻 单条
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_public_single_news, null);

            } else {
                //新闻 多条
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_public_multi_news, null);
            }
        } else {
            // Recycled news views have no tag, so mHoldView is null for them here. The news branch
            // below never reads it.
            mHoldView = (HoldView) convertView.getTag();
        }

        // News rows bind straight from findViewById. Chat rows rebind their listeners first, so
        // the stored positions match this row.
        if (type == TYPE__NEWS_SINGLE || type == TYPE__NEWS_MULTI) {
            bindNewsView(convertView, position, type);
            // The news layouts expose the avatar under msg_item_head, the same id the chat layouts
            // use.
            ImageView head = (ImageView) convertView.findViewById(R.id.msg_item_head);
            loadHead(head, position);
        } else {
            setClickListener(mHoldView, position);
            displayItemView(mHoldView, type, position);
            loadHead(mHoldView.mHeadView, position);
        }

        return convertView;
    }


    /**
     * Fills a news card from the JSON array stored under news in the message content. The single
     * card uses entry 0 and the first path from getPath, while the multi card fills up to five
     * fixed slots. A JSONException stops binding and leaves the rest of the view as it was.
     */
    private void bindNewsView(View convertView, int position, int type) {
        ChatMessage entity = (ChatMessage) getItem(position);

        if (type == TYPE__NEWS_SINGLE) {
            JSONArray results;
            try {
                results = new JSONArray(entity.content.getString("news"));
                final String news_title = results.getJSONObject(0).getString("title");
                String news_note = "";
                if (results.getJSONObject(0).has("note")) {
                    news_note = results.getJSONObject(0).getString("note");
                }
                String public_id;
                // An entry without public_id falls back to the message's roomId.
                if (results.getJSONObject(0).has("public_id")) {
                    public_id = results.getJSONObject(0).getString("public_id");
                } else {
                    public_id = entity.roomId;
                }
                String pic_path = "path";
                // getPath, when set, is parsed as a JSON array of picture paths, and only the
                // first one is used here.
                if (entity.getPath() != null) {
                    JSONArray path_result = new JSONArray(entity.getPath());
                    pic_path = path_result.getString(0);
                }
                final String url_path = results.getJSONObject(0).getString("");
                final long created = results.getJSONObject(0).getLong("created");
                TextView time = (TextView) convertView.findViewById(R.id.chat_item_time);
                // The time header shows on the first row, or when this message is more than
                // SHOW_TIME_MIN (300,000 ms) from the one above. For example, times of 1,000,000
                // and 1,400,000 differ by 400,000, so the header shows, while a gap of 200,000
                // hides it.
                setVisibility(time, position == 0 || Math.abs(entity.time - data.get(position - 1).time) > SHOW_TIME_MIN);
                time.setText(DateTool.getInstance().format(entity.time));
                TextView title = (TextView) convertView.findViewById(R.id.single_news_title);
                TextView date = (TextView) convertView.findViewById(R.id.single_news_date);
                ImageView image = (ImageView) convertView.findViewById(R.id.single_news_image);
                TextView note = (TextView) convertView.findViewById(R.id.single_news_note);
                title.setText(news_title);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // created is read as seconds and multiplied by 1000 to get the milliseconds that
                // Date expects, then shown as yyyy-MM-dd.
                date.setText(format.format(new Date(created * 1000)));
                // Copied into final locals so the click listener can capture them.
                final String temp = pic_path;
                loadPicture(image, null, pic_path);
                final String news_note1 = news_note;
                note.setText(news_note);
                View content = convertView.findViewById(R.id.single_news_content);
                final String url = results.getJSONObject(0).getString("content_url");
                final String public_id1 = public_id;
                // Tapping anywhere on the card opens PublicNewsActivity with the entry's fields as
                // extras.
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PublicNewsActivity.class);
                        intent.putExtra("", public_id1);
                        intent.putExtra("url", url);
                        intent.putExtra("title", news_title);
                        intent.putExtra("note", news_note1);
                        intent.putExtra("path", temp);
                        intent.putExtra("url_path", url_path);
                        intent.putExtra("created", created);
                        mContext.startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            try {
                TextView time = (TextView) convertView.findViewById(R.id.chat_item_time);
                // The multi card uses the same time-header rule as the single card.
                setVisibility(time, position == 0 || Math.abs(entity.time - data.get(position - 1).time) > SHOW_TIME_MIN);
                time.setText(DateTool.getInstance().format(entity.time));

                JSONArray results = new JSONArray(entity.content.getString("news"));
                // Paths line up with news entries by index. A missing path gives the empty string
                // from optString, and loadPicture skips it.
                JSONArray results1 = new JSONArray(entity.getPath() != null ? entity.getPath() : "[]");
                ArrayList<View> itemsList = new ArrayList<View>();
                itemsList.add(convertView.findViewById(R.id.news_item_0));
                itemsList.add(convertView.findViewById(R.id.news_item_1));
                itemsList.add(convertView.findViewById(R.id.news_item_2));
                itemsList.add(convertView.findViewById(R.id.news_item_3));
                itemsList.add(convertView.findViewById(R.id.news_item_4));
                // There are five fixed slots. A news array of 3 shows slots 0 to 2 and hides 3 and
                // 4, and entries past the fifth are not shown.
                for (int i = 0; i < itemsList.size(); i++) {
                    if (i >= results.length()) {
                        itemsList.get(i).setVisibility(View.GONE);
                        continue;
                    }
                    ImageView image = (ImageView) itemsList.get(i).findViewById(R.id.news_content_image);
                    TextView title = (TextView) itemsList.get(i).findViewById(R.id.news_content_title);
                    final String news_title = results.getJSONObject(i).getString("title");

                    final String url_path = results.getJSONObject(i).getString("");
                    String public_id;
                    if (results.getJSONObject(i).has("public_id")) {
                        public_id = results.getJSONObject(i).getString("public_id");
                    } else {
                        public_id = entity.roomId;
                    }
                    loadPicture(image, null, results1.optString(i));
                    title.setText(news_title);
                    // Set visible again because a recycled card may have hidden this slot for a
                    // shorter array.
                    itemsList.get(i).setVisibility(View.VISIBLE);
                    final String temp = results1.optString(i);
                    final String url = results.getJSONObject(i).getString("content_url");
                    final String public_id1 = public_id;
                    itemsList.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PublicNewsActivity.class);
                            intent.putExtra("", public_id1);
                            intent.putExtra("url", url);
                            intent.putExtra("title", news_title);
                            intent.putExtra("path", temp);
                            intent.putExtra("url_path", url_path);
                            mContext.startActivity(intent);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A row whose speakerId equals its roomId shows userHeadPath, and any other row shows the
     * local user's face_url from the login info. While userHeadPath is empty, each bind queues
     * another lookup task and shows the default head, which the options use for an empty URI. Any
     * exception, such as a null speakerId, is logged and the view keeps what it had.
     */
    private void loadHead(ImageView view, int position) {
        try {
            Log.i(TAG, "position:" + position);
            final String user_id = data.get(position).speakerId;
            Log.i(TAG, "user_id:" + user_id + ",data.get(position).roomId:" + data.get(position).roomId);
            if (user_id.equals(data.get(position).roomId)) {
                if (TextUtils.isEmpty(userHeadPath)) {
                    mPictureLoad.execute(creatHeadViewLoadTask(user_id));
                }
                imageLoader.displayImage(userHeadPath, view, options);
            } else {
                if (TextUtils.isEmpty(myHeadPath)) {
                    // Read only while myHeadPath is still empty; once filled, later binds reuse
                    // it.
                    LoginEntity entity = LoginMgr.getLoginInfo(mContext);
                    if (entity != null) {
                        myHeadPath = entity.face_url;
                    }
                }
                imageLoader.displayImage(myHeadPath, view, options);
            }
        } catch (Exception e) {
            Log.e("Alder", "Error[0203]:" + e.toString());
        }
    }

    /**
     * Runs on the picture pool. It looks up the head path through UserInfo and, only when one is
     * found, asks mHandler to refresh so rows rebind with it. An empty result still overwrites
     * userHeadPath.
     */
    private Runnable creatHeadViewLoadTask(final String user_id) {
        return new Runnable() {
            @Override
            public void run() {
                userHeadPath = UserInfo.getHeadPath(mContext, user_id);
                if (!TextUtils.isEmpty(userHeadPath)) {
                    mHandler.sendEmptyMessage(MSG_REFRESH_LIST);
                }
                Log.i(TAG, "userHeadPath = headUri:" + userHeadPath);
            }
        };
    }

    /**
     * Creates fresh ItemClick objects on every bind, because a recycled view would otherwise
     * report the position it was first bound to. It then syncs the voice animation: a playing
     * message loops its AnimationDrawable, and any other is stopped and reset to frame 0. Any
     * exception, such as a drawable that is not an AnimationDrawable, is logged and the remaining
     * steps are skipped.
     */
    private void setClickListener(HoldView mHoldView, int position) {
        try {
            mHoldView.mMsgEntityContent.setOnClickListener(new ItemClick(position, ItemClick.TYPE_ENTITY, 0));
            mHoldView.mErrorIcon.setOnClickListener(new ItemClick(position, ItemClick.TYPE_ERROR, 0));
            mHoldView.mHeadView.setOnClickListener(new ItemClick(position, ItemClick.TYPE_HEAD, 0));
            mHoldView.mResend.setOnClickListener(new ItemClick(position, ItemClick.TYPE_MENU, ItemMenuClick.MENU_RESEND));
            mHoldView.mCopy.setOnClickListener(new ItemClick(position, ItemClick.TYPE_MENU, ItemMenuClick.MENU_COPY));
            mHoldView.mForward.setOnClickListener(new ItemClick(position, ItemClick.TYPE_MENU, ItemMenuClick.MENU_FORWARD));
            mHoldView.mFavorite.setOnClickListener(new ItemClick(position, ItemClick.TYPE_MENU, ItemMenuClick.MENU_FAVORITE));
            mHoldView.mDel.setOnClickListener(new ItemClick(position, ItemClick.TYPE_MENU, ItemMenuClick.MENU_DEL));
            mHoldView.mMsgEntityContent.setOnLongClickListener(new ItemClick(position, ItemClick.TYPE_ENTITY_LONGCLICK, 0));

            AnimationDrawable voice_an = (AnimationDrawable) mHoldView.mVoiceView.getDrawable();
            if (voice_an != null) {
                if (data.get(position).isPlaying()) {
                    voice_an.setOneShot(false);
                    voice_an.start();
                } else {
                    voice_an.stop();
                    voice_an.selectDrawable(0);
                }
            }
        } catch (Exception e) {
            Log.e("Alder", "setClickListener Error" + e.toString());
        }
    }

    /**
     * Main method to choose which type the information that
     * need to deal with
     */
    private void displayItemView(HoldView mHoldView, int type, int position) {
        // Types below TYPE_TXT_OUT are incoming. Any exception while binding is logged, which can
        // leave the row partly bound.
        try {
            if (type < TYPE_TXT_OUT) {
                displayInItemView(mHoldView, type, position);
            } else {
                displayOutItemView(mHoldView, type, position);
            }
        } catch (Exception e) {
            Log.e("Alder", "Error[0203]:" + e.toString());
        }
    }

    /**
     * Diagnosis messages reuse the text binder.
     */
    private void displayOutItemView(HoldView mHoldView, int type, int position) {
        switch (type) {
            case TYPE_TXT_OUT:
                showText(mHoldView, type, position);
                break;
            case TYPE_PIC_OUT:
                showPicture(mHoldView, type, position);
                break;
            case TYPE_FILE_OUT:
                showFile(mHoldView, type, position);
                break;
            case TYPE_VOICE_OUT:
                showVoice(mHoldView, type, position);
                break;
            case TYPE_DIAGNOSE_OUT:
                showText(mHoldView, type, position);
                break;
            default:
                break;
        }
    }

    /**
     * Only incoming messages have a report binder.
     */
    private void displayInItemView(HoldView mHoldView, int type, int position) {
        switch (type) {
            case TYPE_TXT_IN:
                showText(mHoldView, type, position);
                break;
            case TYPE_PIC_IN:
                showPicture(mHoldView, type, position);
                break;
            case TYPE_FILE_IN:
                showFile(mHoldView, type, position);
                break;
            case TYPE_VOICE_IN:
                showVoice(mHoldView, type, position);
                break;
            case TYPE_DIAGNOSE_IN:
                showText(mHoldView, type, position);
                break;
            case TYPE_REPORT_IN:
                showReport(mHoldView, type, position);
                break;
            default:
                break;
        }
    }

    /**
     * Used so the sending spinner appears only on outgoing rows. News types and unknown values
     * count as not outgoing.
     */
    private boolean isOutMsg(int type) {
        boolean isout = false;
        switch (type) {
            case TYPE_TXT_IN:
            case TYPE_PIC_IN:
            case TYPE_FILE_IN:
            case TYPE_VOICE_IN:
            case TYPE_DIAGNOSE_IN:
            case TYPE_REPORT_IN:
                isout = false;
                break;
            case TYPE_TXT_OUT:
            case TYPE_PIC_OUT:
            case TYPE_FILE_OUT:
            case TYPE_VOICE_OUT:
            case TYPE_DIAGNOSE_OUT:
                isout = true;
                break;
            default:
                break;
        }
        return isout;
    }

    // 显示文本
    private void showText(HoldView mHoldView, int type, int position) {
        // The menu offers copy and delete, plus resend only when sending failed, while forward and
        // favorite stay hidden. The spinner shows for outgoing messages still in init status, and
        // the error icon shows for failed ones.
        ChatMessage entity = data.get(position);
        // Uses the same time-header rule as bindNewsView.
        setVisibility(mHoldView.mTimeView, position == 0 || Math.abs(entity.time - data.get(position - 1).time) > SHOW_TIME_MIN);
        setVisibility(mHoldView.mMenuView, entity.getShowMenu());
        setVisibility(mHoldView.mResend, entity.status == ChatMessage.STATUS.failed);
        setVisibility(mHoldView.mCopy, true);
        setVisibility(mHoldView.mForward, false);
        setVisibility(mHoldView.mFavorite, false);
        setVisibility(mHoldView.mDel, true);
        setVisibility(mHoldView.mTextLayout, true);
        setVisibility(mHoldView.mVoiceLayout, false);
        setVisibility(mHoldView.mFileLayout, false);
        setVisibility(mHoldView.mPictureLayout, false);

        setVisibility(mHoldView.mProgress, entity.status == ChatMessage.STATUS.init && isOutMsg(type));
        setVisibility(mHoldView.mErrorIcon, entity.status == ChatMessage.STATUS.failed);

        //如果是诊断模式，新增查看报告功能
        if (!TextUtils.isEmpty(entity.getText())) {
            // When there is text, an appraisal takes precedence over a report for the check
            // button. With neither, the button is hidden, so a recycled row does not keep an old
            // button.
            if (!TextUtils.isEmpty(entity.getAppraisal())) {
                //诊断评价
                final String jsonAppraisal = entity.getAppraisal();
                mHoldView.mBtnCheck.setVisibility(View.VISIBLE);
                mHoldView.mBtnCheck.setText(R.string.check_appraisal);
                mHoldView.mBtnCheck.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (outsizeHandler != null) {
                            // what 0 tells the host handler that the object is appraisal JSON.
                            outsizeHandler.obtainMessage(0, jsonAppraisal).sendToTarget();
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(entity.getReport())) {
                //诊断报告
                final String jsonReport = entity.getReport();
                mHoldView.mBtnCheck.setVisibility(View.VISIBLE);
                mHoldView.mBtnCheck.setText(R.string.check_report);
                mHoldView.mBtnCheck.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (outsizeHandler != null) {
                            // what 1 tells the host handler that the object is report JSON.
                            outsizeHandler.obtainMessage(1, jsonReport).sendToTarget();
                        }
                    }
                });
            } else {
                mHoldView.mBtnCheck.setVisibility(View.GONE);
            }

            // 解析表情
            SpannableStringBuilder ssb = FaceProvider.toSpannableString(mContext,
                    entity.getText(), mHoldView.mContent.getTextSize());
            // The face spans were sized from the view's current text size, read before setTextSize
            // below applies text_size. LinkMovementMethod lets taps reach the link spans that
            // Linkify adds.
            mHoldView.mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mHoldView.mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
            mHoldView.mContent.setText(ssb);
            // Turns web URLs in the text into clickable link spans.
            Linkify.addLinks(mHoldView.mContent, Linkify.WEB_URLS);
            Pattern pattern = Pattern.compile("");
            Linkify.addLinks(mHoldView.mContent, pattern, "active://");
        } else {
            mHoldView.mContent.setText("");
        }

        mHoldView.mTimeView.setText(DateTool.getInstance().format(entity.time));
    }

    // 显示报告
    private void showReport(HoldView mHoldView, int type, int position) {
        // Uses the same menu, spinner and error rules as showText. All of the report text is
        // covered by one Clickable span, which opens ReportActivity with getPath as the urlpath
        // extra.
        ChatMessage entity = data.get(position);

        setVisibility(mHoldView.mTimeView, position == 0 || Math.abs(entity.time - data.get(position - 1).time) > SHOW_TIME_MIN);
        setVisibility(mHoldView.mMenuView, entity.getShowMenu());
        setVisibility(mHoldView.mResend, entity.status == ChatMessage.STATUS.failed);
        setVisibility(mHoldView.mCopy, true);
        setVisibility(mHoldView.mForward, false);
        setVisibility(mHoldView.mFavorite, false);
        setVisibility(mHoldView.mDel, true);
        setVisibility(mHoldView.mTextLayout, true);
        setVisibility(mHoldView.mVoiceLayout, false);
        setVisibility(mHoldView.mFileLayout, false);
        setVisibility(mHoldView.mPictureLayout, false);

        setVisibility(mHoldView.mProgress, entity.status == ChatMessage.STATUS.init && isOutMsg(type));
        setVisibility(mHoldView.mErrorIcon, entity.status == ChatMessage.STATUS.failed);

        if (!TextUtils.isEmpty(entity.getText())) {
            SpannableStringBuilder sb = new SpannableStringBuilder(entity.getText());
            sb.setSpan(new Clickable(entity.getPath()), 0, entity.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHoldView.mContent.setText(sb);
            // Without LinkMovementMethod, the TextView would not deliver taps to the Clickable
            // span.
            mHoldView.mContent.setMovementMethod(LinkMovementMethod.getInstance());

            mHoldView.mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
        } else {
            mHoldView.mContent.setText("");
        }

        mHoldView.mTimeView.setText(DateTool.getInstance().format(entity.time));
    }

    // 显示文件
    private void showFile(HoldView mHoldView, int type, int position) {
        // Files offer only delete, plus resend when sending failed.
        ChatMessage entity = data.get(position);
        setVisibility(mHoldView.mTimeView, position == 0 || Math.abs(entity.time - data.get(position - 1).time) > SHOW_TIME_MIN);
        setVisibility(mHoldView.mMenuView, entity.getShowMenu());
        setVisibility(mHoldView.mResend, entity.status == ChatMessage.STATUS.failed);
        setVisibility(mHoldView.mCopy, false);
        setVisibility(mHoldView.mForward, false);
        setVisibility(mHoldView.mFavorite, false);
        setVisibility(mHoldView.mDel, true);
        setVisibility(mHoldView.mTextLayout, false);
        setVisibility(mHoldView.mVoiceLayout, false);
        setVisibility(mHoldView.mFileLayout, true);
        setVisibility(mHoldView.mPictureLayout, false);

        setVisibility(mHoldView.mProgress, entity.status == ChatMessage.STATUS.init && isOutMsg(type));
        setVisibility(mHoldView.mErrorIcon, entity.status == ChatMessage.STATUS.failed);

        mHoldView.mMsgEntityContent.setOnClickListener(new ItemClick(position, ItemClick.TYPE_ENTITY, 0));
        mHoldView.mTimeView.setText(DateTool.getInstance().format(entity.time));
        String fileName = entity.getName();
        // A blank name, or the literal text null, is not written to the view.
        if (!TextUtils.isEmpty(fileName) && !"null".equalsIgnoreCase(fileName)) {
            mHoldView.mFileName.setText(entity.getName());
        }
    }

    // 显示图片
    private void showPicture(HoldView mHoldView, int type, int position) {
        // Pictures load from the thumbnail path, and the picture spinner stays visible until the
        // bitmap is in the cache.
        ChatMessage entity = data.get(position);
        setVisibility(mHoldView.mTimeView, position == 0 || Math.abs(entity.time - data.get(position - 1).time) > SHOW_TIME_MIN);
        setVisibility(mHoldView.mMenuView, entity.getShowMenu());
        setVisibility(mHoldView.mResend, entity.status == ChatMessage.STATUS.failed);
        setVisibility(mHoldView.mCopy, false);
        setVisibility(mHoldView.mForward, false);
        setVisibility(mHoldView.mFavorite, false);
        setVisibility(mHoldView.mDel, true);
        setVisibility(mHoldView.mTextLayout, false);
        setVisibility(mHoldView.mVoiceLayout, false);
        setVisibility(mHoldView.mFileLayout, false);
        setVisibility(mHoldView.mPictureLayout, true);

        setVisibility(mHoldView.mProgress, entity.status == ChatMessage.STATUS.init && isOutMsg(type));
        setVisibility(mHoldView.mErrorIcon, entity.status == ChatMessage.STATUS.failed);

        mHoldView.mMsgEntityContent.setOnClickListener(new ItemClick(position, ItemClick.TYPE_ENTITY, 0));
        mHoldView.mTimeView.setText(DateTool.getInstance().format(entity.time));
        //加载图片
        loadPicture(mHoldView.mPicture, mHoldView.mPicProgress, entity.getThumbPath());
    }

    // 显示语音
    private void showVoice(HoldView mHoldView, int type, int position) {
        // The unplayed marker shows until getHasPlayed is true. The message text fills the
        // duration view.
        ChatMessage entity = data.get(position);
        setVisibility(mHoldView.mTimeView, position == 0 || Math.abs(entity.time - data.get(position - 1).time) > SHOW_TIME_MIN);
        setVisibility(mHoldView.mMenuView, entity.getShowMenu());
        setVisibility(mHoldView.mResend, entity.status == ChatMessage.STATUS.failed);
        setVisibility(mHoldView.mCopy, false);
        setVisibility(mHoldView.mForward, false);
        setVisibility(mHoldView.mFavorite, false);
        setVisibility(mHoldView.mDel, true);
        setVisibility(mHoldView.mTextLayout, false);
        setVisibility(mHoldView.mVoiceLayout, true);
        setVisibility(mHoldView.mVoiceLogo, !entity.getHasPlayed());
        setVisibility(mHoldView.mFileLayout, false);
        setVisibility(mHoldView.mPictureLayout, false);

        setVisibility(mHoldView.mProgress, entity.status == ChatMessage.STATUS.init && isOutMsg(type));
        setVisibility(mHoldView.mErrorIcon, entity.status == ChatMessage.STATUS.failed);

        mHoldView.mMsgEntityContent.setOnClickListener(new ItemClick(position, ItemClick.TYPE_ENTITY, 0));

        mHoldView.mTimeView.setText(DateTool.getInstance().format(entity.time));
        mHoldView.mVoiceTime.setText(entity.getText());
    }


    // 根据地址加载图片，缓存中有，用缓存的图片
    private void loadPicture(ImageView mPicture, ProgressBar progress, String pictureUri) {
        // An empty path hides the spinner and leaves the ImageView as it was. A cache hit sets the
        // bitmap at once, while a miss queues a decode task and leaves the spinner up. Once that
        // task caches the bitmap and refreshes the list, this method runs again for the row and
        // takes the hit branch.
        if (TextUtils.isEmpty(pictureUri)) {
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            return;
        }
        Bitmap bm = mBitmapCache.getBitmap(pictureUri);
        if (bm == null) {
            mPictureLoad.execute(creatPictureLoadTask(pictureUri));
        } else {
            mPicture.setImageBitmap(bm);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    //消息中的图片 的异步加载
    private Runnable creatPictureLoadTask(final String path) {
        // Runs on a pool thread: it decodes with BitmapTool.decodeBitmapBySize at the fixed size
        // argument, caches the result and posts a refresh. A null result posts nothing, so the row
        // keeps its spinner. OutOfMemoryError is caught, so the error does not propagate out of
        // the task.
        return new Runnable() {
            public void run() {

                try {
                    Bitmap bitmap = BitmapTool.decodeBitmapBySize(path, 200);
                    if (bitmap == null) {
                        Log.i(TAG, "creatPictureLoadTask bitmap is null");
                    } else {
                        mBitmapCache.putBitmap(path, bitmap);
                        mHandler.sendEmptyMessage(MSG_REFRESH_LIST);
                    }

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        };

    }


    /**
     * Null views are skipped, so holder fields that findViewById left null are tolerated. Hiding
     * uses GONE, so hidden parts take no space.
     */
    private void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Looks up every holder view once per inflated row, so later binds avoid findViewById. The
     * same ids are read from the incoming and outgoing layouts, and an id a layout lacks leaves
     * its field null.
     */
    private void initHoldInOut(HoldView mHoldView, View convertView, boolean isOut, int position) {
        mHoldView.mTimeView = (CornerText) convertView.findViewById(R.id.msg_item_time);
        mHoldView.mMenuView = convertView.findViewById(R.id.msg_list_menu);
        mHoldView.mResend = (Button) convertView.findViewById(R.id.msg_resend);
        mHoldView.mCopy = (Button) convertView.findViewById(R.id.msg_copy);
        mHoldView.mForward = (Button) convertView.findViewById(R.id.msg_forward);
        mHoldView.mFavorite = (Button) convertView.findViewById(R.id.msg_favorite);
        mHoldView.mDel = (Button) convertView.findViewById(R.id.msg_del);
        mHoldView.mHeadView = (ImageView) convertView.findViewById(R.id.msg_item_head);
        mHoldView.mMsgEntityContent = convertView.findViewById(R.id.msg_entity_content);
        mHoldView.mTextLayout = convertView.findViewById(R.id.msg_item_content_id);
        mHoldView.mContent = (TextView) convertView.findViewById(R.id.msg_item_content_text);
        mHoldView.mBtnCheck = (Button) convertView.findViewById(R.id.msg_item_content_button);
        mHoldView.mVoiceLayout = convertView.findViewById(R.id.msg_list_voice_id_in);
        mHoldView.mVoiceView = (ImageView) convertView.findViewById(R.id.msg_item_voice_image);
        mHoldView.mVoiceLogo = (ImageView) convertView.findViewById(R.id.msg_item_voice_logo);
        mHoldView.mVoiceTime = (TextView) convertView.findViewById(R.id.msg_item_voice_text);
        mHoldView.mFileLayout = convertView.findViewById(R.id.msg_list_file_id);
        mHoldView.mFileIcon = (ImageView) convertView.findViewById(R.id.msg_item_file_icon);
        mHoldView.mFileName = (TextView) convertView.findViewById(R.id.msg_item_file_name);
        mHoldView.mPictureLayout = convertView.findViewById(R.id.msg_list_picture_id);
        mHoldView.mPicture = (ImageView) convertView.findViewById(R.id.msg_list_item_picture_id);
        mHoldView.mPicProgress = (ProgressBar) convertView.findViewById(R.id.msg_list_item_picture_progress);
        mHoldView.mErrorIcon = (ImageView) convertView.findViewById(R.id.msg_item_error);
        mHoldView.mProgress = (GoloProgress) convertView.findViewById(R.id.msg_item_progress);
        mHoldView.mResend = (Button) convertView.findViewById(R.id.msg_resend);
    }

    /**
     * Cached child views of one incoming or outgoing row, stored as that row's tag.
     */
    class HoldView {
        CornerText mTimeView;
        View mMenuView;
        Button mResend;
        Button mCopy;
        Button mForward;
        Button mFavorite;
        Button mDel;
        ImageView mHeadView;
        View mMsgEntityContent;
        View mTextLayout;
        TextView mContent;
        Button mBtnCheck;
        View mVoiceLayout;
        ImageView mVoiceView; //声音播放的动画view
        ImageView mVoiceLogo; //红点
        TextView mVoiceTime; // 显示声音时长
        View mFileLayout;
        ImageView mFileIcon;
        TextView mFileName;
        View mPictureLayout;
        ImageView mPicture;
        ProgressBar mPicProgress;
        ImageView mErrorIcon;
        GoloProgress mProgress;
    }

    /**
     * Empties the picture cache, then refreshes, so rows that need their pictures again queue new
     * decode tasks.
     */
    public void destroy() {
        if (mBitmapCache != null) {
            mBitmapCache.clear();
        }

        notifyDataSetChanged(); //释放图片资源
    }

    /**
     * Each setter replaces the listener that ItemClick reads at tap time, so listeners may be set
     * or changed after rows are already bound.
     */
    public void setItemEntityClick(ItemEntityClick l) {
        mItemEntityClick = l;
    }

    public void setItemHeadClick(ItemHeadClick l) {
        mItemHeadClick = l;
    }

    public void setItemErrorClick(ItemErrorClick l) {
        mItemErrorClick = l;
    }

    public void setItemMenuClick(ItemMenuClick l) {
        mItemMenuClick = l;
    }

    public void setItemLongClick(ItemLongClick l) {
        mItemLongClick = l;
    }

    /**
     * A span over the report text that holds the message's path and opens ReportActivity with it.
     */
    class Clickable extends ClickableSpan {
        private String urlPath;

        public Clickable(String path) {
            this.urlPath = path;
        }

        public void onClick(View v) {
            Intent it = new Intent(mContext, ReportActivity.class);
            it.putExtra("urlpath", urlPath);
            mContext.startActivity(it);
            Log.i(TAG, "urlpath:" + urlPath);
        }
    }

    /**
     * One instance per view and bind. It remembers the row position, which callback to use and,
     * for menu buttons, the ItemMenuClick button constant.
     */
    private class ItemClick implements View.OnClickListener, View.OnLongClickListener {
        private int mPosition;
        private int mType;
        private int mButtonId;

        public static final int TYPE_ENTITY = 1;
        public static final int TYPE_HEAD = 2;
        public static final int TYPE_ERROR = 3;
        public static final int TYPE_MENU = 4;
        public static final int TYPE_ENTITY_LONGCLICK = 5;

        public ItemClick(int position, int type, int buttonID) {
            mPosition = position;
            mType = type;
            mButtonId = buttonID;
        }

        @Override
        public void onClick(View view) {
            // TYPE_ENTITY_LONGCLICK has no case here, so a plain tap on an instance made for long
            // clicks does nothing.
            switch (mType) {
                case TYPE_ENTITY:
                    if (mItemEntityClick != null) {
                        mItemEntityClick.onClick(mPosition);
                    }
                    break;
                case TYPE_HEAD:
                    if (mItemHeadClick != null) {
                        mItemHeadClick.onClick(mPosition);
                    }
                    break;
                case TYPE_ERROR:
                    if (mItemErrorClick != null) {
                        mItemErrorClick.onClick(mPosition);
                    }
                    break;
                case TYPE_MENU:
                    if (mItemMenuClick != null) {
                        mItemMenuClick.onClick(mPosition, mButtonId);
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (mType) {
                case TYPE_ENTITY_LONGCLICK:
                    Log.i(TAG, "onLongClick:" + mPosition);
                    if (mItemLongClick != null) {
                        Log.i(TAG, "mItemLongClick != null:" + mPosition);
                        mItemLongClick.onLongClick(mPosition);
                    }
                    break;
                default:
                    break;
            }
            // Returns false, so the long press is reported as not consumed and the framework
            // continues its default handling.
            return false;
        }
    }

    public static interface ItemEntityClick {
        void onClick(int position);
    }

    public static interface ItemHeadClick {
        void onClick(int position);
    }

    public static interface ItemErrorClick {
        void onClick(int position);
    }

    public static interface ItemLongClick {
        void onLongClick(int position);
    }

    /**
     * The MENU_ constants, 1 to 5, arrive as buttonId in onClick.
     */
    public static interface ItemMenuClick {
        public static final int MENU_RESEND = 1;
        public static final int MENU_COPY = 2;
        public static final int MENU_FORWARD = 3;
        public static final int MENU_FAVORITE = 4;
        public static final int MENU_DEL = 5;

        public void onClick(int position, int buttonId);
    }


    /**
     * Reads text_size from a preferences file named by the user id, defaulting to 16. showText and
     * showReport apply the value in sp.
     */
    public int getUserTextSize() {
        SharedPreferences pref = mContext.getSharedPreferences(GoloApplication.getUserId_2(), Context.MODE_PRIVATE);
        return pref.getInt("text_size", 16);
    }

    /**
     * 数据源变化后更新列表
     */
    public void refreshList(ArrayList<ChatMessage> dataLists) {
        // Stores the caller's list itself, unlike setData, so later changes to that list show on
        // the next refresh. A null list makes getCount return 0.
        this.data = dataLists;
        notifyDataSetChanged();
    }
}
