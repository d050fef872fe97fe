/*
 * Builds the car-brand tile grid for a vlayout section, with position 0 reserved for an
 * auto-detect tile and each later position showing one SoftPackage shifted down by one. setData or
 * filterData replaces the list and sets the item count to the list size plus one. filterData
 * narrows a source list by keyword before handing it to setData. onBindViewHolder chooses per
 * position between the auto-detect layout and a car name, sizes the name text, and then applies
 * extra styling for the throttle build. Click and long-click listeners are attached only once a
 * CarIconListener has been set.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.golo3.utils.DensityUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.container.CarIconActionListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LongPressUtil;
import com.renvenix.x431pro.utils.PinyinUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CarIconDelegateAdapter extends DelegateAdapter.Adapter implements CarIconActionListener {
    private Context context;
    /**
     * Backing list for positions 1 and up; may be null, in which case only the auto-detect slot is
     * counted.
     */
    private List<SoftPackage> items;
    /**
     * Always the list size plus one after setData; the constructor's value holds until then.
     */
    private int itemCount = 0;
    private LayoutHelper layoutHelper;
    CarIconListener listener;
    /**
     * True when the UI language is not Chinese, set once in the constructor.
     */
    boolean autoDetectChinese = false;
    boolean showAutoDetect = false;
    private boolean heavyDuty = false;
    /**
     * Set to the car at the most recently bound car position and read again by the throttle
     * styling in the same bind.
     */
    private SoftPackage selectedItem;

    /**
     * Caches the tile's views so each bind only toggles visibility, text and layout.
     */
    static final class CarIconViewHolder extends RecyclerView.ViewHolder {
        TextView byLaunchText;
        RelativeLayout iconLayout;
        ImageView topImage;
        TextView diagnosticText;
        LinearLayout autoDetectLayout;
        TextView carNameText;
        public CarIconViewHolder(View view) {
            super(view);
            this.autoDetectLayout = (LinearLayout) view.findViewById(R.id.ll_car_icon_auto_detect);
            this.carNameText = (TextView) view.findViewById(R.id.torque_car_name_en);
            this.iconLayout = (RelativeLayout) view.findViewById(R.id.caricon);
            this.topImage = (ImageView) view.findViewById(R.id.isTop);
            this.diagnosticText = (TextView) view.findViewById(R.id.diagnostic_for);
            this.byLaunchText = (TextView) view.findViewById(R.id.by_launch);
        }
    }

    /**
     * Receives the adapter position, where 0 is the auto-detect tile and car n sits at n.
     */
    public interface CarIconListener {
        void onItemClick(CarIconDelegateAdapter adapter, int position);
        boolean onItemLongClick(CarIconDelegateAdapter adapter, int position);
    }

    public final void setCarIconListener(CarIconListener carIconListener) {
        this.listener = carIconListener;
    }

    @Override
    public final void filterData(List<SoftPackage> list, String keyword) {
        if (list != null && !list.isEmpty()) {
            if (TextUtils.isEmpty(keyword)) {
                setData(list);
                return;
            }
            List<SoftPackage> filtered = new ArrayList<>();
            for (SoftPackage softPackage : list) {
                // Chinese UI matches by localized name or its pinyin, otherwise by plain name
                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh") && !AppUtils.useEnglishSearch(this.context)) {
                    String localizedName = softPackage.getLocalizedName(this.context);
                    // Packages without a localized name can never match in this mode and are
                    // skipped.
                    if (TextUtils.isEmpty(localizedName)) {
                        continue;
                    }
                    String pinyin = PinyinUtils.toPinyin(localizedName);
                    String initials = PinyinUtils.toPinyinInitials(localizedName);
                    // A package is kept if the keyword appears, ignoring case, in the full pinyin
                    // or the initials, or appears case-sensitively in the localized name; if both
                    // pinyin forms are empty it is dropped.
                    if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(initials) || !pinyin.toLowerCase().contains(keyword.toLowerCase())
                            && !initials.toLowerCase().contains(keyword.toLowerCase()) && !localizedName.contains(keyword)) {
                        continue;
                    }
                } else if (!softPackage.softName.toLowerCase().contains(keyword.toLowerCase())) {
                    continue;
                }
                filtered.add(softPackage);
            }
            // An empty result still leaves itemCount at 1, so the auto-detect tile stays on
            // screen.
            setData(filtered);
        }
    }

    public final void setShowAutoDetect() {
        this.showAutoDetect = true;
    }

    @Override
    public final void setData(List<SoftPackage> list) {
        this.items = list;
        int i = 1;
        if (list != null) {
            i = 1 + list.size();
        }
        this.itemCount = i;
        notifyDataSetChanged();
    }

    /**
     * Changes the list without touching itemCount or notifying, so the tiles stay as they were
     * until setData or a notify call runs.
     */
    public final void setDataSilently(List<SoftPackage> list) {
        this.items = list;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    /**
     * The position is used as given on items, with no shift for the auto-detect slot; it must be
     * below items.size(), and null comes back when items is null or the position is negative.
     */
    public final Object getItem(int position) {
        if (!(this.items == null || position < 0)) {
            return this.items.get(position);
        }
        return null;
    }

    public final void setHeavyDuty() {
        this.heavyDuty = true;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Listeners are installed again on every bind, so a recycled view always reports its
        // current holder.
        final CarIconViewHolder carIconViewHolder = (CarIconViewHolder) viewHolder;
        if (this.listener != null) {
            carIconViewHolder.itemView.setOnClickListener(new ItemClickListener(this, carIconViewHolder));
            LongPressUtil.setLongPressListener(new Handler(), carIconViewHolder.itemView, new ItemLongClickListener(this, carIconViewHolder));
        }
        // When the auto-detect tile is disabled, position 0 is left unbound; car tiles are always
        // bound.
        if (position > 0 || AppUtils.showAutoDetectItem(this.context)) {
            // Position 0 is the auto-detect entry, the rest map to items shifted by one
            if (position == 0) {
                // 0 and 8 are View.VISIBLE and View.GONE: the auto-detect tile shows its own
                // layout and hides all three car texts.
                carIconViewHolder.autoDetectLayout.setVisibility(0);
                carIconViewHolder.carNameText.setVisibility(8);
                carIconViewHolder.diagnosticText.setVisibility(8);
                carIconViewHolder.byLaunchText.setVisibility(8);
            } else if (!(this.items == null || position <= 0 || position <= 0)) {
                // Position n maps to items index n - 1 because slot 0 holds the auto-detect tile.
                this.selectedItem = this.items.get(position - 1);
                carIconViewHolder.autoDetectLayout.setVisibility(8);
                carIconViewHolder.carNameText.setVisibility(0);
                carIconViewHolder.diagnosticText.setVisibility(0);
                carIconViewHolder.byLaunchText.setVisibility(0);
                carIconViewHolder.carNameText.setText(this.selectedItem.softName.toUpperCase(Locale.getDefault()));
                String upperCase = this.selectedItem.softName.toUpperCase(Locale.getDefault());
                // A name with a bracket is split onto two lines at the first "("; for example
                // "BMW(EU)" becomes "BMW" and "(EU)", both under 10 characters, so the text is
                // 22sp.
                if (upperCase.contains("(")) {
                    String substring = upperCase.substring(0, upperCase.indexOf("("));
                    String substring2 = upperCase.substring(upperCase.indexOf("("), upperCase.length());
                    upperCase = substring + "\r\n" + substring2;
                    carIconViewHolder.carNameText.setText(upperCase);
                    // If either half reaches 10 characters the text drops to 20sp to fit the tile.
                    if (substring.length() >= 10 || substring2.length() >= 10) {
                        carIconViewHolder.carNameText.setTextSize(20.0f);
                    } else {
                        carIconViewHolder.carNameText.setTextSize(22.0f);
                    }
                } else if (!upperCase.contains("-") && !upperCase.contains("_") ? upperCase.length() < 10 : upperCase.length() < 10) {
                    carIconViewHolder.carNameText.setTextSize(22.0f);
                } else {
                    carIconViewHolder.carNameText.setTextSize(20.0f);
                }
            }
        }
        // Runs after the per-position visibility, so this setting hides the two labels on car
        // tiles as well.
        if (AppUtils.hideDiagnosticLabels(this.context)) {
            carIconViewHolder.diagnosticText.setVisibility(8);
            carIconViewHolder.byLaunchText.setVisibility(8);
        }
        if (GDApplication.isThrottleVersion()) {
            ImageView imageView = (ImageView) carIconViewHolder.autoDetectLayout.findViewById(R.id.iv_auto_detect);
            imageView.setBackgroundResource(R.drawable.throttle_caricon_scan_new);
            // Gravity 21 is RIGHT | CENTER_VERTICAL; below, -2 and -1 are WRAP_CONTENT and
            // MATCH_PARENT, and rule 12 is ALIGN_PARENT_BOTTOM, which pins the label to the tile's
            // bottom edge.
            carIconViewHolder.byLaunchText.setTextColor(this.context.getResources().getColor(com.artifex.mupdflib.R.color.white));
            carIconViewHolder.byLaunchText.setGravity(21);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(DensityUtils.dipToPx(10.0f), 0, 0, 0);
            carIconViewHolder.diagnosticText.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams byLaunchParams = new RelativeLayout.LayoutParams(-1, -2);
            byLaunchParams.addRule(12);
            carIconViewHolder.byLaunchText.setPadding(0, 0, DensityUtils.dipToPx(5.0f), DensityUtils.dipToPx(5.0f));
            carIconViewHolder.byLaunchText.setLayoutParams(byLaunchParams);
            if (!(this.selectedItem == null || this.selectedItem.softName == null)) {
                // Overwrites the name set above with one that has the "HD_" prefix removed, for
                // example "HD_VOLVO" becomes "VOLVO".
                carIconViewHolder.carNameText.setText(this.selectedItem.softName.toUpperCase(Locale.getDefault()).replace("HD_", ""));
            }
            // The four-state selector background is used only for the auto-detect tile when that
            // tile is enabled.
            if (!AppUtils.showAutoDetectItem(this.context) || position != 0) {
                carIconViewHolder.iconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_one));
            } else {
                carIconViewHolder.iconLayout.setBackgroundResource(R.drawable.throttle_caricon_bg_new_four_selector);
            }
            // Later background assignments win, so heavy-duty mode replaces either background
            // chosen above.
            if (this.heavyDuty) {
                carIconViewHolder.iconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.icon_heavy_duty_bg));
            }
            carIconViewHolder.carNameText.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
            if (carIconViewHolder.autoDetectLayout.getVisibility() == 0) {
                ((TextView) carIconViewHolder.autoDetectLayout.findViewById(R.id.auto_detect)).setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
                // Theme type 15, read with a default of 4, gives the auto-detect tile a
                // transparent background and its own icon, overriding the backgrounds set earlier.
                if (PreferenceHelper.getInstance(this.context).getInt("theme_type", 4) == 15 && position == 0) {
                    carIconViewHolder.iconLayout.setBackgroundResource(R.drawable.throttle_caricon_bg_transparent);
                    imageView.setBackgroundResource(R.drawable.car_icon_auto_detect_throttle);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every position uses the same layout, so viewType is ignored.
        return new CarIconViewHolder(LayoutInflater.from(this.context).inflate(R.layout.diagnose_car_icon_item, viewGroup, false));
    }

    private CarIconDelegateAdapter(Context context, LayoutHelper layoutHelper, int itemCount, byte b) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
        // Comparing with equalsIgnoreCase means "ZH" also counts as Chinese.
        this.autoDetectChinese = !LocaleUtils.getLanguage().equalsIgnoreCase("zh");
    }

    public CarIconDelegateAdapter(Context context, LayoutHelper layoutHelper, int itemCount) {
        // Delegates to the private constructor; the LayoutParams built on the next line is not
        // stored anywhere.
        this(context, layoutHelper, itemCount, (byte) 0);
        new RecyclerView.LayoutParams(-1, 300);
    }
}
