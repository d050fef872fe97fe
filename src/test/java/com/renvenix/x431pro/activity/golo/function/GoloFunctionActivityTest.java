/*
 * Checks that GoloFunctionActivity, opened with ACTION_REPORTFILE, lists the files of the report
 * folder. Tapping one must finish the activity with RESULT_OK and the file's absolute path in the
 * "file" extra. An empty file is enough, because the row is matched by file name only.
 */
package com.renvenix.x431pro.activity.golo.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoloFunctionActivityTest {

    @Test
    public void pickingAReportFileReturnsItsPath() throws Exception {
        // The report folder may not exist yet, so it is created before the file is written.
        File dir = new File(StoragePaths.getReportPath());
        dir.mkdirs();
        File report = new File(dir, "report1.pdf");
        new FileOutputStream(report).close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoloFunctionActivity.class);
        intent.setAction("ACTION_REPORTFILE");
        GoloFunctionActivity activity = Robolectric.buildActivity(GoloFunctionActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_golo_function);
        // The folder may already hold other reports, so the test searches the adapter for the row
        // whose item equals the name.
        int position = 0;
        while (!"report1.pdf".equals(list.getAdapter().getItem(position))) {
            position++;
        }
        // The position is passed as both position and id to the list's item click.
        list.performItemClick(null, position, position);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(report.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("file"));
    }
}
