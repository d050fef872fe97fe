/*
 * Handles the delayed status messages from SoftPayActivity. Messages 1 and 2 both hide the status
 * area (8 is View.GONE). Message 1 also looks up the stored SoftPackage for the activity's serial
 * number and device type, and finishes the activity only if that package exists and is marked
 * purchased. Any other code goes to Handler's default handling.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.activity.diagnose.softpurchase.SoftPurchaseManager;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.manager.DbManager;

final class SoftPayHandler
        extends Handler
{
  SoftPayHandler(SoftPayActivity activity)
  {
    this.activity = activity;
  }

  final SoftPayActivity activity;

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      this.activity.statusArea.setVisibility(8);

      SoftPackage dbSoftPackage = DbManager.getInstance(this.activity.activityContext).session.softPackageDao.find(this.activity.serialNumber, SoftPurchaseManager.deviceType);
      if ((dbSoftPackage != null) && (dbSoftPackage.purchased)) {
        this.activity.finish();
      }
      return;
    case 2:
      this.activity.statusArea.setVisibility(8);
      return;
    }super.handleMessage(msg);
  }
}
