/*
 * Shows the followed contacts held in the callback's shared running info, with pull-to-refresh, a
 * letter side bar, name search, and a tap that opens a chat. List loads go through the callback
 * with request codes 40009 and 40003, and their outcomes arrive in requestResult, which refreshes
 * the adapter. A detail popup takes two steps. First, a MSG_REQ_GOLO_DETAIL message stores the
 * target id, anchor view and popup band in fields, and request 40001 fetches the detail in
 * doInBackground. Then onSuccess posts MSG_SHOW_GOLO_DETAIL, which reads those fields back.
 */
package com.renvenix.x431pro.activity.golo.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.newgolo.bean.UserInfo;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.x431pro.activity.golo.adapter.AttentionListAdapter;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.golo.others.GoloAssister;
import com.renvenix.x431pro.activity.golo.tab.ProMessageFragment;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.golo.model.CustomerInfo;
import com.renvenix.x431pro.module.golo.model.GoloAttentionInfo;
import com.renvenix.x431pro.module.golo.model.TargetDetailInfo;
import com.renvenix.x431pro.module.golo.model.TargetDetailResponse;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.sortlistview.SideBar;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class AttentionFragment extends BaseListFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private AttentionListAdapter mAdapter = null;
    private PullToRefreshListView attentionListview;
    private SideBar sidebarAtttention = null;
    // The target id, together with detailView and iShowType below, is set when a detail request
    // starts and read when its reply is shown. A second request before the reply arrives
    // overwrites all three.
    private String targetID = "";
    private static final int MSG_GET_DATA_FAIL = 1;
    private static final int MSG_SHOW_GOLO_DETAIL = 4;
    private static final int MSG_REQ_GOLO_DETAIL = 5;

    private View detailView = null;
    private int iShowType = 0;

    // Set by openLoadingView. refreshView re-evaluates the loading view only while this is true.
    private boolean isShowLoad = false;
    private View loading_attention;

    // Runs UI updates on the thread that created the fragment. Code 0 sets the follow tab's label
    // from the text of msg.obj and does nothing when that button is absent.
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 设置关注标签文字
                case 0:
                    RadioButton radioAttention = (RadioButton) getActivity()
                            .findViewById(R.id.radio_attention);
                    if (radioAttention != null) {
                        radioAttention.setText(msg.obj.toString());
                    }
                    break;
                case MSG_GET_DATA_FAIL:
                    NToast.shortToast(mContext, R.string.get_data_fail);
                    break;
                // 显示 Golo 详情弹窗
                case MSG_SHOW_GOLO_DETAIL:
                    showGoloDetail(detailView, (TargetDetailInfo) msg.obj,
                            iShowType);
                    break;
                // Golo 点击
                case MSG_REQ_GOLO_DETAIL:
                    showProgressDialog();
                    // 获取底部位置
                    int lastPosition = attentionListview
                            .getLastVisiblePosition();
                    // 界面控制
                    int index = msg.arg1;
                    // Chooses a popup band from the tapped index. When arg2 is at most 7, index
                    // 0-1 gives 0, 2-3 gives 1, and anything higher gives 2. Otherwise the
                    // distance to the last visible row decides: with index 10, a last visible
                    // position of 16 gives 0, 15 gives 1, and 13 or less gives 2.
                    if ((msg.arg2 <= 7)) {
                        if (index <= 1) {
                            iShowType = 0;
                        } else if (index > 1 && index <= 3) {
                            iShowType = 1;
                        } else {
                            iShowType = 2;
                        }
                    } else {
                        if ((index + 5) < lastPosition) {
                            iShowType = 0;
                        } else if (((index + 3) < lastPosition)
                                && (lastPosition <= (index + 5))) {
                            iShowType = 1;
                        } else {
                            iShowType = 2;
                        }
                    }

                    // arg1 is also the adapter position of the tapped contact, whose user id
                    // becomes the detail target. msg.obj is the anchor view.
                    CustomerInfo user = (CustomerInfo) mAdapter
                            .getItem(msg.arg1);
                    targetID = user.getUser_id();
                    detailView = (View) msg.obj;
                    request(40001, true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity, so this must run after the fragment's view
        // exists.
        initViews();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.golo_attetion_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The side bar is found through the activity, so this fragment shows it while resumed and
        // hides it once its view is gone.
        if (sidebarAtttention != null) {
            sidebarAtttention.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sidebarAtttention != null) {
            sidebarAtttention.setVisibility(View.GONE);
        }

    }

    private void initViews() {
        loading_attention = this.getActivity().findViewById(
                R.id.linear_loading_attention);
        attentionListview = (PullToRefreshListView) getActivity()
                .findViewById(R.id.attention_refresh_listview);
        attentionListview.setOnRefreshListener(this);

        ArrayList<GoloAttentionInfo> infoList = getCallBack()
                .getGoloRunningInfo().getAttentionInfoList();
        // The list is requested only when the shared list is null; an empty but non-null list is
        // shown as is. The adapter starts with the null list too and is filled later through
        // requestResult.
        if (infoList == null) {
            //请求关注数据
            openLoadingView(true);
            getCallBack().getSurfaceChangeListenter().requestCodeWithLock(40009);
        }
        // 刷新界面设置显示
        getCallBack().getSurfaceChangeListenter().updateAllTitle(-1);

        mAdapter = new AttentionListAdapter(getActivity(), infoList, mHandler);
        attentionListview.setAdapter(mAdapter);
        attentionListview.setOnItemClickListener(this);

        sidebarAtttention = (SideBar) getActivity().findViewById(
                R.id.sidebar_attention);
        // 设置右侧SideBar触摸监听
        sidebarAtttention
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // 该字母首次出现的位置
                        if (mAdapter != null) {
                            // getPositionForSection returns -1 when no entry starts with that
                            // letter, and the list then stays where it is.
                            int position = mAdapter.getPositionForSection(s
                                    .charAt(0));
                            if (position != -1) {
                                attentionListview.setSelection(position);
                            }
                        }
                    }
                });
    }

    // Only 40001 is handled here, fetching the detail for targetID. Every other code goes to the
    // base class.
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object result = null;
        switch (requestCode) {
            case 40001:
                result = getCallBack().getAction().getTargetDetail(targetID);
                break;
            default:
                result = super.doInBackground(requestCode);
                break;
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40001:
                dismissProgressDialog();
                TargetDetailResponse response = (TargetDetailResponse) result;
                // A nonzero response code closes the dialog but shows nothing.
                if (response.getCode() == 0) {
                    TargetDetailInfo info = response
                            .getData();
                    // mHandler shows the popup with the anchor and band stored when the request
                    // began.
                    mHandler.obtainMessage(MSG_SHOW_GOLO_DETAIL, info)
                            .sendToTarget();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failure closes the progress dialog and posts the failure toast, and 40001 also ends
        // a pending pull refresh.
        switch (requestCode) {
            case 40001:
                attentionListview.onRefreshComplete();
                break;
            default:
                break;
        }

        // 默认处理
        dismissProgressDialog();
        mHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull refresh reloads the list through 40003, and the spinner stops in requestResult.
        getCallBack().getSurfaceChangeListenter().requestCodeWithLock(40003);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (!LoginFunction.isLogin(mContext)) {
            NToast.shortToast(mContext, R.string.login_tip);
        } else {
            // Positions above zero shift down by one, so list positions 0 and 1 both map to item
            // 0.
            position = position > 0 ? position - 1 : position;

            CustomerInfo user = (CustomerInfo) mAdapter.getItem(position);
            String face_thrumb;
            String user_name;
            String nick_name;
            String user_id;
            String req_Id = null;
            long iGoloPubId = 0;
            // Each item is cast to GoloAttentionInfo to read its profile fields.
            GoloAttentionInfo goloAttentionInfo = (GoloAttentionInfo) user;

            face_thrumb = goloAttentionInfo.getFace_thumb();
            user_name = goloAttentionInfo.getUser_name();
            nick_name = goloAttentionInfo.getNick_name();
            user_id = goloAttentionInfo.getUser_id();
            // The public group id is parsed only when present; otherwise it is 0.
            iGoloPubId = CustomerInfo.isNotNull(getCallBack()
                    .getGoloRunningInfo().getGoloPubID()) ? Integer
                    .valueOf(getCallBack().getGoloRunningInfo().getGoloPubID())
                    .intValue() : 0;

            // The display name prefers the nickname over the user name, the same rule searchText
            // uses.
            String name = CustomerInfo.isNotNull(nick_name) ? nick_name
                    : user_name;

            ChatRoom chatRoom = new ChatRoom(user_id, name, ChatType.single);
            chatRoom.publicGroupId = iGoloPubId;
            chatRoom.publicGroupName = getCallBack().getGoloRunningInfo()
                    .getGoloPubName();
            chatRoom.request_id = req_Id;
            chatRoom.customer_type = "followed";

            UserInfo info = new UserInfo();
            // The literal string null counts as a missing id, so no user info is saved for it and
            // Long.valueOf is never reached.
            if (!TextUtils.isEmpty(user_id)
                    && !"null".equalsIgnoreCase(user_id)) {
                info.user_id = Long.valueOf(user_id);
                info.name = name;
                info.head_uri = face_thrumb;
                info.time = System.currentTimeMillis();
                getCallBack().saveUserInfo(info);
            }
            // 进入聊天页面
            ProMessageFragment fragment = new ProMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("chatroom", chatRoom);
            bundle.putBoolean("isRemote", false);
            fragment.setArguments(bundle);
            getCallBack().addFragmentStack(fragment,
                    ProMessageFragment.class.getName(), true);
        }
    }

    // Search result buffer, cleared and refilled on each search and then handed to the adapter.
    private ArrayList<GoloAttentionInfo> filterDateAttList = new ArrayList<GoloAttentionInfo>();

    @Override
    public void searchText(String key) {
        ArrayList<GoloAttentionInfo> srcAttention = getCallBack()
                .getGoloRunningInfo().getAttentionInfoList();
        // An empty key restores the full source list. Otherwise an entry matches when the key is a
        // case-insensitive substring of its display name, and entries with an empty name never
        // match. Example: key ab matches nickname Gabe. When the source list is null, the adapter
        // is left unchanged.
        if (TextUtils.isEmpty(key)) {
            filterDateAttList.clear();
            mAdapter.refresh(srcAttention);
        } else {
            if (srcAttention != null) {
                filterDateAttList.clear();
                for (GoloAttentionInfo sortModel : srcAttention) {
                    String name = CustomerInfo.isNotNull(sortModel
                            .getNick_name()) ? sortModel.getNick_name()
                            : sortModel.getUser_name();
                    int index = -1;
                    name = name == null ? null : name.toLowerCase();
                    index = TextUtils.isEmpty(name) ? -1 : name.indexOf(key.toLowerCase());
                    if (index != -1) {
                        filterDateAttList.add(sortModel);
                    }
                }
                mAdapter.refresh(filterDateAttList);
            }
        }
    }

    @Override
    public void refreshView(int code, Bundle bundle) {
        if (mAdapter != null) {
            mAdapter.refresh(getCallBack().getGoloRunningInfo()
                    .getAttentionInfoList());
            // While the loading view is open, it stays open only as long as AsyLock reports 40009
            // locked, so it closes once that load has finished.
            if (isShowLoad) {
                openLoadingView(AsyLock.isLocked(40009) ? true
                        : false);
            }
        }
    }

    @Override
    public void requestResult(boolean isSusses, int code, Object result) {
        // Results that arrive after the fragment is detached are ignored.
        if (!this.isAdded())
            return;
        switch (code) {
            case 40003:
            case 40009:
            case 40013:
                // 完成下拉刷新
                attentionListview.onRefreshComplete();
                dismissProgressDialog();
                openLoadingView(false);
                // A list still null after a load is replaced by a one-element list holding the car
                // team entry. Because the list is then non-null, initViews will not request 40009
                // again.
                if (getCallBack()
                        .getGoloRunningInfo().getAttentionInfoList() == null) {
                    GoloAttentionInfo carTeam = GoloAssister
                            .getCarTeam(mContext);
                    ArrayList<GoloAttentionInfo> sortList = new ArrayList<GoloAttentionInfo>();
                    sortList.add(carTeam);
                    getCallBack().getGoloRunningInfo().setAttentionInfoList(
                            sortList);
                }
                mAdapter.refresh(getCallBack().getGoloRunningInfo()
                        .getAttentionInfoList());
                break;
            default:
                break;
        }
    }

    @Override
    public void openLoadingView(boolean isOpen) {
        // Recorded for refreshView.
        isShowLoad = isOpen;
        loading_attention.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }
}
