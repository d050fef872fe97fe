/*
 * Shows the diagnostic software contained in one package and lets the user order it. onCreate
 * reads the package id, name, price and type from the launching intent and the serial number from
 * preferences, then starts the detail request, whose observer fills the list. The bottom button
 * with id 0 starts the order request, whose observer opens the pay screen. Both requests run on
 * the io scheduler and report back on the main thread. The package-private fields let those
 * observers, in the same package, read and set them.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SoftPackageDetailActivity extends BaseActivity {

    /**
     * Comes from the "isFirst" extra and is 0 when absent; only 0 adds the next-step button that
     * leads to an order.
     */
    private int isFirst;

    /**
     * price, name and type come from the intent and are passed on unchanged to the pay screen;
     * name is also shown as the car system label, and type is -1 when absent.
     */
    String price;

    String name;

    int type;

    TextView totalView;

    MycarApiClient packageApi;

    ListView packageListView;

    PackageAdapter adapter;
    /**
     * Target Serial No
     */
    String carSerialNo;

    String packageId;
    /**
     * Holds only the detail request's subscription, which its observer sets, so that onDestroy can
     * cancel it.
     */
    Disposable disposable;
    /**
     * 车系名称
     */
    private TextView carSystemView;

    @Override
    public final void notifyBottomView(int id_btn, View v) {
        super.notifyBottomView(id_btn, v);
        // Id 0 is the button added in onCreate. The order observer closes the loading dialog shown
        // here on both success and error.
        if (0 == id_btn) {
            LoadingDialog.showLoadingDelegate(activityContext, activityContext.getString(R.string.string_loading));
            Observable.create(new OrderSource(this))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrderCreateObserver(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = getIntent().getIntExtra("isFirst", 0);
        price = getIntent().getStringExtra("price");
        name = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type", -1);
        packageId = getIntent().getStringExtra("packageId");
        packageApi = new MycarApiClient(activityContext);
        carSerialNo = PreferenceHelper.getInstance(activityContext)
                .getString("carSerialNo");
        setContentLayout(R.string.package_details, R.layout.layout_soft_package_detail);
        if (isFirst == 0) {
            setBottomButtons(R.string.next_step);
        }
        carSystemView = (TextView) findViewById(R.id.car_system);
        carSystemView.setText(name);
        totalView = (TextView) findViewById(R.id.total_model_diagnostic_software);
        packageListView = (ListView) findViewById(R.id.listView);
        LoadingDialog.showLoadingDelegate(activityContext, activityContext.getString(R.string.string_loading));
        Observable.create(new PackageDetailSource(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackageDetailObserver(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps a late detail reply from updating the views of this destroyed screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Lists the packages' software names with a 1-based index, so position 0 shows "1". A null
     * list counts as empty, giving getCount 0.
     */
    final class PackageAdapter extends BaseAdapter {

        private Context context;
        private List<com.renvenix.x431pro.module.upgrade.model.PackageDetail> packages;

        public PackageAdapter(Context context, List<com.renvenix.x431pro.module.upgrade.model.PackageDetail> items) {
            this.context = context;
            this.packages = items;
        }

        private ViewHolder holder;

        @Override
        public final int getCount() {
            return packages == null ? 0 : packages.size();
        }

        private com.renvenix.x431pro.module.upgrade.model.PackageDetail getPackage(int position) {
            return packages.get(position);
        }

        @Override
        public final Object getItem(int position) {
            return getPackage(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            // A new row looks up its views once and keeps them in the tag; a recycled row reuses
            // them.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.soft_package_detail_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.versionView = (TextView) view.findViewById(R.id.version);
                holder.indexView = (TextView) view.findViewById(R.id.index);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            com.renvenix.x431pro.module.upgrade.model.PackageDetail packageDetail = getPackage(position);
            holder.nameView.setText(packageDetail.getSoftName());
            holder.indexView.setText(String.valueOf(position + 1));
            return view;
        }

        final class ViewHolder {

            TextView nameView;

            TextView versionView;

            TextView indexView;
        }

    }
}
