/*
 * Fills the bill-info form from invoice data the fragment has already loaded, with one message
 * code for each kind of data. Code 1 shows the first saved value-added bill, code 2 shows the
 * first normal bill and code 3 shows the mailing details of the first bill-type entry. When saved
 * data is shown, the form is locked, the commit button is hidden, dataLoaded is set and request
 * 80008 is started behind a loading dialog. The handler reads and writes the fragment's fields
 * directly, so each list must be filled before its message is sent.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class BillInfoHandler extends Handler {

    final BillInfoFragment fragment;

    BillInfoHandler(BillInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // If the list is null or empty, or the saved id is 0, no field is filled and
                // control goes straight to showSubmittedBillType and the checkPayTime test.
                if (fragment.valueAddedBills != null && fragment.valueAddedBills.size() > 0) {
                    if (fragment.valueAddedBillId != 0) {// 显示已经保存的增值发票信息
                        fragment.companyNameEdit.setText(fragment.valueAddedBills.get(0).getInvoicetitle());
                        fragment.taxNumberEdit.setText(fragment.valueAddedBills.get(0).getTaxcode());
                        fragment.registAddressEdit.setText(fragment.valueAddedBills.get(0).getRegaddress());
                        fragment.registTelephoneEdit.setText(fragment.valueAddedBills.get(0).getRegtelephone());
                        fragment.bankNameEdit.setText(fragment.valueAddedBills.get(0).getBankname());
                        fragment.bankAccountEdit.setText(fragment.valueAddedBills.get(0).getBankaccountnum());
                        fragment.billContentEdit.setText(fragment.valueAddedBills.get(0).getBillcontent());
                        fragment.disableEditing();
                        fragment.commitButton.setVisibility(View.GONE);
                        // Setting dataLoaded here makes the test below skip checkPayTime.
                        fragment.dataLoaded = true;
                        fragment.request(80008);
                        LoadingDialog.showLoadingSafe(fragment.mContext, fragment.mContext.getString(R.string.common_loading_tips),
                                false);
                    }
                }
                fragment.showSubmittedBillType();
                // checkPayTime runs only while dataLoaded is still false. For example, an empty
                // valueAddedBills list leaves the flag as it was.
                if (!fragment.dataLoaded) {
                    fragment.checkPayTime();
                }
                break;
            case 2:
                // Request 80008 needs both a non-empty list and a non-zero normalBillId. If either
                // is missing, request 80005 is sent instead.
                if (fragment.normalBills != null && fragment.normalBills.size() > 0
                        && fragment.normalBillId != 0) {// 显示已经保存的普票/电子票信息
                    fragment.billContentEdit.setText(fragment.normalBills.get(0).getBillcontent());
                    // Only bill type 1 also carries a company title and a tax code. Any other type
                    // fills just the content field.
                    if (fragment.normalBills.get(0).getBilltype() == 1) {
                        fragment.companyNameEdit.setText(fragment.normalBills.get(0).getInvoicetitle());
                        fragment.taxNumberEdit.setText(fragment.normalBills.get(0).getTaxCode());
                    }
                    fragment.disableEditing();
                    fragment.commitButton.setVisibility(View.GONE);
                    fragment.dataLoaded = true;
                    fragment.request(80008);
                } else {
                    fragment.request(80005);
                }
                // The loading dialog is shown on both branches here, because each branch starts a
                // request.
                LoadingDialog.showLoadingSafe(fragment.mContext, fragment.mContext.getString(R.string.common_loading_tips),
                        false);
                fragment.showSubmittedBillType();
                break;
            case 3:
                // Only the first entry is used. A null or empty list leaves the address fields
                // untouched.
                if (fragment.billTypes != null && fragment.billTypes.size() > 0) {
                    fragment.receiverEdit.setText(fragment.billTypes.get(0).getReceiver());
                    fragment.postAddressEdit.setText(fragment.billTypes.get(0).getPostaddress());
                    fragment.zipCodeEdit.setText(fragment.billTypes.get(0).getZipcode());
                    fragment.telephoneEdit.setText(fragment.billTypes.get(0).getTelephone());
                }
                break;
            default:
                break;
        }
    }

}
