/*
 * Calls SettingAction to upload the server check log for one fixed serial number, and expects a
 * response code of 0.
 */
package test.module.setting;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.setting.action.SettingAction;
import com.renvenix.x431pro.module.setting.model.UploadServerCheckLogResponse;

import test.BaseTestCase;

public class TestUploadFileAction extends BaseTestCase {

	private String logFilePath = "";

	/**
	 * 上传日志文件到服务器
	 * 
	 * @throws HttpException
	 */
	public void sendServerCheckLog() throws HttpException {

		SettingAction action = new SettingAction(getContext());
		UploadServerCheckLogResponse response = action.sendServerCheckLog(
				"982690424200", logFilePath);
		// A null response skips the assertion, so the test then passes without checking anything.
		if (response != null) {
			assertEquals(0, response.getCode());

		}
	}

}
