/*
 * Lists the software packages of the product passed in under "productSoftResponse". It drops
 * entries whose name is on a fixed exclusion list and any entry without a version, shows the rest
 * in the list_soft ListView, and sets the shared title to the package-details text.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.pay.adapter.SoftListAdapter;
import com.renvenix.x431pro.module.order.bean.ProductInfo;
import com.renvenix.x431pro.module.order.bean.SoftInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends BaseFragment {
    private TextView titleView;
    private ListView softListView;

    private List<SoftInfo> softList;
    private ProductInfo productInfo;

    private SoftListAdapter softAdapter;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //1. 获取对应的SoftInfo的数据源

        //2. 设置Adapter
        productInfo = (ProductInfo)getBundle().
                get("productSoftResponse");
        // Without a product, softList stays null and the adapter receives null. With a null or
        // empty source list, it receives an empty list.
        if (productInfo!=null){
            List<SoftInfo> softSourceList = productInfo.getSoftinfoList();
            softList = new ArrayList<>();
            if (softSourceList!=null && softSourceList.size() >0){
                for (SoftInfo info : softSourceList) {
                    //排除软件包为一下的软件包时
                    if (!(info.getSoftname().equals("演示程序"))
                            && !(info.getSoftname().equals("重卡演示软件"))
                            && !(info.getSoftname().equalsIgnoreCase("DEMO"))
                            && !(info.getSoftname().equalsIgnoreCase("HD_DEMO"))
                            && !(info.getSoftname().equalsIgnoreCase("EOBD"))
                            && !(info.getSoftname().equalsIgnoreCase("EOBD2"))
                            && !(info.getSoftname().equalsIgnoreCase("AUTOSEARCH"))
                            && info.getVersion()!= null) {
                        softList.add(info);
                    }
                }
            }
        }
        softAdapter = new SoftListAdapter(mContext);
        // The filtered list is assigned straight to the adapter's field, then a refresh is
        // signalled.
        softAdapter.softList = softList;
        softAdapter.notifyDataSetChanged();
        //3. 设备Title显示TitleView
        titleView = (TextView) getActivity().findViewById(R.id.tv_pay_title);
        // The title is set only when the activity layout contains it.
        if (titleView!=null){
            titleView.setText(R.string.soft_package_details);
        }
        softListView = (ListView) getActivity().findViewById(R.id.list_soft);
        softListView.setAdapter(softAdapter);

    }


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle data) {
        return inflater.inflate(R.layout.fragment_product_detail,container,false);
    }
}
