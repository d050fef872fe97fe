/*
 * Lets the user pick one software package from a list and confirm the choice. The constructor
 * removes package-area-4 entries from the caller's list and builds the rows with CarSystemAdapter.
 * ItemClickListener keeps at most one row checked and records that row in selectedItem. Button 2
 * asks for confirmation and hands a yes answer to ConfirmSelectionListener. loadSelectedPackage
 * shows a loading message, then runs OrderFetchSource on the RxJava io scheduler and delivers its
 * results to OrderFreeSubscriber.
 */
package com.renvenix.x431pro.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.softpurchase.SoftPurchaseDialogHelper;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.List;

public final class CarSystemChooseDialog extends Dialog implements View.OnClickListener {
    Activity activity;
    String carSerialNo;
    MycarApiClient upgradeAdapter;
    public ProgressRetryDialog progressDialog;
    /**
     * A DialogHandler, which swaps progressDialog to its retry area on message 17.
     */
    final Handler handler;
    SoftPackage selectedItem;
    SoftPurchaseDialogHelper softPurchaseDialogHelper;
    /**
     * The same list object the caller passed, so removals in the constructor also change the
     * caller's list.
     */
    private List<SoftPackage> systems;
    private ListView listView;

    final class CarSystemAdapter extends BaseAdapter {
        List<SoftPackage> items;
        Context context;
        /**
         * Holds the holder of the row currently being bound and is overwritten by each getView
         * call.
         */
        private ViewHolder viewHolder;

        final class ViewHolder {
            TextView nameView;
            ImageView checkBox;
            TextView detailView;

            ViewHolder() {
            }
        }

        public CarSystemAdapter(Context context, List<SoftPackage> list) {
            this.context = context;
            this.items = list;
        }

        public final SoftPackage getItemAt(int i) {
            return this.items.get(i);
        }

        @Override
        public final int getCount() {
            // A null list counts as zero rows.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public final Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        @SuppressLint({"NewApi"})
        public final View getView(int position, View convertView, ViewGroup viewGroup) {
            // New rows are inflated and their views cached in a tag; recycled rows reuse that tag.
            if (convertView == null) {
                this.viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.car_system_choose_item, null);
                this.viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                this.viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.cbox_item);
                this.viewHolder.detailView = (TextView) convertView.findViewById(R.id.detail);
                // Flag 8 is Paint's underline flag, so the detail text looks like a link.
                this.viewHolder.detailView.getPaint().setFlags(8);
                this.viewHolder.detailView.getPaint().setAntiAlias(true);
                convertView.setTag(this.viewHolder);
            } else {
                this.viewHolder = (ViewHolder) convertView.getTag();
            }
            SoftPackage item = getItemAt(position);
            this.viewHolder.nameView.setText(item.getSoftPackageName());
            // Only a checked row shows its detail link.
            if (item.isCheck()) {
                this.viewHolder.checkBox.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.matco_check_box_checked));
                this.viewHolder.detailView.setVisibility(0);
            } else {
                this.viewHolder.detailView.setVisibility(8);
                if (AppUtils.useAltCheckBoxStyle()) {
                    this.viewHolder.checkBox.setBackgroundResource(R.drawable.matco_check_box_normal);
                } else {
                    this.viewHolder.checkBox.setBackgroundResource(R.drawable.checkbox_gray_normal);
                }
            }
            // A new listener is attached on every bind, so a recycled row never keeps a stale one.
            this.viewHolder.detailView.setOnClickListener(new DetailClickListener(this));
            return convertView;
        }
    }

    public CarSystemChooseDialog(Activity activity, List<SoftPackage> list, SoftPurchaseDialogHelper softPurchaseDialogHelper) {
        super(activity, R.style.DialogStyle);
        this.handler = new DialogHandler(this);
        this.activity = activity;
        this.softPurchaseDialogHelper = softPurchaseDialogHelper;
        this.systems = list;
        // Iterating from the end means a removal never shifts an index that is still to be
        // visited.
        for (int size = this.systems.size() - 1; size >= 0; size--) {
            if (this.systems.get(size).getPackageArea() == 4) {
                this.systems.remove(size);
            }
        }
        this.upgradeAdapter = new MycarApiClient(activity);
        this.carSerialNo = PreferenceHelper.getInstance(activity).getString("carSerialNo");
        // Uses Dialog's own setContentView to inflate the full layout.
        super.setContentView(R.layout.layout_dialog_car_system_choose);
        this.listView = (ListView) findViewById(R.id.gridview);
        findViewById(R.id.button2).setOnClickListener(this);
        CarSystemAdapter carSystemAdapter = new CarSystemAdapter(activity, this.systems);
        this.listView.setAdapter(carSystemAdapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this, carSystemAdapter));
    }

    // Shows a loading indicator and processes the chosen package in the background
    static void loadSelectedPackage(CarSystemChooseDialog dialog, SoftPackage softPackage) {
        Activity activity = dialog.activity;
        LoadingDialog.showLoadingMessage(activity, activity.getString(R.string.string_loading));
        io.reactivex.Observable.create(new OrderFetchSource(dialog, softPackage)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new OrderFreeSubscriber(dialog, softPackage));
    }

    @Override
    public final void onClick(View view) {
        // Clicking with nothing selected does nothing.
        if (view.getId() == R.id.button2 && this.selectedItem != null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this.activity, this.activity.getString(R.string.common_title_tips), String
                    .format(this.activity.getString(R.string.confirm_selection), new Object[]{this.selectedItem.getSoftPackageName()}), false,
                    (byte) 0);
            confirmDialog.applyButtonBackground(2);
            confirmDialog.setPositiveButton(R.string.yes, true, new ConfirmSelectionListener(this));
            // No listener, so "no" just closes the confirmation dialog.
            confirmDialog.setNegativeButton(R.string.no, true, null);
            confirmDialog.show();
        }
    }

    @Override
    public final void show() {
        // The width is applied after the window is shown and the height is left unchanged. For
        // example, a 1280-pixel-wide display gives a 1024-pixel dialog.
        super.show();
        Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.8d);
        getWindow().setAttributes(attributes);
    }
}
