/*
 * Supplies the grid of vehicle icons: each SoftPackage in the list becomes one tile showing its
 * name and a download marker. The constructor works out everything that depends on the environment
 * once: language, region, edition flags, theme, colors, and whether neighbouring names repeat.
 * getView then only applies those cached decisions to each tile. Tiles are recycled through a
 * CarIconHolder kept in the view tag. Theme styling is applied only when a tile is first inflated,
 * while the name text, the download marker and the Matco striping are set on every bind.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.util.locale.CountryUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.List;

/**
 * 车型选择界面适配器
 */
public final class CarIconAdapter extends BaseAdapter {
    //上下文信息
    private Context context = null;
    //存放年款车型对象的列表
    private List<SoftPackage> carList = null;
    //界面视图管理类
    private LayoutInflater inflater = null;
    //是否非中文环境
    private boolean notChinese = false;
    //当前项的界面UI视图
    private CarIconHolder holder;
    //是否Matco
    private boolean isMatco;
    //黑色
    private int blackColor;
    //白色
    private int whiteColor;
    /**
     * Background resource for tiles: the common icon background attribute, replaced by the
     * throttle background when a throttle theme is active; Matco striping uses it for even rows.
     */
    private int iconBgRes;
    /**
     * True under either throttle theme; then every newly inflated tile gets iconBgRes and white
     * upper text.
     */
    private boolean useThemeBg = false;
    /**
     * True when the country code contains HK or TW; it feeds the regional-edition check for hiding
     * the top texts and the two-line raw/localized name.
     */
    private boolean isHkTw = false;
    /**
     * When true, newly inflated tiles hide the upper and sub texts; set from the edition checks in
     * the constructor.
     */
    private boolean hideTopButtons = true;
    /**
     * Set when two neighbouring packages share a name ignoring case; then every tile, not just the
     * repeated ones, gets its package ID appended.
     */
    private boolean hasDuplicateNames = false;

    /**
     * 构造函数
     *
     * @param context  上下文信息
     * @param carList 存放年款车型对象的列表
     */
    public CarIconAdapter(Context context, List<SoftPackage> carList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.carList = carList;
        // Any language code other than zh, in any letter case, counts as non-Chinese.
        notChinese = !CountryUtils.getLanguage().equalsIgnoreCase("zh");
        isMatco = AppUtils.isMatco();
        blackColor = context.getResources().getColor(R.color.black);
        whiteColor = context.getResources().getColor(com.artifex.mupdflib.R.color.white);
        iconBgRes = AppUtils.getAttrResourceId(context, R.attr.car_icon_bg_common);
        this.useThemeBg = GDApplication.isThrottleTheme() || 
                GDApplication.isThrottleNewTheme();
        // The throttle background replaces the common one fetched just before.
        if(useThemeBg){
            iconBgRes = AppUtils.getAttrResourceId(context, R.attr.throttle_caricon_bg_new_one);
        }
        isHkTw = CountryUtils.getCountry().contains("HK") || CountryUtils.getCountry().contains("TW");
        hideTopButtons = AppUtils.isOemEdition(this.context) || AppUtils.isPrivateLabelEdition(this.context)
				|| AppUtils.isNeutralEdition(this.context) || AppUtils.isDealerEdition(this.context) 
				|| AppUtils.isResellerEdition(this.context) || (AppUtils.isRegionalEdition(this.context) && isHkTw) 
				|| AppUtils.isMatco() || AppUtils.isLiteEdition(this.context);
        // 相邻车型名称重复时需在名称后显示软件包ID
        if (carList != null && carList.size() > 1) {
        	// Only adjacent pairs are compared: for names A, B, a the flag stays false, while A,
        	// a, B sets it. A null list or a list with fewer than two entries never sets it.
        	String lastName = carList.get(0).getLocalizedName(this.context);
        	for (int i = 1; i < carList.size(); i++) {
				String temp = carList.get(i).getLocalizedName(this.context);
				if (lastName.equalsIgnoreCase(temp)) {
					hasDuplicateNames = true;
					break;
				} else {
					lastName = carList.get(i).getLocalizedName(this.context);
				}
			}
        }
    }

    @Override
    public int getCount() {
        return carList != null ? carList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return carList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Styling in this branch runs only for a freshly inflated tile; recycled tiles keep what
        // was set then.
        if (convertView == null) {
            holder = new CarIconHolder();
            convertView = inflater.inflate(R.layout.select_car_icon_item, null);
            holder.iconBg = (RelativeLayout) convertView.findViewById(R.id.view_car_icon_bg);
            holder.carNameText = (TextView) convertView.findViewById(R.id.tv_package_id);
            holder.subText = (TextView) convertView.findViewById(R.id.tv_diagnostic_for);
            holder.upperText = (TextView) convertView.findViewById(R.id.tv_by_launch);
            holder.downloadIcon = (ImageView) convertView
                    .findViewById(R.id.image_download);
            if (AppUtils.isCarIconTitleColored(context)) {
                holder.upperText.setTextColor(context.getResources().getColor(
                        R.color.car_icon_title_text));
            }
            // The new throttle theme, Matco and white-name theme are alternatives, and the first
            // match wins; the useThemeBg block below runs afterwards and overrides any background
            // set here.
            if(GDApplication.isThrottleNewTheme()){
                holder.iconBg.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.throttle_caricon_bg_new_one));
                holder.upperText.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
            }else if (isMatco){
                holder.iconBg.setBackgroundResource(R.drawable.select_car_icon_bg_matco);
            } else if (GDApplication.isWhiteCarNameTheme()) {
                holder.carNameText.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
            }
            if (hideTopButtons) {
                holder.upperText.setVisibility(View.GONE);
                holder.subText.setVisibility(View.GONE);
            }
            if (useThemeBg) {
            	holder.iconBg.setBackgroundResource(iconBgRes);
            	holder.upperText.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
			}
            convertView.setTag(holder);
        } else {
            holder = (CarIconHolder) convertView.getTag();
        }

        SoftPackage carVersion = (SoftPackage) getItem(position);
        String carNameLang = carVersion.getLocalizedName(context);
        // A package whose ID is ECUAID always shows its raw name instead of the localized one.
        String carName = ("ECUAID".equals(carVersion.softPackageId)) ? carVersion.name : carNameLang;
        // For HK/TW, when the raw name differs from the name chosen above, the raw name goes on
        // the first line and that name on the second, e.g. raw X and localized Y become X, line
        // break, Y.
        if (isHkTw && !carVersion.name.equals(carName)) {
        	holder.carNameText.setMaxLines(2);
    		holder.carNameText.setLineSpacing(15, 1);
        	carName = carVersion.name + '\n' + carName;
        } 
        // Appends the package ID on its own line; three lines are allowed when the HK/TW step
        // already added a line break, otherwise two.
        if (hasDuplicateNames) {
    		holder.carNameText.setMaxLines(carName.indexOf('\n') >= 0 ? 3 : 2);
    		holder.carNameText.setLineSpacing(15, 1);
    		carName = carName + '\n' +  carVersion.softPackageId;
        }

        holder.carNameText.setText(carName);
        if (carVersion.isDownloaded) {// 是否下载标志
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }

        // Matco striping, reapplied on every bind because a recycled tile can change parity:
        // positions 0, 2, 4 get iconBgRes with white name text, and positions 1, 3, 5 get the
        // Matco drawable with black text.
        if (isMatco){
            if (position %2 !=0){
                holder.iconBg.setBackgroundResource(R.drawable.select_car_icon_bg_matco);
                holder.carNameText.setTextColor(blackColor);
            }else {
                holder.iconBg.setBackgroundResource(iconBgRes);
                holder.carNameText.setTextColor(whiteColor);
            }
        }

        return convertView;
    }


    /**
     * View references for one tile, created once per inflated view and stored in its tag.
     */
    public final class CarIconHolder {
        //标题文本
        TextView carNameText;
        //by launch 文本
        TextView upperText;
        //diagnostic 文本
        TextView subText;
        //下载标识图
        ImageView downloadIcon;
        //背景图标
        RelativeLayout iconBg;
    }
}
