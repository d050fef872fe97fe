/*
 * A profile page loads the signed-in user's base info from the server, shows it read-only, and
 * switches in place to an edit form for nickname, signature, sex and identity tags. Request 30003
 * fetches the profile, and request 30004 uploads the edits. Their results go through
 * onSuccess/onFailure and then through mHandler, which fills the views or returns to read-only
 * mode and fetches again. The handler, the radio listener and the upload share three fields: info,
 * tagListCode and sexFlag. The views must be looked up in onActivityCreated before any answer is
 * handled.
 */
package com.renvenix.x431pro.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.view.BottomButtonTransition;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.UserBaseInfo;
import com.renvenix.x431pro.module.user.model.UserBaseInfoResponse;
import com.renvenix.x431pro.module.user.model.UserSettingInfo;
import com.renvenix.x431pro.utils.CommonUtils;
import com.mibevik.expedition.pro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view field is looked up from the hosting activity in onActivityCreated, so each one stays
 * null until that method has run. The handler, the click handlers and both view-mode methods
 * depend on those lookups.
 */
@SuppressLint("HandlerLeak")
public class PersonDetailFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvSignature;//个性签名
    private ImageView imageFace;//头像显示
    private TextView tvNickName;//昵称
    private TextView tvMobile;//电话
    private TextView tvMail;//邮箱
    private TextView tvAreas;//区域
    private TextView tvSex;//性别
    private TextView tvTag;//标签
    private TextView titleTag;//标签标题

    private EditText editNickName;//编辑昵称
    private EditText editSignature;//编辑个性签名

    private View itemAreas;
    private View itemMail;
    private View itemTel;

    private Button btnEdit;
    private Button btnSave;
    private Button btnExit;

    private RadioGroup radioGroup_sex;//性别选择View
    private LinearLayout linearEditNickName;//编辑昵称布局显示
    private LinearLayout linearTagGroup;//标签选择布局显示

    /**
     * Holds the last profile delivered to the handler; it stays null until the first fetch
     * succeeds. showEditView and the mail and phone items check for null before using it. The save
     * upload reads it without a check, because the save button is only shown once info is set.
     */
    private UserBaseInfo info = null;
    ArrayList<String> listLogo = new ArrayList<String>();
    ArrayList<String> listCarName = new ArrayList<String>();
    //自定义显示标签
    private CheckBox[] tagCheckBox = new CheckBox[7];
    //性别标志 -1无效，0是女，1是男 2保密
    private int sexFlag = -1;

    /**
     * Results from the request callbacks are posted here and applied to the views. What 0 carries
     * is a UserBaseInfo to display; what 1 signals is a successful save.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // an answer that comes after the page was left has no page to fill
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0://初始化获取
                    info = (UserBaseInfo) msg.obj;
                    // A null or empty signature is shown as an empty string rather than passed
                    // straight to setText.
                    tvSignature.setText(TextUtils.isEmpty(info.getSignature()) ? "" : info.getSignature());
                    //设置头像显示选项
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .displayer(new RoundedBitmapDisplayer(0))
                            .showImageOnLoading(R.drawable.ic_golo_logo_default)
                            .showImageForEmptyUri(R.drawable.ic_golo_logo_default)
                            .showImageOnFail(R.drawable.ic_golo_logo_default)
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .build();
                    // A corner radius of 0 gives square corners. The default logo stands in while
                    // loading, for an empty URL and on failure, and the picture is cached in
                    // memory and on disk.
                    ImageLoader.getInstance().displayImage(info.getUrl(), imageFace, options);
                    // If no nickname is set, the account's user name is shown in its place.
                    tvNickName.setText(TextUtils.isEmpty(info.getNick_name()) ?
                            info.getUser_name() : info.getNick_name());
                    int sexInt = info.getSex();
                    // 0 and 1 have their own labels. With 2 (secret) or higher, tvSex shows the
                    // secret radio's label, and any other value below 2 reads as female.
                    if (sexInt < 2) {
                        tvSex.setText(sexInt == 1 ? getString(R.string.mine_tv_male) : getString(R.string.mine_tv_female));
                    } else {
                        tvSex.setText(getString(R.string.mine_tv_secret));
                    }
                    // Only non-empty parts are appended, each of the first two followed by a
                    // space. For example, country "A", an empty province and city "C" give "A C".
                    StringBuilder areas = new StringBuilder();
                    areas.append(TextUtils.isEmpty(info.getCountry()) ? "" : info.getCountry() + " ");
                    areas.append(TextUtils.isEmpty(info.getProvince()) ? "" : info.getProvince() + " ");
                    areas.append(TextUtils.isEmpty(info.getCity()) ? "" : info.getCity());
                    tvAreas.setText(areas.toString());
                    tvMobile.setText(TextUtils.isEmpty(info.getMobile()) ? "" : info.getMobile());
                    tvMail.setText(TextUtils.isEmpty(info.getEmail()) ? "" : info.getEmail());
                    // getTagMessage also refills tagListCode, which showEditView later reads to
                    // pre-check the tag boxes.
                    tvTag.setText(getTagMessage(info.getIdentity_tag()));

                    break;
                // After a save the loading dialog shown by the save click is still up. The
                // follow-up 30003 fetch dismisses it in onSuccess or onFailure.
                case 1:
                    showNormalView();
                    request(30003);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Holds the tag indexes parsed from the last profile, one entry per valid number. Only indexes
     * below the tag-name array length are stored.
     */
    private List<Integer> tagListCode = new ArrayList<Integer>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The views are looked up here and the listeners attached before the first fetch starts.
     * initRadioTag must run before showNormalView can loop over tagCheckBox, or the loop meets
     * null entries.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        tvSignature = (TextView) getActivity().findViewById(R.id.detail_signature);
        imageFace = (ImageView) getActivity().findViewById(R.id.user_icon);
        tvNickName = (TextView) getActivity().findViewById(R.id.detail_nickrname);
        tvMobile = (TextView) getActivity().findViewById(R.id.detail_tel);
        tvMail = (TextView) getActivity().findViewById(R.id.detail_mail);
        tvAreas = (TextView) getActivity().findViewById(R.id.detail_areas);
        tvSex = (TextView) getActivity().findViewById(R.id.detail_sex);
        tvTag = (TextView) getActivity().findViewById(R.id.detail_tag);
        titleTag = (TextView) getActivity().findViewById(R.id.detail_tag_title);

        editNickName = (EditText) getActivity().findViewById(R.id.detail_edit_nickname);
        editSignature = (EditText) getActivity().findViewById(R.id.edit_detail_signature);

        itemAreas = getActivity().findViewById(R.id.item_set_ares);
        itemAreas.setOnClickListener(this);
        itemMail = getActivity().findViewById(R.id.item_mail);
        itemMail.setOnClickListener(this);
        itemTel = getActivity().findViewById(R.id.item_tel);
        itemTel.setOnClickListener(this);

        btnEdit = (Button) getActivity().findViewById(R.id.btn_detail_edit);
        btnSave = (Button) getActivity().findViewById(R.id.btn_detail_save);
        btnExit = (Button) getActivity().findViewById(R.id.btn_detail_exit);
        btnEdit.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        //RadioButton
        radioGroup_sex = (RadioGroup) getActivity().findViewById(R.id.radiogroup_sex_setting);
        radioGroup_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_male:
                        sexFlag = 1;
                        break;
                    case R.id.radio_female:
                        sexFlag = 0;
                        break;
                    case R.id.radio_secret:
                        sexFlag = 2;
                        break;
                }
            }
        });
        //编辑昵称布局
        linearEditNickName = (LinearLayout) getActivity().findViewById(R.id.linear_edit_nickename);
        //标签选择布局
        linearTagGroup = (LinearLayout) getActivity().findViewById(R.id.linear_group_tag);
        //初始化标签显示控件
        initRadioTag();
        //设置动画
        initTransitionLayout();

        // The loading dialog opened here is closed by the 30003 branch of onSuccess or onFailure.
        LoadDialog.show(getActivity(), getString(R.string.loading));
        request(30003, true);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_mine_persondetail, container, false);

    }

    /**
     * Builds the request for each code and returns its result to onSuccess. Codes other than 30003
     * and 30004 go to the base class.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 30003:
                UserAction action = new UserAction(mContext);
                String lan_id;
                // For Chinese the language id is the fixed value "1002". Every other language
                // takes its id from LangManager.
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    // 中文
                    lan_id = "1002";
                } else
                    lan_id = LangManager.getLangId(LangManager.getLanguage());
                return action.getBaseInfo(lan_id, null);
            case 30004:
                UserAction actionUpLoad = new UserAction(mContext);
                UserSettingInfo setinginfo = new UserSettingInfo();
                // All three values are read from the edit widgets, so the save is only meaningful
                // while the edit form is showing.
                String tempNickName = editNickName.getText().toString();
                String tempTag = getTagSettingCode();
                String tempSingtrue = editSignature.getText().toString();

                // The nickname and signature are only sent when they differ from the loaded
                // profile. A null value in info never equals the edited text, so it is always
                // sent.
                if (!tempNickName.equals(info.getNick_name())) {
                    setinginfo.setNickname(tempNickName);
                }
                if (!tempSingtrue.equals(info.getSignature())) {
                    setinginfo.setSignature(tempSingtrue);
                }
                // Sex and tags are sent every time, even when they are unchanged.
                setinginfo.setSex(sexFlag);
                Log.e("Sanda", "sexFlag=" + sexFlag);
                setinginfo.setTag(tempTag);
                return actionUpLoad.setUserInfo(setinginfo);
        }
        return super.doInBackground(requestCode);

    }

    /**
     * The loaded profile is not stored here but passed on to mHandler. The handler assigns the
     * field and updates the views.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 30003:
                LoadDialog.dismiss(getActivity());
                UserBaseInfoResponse response = (UserBaseInfoResponse) result;
                // A response code other than 0 only closes the dialog, so the page keeps whatever
                // it showed before.
                if (response.getCode() == 0) {
                    UserBaseInfo info = response.getData();
                    mHandler.obtainMessage(0, info).sendToTarget();
                }
                break;
            case 30004:
                CommonResponse comReq = (CommonResponse) result;
                // On a rejected save the dialog is closed and the page stays in edit mode, so the
                // user can try again.
                if (comReq.getCode() == 0) {
                    mHandler.obtainMessage(1).sendToTarget();
                } else {
                    LoadDialog.dismiss(getActivity());
                }
                break;

            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 30003:
                LoadDialog.dismiss(getActivity());
                NToast.shortToast(getActivity(), R.string.golo_detail_getdetail_fail);

                break;
            case 30004:
                LoadDialog.dismiss(getActivity());
                break;
            default:
                super.onFailure(requestCode, state, result);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the profile fetch is cancelled here; a save that is still running is not.
        cancelRequest(30003);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail_edit:
                showEditView();
                break;
            case R.id.btn_detail_save:
                LoadDialog.show(getActivity(), getString(R.string.loading));
                request(30004);
                break;
            case R.id.btn_detail_exit:
                showNormalView();
                break;
            case R.id.item_mail:
                // The mail, phone and area items each check login first and network second. Either
                // check failing shows a toast and stops.
                if (!hasLogin()) {
                    NToast.shortToast(mContext, R.string.login_tip);
                    return;
                }

                if (!CommonUtils.isNetworkConnected(mContext)) {
                    NToast.shortToast(mContext, R.string.common_network_unavailable);
                    return;
                }

                // Nothing opens until a profile has loaded. The bind flag is passed as a string
                // through concatenation, for example 1 becomes "1".
                if (info != null) {
                    Bundle bundleEmail = new Bundle();
                    bundleEmail.putString("email", info.getEmail());
                    bundleEmail.putString("is_bind_email", info.getIs_bind_email() + "");
                    replaceFragment(ChangeEmailFragment.class.getName(), bundleEmail);
                }
                break;
            case R.id.item_tel:
                if (!hasLogin()) {
                    NToast.shortToast(mContext, R.string.login_tip);
                    return;
                }

                if (!CommonUtils.isNetworkConnected(mContext)) {
                    NToast.shortToast(mContext, R.string.common_network_unavailable);
                    return;
                }

                if (info != null) {
                    Bundle bundlePhone = new Bundle();
                    bundlePhone.putString("phone_number", info.getMobile());
                    bundlePhone.putString("is_bind_mobile", info.getIs_bind_mobile() + "");
                    replaceFragment(ChangePhoneFragment.class.getName(), bundlePhone);
                }
                break;
            case R.id.item_set_ares:
                if (!hasLogin()) {
                    NToast.shortToast(mContext, R.string.login_tip);
                    return;
                }

                if (!CommonUtils.isNetworkConnected(mContext)) {
                    NToast.shortToast(mContext, R.string.common_network_unavailable);
                    return;
                }

                // The area item needs no loaded profile and passes no arguments.
                replaceFragment(CountryFragment.class.getName());
                break;

        }

    }

    /**
     * 是否已登录
     */
    private boolean hasLogin() {
        // The login state is stored as a string, and a missing key counts as "0". Only the exact
        // value "1" counts as logged in.
        String isLogin = PreferencesManager.getInstance(getActivity()).get("login_state", "0");
        return isLogin.equals("1");
    }

    /**
     * 获取标签信息
     */
    private String getTagMessage(String tag) {
        // tagListCode is cleared before parsing, so an empty tag string also leaves no boxes to
        // pre-check.
        tagListCode.clear();
        if (TextUtils.isEmpty(tag))
            return "";
        // ASCII commas, full-width commas and spaces all act as separators. For example, "1, 3"
        // becomes "1  3", which splits into "1", "" and "3". The empty piece is skipped by the
        // check below.
        String[] tags = tag.replace(",", " ").replace("，", " ").split(" ");
        if (tags != null && tags.length > 0) {
            StringBuilder sb = new StringBuilder();
            String[] tagName = getResources().getStringArray(R.array.golo_detail_tag_array);
            for (int i = 0; i < tags.length; i++) {
                try {
                    if (!TextUtils.isEmpty(tags[i])) {
                        int posi = Integer.parseInt(tags[i]);
                        // A known index adds its name plus two spaces and is recorded. An index
                        // past the array end shows the name at 0 but is not recorded. For "1,9"
                        // with seven names, the result is name[1] and name[0], with only 1 kept.
                        if (posi < tagName.length) {
                            sb.append(tagName[posi] + "  ");
                            tagListCode.add(posi);
                        } else
                            sb.append(tagName[0] + "  ");
                    }

                } catch (NumberFormatException e) {
                    // A piece that is not a number is logged and skipped, and the remaining pieces
                    // are still parsed.
                    NLog.e("Sanda", tags[i] + "[" + e.toString() + "]");
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 编辑界面
     */
    private void showEditView() {
        // Editing needs a loaded profile. Without one, a logged-in user triggers a new fetch and
        // must press edit again after it arrives.
        if (info != null) {
            btnEdit.setVisibility(View.GONE);
            btnExit.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.INVISIBLE);
            linearEditNickName.setVisibility(View.VISIBLE);
            tvSex.setVisibility(View.INVISIBLE);
            radioGroup_sex.setVisibility(View.VISIBLE);
            // Boxes are checked from the codes parsed at display time. The bound test guards
            // against codes past the seven boxes.
            for (Integer code : tagListCode) {
                if (code < tagCheckBox.length)
                    tagCheckBox[code].setChecked(true);
            }
            editNickName.setText(info.getNick_name());
            tvSignature.setVisibility(View.GONE);
            editSignature.setVisibility(View.VISIBLE);
            editSignature.setText(info.getSignature());
            tvTag.setVisibility(View.GONE);
            // 竖屏或配置为不显示时隐藏标签标题
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The tag title is hidden in portrait. In landscape it is hidden only when the
                // integer resource is 0. showNormalView makes it visible again.
                titleTag.setVisibility(View.GONE);
            } else if (getResources().getInteger(R.integer.isshow_tag_title_flag) == 0) {
                titleTag.setVisibility(View.GONE);
            }

            linearTagGroup.setVisibility(View.VISIBLE);
            // check() fires the radio listener when the selection changes, which brings sexFlag in
            // line with the stored sex. Any value other than 0 or 1 selects "secret".
            switch (info.getSex()) {
                case 0:
                    radioGroup_sex.check(R.id.radio_female);
                    break;
                case 1:
                    radioGroup_sex.check(R.id.radio_male);
                    break;
                default:
                    radioGroup_sex.check(R.id.radio_secret);
                    break;
            }
        } else {
            if (!hasLogin()) {
                NToast.shortToast(mContext, R.string.login_tip);
                return;
            } else
                request(30003);//重新获取数据
        }
    }

    /**
     * 正常显示
     */
    private void showNormalView() {
        // Restores read-only mode: it reverses showEditView's visibility changes and clears every
        // tag box, so the next edit starts only from the parsed codes.
        btnEdit.setVisibility(View.VISIBLE);
        btnExit.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        tvNickName.setVisibility(View.VISIBLE);
        linearEditNickName.setVisibility(View.GONE);

        radioGroup_sex.setVisibility(View.INVISIBLE);
        // The loop needs all seven boxes to have been found by initRadioTag.
        for (CheckBox box : tagCheckBox)
            box.setChecked(false);
        tvSex.setVisibility(View.VISIBLE);
        tvTag.setVisibility(View.VISIBLE);
        linearTagGroup.setVisibility(View.GONE);
        editSignature.setVisibility(View.GONE);
        tvSignature.setVisibility(View.VISIBLE);
        titleTag.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化标签显示
     */
    private void initRadioTag() {
        // The seven boxes get their labels from the same string array that getTagMessage uses for
        // tag names. That array needs at least seven entries.
        String[] tagName = getResources().getStringArray(R.array.golo_detail_tag_array);
        int i = 0;
        tagCheckBox[i++] = (CheckBox) getActivity().findViewById(R.id.tag_00);
        tagCheckBox[i++] = (CheckBox) getActivity().findViewById(R.id.tag_01);
        tagCheckBox[i++] = (CheckBox) getActivity().findViewById(R.id.tag_02);
        tagCheckBox[i++] = (CheckBox) getActivity().findViewById(R.id.tag_03);
        tagCheckBox[i++] = (CheckBox) getActivity().findViewById(R.id.tag_04);
        tagCheckBox[i++] = (CheckBox) getActivity().findViewById(R.id.tag_05);
        tagCheckBox[i++] = (CheckBox) getActivity().findViewById(R.id.tag_06);
        // Inside each statement below, the box index is read before i++ takes effect. Each box at
        // index i therefore gets tagName[i], and i then moves on by one.
        i = 0;
        tagCheckBox[i].setText(tagName[i++]);
        tagCheckBox[i].setText(tagName[i++]);
        tagCheckBox[i].setText(tagName[i++]);
        tagCheckBox[i].setText(tagName[i++]);
        tagCheckBox[i].setText(tagName[i++]);
        tagCheckBox[i].setText(tagName[i++]);
        tagCheckBox[i].setText(tagName[i++]);

    }

    /**
     * The transition from BottomButtonTransition is set on four containers, so the visibility
     * switches in showEditView and showNormalView play through it.
     */
    private void initTransitionLayout() {

        RelativeLayout linearSexShow = (RelativeLayout) getActivity().findViewById(R.id.linear_sex_show);
        linearSexShow.setLayoutTransition(BottomButtonTransition.getLayoutTransition(this));
        LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.linear_button_edit);
        linearLayout.setLayoutTransition(BottomButtonTransition.getLayoutTransition(this));
        RelativeLayout relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.detail_user);
        relativeLayout.setLayoutTransition(BottomButtonTransition.getLayoutTransition(this));
        RelativeLayout tagLayout = (RelativeLayout) getActivity().findViewById(R.id.item_tag);
        tagLayout.setLayoutTransition(BottomButtonTransition.getLayoutTransition(this));
    }

    /**
     * 获取标签转换编码
     */
    private String getTagSettingCode() {
        // Turns the checked boxes into the comma-joined index list sent on save.
        StringBuilder sb = new StringBuilder();
        List<Integer> listTagCode = new ArrayList<Integer>();

        // The scan starts at 1, so box 0 is never part of the result. For example, boxes 2 and 5
        // checked give "2,5", and no checked box gives "".
        for (int i = 1; i < tagCheckBox.length; i++) {
            if (tagCheckBox[i].isChecked()) {
                listTagCode.add(i);
            }
        }
        for (int i = 0; i < listTagCode.size(); i++) {
            sb.append(Integer.toString(listTagCode.get(i)));
            // A comma goes after every code except the last, so the list has no trailing
            // separator.
            if (i != (listTagCode.size() - 1))
                sb.append(",");
        }
        return sb.toString();
    }

}
