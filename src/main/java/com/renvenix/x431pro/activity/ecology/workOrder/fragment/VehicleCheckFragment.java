package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;

/** The vehicle check of the work order given as "work_order_info": the order's page on the workshop service. */
public class VehicleCheckFragment extends EcologyWebFragment {

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			getArguments().putString("url", WorkOrderWebActivity.orderUrl((WorkOrderBean) getArguments().getSerializable("work_order_info"), false));
		}
		return super.onCreateFragmentView(inflater, container, savedInstanceState);
	}
}
