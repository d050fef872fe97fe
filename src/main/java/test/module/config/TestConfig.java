/*
 * Developer tests around configuration. One resolves the device IP and then its area. One turns
 * the bundled configurl.json asset into Java constant declarations and writes them to a text file.
 * One copies every root asset through FileUtils, and one inserts a serial-number row into the
 * database.
 */
package test.module.config;

import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.config.model.ConfigRespose;
import com.renvenix.x431pro.module.config.model.ConfigUrl;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import test.BaseTestCase;

/**
 * Description:单元测试配置模块
 */
public class TestConfig extends BaseTestCase {

	public void testIp() throws HttpException{
		ConfigAction dbm = new ConfigAction(this.getContext());
		String ip = dbm.getIp();
		// The area result is discarded, so the test fails only if either call throws.
		dbm.getIpArea(ip);
		
	}
	
	/**
	 * @throws HttpException 
	 */
	public void testGetConfigUrl() throws HttpException{
		InputStream instream = FileUtils.getAssetsStream(this.getContext(), "configurl.json");
		// Each null check ends the test silently, so a missing asset, unreadable text or failed
		// parse still passes.
		if (instream!=null) {
			String json = FileUtils.inputSteamToString(instream);
			if (json != null) {
				ConfigRespose res = JsonMananger.getInstance().jsonToBean(json, ConfigRespose.class);
				if (res!=null) {
					StringBuilder content = new StringBuilder();
					List<ConfigUrl> list = res.getData().getUrls();
					
					for (ConfigUrl bean : list) {
						String key = bean.getKey();
						// Dots become underscores and asterisks become all, so a key a.b* yields
						// the line public static String a_ball = "a.b*";.
						String name = key.replace(".", "_").replace("*", "all"); 
						content.append("public static String ").append(name).append(
								" = ").append('"'+key+'"').append(";");
						content.append("\n");
						// The whole accumulated text is logged on each pass, not just the newly
						// added line.
						NLog.e("TestConfig", content.toString());
					}
					
					// The text is written only after the loop, so all constants land in one file.
					String ss = PathUtils.getLaunchPath()+"/configurl.txt";
					FileUtils.saveFile(content.toString(), ss);
				}
			}
		}
	}
	
	public void testGetAssetsFile() throws IOException{
		
		// Only the asset root is listed; an empty array means nothing is copied.
		String[] listArray = this.getContext().getResources().getAssets().list("");
		List<String> list =  Arrays.asList(listArray);
		for (String fileName : list) {
			NLog.e(this.tag, fileName);
			InputStream instream = FileUtils.getAssetsStream(this.getContext(), fileName);
			if (instream!=null) {
				FileUtils.saveFile(instream, fileName);
			}
		}
	}
	
	public void testDb(){
		DbManager dbm = DbManager.getInstance(this.getContext());
		SerialNumber b = new SerialNumber();
		b.setIsDefault(false);
		b.setSerialNo("1231");
		b.setCc("");
		// The row is inserted with isDefault false, serial 1231 and an empty cc.
		dbm.getDaoSession().getSerialNumberDao().insert(b);
	}
}
