package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.ServerConfig;

import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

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

    @Test
    public void updateNotesComeFromTheServerAndShowTheirPage() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            ServerConfig.secondaryUrl = server.base() + "/";
            PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("serialNo", "982690424200");
            UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
            UpgradeFragmentForPro page = (UpgradeFragmentForPro) activity.getFragmentManager()
                    .findFragmentByTag(UpgradeFragmentForPro.class.getName());
            PadSoftInfo soft = new PadSoftInfo();
            soft.setSoftPackageID("DEMO");
            soft.setVersionNo("V10.00");

            new DocumentMenuClickListener(new UpgradeMenuCallback(page), soft).onItemClick(null, null, 0, 0);
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent started = shadowOf(activity).getNextStartedActivity();
            PdfSearchActivity viewer = Robolectric.buildActivity(PdfSearchActivity.class, started).setup().get();
            List<ImageView> pages = new ArrayList<ImageView>();
            collect(viewer.getWindow().getDecorView(), pages);
            assertEquals(1, pages.size());
            assertTrue(pages.get(0).getDrawable().getIntrinsicHeight() > 0);
        } finally {
            server.stop();
        }
    }

    private static void collect(View view, List<ImageView> pages) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            pages.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pages);
            }
        }
    }
}
