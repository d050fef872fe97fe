/*
 * Checks that ConfigAsyncTask fetches the server's URL table into InterfaceDao, and that a later
 * UserAction request takes its address from that table. One stub server serves the whole class: it
 * is started once before all tests and stopped once after them.
 */
package com.renvenix.x431pro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.CountryListResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigAsyncTaskTest {
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.startBesideApp();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void theUrlTableIsFetchedAndThenUsed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// doInBackground is called directly on the test thread; 200 is its result when the fetch
		// succeeds.
		assertEquals(200, new ConfigAsyncTask(app, null).doInBackground());
		// Each stored key maps to the stub server base with that key as the action query.
		assertEquals(server.base() + "/?action=passport_service.login", InterfaceDao.getInstance().queryValue("passport_service.login"));

		// The country request can reach the stub server only through the stored table.
		CountryListResponse countries = new UserAction(app).getCountryList("en");
		assertEquals(0, countries.getCode());
		assertFalse(countries.getData().isEmpty());
	}
}
