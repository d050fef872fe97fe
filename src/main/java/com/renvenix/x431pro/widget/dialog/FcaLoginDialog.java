/*
 * Login dialog whose fields, links and guide depend on a region: 0 for none chosen, 1 for America,
 * 2 for Europe. The starting region comes from a stored preference, and when it is 0 a drop-down
 * lets the user pick one, which RegionSelectListener maps to a state method. Each state method
 * sets region and guideFileName, and the America and Europe ones also set registerUrl and
 * passwordUrl, fill the fields from that region's credentials and toggle the views. The link,
 * guide, help and mail listeners read those fields back when clicked, so setUrls should come
 * before setAccountInfo.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import java.util.ArrayList;

public final class FcaLoginDialog extends BaseDialog {
    private View contentView;
    public ClearEditText accountEdit;
    public ClearEditText passwordEdit;
    public int region;
    public ListDropDownEditText regionEdit;
    /**
     * These four are package-visible so the click listeners read the values current at click time;
     * they are set by setAccountInfo and the state methods.
     */
    String mailAddress;
    String registerUrl;
    String passwordUrl;
    String guideFileName;
    public Context context;
    private final String autoAuthGuideFile = "AutoAuth_Guide_WebPortal.pdf";
    private final String europeGuideFile = "europe-fca.pdf";
    private TextView registerText;
    private TextView forgetPasswordText;
    private TextView messageTip;
    private TextView helpText;
    private TextView mailToMessage;
    private ImageView mailToButton;
    private ArrayList<String> regionList;
    private String americaRegisterUrl;
    private String americaPasswordUrl;
    private String europeRegisterUrl;
    private String europePasswordUrl;
    private String regionName = "";
    private String americaAccount;
    private String americaPassword;
    private String europeAccount;
    private String europePassword;

    public FcaLoginDialog(Context context) {
        super(context);
        this.context = context;
        // Defaults to 0 when nothing is stored, which starts the dialog in the no-region state
        // with the region picker set up.
        this.region = PreferenceHelper.getInstance(this.context).getInt("FCA_region", 0);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_fca_login_dialog, null);
        // helpButton comes from BaseDialog; applyRegion at the end hides it again unless the
        // region is 1.
        helpButton.setVisibility(View.VISIBLE);
        this.accountEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_fca_account);
        this.passwordEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_fca_password);
        this.registerText = (TextView) this.contentView.findViewById(R.id.tv_fca_regist);
        this.forgetPasswordText = (TextView) this.contentView.findViewById(R.id.tv_fca_password);
        this.mailToButton = (ImageView) this.contentView.findViewById(R.id.btn_mail_to);
        this.messageTip = (TextView) this.contentView.findViewById(R.id.tv_fca_message_tip);
        this.helpText = (TextView) this.contentView.findViewById(R.id.btn_fca_help);
        this.mailToMessage = (TextView) this.contentView.findViewById(R.id.tv_mail_to_message);
        this.registerText.setOnClickListener(new RegisterLinkClickListener(this));
        this.forgetPasswordText.setOnClickListener(new PasswordLinkClickListener(this));
        // Flag 8 is Paint's underline flag; setFlags replaces all flags, so anti-aliasing is
        // switched back on right after each call.
        this.registerText.getPaint().setFlags(8);
        this.registerText.getPaint().setAntiAlias(true);
        this.forgetPasswordText.getPaint().setFlags(8);
        this.forgetPasswordText.getPaint().setAntiAlias(true);
        this.helpText.getPaint().setFlags(8);
        this.helpText.getPaint().setAntiAlias(true);
        // Both the title-bar help button and the in-layout help text open the guide file named by
        // the current state.
        helpButton.setOnClickListener(new GuideOpenClickListener(this));
        this.helpText.setOnClickListener(new HelpOpenClickListener(this));
        this.regionEdit = (ListDropDownEditText) this.contentView.findViewById(R.id.edit_select_region);
        // The picker's list and callback are set only when no region is stored; with a stored
        // region they are never set here.
        if (this.region == 0) {
            this.regionList = new ArrayList();
            this.regionList.add(context.getString(R.string.region_america));
            this.regionList.add(context.getString(R.string.diagnose_europe_title));
            this.regionList.add(context.getString(R.string.other_name));
            this.regionEdit.setView(this.regionEdit);
            this.regionEdit.setList(this.regionList);
            this.regionEdit.setVisibility(View.VISIBLE);
            this.regionEdit.setSelectItemCallBack(new RegionSelectListener(this));
        }
        this.mailToButton.setOnClickListener(new MailToClickListener(this));
        setTitle(R.string.fca_login_title);
        setCanceledOnTouchOutside(false);
        // Neither back nor a touch outside dismisses the dialog.
        setCancelable(false);
        // Runs now with null credentials and URLs; setAccountInfo applies the region again once
        // data is known.
        applyRegion();
    }

    @Override
    public final View createContentView() {
        return this.contentView;
    }

    /**
     * Argument order is America account, America password, region name, Europe account, Europe
     * password, mail address. The region name is shown, after "SN:", only in the AutoAuth state.
     */
    public final void setAccountInfo(String americaAccount, String americaPassword, String regionName, String europeAccount, String europePassword, String mailAddress) {
        this.americaAccount = americaAccount;
        this.americaPassword = americaPassword;
        this.europeAccount = europeAccount;
        this.europePassword = europePassword;
        this.regionName = regionName;
        this.mailAddress = mailAddress;
        this.mailToMessage.setText(this.context.getString(R.string.fca_email_to_msg, new Object[]{mailAddress}));
        // Re-applies the current region so the new credentials and region name show at once; the
        // region value itself is unchanged.
        applyRegion();
    }

    /**
     * Each array needs at least two entries, index 0 the registration link and index 1 the
     * password link, the first array for America and the second for Europe. The values reach
     * registerUrl and passwordUrl only when a state method next runs, so call this before
     * setAccountInfo.
     */
    public final void setUrls(String[] strArr, String[] strArr2) {
        this.americaRegisterUrl = strArr[0];
        this.americaPasswordUrl = strArr[1];
        this.europeRegisterUrl = strArr2[0];
        this.europePasswordUrl = strArr2[1];
    }

    public final String getAccountText() {
        return this.accountEdit.getText().toString();
    }

    public final String getPasswordText() {
        return this.passwordEdit.getText().toString();
    }

    // 0: no region chosen yet, 1: AutoAuth (America), 2: Europe
    private void applyRegion() {
        switch (this.region) {
            case 0:
                showNoRegionState();
                break;
            case 1:
                showAutoAuthState();
                return;
            case 2:
                showEuropeState();
                return;
            default:
                break;
        }
    }

    /**
     * Also reached from picker position 0. Hides the dialog title in favour of the sub-title and
     * icon views, shows the registration row and hides the mail-to row.
     */
    final void showAutoAuthState() {
        helpButton.setVisibility(View.VISIBLE);
        this.guideFileName = "AutoAuth_Guide_WebPortal.pdf";
        // Written here so region stays in step when this is reached from the picker rather than
        // from applyRegion.
        this.region = 1;
        this.registerUrl = this.americaRegisterUrl;
        this.passwordUrl = this.americaPasswordUrl;
        // setText runs on every state change, so whatever the user typed is replaced by the stored
        // credentials for that region.
        this.accountEdit.setText(this.americaAccount);
        this.passwordEdit.setText(this.americaPassword);
        setTitleVisible(false);
        this.messageTip.setVisibility(View.VISIBLE);
        this.messageTip.setText("SN:" + this.regionName);
        this.contentView.findViewById(R.id.view_sub_title).setVisibility(View.VISIBLE);
        this.contentView.findViewById(R.id.image_autoauth_icon).setVisibility(View.VISIBLE);
        this.contentView.findViewById(R.id.view_registration).setVisibility(View.VISIBLE);
        this.contentView.findViewById(R.id.view_mail_to).setVisibility(View.GONE);
        this.accountEdit.setVisibility(View.VISIBLE);
        this.passwordEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Reached from picker position 1 or a stored 2. Hides the help button and the registration row
     * and shows the mail-to row in their place.
     */
    final void showEuropeState() {
        this.guideFileName = "europe-fca.pdf";
        this.region = 2;
        this.registerUrl = this.europeRegisterUrl;
        this.passwordUrl = this.europePasswordUrl;
        helpButton.setVisibility(View.GONE);
        this.accountEdit.setText(this.europeAccount);
        this.passwordEdit.setText(this.europePassword);
        setTitleVisible(true);
        this.messageTip.setVisibility(View.VISIBLE);
        this.messageTip.setText(R.string.fca_login_message_tip);
        this.contentView.findViewById(R.id.view_sub_title).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.image_autoauth_icon).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.view_registration).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.view_mail_to).setVisibility(View.VISIBLE);
        this.accountEdit.setVisibility(View.VISIBLE);
        this.passwordEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Reached from picker position 2 or a stored 0. guideFileName becomes empty and the credential
     * fields are hidden but not cleared; account uses INVISIBLE so it keeps its space, while
     * password uses GONE and collapses. registerUrl and passwordUrl keep the previous region's
     * values.
     */
    final void showNoRegionState() {
        this.region = 0;
        this.guideFileName = "";
        helpButton.setVisibility(View.GONE);
        setTitleVisible(true);
        this.messageTip.setVisibility(View.GONE);
        this.contentView.findViewById(R.id.view_sub_title).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.image_autoauth_icon).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.view_registration).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.view_mail_to).setVisibility(View.GONE);
        this.accountEdit.setVisibility(View.INVISIBLE);
        this.passwordEdit.setVisibility(View.GONE);
    }
}
