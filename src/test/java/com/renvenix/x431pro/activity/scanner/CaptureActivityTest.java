/*
 * Tests CaptureActivity without a camera. start passes target_code_num, onCodeScanned is fed codes
 * one at a time, and decode is given a hand-built NV21 frame. The activity collects distinct codes
 * in scan order, and once the target count is reached it finishes with RESULT_OK and the list in
 * EXTRA_SCAN_CODES.
 */
package com.renvenix.x431pro.activity.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private CaptureActivity start(int target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra("target_code_num", target);
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    @Test
    public void returnsTheTargetNumberOfDistinctCodes() {
        CaptureActivity activity = start(3);
        // With a target of 3, the repeated A/1 is not counted again, so only the third distinct
        // code, C/3, returns true.
        assertFalse(activity.onCodeScanned("A/1"));
        assertFalse(activity.onCodeScanned("A/1"));
        assertFalse(activity.onCodeScanned("B/2"));
        assertTrue(activity.onCodeScanned("C/3"));
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("A/1", "B/2", "C/3"),
                shadow.getResultIntent().getStringArrayListExtra(CaptureActivity.EXTRA_SCAN_CODES));
    }

    @Test
    public void decodesAQrCodeFromAPreviewFrame() throws Exception {
        int size = 200;
        // Encodes VIN123 as a 200 by 200 module matrix that is copied pixel by pixel into the
        // frame below.
        BitMatrix matrix = new QRCodeWriter().encode("VIN123", BarcodeFormat.QR_CODE, size, size);
        // The luminance plane of an NV21 frame comes first: one byte per pixel.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become 0 and light ones 255, giving black on white; the chroma
                // bytes after the luminance plane stay zero.
                frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        CaptureActivity activity = start(1);
        assertEquals("VIN123", activity.decode(frame, size, size));
        // An all-zero frame holds no code, so decode returns null.
        assertNull(activity.decode(new byte[size * size * 3 / 2], size, size));
    }
}
