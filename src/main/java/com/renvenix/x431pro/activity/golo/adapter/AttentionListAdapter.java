/*
 * Binds GoloAttentionInfo records to contact rows showing avatar, name, signature, last message, a
 * new-message marker and online status. Group headers are derived from neighbouring rows: a
 * new-customer header on row 1, a customer header where a non-new row follows a new one, and a
 * letter header on the first ordinary row of each initial. Row 0 with user id "666666" shows no
 * headers and no status. A tap on an avatar is posted to the caller's Handler rather than handled
 * here.
 */
package com.renvenix.x431pro.activity.golo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431pro.module.golo.model.GoloAttentionInfo;
import com.mibevik.expedition.pro.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AttentionListAdapter extends BaseAdapter {
    /**
     * Replaced by refresh; the three-argument constructor may set it to null, which getCount
     * reports as zero rows.
     */
    private List<GoloAttentionInfo> datas = new ArrayList<GoloAttentionInfo>();
    private LayoutInflater inflater;
    private static final String TAG = "FocusClientAdapter";
    private Handler mHandler;
    private Context context;
    /**
     * Process-wide loader; only the two-argument constructor configures it, through
     * setImageConfig.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public AttentionListAdapter(Context context, Handler handler) {
        this.mHandler = handler;
        this.context = context;
        setImageConfig();
        initOptions();
    }
    
    public AttentionListAdapter(Context context, List<GoloAttentionInfo> list, Handler handler) {
        this.mHandler = handler;
        this.context = context;
        datas = list;
        initOptions();
    }

    private void setImageConfig() {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPoolSize(2);// 默认线程池个数
        builder.threadPriority(Thread.NORM_PRIORITY - 1);// 线程优先级
        // 2 * 1024 * 1024 = 2097152 bytes of decoded bitmaps kept in an LRU cache.
        builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));// 2M用于内存缓存的最大值//LruMemoryCache为缓存算法
        imageLoader.init(builder.build());
    }

    private void initOptions() {
        // The same default logo covers loading, an empty URI and a failure; radius 0 leaves
        // corners square.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_golo_logo_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_golo_logo_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_golo_logo_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                 .displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
                 .build(); // 构建完成
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear on the next redraw.
     */
    public void refresh(List<GoloAttentionInfo> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.client_item, null);
            viewHold = new ViewHold();
            viewHold.userName = (TextView) convertView.findViewById(R.id.client_username);
            viewHold.signature = (TextView) convertView.findViewById(R.id.tv_signature);
            viewHold.userImage = (ImageView) convertView.findViewById(R.id.client_userimage);
            viewHold.msgTime = (TextView) convertView.findViewById(R.id.last_msg_time);
            viewHold.msgText = (TextView) convertView.findViewById(R.id.last_msg_text);
            viewHold.tipNew = (TextView) convertView.findViewById(R.id.new_msg);
            viewHold.status = (ImageView) convertView.findViewById(R.id.online_status);
            viewHold.carName = (TextView) convertView.findViewById(R.id.car_name);
            viewHold.carIcon = (ImageView) convertView.findViewById(R.id.car_icon);
            viewHold.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            viewHold.lin_newcustomer=(LinearLayout) convertView.findViewById(R.id.lin_newcustomer);
            viewHold.lin_customer=(LinearLayout) convertView.findViewById(R.id.lin_customer);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
            // This maximum width is applied only to recycled rows; a freshly inflated row keeps
            // its layout widths until reused.
            int maxWidth = (int) context.getResources().getDimension(R.dimen.golo_item_sigature_len);
            viewHold.userName.setMaxWidth(maxWidth);
            viewHold.signature.setMaxWidth(maxWidth);
        }
        int newMessageCnt = datas.get(position).getNewMsgCount();
        String lastTime = datas.get(position).getLastTime();
        String lastText = datas.get(position).getLastText();
        // Each visibility below is set in both branches because a recycled row still carries the
        // previous row's state.
        if (newMessageCnt > 0) {
            viewHold.tipNew.setVisibility(View.VISIBLE);
        } else {
            viewHold.tipNew.setVisibility(View.GONE);
        }
        viewHold.msgTime.setText(lastTime);
        viewHold.msgText.setText(lastText);
        
        //新客户显示逻辑
		if (position == 0 ) {
			if(datas.get(position).getUser_id().equals("666666")){
				viewHold.lin_newcustomer.setVisibility(View.GONE);
				viewHold.lin_customer.setVisibility(View.GONE);
				viewHold.tvLetter.setVisibility(View.GONE);
			}else{
				viewHold.lin_newcustomer.setVisibility(View.GONE);
				viewHold.lin_customer.setVisibility(View.GONE);
				int section = getSectionForPosition(position);
				// Shows a header only on the first row in the list with this initial that is not a
				// new customer and has no new messages; sort keys "amy", "Ben", "bob" give 'A',
				// 'B', 'B', so rows 0 and 1 show their sort keys and row 2 does not.
				if (position == getPositionForSection(section)) {
					if (newMessageCnt > 0||datas.get(position).getIsNewCustomer())
						viewHold.tvLetter.setVisibility(View.GONE);
					else {
						viewHold.tvLetter.setVisibility(View.VISIBLE);
						viewHold.tvLetter.setText(datas.get(position).getSortKey());
					}
				} else {
					viewHold.tvLetter.setVisibility(View.GONE);
				}
			}
		}else if(position > 0){
			if (position == 1) {
				// Row 0 never shows either group header; row 1 carries the new-customer header
				// when it is a new customer.
				if(datas.get(position).getIsNewCustomer()){
					viewHold.lin_newcustomer.setVisibility(View.VISIBLE);
					viewHold.lin_customer.setVisibility(View.GONE);
				}else{
					viewHold.lin_newcustomer.setVisibility(View.GONE);
					viewHold.lin_customer.setVisibility(View.GONE);
				}
			} else {
				// From row 2 on, the customer header marks where a non-new row follows a
				// new-customer row.
				if (!datas.get(position).getIsNewCustomer()
						&& datas.get(position - 1).getIsNewCustomer()) {
					viewHold.lin_newcustomer.setVisibility(View.GONE);
					viewHold.lin_customer.setVisibility(View.VISIBLE);
				} else {
					viewHold.lin_newcustomer.setVisibility(View.GONE);
					viewHold.lin_customer.setVisibility(View.GONE);
				}
			}
			
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				if (newMessageCnt > 0||datas.get(position).getIsNewCustomer())
					viewHold.tvLetter.setVisibility(View.GONE);
				else {
					viewHold.tvLetter.setVisibility(View.VISIBLE);
					viewHold.tvLetter.setText(datas.get(position).getSortKey());
				}
			} else {
				viewHold.tvLetter.setVisibility(View.GONE);
			}
		}

        String userName;

        // The nickname wins when GoloAttentionInfo.isNotNull accepts it, otherwise the user name,
        // and an empty label if that is rejected too.
        if(GoloAttentionInfo.isNotNull(datas.get(position).getNick_name())){
        	userName = datas.get(position).getNick_name();
        }else {
        	userName = datas.get(position).getUser_name();
        }
        if (GoloAttentionInfo.isNotNull(userName))
            viewHold.userName.setText(userName);
        else
            viewHold.userName.setText("");
        
        String signature;
        signature = datas.get(position).getSignature();
        if (GoloAttentionInfo.isNotNull(signature))
            {
            viewHold. signature.setText(signature);
            viewHold. signature.setVisibility(TextView.VISIBLE); //签名文字显示
            }
           
        else
            {
            viewHold. signature.setText("");
            // INVISIBLE rather than GONE keeps the signature's space in the row.
            viewHold. signature.setVisibility(TextView.INVISIBLE); //签名文字锁定不显示
            }
            
        String imageUrl;
        imageUrl = datas.get(position).getFace_thumb();
        imageLoader.displayImage(imageUrl, viewHold.userImage, options, null);
        
        if(position == 0 && datas.get(position).getUser_id().equals("666666")){
	        viewHold.status.setVisibility(View.GONE);
		}else{
	        int status = datas.get(position).getLine_status();
	        // 1 online, 2 busy, 3 offline; any other value leaves the image the recycled view last
	        // had, still made visible below.
	        if (status == 1) {
	            viewHold.status.setImageResource(R.drawable.technician_online);
	        } else if (status == 2) {
	            viewHold.status.setImageResource(R.drawable.technician_busy);
	        } else if (status == 3) {
	            viewHold.status.setImageResource(R.drawable.technician_offline);
	        }
			viewHold.status.setVisibility(View.VISIBLE);
		}
        viewHold.carName.setVisibility(View.GONE);
        viewHold.carIcon.setVisibility(View.GONE);
        
        // A new listener is attached on every bind so a recycled view reports its current
        // position.
        viewHold.userImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Message what 5 carries the position in arg1, the row count at tap time in arg2
                // and the tapped avatar view as obj.
                Message msg = mHandler.obtainMessage(5,
                        position, getCount(), v);
                msg.sendToTarget();
			}
		});
        return convertView;
    }

    public int getPositionForSection(int section) {
        // Linear scan from the top, so the earliest match wins; null sort keys are skipped, and -1
        // means no qualifying row.
        for (int i = 0; i < getCount(); i++) {
            if (datas.get(i).getSortKey() != null) {
                String sortStr = datas.get(i).getSortKey();
                char firstChar = sortStr.toUpperCase().charAt(0);
                int newMessageCnt = datas.get(i).getNewMsgCount();
                if (firstChar == section&&(!datas.get(i).getIsNewCustomer())&&newMessageCnt==0)// 如果是新消息、新客户就不显示字母
                    return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // The section is the code of the uppercased first character, so each row passed here needs
        // a non-empty sort key.
        return datas.get(position).getSortKey().toUpperCase().charAt(0);
    }

    class ViewHold {
        TextView userName;
        TextView tipNew;
        TextView msgTime;
        TextView msgText;
        ImageView userImage;
        ImageView status;
        TextView signature;//签名
        TextView carName;//车型名称
        ImageView carIcon;//车型图标
        TextView tvLetter;//显示headView字母
        LinearLayout lin_newcustomer;//新客户
        LinearLayout lin_customer;//客户
    }
}
