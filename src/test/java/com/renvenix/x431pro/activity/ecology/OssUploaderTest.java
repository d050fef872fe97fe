/*
 * Checks that OssUploader stores a local photo under the stub server's object-storage folder,
 * using the key it is given. The test writes a small file, uploads it, and then polls the server's
 * data folder. Polling ends when the stored file holds every byte, when the callback reports an
 * error, or after 15 seconds. The stored bytes must equal the original ones.
 */
package com.renvenix.x431pro.activity.ecology;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aShopPhotoGoesUpWithATemporaryToken() throws Exception {
        File data = tmp.newFolder();
        StubServer server = PayFlowTestSupport.startServer(data);
        try {
            byte[] photo = "JPEG shop front".getBytes("UTF-8");
            File local = tmp.newFile("front.jpg");
            Files.write(local.toPath(), photo);

            // A one-element array lets the anonymous callback write a result that the loop can
            // see. Zero means no error, so a failure with fileType 0 is stored as -1 and still
            // ends the wait.
            final int[] error = {0};
            new OssUploader(new OssUploader.UploadCallback() {
                @Override
                public void onError(int fileType, String fileName) {
                    error[0] = fileType == 0 ? -1 : fileType;
                }
            }).upload("shop/1/front.jpg", local.getPath());

            // The key "shop/1/front.jpg" is expected to land under oss/ecologyimg in the server's
            // data folder.
            File stored = new File(data, "oss/ecologyimg/shop/1/front.jpg");
            long end = System.currentTimeMillis() + 15000;
            // Checking the length as well as the file's existence keeps the loop waiting while a
            // partly written file already exists; it polls every 20 ms.
            while (!stored.isFile() || stored.length() < photo.length) {
                if (error[0] != 0 || System.currentTimeMillis() > end) {
                    fail("upload failed: " + error[0]);
                }
                Thread.sleep(20);
            }
            assertArrayEquals(photo, Files.readAllBytes(stored.toPath()));
        } finally {
            server.stop();
        }
    }
}
