/*
 * Acts as a single shared entry point for the chat module. It hands text, voice and PDF sends to
 * SendTask and keeps message and event handlers in static registries. It also drives voice
 * recording from touch events, plays voice through one shared MediaPlayer and opens chat screens.
 * Playback work runs on a single-thread executor created on first use, so stop and start tasks run
 * in the order they were queued, and each playback path reports back through OnVoiceListener with
 * the list position it was given. Every Android call uses the static context set by the
 * constructor or setContext, including the static showNotificationContent. Diagnose and
 * remote-diagnose calls only forward to host-registered listeners and do nothing until one is set.
 */
package com.renvenix.newgolo.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.renvenix.golo3.message.R;
import com.renvenix.golo3.utils.RecorderHelper;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.activity.MessageActivity;
import com.renvenix.newgolo.bean.User;
import com.renvenix.newgolo.bean.UserInfo;
import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.model.ChatManager;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.model.ICallback;
import com.renvenix.newgolo.model.LoginCallback;
import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.model.LoginLogic;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.newgolo.model.event.EventListener;
import com.renvenix.newgolo.service.GoloProService;
import com.renvenix.newgolo.task.SendTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LaunchIMManager {
    /**
     * Single shared instance, created on the first getIntance call; later calls ignore their
     * context argument.
     */
    private static LaunchIMManager mIntance;

    /**
     * Room stored by setCurrentChatRoom and reopened by startDefaultImActivity.
     */
    private ChatRoom mCacheRoom;

    /**
     * Static, so it is shared by the instance and by static methods; each constructor run or
     * setContext call replaces it.
     */
    public static Context context;
    /**
     * Created by palyVoice when absent and set back to null by releasePlayVoice, so null means no
     * player exists.
     */
    private MediaPlayer mMediaPlayer;

    private static final String TAG = "LunchIMManager";
    private DiagnoseStatusListener mDiagnoseStatusListener;
    private RemoteDiagnoseHandleListener mRemoteDiagnoseHandleListener;

    private LaunchIMManager(Context mContext) {
        context = mContext;
    }

    /**
     * Returns the existing instance if there is one; the context passed is used only when the
     * instance is first created.
     */
    public static LaunchIMManager getIntance(Context context) {
        if (mIntance == null) {
            mIntance = new LaunchIMManager(context);
        }
        return mIntance;
    }

    /**
     * Writes the static field, so the change is seen by every caller, including
     * showNotificationContent.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setGoloContext(Context context) {
        GoloApplication.context = context;
    }

    public void init() {
    }

    /**
     * @Description: 发送聊天信息
     */
    public void sendMessage(ChatMessage msg) {
        SendTask.send(msg);
    }

    /**
     * @Description: 发送pdf文件
     */
    public void sendPDFMessage(ChatMessage msg, ICallback mICallback) {
        SendTask.sendPDF(msg, mICallback);
    }

    /**
     * @param msg_text       发送的文本信息
     * @param id             聊天的Id
     * @param pub_id         公共群组的ID
     * @param realname       会话时的名称
     * @param mSendCallback  发送结果的反馈信息
     * @Description: 发送文本信息
     */
    public boolean sendTxtMessage(String msg_text, String id, long pub_id, String realname, ICallback mSendCallback) {
        boolean data = false;
        // SendTask takes a list of recipients, so the single id is wrapped in a one-element list.
        List<String> ids = new ArrayList<String>();
        ids.add(id);
        SendTask.sendTextMessage(ids, msg_text, pub_id, realname, mSendCallback);
        // Returns false in every case; the value is not derived from the send.
        return data;
    }

    /**
     * @param pathName       语音文件路径
     * @param id             聊天的Id
     * @param pub_id         公共群组的ID
     * @param realname       会话时的名称
     * @param mSendCallback  发送结果的反馈信息
     * @Description: 发送语音信息
     */
    public boolean sendVoiceMessage(String pathName, String id, long pub_id, String realname, ICallback mSendCallback) {
        List<String> ids = new ArrayList<String>();
        ids.add(id);
        SendTask.sendVoiceMessage(ids, pathName, pub_id, realname, mSendCallback);
        return false;
    }

    /**
     * One recorder shared by recordVoice, getMaxAmplitude and getRecorder.
     */
    private RecorderHelper mRecorder = new RecorderHelper();
    /**
     * Set on press; endTime is cleared on press and set on release.
     */
    private long startTime;
    private long endTime;

    /**
     * 按下开始录音，抬起或取消时结束录音；短于mintime的录音会被删除
     */
    public void recordVoice(MotionEvent event, int mintime, RecorderHelper.RecorderStatusCallback recorderStatusCallback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // The start callback fires before recording begins, so a failure in
                    // startRecording produces start followed by recordError.
                    if (recorderStatusCallback != null) {
                        recorderStatusCallback.start();
                    }
                    mRecorder.startRecording(context);
                    // Timestamp taken after startRecording returns, so recorder setup time is not
                    // counted in the measured length.
                    startTime = System.currentTimeMillis();
                    endTime = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (recorderStatusCallback != null) {
                        recorderStatusCallback.recordError(e.getMessage());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                try {
                    if (recorderStatusCallback != null) {
                        recorderStatusCallback.end();
                    }
                    File data = mRecorder.stopRecording();
                    endTime = System.currentTimeMillis();
                    // Duration in milliseconds. With mintime 1000, a 600 ms press gives diff 600,
                    // so lessMinTime fires and the file is deleted, while a 1500 ms press passes
                    // the file path to recordfinish.
                    long diff = endTime - startTime;
                    if (diff < mintime) {
                        if (recorderStatusCallback != null) {
                            recorderStatusCallback.lessMinTime();
                        }
                        if (data.exists()) {
                            data.delete();
                        }
                    } else {
                        if (recorderStatusCallback != null) {
                            recorderStatusCallback.recordfinish(data.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (recorderStatusCallback != null) {
                        recorderStatusCallback.recordError(e.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    public int getMaxAmplitude() {
        int data = 0;
        try {
            // Any exception from the recorder is caught and 0 is returned, so a caller polling for
            // a level reading gets 0 instead of an exception.
            data = mRecorder.getMaxAmplitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public MediaRecorder getRecorder() {
        return mRecorder.getRecorder();
    }

    public void loginIM(String info) {
        Log.i(TAG, "loginIM start");
        // The info string is parsed, stored as the current user and saved raw as config before the
        // service is started with action_login.
        LoginEntity mLoginInfo = new LoginEntity(info);
        User.setUser(context, mLoginInfo);
        User.saveConfig(context, info);
        Intent serviceIntent = new Intent(context, GoloProService.class);
        serviceIntent.setAction("action_login");
        context.startService(serviceIntent);
        Log.i(TAG, "loginIM end");
    }

    /**
     * Inserts or updates the user's id, display name and face URL in the UserInfo content provider
     * on a background AsyncTask. Any failure, including a user_id that is not a number, is caught
     * and only printed.
     */
    private void saveUserInfoToDB(final LoginEntity loginEntity) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Cursor cur = null;
                try {
                    ContentValues values = new ContentValues();
                    long userId = Long.valueOf(loginEntity.user_id);
                    String name = "";
                    // The nick name is used unless it is empty or the literal text null in any
                    // letter case; for example, nick_name "NULL" falls back to user_name.
                    if (!TextUtils.isEmpty(loginEntity.nick_name) && !"null".equalsIgnoreCase(loginEntity.nick_name)) {
                        name = loginEntity.nick_name;
                    } else {
                        name = loginEntity.user_name;
                    }
                    values.put("loginid", userId);
                    values.put("userid", userId);
                    values.put("name", name);
                    values.put("headuri", loginEntity.face_url);
                    ContentResolver contentResolver = context.getContentResolver();
                    String selection = "userid=?";
                    // The query by userid decides between update and insert, so repeated logins
                    // write to the existing row instead of inserting again.
                    cur = contentResolver.query(UserInfo.URI, null, selection, new String[]{loginEntity.user_id}, null);
                    if (cur != null && cur.getCount() > 0) {
                        contentResolver.update(UserInfo.URI, values, selection, new String[]{loginEntity.user_id});
                    } else {
                        Uri uri = contentResolver.insert(UserInfo.URI, values);
                        Log.i(TAG, "insertUri:" + uri.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Closed in finally so the cursor is released even when the update or insert
                    // throws.
                    if (cur != null) {
                        cur.close();
                    }
                }
                return null;
            }
        }.execute();

    }

    public void logoutIM() {
        // Login info is deleted before the service is stopped.
        LoginMgr.deleteLoginInfo(context);
        Intent serviceIntent = new Intent(context, GoloProService.class);
        context.stopService(serviceIntent);
    }

    public void login(Context context, String userId, String password, LoginCallback mLoginCallback) {
        // The context argument is not passed on; LoginLogic receives only the credentials and the
        // callback.
        new LoginLogic(mLoginCallback).login(userId, password);
    }

    /**
     * @Description: 启动IM服务
     */
    public void startImService(Context context) {
        Log.i(TAG, "startImService start");
        // Sends the same action_login start request as loginIM, but stores no user data and uses
        // the given context instead of the stored one.
        Intent serviceIntent = new Intent(context, GoloProService.class);
        serviceIntent.setAction("action_login");
        context.startService(serviceIntent);
        Log.i(TAG, "startImService end");
    }

    /**
     * @Description: 添加消息监听
     */
    public void addMessageHandlers(MessageHandler messageHandler) {
        // The registry is static, so handlers stay registered until removed, independent of this
        // instance.
        MessageListensers.addMessageHandlers(messageHandler);
    }

    public void removeMessageHandlers(MessageHandler messageHandler) {
        MessageListensers.removeMessageHandlers(messageHandler);
    }


    /**
     * @Description: 添加事件监听
     */
    public void addEventListener(EventListener eventListener) {
        EventListensers.addEventListener(eventListener);
    }

    public void removeEventListener(EventListener eventListener) {
        EventListensers.removeEventListener(eventListener);
    }

    private ExecutorService executorService;
    /**
     * Position of the item most recently started, so a stop request reports the item that is
     * playing rather than the one just tapped.
     */
    private int posCache;

    /**
     * 播放语音；若正在播放则停止当前播放
     */
    public void palyVoice(final String pathName, int pos) {
        // A single-thread executor keeps stop and start tasks in submission order.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        Log.i(TAG, "playVoice pos:" + pos);
        // A tap while playing only stops the current voice; pathName and pos are ignored here, so
        // another call is needed to start a new item.
        if (mMediaPlayer.isPlaying()) {
            executorService.execute(creatVoiceStopTask(posCache));
            Log.i(TAG, "isplaying to stop");
        } else {
            posCache = pos;
            // Listeners are rebuilt for each playback so completion and error report this pos.
            mMediaPlayer.setOnCompletionListener(new VOnCompletionListener(pos));
            mMediaPlayer.setOnErrorListener(new VOnErrorListener(pos));
            executorService.execute(creatVoiceStartTask(pathName, pos));
        }

    }

    /**
     * Stops the player without releasing it and reports the cached position; the next start task
     * resets this same player before reuse.
     */
    private Runnable creatVoiceStopTask(final int pos) {
        return new Runnable() {

            @Override
            public void run() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mOnVoiceListener.onFinish(pos);

                }
            }
        };

    }


    private Runnable creatVoiceStartTask(final String pathName, final int pos) {
        return new Runnable() {

            @Override
            public void run() {
                // Reads the field once so the rest of the task works on a single player reference.
                final MediaPlayer player = mMediaPlayer;
                if (player == null) {
                    // If the player was released before this task ran, listeners still receive a
                    // finish for pos.
                    mOnVoiceListener.onFinish(pos);
                    return;
                }
                try {
                    // reset returns a stopped or reused player to the idle state that
                    // setDataSource needs; prepare is synchronous, so onStart fires only after the
                    // file has loaded.
                    player.reset();
                    player.setDataSource(pathName);
                    player.prepare();
                    mOnVoiceListener.onStart(pos);
                    player.start();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    releasePlayVoice();
                    mOnVoiceListener.onFinish(pos);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    mOnVoiceListener.onFinish(pos);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    releasePlayVoice();
                    mOnVoiceListener.onFinish(pos);
                } catch (IOException e) {
                    e.printStackTrace();
                    releasePlayVoice();
                    mOnVoiceListener.onFinish(pos);
                }
            }
        };
    }

    public void delMessag(ChatMessage msg) {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        // The deletion runs through ChatManager on the calling thread.
        ChatManager.getInstance().delDB(msg);
    }

    public void copyMessage(String msg) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The message text is used as both the clip label and its content.
        cmb.setPrimaryClip(ClipData.newPlainText(msg, msg));
    }


    /**
     * 语音播放监听
     */
    private OnVoiceListener mOnVoiceListener = new OnVoiceListener() {

        // No-op default, so playback tasks can call the listener before setOnVoiceListener is
        // used.
        @Override
        public void onStart(int position) {
        }

        @Override
        public void onFinish(int position) {
        }
    };

    /**
     * 设置语音播放监听
     */
    public void setOnVoiceListener(final OnVoiceListener listener) {
        // Replaces the listener for all later callbacks, including tasks already queued, because
        // tasks read the field when they run.
        mOnVoiceListener = listener;
    }

    public interface OnVoiceListener {
        void onStart(int position);

        void onFinish(int position);
    }

    /**
     * Frees the player and clears the field, so the next palyVoice creates a new player; a second
     * call does nothing.
     */
    public void releasePlayVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Completion listener bound to one list position; it releases the player before reporting that
     * position as finished.
     */
    private class VOnCompletionListener implements MediaPlayer.OnCompletionListener {
        private int pos;

        public VOnCompletionListener(int position) {
            pos = position;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            releasePlayVoice();
            mOnVoiceListener.onFinish(pos);
            Log.i(TAG, "finsh position:" + pos);
        }
    }

    private class VOnErrorListener implements MediaPlayer.OnErrorListener {
        private int pos;

        public VOnErrorListener(int position) {
            pos = position;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            releasePlayVoice();
            mOnVoiceListener.onFinish(pos);
            Log.i(TAG, "onError:" + pos);
            // Returning false marks the error as unhandled, which under the MediaPlayer contract
            // leads to the completion listener also being called.
            return false;
        }
    }

    /**
     * 设置当前聊天中的房间
     */
    public void setCurrentChatRoom(ChatRoom mRoom) {
        // Only stored here; startDefaultImActivity reads it.
        mCacheRoom = mRoom;
    }

    public ChatRoom getCurrentChatRoom() {
        return mCacheRoom;
    }

    public void startMessageFromCustomer(String talk_id, String talk_name, ChatType type,
                                         long pub_id, String pub_name) {
        // A chat screen opens only when saved login info exists; otherwise a toast asks for a
        // restart.
        if (LoginMgr.getLoginInfo(context) != null) {
            ChatRoom room = new ChatRoom(talk_id, talk_name, type);
            room.publicGroupId = pub_id;
            room.publicGroupName = pub_name;
            Intent mIntent = new Intent(context, MessageActivity.class);
            mIntent.putExtra("chatroom", room);
            // NEW_TASK is needed because the stored context may not be an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.restart_IM), Toast.LENGTH_SHORT).show();
        }

    }


    public void startImActivity(ChatRoom room, String resetId) {
        // Implicit intent, which Android resolves by its action name.
        Intent mIntent = new Intent(
                "com.renvenix.newgolo.activity.MessageActivity");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("chatroom", room);
        // resetId is sent under the key prefix.
        mIntent.putExtra("prefix", resetId);
        context.startActivity(mIntent);
    }

    /**
     * @Description: 开启IM聊天界面
     */
    public void startDefaultImActivity() {
        Log.i(TAG, "startDefaultImActivity");
        if (mCacheRoom != null) {
            Intent mIntent = new Intent(
                    "com.renvenix.newgolo.activity.MessageActivity");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("chatroom", mCacheRoom);
            context.startActivity(mIntent);
        } else {
            // Thrown when no room has been stored through setCurrentChatRoom, so callers must set
            // one first.
            throw new RuntimeException("Cache ChatRoom is null");
        }
    }

    public void setDiagnoseStatusListener(DiagnoseStatusListener listener) {
        mDiagnoseStatusListener = listener;
    }

    public void exitCommondCode(int type) {
        // Each forwarder from here on does nothing until setDiagnoseStatusListener has supplied a
        // listener.
        if (mDiagnoseStatusListener != null) {
            mDiagnoseStatusListener.exitCommondCode(type);
        }
    }

    public void stopToConnect() {
        if (mDiagnoseStatusListener != null) {
            mDiagnoseStatusListener.stopToConnect();
        }
    }

    public void startGoloWithMiniDiag(String ip, int port, String domain) {
        if (mDiagnoseStatusListener != null) {
            mDiagnoseStatusListener.startGoloWithMiniDiag(ip, port, domain);
        }
    }

    /**
     * @Description: 远程报告上传回调
     */
    public void remoteReport(String fileName) {
        if (mDiagnoseStatusListener != null) {
            mDiagnoseStatusListener.remoteReport(fileName);
        }
    }

    public void removeFloatingWindow() {
        if (mDiagnoseStatusListener != null) {
            mDiagnoseStatusListener.removeFloatingWindow();
        }
    }

    public void remoteReport_PDF(String pdfFileName, ICallback mICallback) {
        if (mDiagnoseStatusListener != null) {
            mDiagnoseStatusListener.remoteReport_PDF(pdfFileName, mICallback);
        }
    }

    //-------------------------远程诊断状态--------
    //------------------------start-----------------

    /**
     * @param userId        userId
     * @param requestId     requestId
     * @param currentStatus 状态
     * @Description: 传递远程诊断状态
     */
    public void remoteDiagnoseHandle(String userId, String requestId, int currentStatus) {
        // Dropped without notice when no remote-diagnose listener is set.
        if (mRemoteDiagnoseHandleListener != null) {
            mRemoteDiagnoseHandleListener.sendDiagnoseStatus(userId, requestId, currentStatus);
        }
    }

    public void sendRemoteDiagnoseStatus(String requestId, int currentStatus) {
        if (mRemoteDiagnoseHandleListener != null) {
            // Passes an empty userId; otherwise it behaves the same as remoteDiagnoseHandle.
            mRemoteDiagnoseHandleListener.sendDiagnoseStatus("", requestId, currentStatus);
        }
    }

    /**
     * 设置远程诊断监听器
     */
    public void setRemoteDiagnoseHandleListener(RemoteDiagnoseHandleListener listener) {
        mRemoteDiagnoseHandleListener = listener;
    }
    /**
     * 跳转到消息中心的接口
     */
    public static void showNotificationContent() {
        Intent intent = new Intent(
                "com.renvenix.golo.Notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the static context, so an instance must have been created through getIntance before
        // this is called.
        context.startActivity(intent);
    }

    /**
     * Callbacks the host implements; each is invoked only through its matching forwarder above.
     */
    public interface DiagnoseStatusListener {
        void exitCommondCode(int type);

        void stopToConnect();

        void startGoloWithMiniDiag(String ip, int port, String domain);

        void remoteReport(String Filename);

        void removeFloatingWindow();

        void remoteReport_PDF(String pdfFileName, ICallback mICallback);
    }

    /**
     * The constants 1 to 4 name status codes, but sendDiagnoseStatus takes currentStatus as a
     * plain int, so any value passes through unchecked.
     */
    public interface RemoteDiagnoseHandleListener {
        /**
         * 开始诊断
         */
        int STATUS_PROCESSING = 1;
        /**
         * 取消远程诊断
         */
        int STATUS_CANCEL = 2;
        /**
         * 诊断完成
         */
        int STATUS_FINISH = 3;
        /**
         * 不远程诊断
         */
        int STATUS_RESET = 4;

        void sendDiagnoseStatus(String userId, String requestId, int currentStatus);
    }

    //------------------------end-----------------
}
