/*
 * Drives DiagnoseManager for each home tile and checks which screen it starts and which code it
 * returns. Each test gets a fresh activity and stub server, and the shared manager's diagnoseType
 * is blanked because the singleton outlives tests. With a signed-in user, each tile returns 160
 * and starts DiagnoseActivity with its module's fragment name under "diagnose_flag". Traditional
 * diagnosis is the one tile that opens CarIconActivity instead. With no user the call returns 162
 * and starts nothing, and after a logout it returns 163 and opens the login screen.
 */
package com.renvenix.x431pro.utils.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;
    private DiagnoseManager manager;
    private stubserver.StubServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = SignInSupport.startServer(tmp.newFolder());
        manager = DiagnoseManager.getInstance();
        // getInstance hands back one shared manager, so a diagnoseType left by an earlier test
        // would carry over without this reset.
        manager.diagnoseType = "";
    }

    @After
    public void stopServer() {
        server.stop();
        // Removes the published server address so the next test starts with only its own server's
        // address.
        System.clearProperty(stubserver.StubServer.BASE_PROPERTY);
    }

    /**
     * Pops the next intent recorded on the activity's shadow; each call uses one up, so calls must
     * match starts one for one, and it gives null when nothing was started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks that the last start went to DiagnoseActivity and carried the expected module's
     * fragment name.
     */
    private void assertOpensDiagnosis(String module) {
        Intent intent = started();
        assertEquals(DiagnoseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(module, intent.getStringExtra("diagnose_flag"));
    }

    @Test
    public void eachHomeTileStartsItsDiagnosis() throws Exception {
        // Signs in first; each start below needs a logged-in user to return 160.
        SignInSupport.newUser(server, "982690424200");
        assertEquals(160, manager.start(activity, DiagnoseManager.SPECIAL_FUNCTION, 0));
        assertOpensDiagnosis(DiagnoseManager.carIconResetFragmentName);
        assertEquals(160, manager.start(activity, DiagnoseManager.ONLINE_PROGRAMMING, 0));
        assertOpensDiagnosis(DiagnoseManager.carIconOnlineFragmentName);
        assertEquals(160, manager.start(activity, DiagnoseManager.IM_READINESS, 0));
        assertOpensDiagnosis(DiagnoseManager.autoIMDiagnoseFragmentName);
        assertEquals(160, manager.start(activity, DiagnoseManager.DIAGNOSE_RECORD, 0));
        assertOpensDiagnosis(DiagnoseManager.historyFragmentName);
        // Auto search has its own entry point but still ends in DiagnoseActivity with its own
        // fragment name.
        assertEquals(160, manager.startAutoSearch(activity));
        assertOpensDiagnosis(DiagnoseManager.autoDiagnoseFragmentName);

        // This tile is the one here whose start skips DiagnoseActivity.
        assertEquals(160, manager.start(activity, DiagnoseManager.TRADITIONAL_DIAGNOSE, 0));
        assertEquals(CarIconActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void withoutLoginOrPermissionNoDiagnosisStartsAndTheCallerGetsTheCode() throws Exception {
        // With no user ever signed in, the manager returns 162 and starts no activity at all.
        assertEquals(162, manager.start(activity, DiagnoseManager.SPECIAL_FUNCTION, 0));
        assertEquals(null, started());

        SignInSupport.newUser(server, "982690424200");
        // Logging out after a sign-in is a separate case from never signing in: it returns 163 and
        // redirects to LoginActivity.
        new LoginFunction(activity).Logout();
        assertEquals(163, manager.start(activity, DiagnoseManager.SPECIAL_FUNCTION, 0));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
