/*
 * Shows the product confirmation step before payment. onActivityCreated wires the views and
 * requests product info for the serial number stored under "serialNo"; a successful reply fills in
 * the name, term and price. Commit order requests order creation: success posts msgOrderCreated to
 * OrderCreateHandler, while code 404 instead fetches the user's order list, keeps only status-0
 * orders, and posts msgOrderListLoaded. Other error codes toast the code with a message, and an
 * invalid token closes the activity. Cancel finishes the activity, and the detail button shows
 * ProductDetailFragment.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.order.action.OrderClient;
import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.module.order.bean.OrderDetail;
import com.renvenix.x431pro.module.order.bean.OrderListResponse;
import com.renvenix.x431pro.module.order.bean.ProductInfo;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseFragment
		implements View.OnClickListener {

	/**
	 * Rebuilt on each successful order-list reply, holding only status-0 orders; it is set before
	 * msgOrderListLoaded is posted.
	 */
	List<OrderDetail> orderList;
	private TextView titleView;
	private Button productDetailButton;

	private TextView productNameView;
	private TextView productExpireView;
	private TextView productPriceView;
	private TextView totalPriceView ;
	private Button cancelButton;
	private Button commitOrderButton;

	/**
	 * Request codes switched on in doInBackground and onSuccess; the msg values below are posted
	 * to handler.
	 */
	private final int requestProduct = 801;
	private final int requestCreateOrder = 802;
	private final int requestPriceList = 803;
	private final int requestOrderList = 804;

	private final int msgProductLoaded = 1;
	private final int msgOrderCreated = 2;
	private final int msgOrderListLoaded = 3;

	/**
	 * When order creation returns this code, it is not shown as an error; instead the existing
	 * orders are fetched.
	 */
	private final int codeOrderNotExist = 404;
	private final int invalidTokenCode = -1;
	ProductInfo productInfo;
	OrderCreateResponse orderCreateResponse;
	boolean isFromExpired = false;
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// The serial number is read for every request, "" when not stored. The user id is read
		// only for the order list.
		String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo", "");
		OrderClient client = new OrderClient(mContext);
		String userId = null;
		switch (requestCode) {
			case requestProduct: {
				return client.getProductInfo(serialNo);
			}
			case requestCreateOrder: {
				return client.createOrder(serialNo);
			}
			case requestPriceList: {
				return client.getPriceList(serialNo) ;
			}
			case requestOrderList: {
				//已有的订单列表
				userId = PreferenceHelper.getInstance(mContext).getString("user_id");
				return client.getOrderList(userId,serialNo);
			}
		}
		// Codes not handled here go to BaseFragment.
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// The loading dialog is dismissed first on every reply, whatever the code.
		LoadingDialog.dismissLoading(mContext);
		switch (requestCode) {
			case requestProduct: {
				if (result != null) {
					productInfo = (ProductInfo) result;
					// On an error code, productInfo still holds the reply, so the detail button
					// passes it on, but the views are left unfilled.
					if (!isSuccess(productInfo.getCode())) {
						showErrorToast(productInfo.getCode(),productInfo.getMessage());
						break;
					}

					String month = mContext.getString(R.string.month);
					String lifeTime = mContext.getString(R.string.life_time);
					productNameView.setText(productInfo.getProname());
					// For example, promonthnum 12 shows the life_time text, then "12", then the
					// month text. Price and total are both "￥" plus the same price.
					productExpireView.setText(lifeTime+productInfo.getPromonthnum() + month);
					productPriceView.setText("￥"+String.valueOf(productInfo.getProprice()));
					totalPriceView.setText("￥"+String.valueOf(productInfo.getProprice()));
				}
				break;
			}
			case requestCreateOrder: {
				if (result != null) {
					orderCreateResponse = (OrderCreateResponse) result;
					if (isSuccess(orderCreateResponse.getCode())) {
						handler.sendEmptyMessage(msgOrderCreated);
					} else if (orderCreateResponse.getCode() == codeOrderNotExist){
						// The loading dialog was dismissed above, so it is shown again to cover
						// the follow-up order-list request.
						LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), true);
						request(requestOrderList);
					}else {
						// The message shown here comes from productInfo, the product reply.
						showErrorToast(orderCreateResponse.getCode(), productInfo.getMessage());
					}
				}
				break;
			}
			case requestOrderList: {
				//获取可能已有的订单
				if (result != null) {
					OrderListResponse orderListResponse = (OrderListResponse)result;
					if (isSuccess(orderListResponse.getCode())) {
						List<OrderDetail> allOrderList = orderListResponse.getOrderList();
						orderList = new ArrayList<>();
						for (OrderDetail orderDetail : allOrderList) {
							// Only orders with status 0 are kept. A non-success order-list code
							// produces no toast and no message.
							if (orderDetail.getStatus() == 0) {
								orderList.add(orderDetail);
							}
						}
						handler.sendEmptyMessage(msgOrderListLoaded);
					}
				}
				break;
			}
		}

		// The base class handling runs after this class's handling for every code.
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object msg) {
		LoadingDialog.dismissLoading(mContext);
		super.onFailure(requestCode, errorCode, msg);
	}

	private void showErrorToast(int errorCode,String message) {
		switch (errorCode) {
			// An invalid token toasts and then finishes the host activity. Any other code shows
			// "errorCode:" + code + "\r\nMSG :" + message; for example, code 7 with message "x"
			// gives "errorCode:7", a line break, then "MSG :x".
			case invalidTokenCode: {
				NToast.shortToast(mContext, R.string.invalid_token);
				getActivity().finish();
				break;
			}
			default:{
				String error = "errorCode:"+String.valueOf(errorCode)+ "\r\nMSG :"+message;
				NToast.shortToast(mContext,error);
				break;
			}

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			isFromExpired = bundle.getBoolean("isFromExpired",false);
		}
		titleView = (TextView) getActivity().findViewById(R.id.tv_pay_title);
		titleView.setText(R.string.pay_product_title);
		productDetailButton = (Button) getActivity().findViewById(R.id.btnProductDetail);
		productDetailButton.setOnClickListener(this);


		cancelButton = (Button) getActivity().findViewById(R.id.btnCancel);
		commitOrderButton = (Button) getActivity().findViewById(R.id.btnCommitOrder);
		cancelButton.setOnClickListener(this);
		commitOrderButton.setOnClickListener(this);
		productNameView = (TextView) getActivity().findViewById(R.id.tv_product_name);
		productExpireView = (TextView) getActivity().findViewById(R.id.tv_product_expire);
		productPriceView = (TextView) getActivity().findViewById(R.id.tv_product_price);
		totalPriceView = (TextView) getActivity().findViewById(R.id.tv_total_price);
		// Cleared before the request, so pressing detail before the reply arrives passes null. The
		// loading dialog is shown right after the request is issued.
		productInfo = null;
		PreferenceHelper.getInstance(mContext);
		request(requestProduct);
		LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Cancel finishes the whole host activity, not just this fragment.
			case R.id.btnCancel:
				getActivity().finish();
				break;
			case R.id.btnCommitOrder:{
					request(requestCreateOrder);
					LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), true);
				break;
			}
			case R.id.btnProductDetail: {
				Bundle bundle = new Bundle();
				bundle.putSerializable("productSoftResponse", productInfo);
				replaceFragment(ProductDetailFragment.class.getName(), bundle, 1);
				break;
			}
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_product, container, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Created with this fragment when the object is constructed; the success paths above post
	 * msgOrderCreated and msgOrderListLoaded to it.
	 */
	Handler handler = new OrderCreateHandler(ProductFragment.this);
}
