package tmpdebug;

import android.app.Application;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountDebugTest {
    @Test
    public void q() throws Exception {
        StubServer server = StubServer.startBesideApp();
        Application app = RuntimeEnvironment.getApplication();
        ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
                .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
        LatestPublicSoftsResponse r = new UpgradeAction(app).queryLatestPublicSofts("982690424200", "1002", "1002");
        System.out.println("DEBUGX code=" + r.getCode() + " list=" + r.getX431PadSoftList());
        server.stop();
    }
}
