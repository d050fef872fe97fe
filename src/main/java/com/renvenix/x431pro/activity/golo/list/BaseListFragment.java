/*
 * Base for the golo list fragments. It reaches the hosting activity through an onGoloDataListenter
 * that the activity must implement. onAttach stores the activity as dataCallback, and
 * onActivityCreated registers this fragment as that callback's listener, so getCallBack returns
 * null until the fragment is attached. getPublicId fetches the public group id and name for the
 * saved user and writes them into the shared running info and into preferences. showGoloDetail
 * fills a profile popup for a target and opens it to the right of an anchor view.
 */
package com.renvenix.x431pro.activity.golo.list;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.listenter.OnGoloCallBackListenter;
import com.renvenix.x431pro.activity.golo.listenter.onGoloDataListenter;
import com.renvenix.x431pro.module.golo.model.PidBytResponse;
import com.renvenix.x431pro.module.golo.model.TargetDetailInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.mibevik.expedition.pro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public abstract class BaseListFragment extends BaseFragment implements
        OnGoloCallBackListenter {
    /**
     * Log tag used by getPublicId.
     */
    public static final String TAG = "BaseGoloFragment";
    /**
     * Set in onAttach and null before it. Every getCallBack caller depends on it.
     */
    private onGoloDataListenter dataCallback = null;
    /**
     * Replaced on each showGoloDetail call, so only the most recent popup is referenced.
     */
    private PopupWindow goloDetailPopwindow = null;

    /**
     * An activity that does not implement onGoloDataListenter fails here with a ClassCastException
     * that names the activity.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            dataCallback = (onGoloDataListenter) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onGoloDataListenter");
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs dataCallback from onAttach. Once registered, this fragment's
        // OnGoloCallBackListenter methods receive the callback's results.
        getCallBack().setOnCallBackListenter(this);
    }
    /**
     * Calls pidByt on the caller's thread. An HttpException is only printed and leaves result
     * null, so nothing is stored.
     */
    public void getPublicId() {
        String user_id=PreferencesManager.getInstance(mContext)
        .get("user_id");
        PidBytResponse result=null;
		try {
			result = dataCallback.getAction().pidByt(user_id);
		} catch (HttpException e) {
			e.printStackTrace();
		}
        if (result != null && result.getData() != null) {
            String pub_id = result.getData().getPub_id();
            String pub_name = result.getData().getPub_name();
            // A blank or literal "null" name falls back to the id. For example, pub_id "12" with
            // pub_name "null" stores the name "12".
            if (TextUtils.isEmpty(pub_name)||"null".equalsIgnoreCase(pub_name))
                pub_name = pub_id;
            Log.i(TAG, "pub_id:" + pub_id + ", pub_name:" + pub_name);
            // Only a real id overwrites the running info and preferences. A blank or "null" id
            // keeps the earlier values.
            if (!TextUtils.isEmpty(pub_id) && !"null".equalsIgnoreCase(pub_id)) {
                getCallBack().getGoloRunningInfo().setGoloPubID(pub_id);
                getCallBack().getGoloRunningInfo().setGoloPubName(pub_name);
                PreferencesManager.getInstance(mContext).put("USER_PUBLIC_ID", pub_id);
                PreferencesManager.getInstance(mContext).put("USER_PUBLIC_NAME", pub_name);
            }
        }
    }
    public onGoloDataListenter getCallBack() {
        return dataCallback;
    }
    
	/**
	 * 主动获取公共组ID(加锁保护)
	 */
	public synchronized void getPublicIdIfNeeded() {
		// Synchronized on this fragment, so concurrent callers on the same instance fetch one
		// after another. The second caller sees the id already set and skips the fetch.
		if (!Tools.isNotNull(getCallBack().getGoloRunningInfo()
				.getGoloPubID())) {
			getPublicId();
		}
	}
    
    public void showGoloDetail(View view,TargetDetailInfo mTaregetDetailInfo,int iShowType){
    	LayoutInflater inflater = LayoutInflater.from(mContext);
    	View popview = inflater.inflate(R.layout.pop_layout_golodetail,null);
    	ImageView detail_usericon = (ImageView)popview.findViewById(R.id.detail_usericon);
    	TextView detail_username = (TextView)popview.findViewById(R.id.detail_username);
    	TextView detail_nickname = (TextView)popview.findViewById(R.id.detail_nickname);
    	TextView detail_notename = (TextView)popview.findViewById(R.id.detail_notename);
    	TextView detail_signature = (TextView)popview.findViewById(R.id.detail_signature);
    	TextView detail_carname = (TextView)popview.findViewById(R.id.detail_carname);
    	TextView detail_sex = (TextView)popview.findViewById(R.id.detail_sex);
    	TextView detail_mobile = (TextView)popview.findViewById(R.id.detail_mobile);
    	TextView detail_regional = (TextView)popview.findViewById(R.id.detail_regional);
    	TextView detail_email = (TextView)popview.findViewById(R.id.detail_email);
    	
        // The country code picks the label separator: a full-width colon for CN or ZH, otherwise
        // ":".
        String lan=LangManager.getCountry();
        String pointDouble=":";
        if(lan.equalsIgnoreCase("CN") || lan.equalsIgnoreCase("ZH")){
        	pointDouble="：";
        }
        TextView title_sex = (TextView)popview.findViewById(R.id.title_sex);
    	// popview is freshly inflated on every call, so each title label gets the separator
    	// exactly once.
    	title_sex.setText(title_sex.getText()+pointDouble);
    	TextView title_mobile = (TextView)popview.findViewById(R.id.title_mobile);
    	title_mobile.setText(title_mobile.getText()+pointDouble);
    	TextView title_regional = (TextView)popview.findViewById(R.id.title_regional);
    	title_regional.setText(title_regional.getText()+pointDouble);
    	TextView title_email = (TextView)popview.findViewById(R.id.title_email);
    	title_email.setText(title_email.getText()+pointDouble);
    	TextView title_username = (TextView)popview.findViewById(R.id.title_username);
    	title_username.setText(title_username.getText()+pointDouble);
    	TextView title_nickname = (TextView)popview.findViewById(R.id.title_nickname);
    	title_nickname.setText(title_nickname.getText()+pointDouble);
		LinearLayout linear_signature = (LinearLayout) popview.findViewById(R.id.linear_signature);
		
		// One fixed user id gets a bundled drawable URI. Every other user gets the large face URL.
		String tempUrl="";
		if(mTaregetDetailInfo.getUser_id().equals("666666")){
			tempUrl = "drawable://2130838112";
		}else{
			tempUrl = mTaregetDetailInfo.getFace_large();
		}
		// The same default logo covers loading, an empty URI and failure. A corner radius of 0
		// keeps the corners square, and images are cached in memory and on disk.
		DisplayImageOptions options= new DisplayImageOptions.Builder()
		.displayer(new RoundedBitmapDisplayer(0))
		.showImageOnLoading(R.drawable.ic_golo_logo_default)
		.showImageForEmptyUri(R.drawable.ic_golo_logo_default)
		.showImageOnFail(R.drawable.ic_golo_logo_default)
		.cacheInMemory(true).cacheOnDisc(true).build(); 
    	ImageLoader.getInstance().displayImage(tempUrl, detail_usericon,options);	
    	
    	detail_username.setText(mTaregetDetailInfo.getUser_name());
    	detail_nickname.setText(mTaregetDetailInfo.getNick_name());
    	detail_notename.setText(mTaregetDetailInfo.getRename());

		String signature=mTaregetDetailInfo.getSignature();
		// An empty signature hides the whole signature row rather than showing a blank value.
		if(TextUtils.isEmpty(signature)){
			linear_signature.setVisibility(View.GONE);
		}else{
			detail_signature.setText(signature);
		}
		
    	// Non-empty series names are joined, each followed by a space. For example, ["A", "", "B"]
    	// gives "A B ".
    	List<String> listName =mTaregetDetailInfo.getCar_series_name();
    	StringBuilder sb = new StringBuilder();
    	for(int i =0;i<listName.size();i++){
    		if(!TextUtils.isEmpty(listName.get(i))){
    			sb.append(listName.get(i));
    			sb.append(" ");
    		}
    	}
    	detail_carname.setText(sb.toString());
    	
    	String sex =mTaregetDetailInfo.getSex();
    	// "1" shows male. Any other value shows female.
    	detail_sex.setText((sex.equals("1")?getString(R.string.mine_tv_male):getString(R.string.mine_tv_female)));
    	detail_mobile.setText(mTaregetDetailInfo.getMobile());
    	
    	// Country, province and city are joined with spaces, and empty parts are skipped. For
    	// example, country "CN", empty province and city "X" give "CN X".
    	StringBuilder builder = new StringBuilder();
    	builder.append(TextUtils.isEmpty(mTaregetDetailInfo.getCountry())?"":mTaregetDetailInfo.getCountry()+" ");
    	builder.append(TextUtils.isEmpty(mTaregetDetailInfo.getProvince())?"":mTaregetDetailInfo.getProvince()+" ");
    	builder.append(TextUtils.isEmpty(mTaregetDetailInfo.getCity())?"":mTaregetDetailInfo.getCity());
		detail_regional.setText(builder.toString());
		detail_email.setText(TextUtils.isEmpty(mTaregetDetailInfo.getEmail())?"":mTaregetDetailInfo.getEmail());
    	
    	// Width comes from an integer resource. Height is five times the anchor view's height.
    	int width=getActivity().getResources().getInteger(R.integer.golo_detail_pop_width);
    	int height=view.getHeight()*5;
    	int[] location = new int[2];
    	view.getLocationOnScreen(location); 
    	// The popup height is split into three bands, and the anchor's screen y picks one. With a
    	// view height of 60: height is 300 and sizeHeight is 100, so y=50 gives 0, y=150 gives 1,
    	// and y=450 gives 4, which is clamped to 2. The anchor view must be at least 1px high, or
    	// sizeHeight becomes 0.
    	int iAvailableArea=3;
    	int sizeHeight = height/iAvailableArea;
    	
    	// 按视图所在屏幕位置选择弹窗的对齐方式
    	int t = location[1]/sizeHeight;
    	// t above 2 selects 2. Anything else selects t.
    	int i=t >iAvailableArea-1?iAvailableArea-1:t;
    	
    	// Each band gets its own background drawable, matching where the anchor sits in the popup:
    	// top, middle or bottom.
    	if(i==0){
    		popview.setBackgroundResource(R.drawable.golodetail_popbg_u);
    	}else if(i==1){
    		popview.setBackgroundResource(R.drawable.golodetail_popbg_m);   		
    	}else if(i==2){
    		popview.setBackgroundResource(R.drawable.golodetail_popbg_d);
    	}
    	
    	// Focusable and outside-touchable with a non-null background drawable, so a touch outside
    	// the popup can dismiss it.
    	goloDetailPopwindow = new PopupWindow(popview,width,height);
    	goloDetailPopwindow.setFocusable(true);
    	goloDetailPopwindow.setTouchable(true);
    	goloDetailPopwindow.setOutsideTouchable(true);
    	goloDetailPopwindow.setBackgroundDrawable(new ColorDrawable());
        //更新popupWindow的状态
    	goloDetailPopwindow.update();

    	//将popupWindow显示在视图右侧
    	if(i==0){
    		// The popup is five view heights tall. Band 0 aligns its top with the view, band 1
    		// shifts it up two heights so the view is in the middle row, and band 2 shifts it up
    		// four heights so the view is in the bottom row.
    		goloDetailPopwindow.showAtLocation(view, Gravity.NO_GRAVITY,location[0] + view.getWidth(), location[1] );
    	}else if(i==1){
    		goloDetailPopwindow.showAtLocation(view, Gravity.NO_GRAVITY,location[0] + view.getWidth(), location[1]- view.getHeight()*2);
    	}else if(i==2){
    		goloDetailPopwindow.showAtLocation(view, Gravity.NO_GRAVITY,location[0] + view.getWidth(), location[1]- view.getHeight()*4);
    	}
    }
    
    /**
     * Progress dialog is tied to mContext.
     */
    public void dismissProgressDialog() {
		LoadDialog.dismiss(mContext);
	}
    public void showProgressDialog() {
		LoadDialog.show(mContext);
	}
    
    /**
     * Subclasses show or hide their own loading view.
     */
    public abstract void openLoadingView(boolean isOpen);
    
}
