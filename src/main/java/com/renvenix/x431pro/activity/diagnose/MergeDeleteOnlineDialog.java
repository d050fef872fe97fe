/*
 * Confirm step of the merge delete prompt in CarIconFragmentForOnline. The deletes run on the
 * calling thread, and the vehicle list is refreshed afterwards.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

import java.util.List;

final class MergeDeleteOnlineDialog extends DialogHelper {

    final CarIconFragmentForOnline fragment;
    final List children;
    final SoftPackage softPackage;

    MergeDeleteOnlineDialog(CarIconFragmentForOnline online, List list, SoftPackage softPkg) {
        fragment = online;
        children = list;
        softPackage = softPkg;
    }

    @Override
    public final void onConfirm() {
        // Each child id is deleted under the parent's serial number before the parent's model
        // files and the parent package itself.
        for (Object aChildren : children) {
            fragment.dataManager.deleteSoftPackage(
                    softPackage.serialNo, (String) aChildren);
        }
        FileUtils.deleteModelFiles(softPackage.modelId);
        fragment.dataManager.deleteSoftPackage(
                softPackage.serialNo, softPackage.softPackageId);

        // Vehicles are reloaded for currentKey, with the second argument true when not connected.
        // The list helper, the adapter and carList are then refreshed from that list.
        fragment.vehicleList = fragment.dataManager.loadVehicles(fragment.currentKey,
                !AppUtils.isConnected(fragment.mContext));

        fragment.listHelper.refresh(fragment.vehicleList);
        fragment.adapter.notifyDataSetChanged();
        fragment.carList.setAdapter(fragment.adapter);
    }

    @Override
    public final void onCancel() {
    }
}
