/*
 * Binds a list of VehicleInfo records to diagnosis-history rows, each showing a title, plate, VIN,
 * time, system and fault-code counts, a checkbox and a diagnose button. Selection lives in each
 * record's select state, 1 for selected and 0 for not; toggleSelection and clearSelection change
 * it and redraw. Each row gets three click listeners, which read selectionMode and listener to
 * decide whether a tap toggles selection or goes to the callback. Locale and device checks are
 * made once in the constructor and steer how rows are filled.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.golo3.common.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.history.HistoryItemCallback;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ResetHelper;

import java.util.List;

public final class VehicleHistoryAdapter extends BaseAdapter {

    /** 车辆历史数据 */
    public List<VehicleInfo> vehicles;
    private LayoutInflater inflater;
    /**
     * This scratch reference is reused by each getView call and only describes the row being bound
     * during that call.
     */
    private ViewHolder holder;
    private Context context;
    public HistoryItemCallback listener;
    public int selectedPosition = -1;// 选中的位置
    /**
     * The row click listeners read this: while it is true, taps on the row or its diagnose button
     * toggle selection instead of reaching the callback.
     */
    boolean selectionMode = false;
    /** 是否是特殊机型 */
    private boolean isSpecialModel = false;

    /** 非中文语言或特定配置时为 true：隐藏车牌并转换复位类车名 */
    private boolean useAlternateText;

    public VehicleHistoryAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.vehicles = null;
        // This is computed once, so a language change after construction is not reflected until a
        // new adapter is built.
        useAlternateText = !LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.isOverseasVersion(context);
        isSpecialModel = android.os.Build.MODEL.contains("BZT");
    }

    /** 清除状态 */
    public final void clearSelection() {
        // Only non-null records are reset, and no redraw happens when the list is null or empty.
        if (vehicles != null && vehicles.size() > 0) {
            for (int i = 0; i < vehicles.size(); i++) {
                if (vehicles.get(i) != null) {
                    vehicles.get(i).setSelectState(0);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 切换选中/未选中状态
     *
     * @param position
     */
    public final void toggleSelection(int position) {
        // Any state other than 0 counts as selected and becomes 0, so 1 goes to 0 and 0 goes to 1.
        int newState = vehicles.get(position).getSelectState() == 0 ? 1 : 0;
        vehicles.get(position).setSelectState(newState);
        // The redraw updates each row's checkbox and background, since getView derives both from
        // the select state.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return vehicles != null ? vehicles.size() : 0;
    }

    @Override
    public final Object getItem(final int position) {
        return vehicles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        VehicleInfo item = (VehicleInfo) getItem(position);
        if (item == null) {
            return null;
        }
        // One-time setup runs only for newly inflated rows. Recycled rows keep the hidden car
        // icon, tip colour and enlarged icon background from when they were first inflated.
        if (convertView == null) {
            // 获得ViewHolder对象
            holder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = inflater.inflate(R.layout.history_diagnose_record_item, null);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.cb_item_select);
            holder.carIcon = (ImageView) convertView.findViewById(R.id.image_history_car_icon);
            holder.diagnoseButton = (Button) convertView.findViewById(R.id.btn_diagnose);
            holder.packageIdText = (TextView) convertView.findViewById(R.id.tv_package_id);
            holder.plateText = (TextView) convertView.findViewById(R.id.tv_history_plate);
            holder.vinText = (TextView) convertView.findViewById(R.id.tv_history_vin);
            holder.systemInfoText = (TextView) convertView.findViewById(R.id.tv_history_sys_info);
            holder.diagnoseTimeText = (TextView) convertView.findViewById(R.id.tv_diagnose_time);
            holder.iconTitleText = (TextView) convertView.findViewById(R.id.tv_icon_title_tip);
            holder.iconBottomText = (TextView) convertView.findViewById(R.id.tv_icon_bottom_tip);
            holder.itemBackground = (LinearLayout) convertView.findViewById(R.id.view_history_item_bg);
            holder.carIconBackground = (RelativeLayout) convertView.findViewById(R.id.view_car_icon_bg);
            holder.carIcon.setVisibility(View.GONE);
            if (AppUtils.useGreyIconTip(context)) {
                holder.iconBottomText.setTextColor(context.getResources().getColor(R.color.grey_700));
            }
            if (isSpecialModel) {
                // On models whose name contains BZT, the car icon background becomes a 110 by 110
                // dp square.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowUtils.dpToPx(110.0F), WindowUtils.dpToPx(110.0F));
                holder.carIconBackground.setLayoutParams(layoutParams);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 对数据进行设置
        holder.diagnoseButton.setOnClickListener(new DiagnoseClickListener(this, position));
        holder.selectCheckBox.setOnClickListener(new SelectClickListener(this, position));
        holder.itemBackground.setOnClickListener(new ItemClickListener(this, position));

        // The checkbox and the background both mirror the select state, so a value of 1 shows a
        // checked box with the check-style shadow.
        holder.selectCheckBox.setChecked(vehicles != null && vehicles.size() > 0 && vehicles.get(position).getSelectState() == 1);
        if (item != null) {
            // 设置背景
            holder.itemBackground.setBackgroundResource(item.getSelectState() == 1 ? R.drawable.bg_item_shadow_check : R.drawable.bg_item_shadow);
            String plate = item.getLicenseNumber();
            String vin = item.getVIN();
            // The plate is hidden whenever it is empty or alternate text is in use, even if the
            // record has a plate.
            if (TextUtils.isEmpty(plate) || useAlternateText) {
                holder.plateText.setVisibility(View.GONE);
            } else {
                holder.plateText.setText(plate);
                holder.plateText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(vin)) {
                holder.vinText.setText(vin);
                // The text that stays is the localised VIN label, a space, then the code.
                holder.vinText.setText(context.getResources().getString(R.string.vin_code) + " " + vin);
                holder.vinText.setVisibility(View.VISIBLE);
            } else {
                holder.vinText.setVisibility(View.GONE);
            }
            // 车型或者车系
            String carName;
            // When the record has no car name, the trimmed vehicle UID stands in, so a UID of "
            // abc " shows as ABC after the upper-casing below.
            if (TextUtils.isEmpty(item.getCar_name())) {
                carName = item.getVehicleUID().trim();
            } else {
                carName = item.getCar_name();
            }
            // This alias match ignores case and is the first branch, so a matching name never goes
            // through the RESET mapping.
            if ("BENZ".equalsIgnoreCase(carName)) {// 奔驰
                carName = "MERCEDES";
            } else if (useAlternateText && !TextUtils.isEmpty(carName)) {
                // The contains check is case-sensitive, so only names holding upper-case RESET are
                // mapped, and only when alternate text is in use.
                if (carName.contains("RESET")) {
                    carName = ResetHelper.getResetName(context, carName, carName);
                }
            }
            holder.packageIdText.setText(carName.toUpperCase());
            holder.diagnoseTimeText.setText(item.getTimeStamp());
            // 几个系统/几条故障码
            String dtc = context.getResources().getString(R.string.diag_sys_number) + " " + item.getSys_number() + " " + context.getResources().getString(R.string.code_number) + item.getNumDTC();
            holder.systemInfoText.setText(dtc);
            if (AppUtils.hidesIconTips(context)) {
                holder.iconTitleText.setVisibility(View.GONE);
                holder.iconBottomText.setVisibility(View.GONE);
            }
            // Either setting makes the title white and multi-line and also hides both icon tips.
            if (AppUtils.showsWhiteTitle(context) || AppUtils.showsWrappedTitle(context)) {
                holder.packageIdText.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
                holder.packageIdText.setSingleLine(false);
                holder.iconTitleText.setVisibility(View.GONE);
                holder.iconBottomText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /** 优化Adapter效率稳定性 */
    public final class ViewHolder {
        /** 选择框 */
        CheckBox selectCheckBox;
        /** 车型图标 */
        ImageView carIcon;
        /** 诊断 */
        Button diagnoseButton;
        /** 车型或者车系 */
        TextView packageIdText;
        /** 车牌号 */
        TextView plateText;
        /** VIN码 */
        TextView vinText;
        /** 几个系统/几个故障码 */
        TextView systemInfoText;
        /** 诊断历史日期 */
        TextView diagnoseTimeText;
        /** 图标标题提示 */
        TextView iconTitleText;
        /** 图标底部提示 */
        TextView iconBottomText;
        /** item的整个背景 */
        LinearLayout itemBackground;
        /** 车标背景 */
        RelativeLayout carIconBackground;
    }
}
