/*
 * Calls ApkDownloadTask.doInBackground directly on the test thread. One test gives it an empty URL
 * and an unresolvable one, and both must return the file name with "0" added. The other test
 * serves fixed bytes from a JDK HttpServer on loopback and checks that the file in the download
 * folder holds exactly those bytes.
 */
package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import com.renvenix.x431pro.utils.StoragePaths;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APKDownloadFragmentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The upgrade button's download without an address fails: the task reports the error (name + "0"), not a downloaded file. */
	@Test
	public void aDownloadThatFailsIsReportedAsAnError() {
		// Roots storage in the temporary folder, so any file the task writes stays inside it.
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		APKDownloadFragment fragment = new APKDownloadFragment();
		// The .invalid top-level domain is reserved and never resolves, so the second call fails
		// at the network, while the first fails on the empty address.
		assertEquals("dolphin.apk0", fragment.new ApkDownloadTask().doInBackground("", "dolphin.apk"));
		assertEquals("dolphin.apk0", fragment.new ApkDownloadTask().doInBackground("http://unknown.invalid/dolphin.apk", "dolphin.apk"));
	}

	/** A download that the server answers is kept in the download folder under its name. */
	@Test
	public void aDownloadIsKeptInTheDownloadFolder() throws Exception {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		final byte[] body = "apk bytes".getBytes("UTF-8");
		// Port 0 picks any free port, and a backlog of 0 takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The Content-Length is the exact body size, and closing the stream completes the
				// exchange.
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		try {
			APKDownloadFragment fragment = new APKDownloadFragment();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dolphin.apk";
			assertEquals("dolphin.apk", fragment.new ApkDownloadTask().doInBackground(url, "dolphin.apk"));
		} finally {
			// Stops at once, with no delay for open exchanges.
			server.stop(0);
		}
		// The file must sit under getDownloadPath with the given name and match the served bytes
		// exactly.
		assertArrayEquals(body, Files.readAllBytes(new File(StoragePaths.getDownloadPath(), "dolphin.apk").toPath()));
	}
}
