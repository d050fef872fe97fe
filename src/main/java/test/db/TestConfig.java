/*
 * Checks that the config database manager, built from the test context, returns null for the
 * expert tech-info URL key.
 */
package test.db;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.config.ConfigDBManager;

import test.BaseTestCase;

/**
 * Description:单元测试配置模块
 */
public class TestConfig extends BaseTestCase {

	/**
	 *  ConfigDBManager#ConfigDBManager(Context)
	 *  ConfigDBManager#getUrlByKey(String)
	 * @throws HttpException 
	 */
	public void test_getUrlByKey() throws HttpException {
		ConfigDBManager configDB = ConfigDBManager.getInstance(this.mContext);
		String url = configDB.getUrlByKey(KeyConstant.public_expert_get_tech_info);
		// The URL is logged before the assertion, so its value shows even when the test fails.
		NLog.e("test", url);
		assertNull(url);
	}
}
