package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentMenuClickListenerTest {

    static final class Page extends UpgradeFragmentForPro {
        Page(Activity activity) {
            mContext = activity;
        }
    }

    @Test
    public void updateNotesOfAnInstalledPackageOpenInThePdfViewer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        UpgradeFragmentForPro fragment = new Page(activity);
        fragment.serialNo = "982690424200";
        fragment.storagePaths = new StoragePaths(activity);
        fragment.upgradeHelper = new SoftVersionChecker(activity, PackageAreaKeys.getInstance(activity));
        PadSoftInfo soft = new PadSoftInfo();
        soft.setSoftPackageID("DEMO");
        soft.setVersionNo("V10.00");
        File pdf = new File(fragment.storagePaths.getSoftDocPath(fragment.serialNo, "DEMO", "V10.00"),
                "UPDATE_" + AppUtils.getLanguageSuffix() + ".pdf");
        pdf.getParentFile().mkdirs();
        pdf.createNewFile();

        new DocumentMenuClickListener(new UpgradeMenuCallback(fragment), soft).onItemClick(null, null, 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(pdf.getPath(), started.getStringExtra("file_path"));
        assertEquals(0, started.getIntExtra("docType", -1));
    }
}
