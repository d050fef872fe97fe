/*
 * Feeds ReadByteDataStream from a pipe that plays the device side, and checks what it hands to
 * BluetoothManager. getCommand returns the last frame delivered, as hex, and getCommand_wait turns
 * false once a frame has arrived. The reader runs on its own thread, so the tests either poll that
 * flag or sleep before reading.
 */
package com.renvenix.physics.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.physics.bluetooth.BluetoothManager;
import com.renvenix.physics.downloadbin.util.DpuOrderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ReadByteDataStreamTest {

	@Test
	public void joinsAFrameSplitOverTwoReadsAndDropsBytesBeforeItsHeader() throws Exception {
		byte[] frame = DpuOrderUtils.buildFrame(DpuOrderUtils.ADDR_F8, DpuOrderUtils.ADDR_F0, (byte) 7, 0x6105, new byte[]{0, 3, 'V', '1', 0});
		PipedOutputStream device = new PipedOutputStream();
		PipedInputStream in = new PipedInputStream(device);
		BluetoothManager link = new BluetoothManager(RuntimeEnvironment.getApplication(), null);
		// The reader blocks on the pipe until the test writes to it.
		Thread reader = new Thread(new ReadByteDataStream(link, in, new ByteArrayOutputStream()));
		reader.start();

		// Two bytes that do not start a frame, then only the first five frame bytes. The pause
		// lets the reader see this partial data before the rest arrives.
		device.write(new byte[]{0x00, 0x11});
		device.write(frame, 0, 5);
		device.flush();
		Thread.sleep(100);
		device.write(frame, 5, frame.length - 5);
		device.flush();
		long end = System.currentTimeMillis() + 3000;
		// Polls for up to 3 seconds; if it times out, the assert below reports the flag as still
		// set.
		while (link.getCommand_wait() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}

		assertFalse(link.getCommand_wait());
		// The delivered text is the whole frame and nothing more, without the two leading bytes.
		assertEquals(ByteHexHelper.bytesToHexString(frame), link.getCommand());
		device.close();
	}

	@Test
	public void deliversTwoFramesReadTogetherAndTheNextOne() throws Exception {
		// Counters 1, 2 and 3 make the three frames differ, so each assertion can tell them apart.
		byte[] first = DpuOrderUtils.buildFrame(DpuOrderUtils.ADDR_F8, DpuOrderUtils.ADDR_F0, (byte) 1, 0x6105, new byte[]{0, 3, 'V', '1', 0});
		byte[] second = DpuOrderUtils.buildFrame(DpuOrderUtils.ADDR_F8, DpuOrderUtils.ADDR_F0, (byte) 2, 0x6105, new byte[]{0, 3, 'V', '2', 0});
		byte[] third = DpuOrderUtils.buildFrame(DpuOrderUtils.ADDR_F8, DpuOrderUtils.ADDR_F0, (byte) 3, 0x6105, new byte[]{0, 3, 'V', '3', 0});
		PipedOutputStream device = new PipedOutputStream();
		PipedInputStream in = new PipedInputStream(device);
		BluetoothManager link = new BluetoothManager(RuntimeEnvironment.getApplication(), null);
		new Thread(new ReadByteDataStream(link, in, new ByteArrayOutputStream())).start();

		byte[] both = new byte[first.length + second.length];
		System.arraycopy(first, 0, both, 0, first.length);
		System.arraycopy(second, 0, both, first.length, second.length);
		device.write(both);
		device.flush();
		Thread.sleep(300);
		// Both frames arrived in one write, so finding the second as the latest command shows that
		// the reader found where the first frame ended.
		assertEquals(ByteHexHelper.bytesToHexString(second), link.getCommand());

		device.write(third);
		device.flush();
		Thread.sleep(300);
		assertEquals(ByteHexHelper.bytesToHexString(third), link.getCommand());
		// Once the writer is closed, further reads of the pipe return end of stream.
		device.close();
	}
}
