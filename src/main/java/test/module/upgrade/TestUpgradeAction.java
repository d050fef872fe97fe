/*
 * Tests the upgrade queries: each test logs in with the test account, calls UpgradeAction and
 * asserts a zero response code. The queries that need a user id read it from PreferencesManager
 * under "user_id" after login. The history test chains two calls. It first runs the
 * latest-diag-softs query, then asks for history on the first soft id that query returned.
 */
package test.module.upgrade;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.HistoryDiagSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;

import java.util.ArrayList;
import java.util.List;

import test.BaseTestCase;

public class TestUpgradeAction extends BaseTestCase {

	private String userName = "demo_user"; // 测试帐号
	private String pwd = "<password>";

	private String serialNo = "982690424200";

	private String lanId = "1002";
	private String defaultLanId = "";

	public void test_queryLatestDiagSofts() throws HttpException {

		login(userName, pwd);

		String userId = PreferencesManager.getInstance(getContext()).get(
				"user_id");

		UpgradeAction upgradeAction = new UpgradeAction(getContext());
		LatestDiagSoftsResponse softResponse = upgradeAction
				.queryLatestDiagSofts(userId, serialNo, lanId, defaultLanId);
		assertEquals(softResponse.getCode(), 0);
	}

	public void test_queryLatestPublicSofts() throws HttpException {
		login(userName, pwd);
		UpgradeAction upgradeAction = new UpgradeAction(getContext());
		LatestPublicSoftsResponse softResponse = upgradeAction
				.queryLatestPublicSofts(serialNo, lanId, defaultLanId);
		assertEquals(softResponse.getCode(), 0);
	}

	public void test_queryHistoryDiagSofts() throws HttpException {
		login(userName, pwd);
		String userId = PreferencesManager.getInstance(getContext()).get(
				"user_id");

		UpgradeAction upgradeAction = new UpgradeAction(getContext());
		// Passes null rather than defaultLanId as the last argument, unlike the other queries.
		LatestDiagSoftsResponse res = upgradeAction.queryLatestDiagSofts(
				userId, serialNo, lanId, null);
		List<X431PadDtoSoft> result = res.getX431PadSoftList();

		// Collects the soft ids of the latest list in their returned order.
		List<Integer> idList = new ArrayList<Integer>();
		for (int i = 0; i < result.size(); i++) {
			Integer softId = Integer.valueOf(result.get(i).getSoftId());

			NLog.e("test_queryHistoryDiagSofts()", "softId=====" + softId);

			if (softId != null) {
				idList.add(softId);
			}
		}

		// Only the first collected id is queried. idList.get(0) throws IndexOutOfBoundsException
		// when the latest list came back empty.
		HistoryDiagSoftsResponse response = upgradeAction
				.queryHistoryDiagSofts(serialNo, idList.get(0) + "", lanId,
						defaultLanId);
		assertEquals(response.getCode(), 0);
	}

}
