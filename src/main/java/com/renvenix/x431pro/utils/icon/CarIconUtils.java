package com.renvenix.x431pro.utils.icon;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.SoftRecord;
import com.renvenix.x431pro.utils.db.manager.DbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The vehicle icons of each region: the icon tables are copied once into the CAR_ICON table
 * (rows without a serial number), and each serial number gets its own rows with the download
 * state and installed versions of its packages.
 */
public class CarIconUtils {

	public static final String ASIA = "ASIA";
	public static final String CHINA = "CHINA";
	public static final String EUROPE = "EUROPE";
	public static final String USA = "USA";
	private static final String TEMPLATE = "";

	private final Context context;
	private final CarIconDao dao;

	public CarIconUtils(Context context) {
		this.context = context;
		this.dao = DbManager.getInstance(context).daoSession.carIconDao;
	}

	private List<CarIcon> rows(String serialNo) {
		return dao.queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo)).list();
	}

	public boolean isNeedInit() {
		return rows(TEMPLATE).isEmpty();
	}

	/** Copies the icon tables of every region into the table. */
	public void initCarIcon() {
		List<HashMap<String, String>> all = new ArrayList<HashMap<String, String>>();
		all.addAll(EuroIcon.getLists(context));
		all.addAll(AmericaIcon.getLists(context));
		all.addAll(AsiaIcon.getLists(context));
		all.addAll(ChinaIcon.getLists(context));
		List<CarIcon> icons = new ArrayList<CarIcon>();
		for (HashMap<String, String> item : all) {
			CarIcon icon = new CarIcon();
			icon.serialNo = TEMPLATE;
			icon.softPackageId = item.get("softPackageId");
			icon.name = item.get("name");
			icon.zhName = item.get("name_zh");
			icon.icon = item.get("icon");
			icon.areaId = item.get("areaId");
			icon.isDownload = Boolean.FALSE;
			icons.add(icon);
		}
		dao.insertInTx(icons);
	}

	/** Rebuilds the rows of a serial number with the state of its installed packages. */
	public void update(String serialNo) {
		if (TextUtils.isEmpty(serialNo)) {
			return;
		}
		dao.deleteInTx(rows(serialNo));
		PackageAreaKeys keys = PackageAreaKeys.getInstance(context);
		List<CarIcon> icons = new ArrayList<CarIcon>();
		for (CarIcon t : rows(TEMPLATE)) {
			CarIcon icon = new CarIcon();
			icon.serialNo = serialNo;
			icon.softPackageId = t.softPackageId;
			icon.name = t.name;
			icon.zhName = t.zhName;
			icon.icon = t.icon;
			icon.areaId = t.areaId;
			List<String> versions = new ArrayList<String>();
			for (SoftRecord r : keys.querySoftList(serialNo, t.softPackageId)) {
				versions.add(r.version);
			}
			icon.isDownload = !versions.isEmpty();
			icon.versionlist = TextUtils.join(",", versions);
			icons.add(icon);
		}
		dao.insertInTx(icons);
	}

	public List<CarIcon> getAreaCarList(String area, String serialNo) {
		return dao.queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo), CarIconDao.Properties.AreaId.eq(area))
				.orderAsc(CarIconDao.Properties.Id).list();
	}

	public List<CarIcon> getAllCarList(String serialNo) {
		return dao.queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo)).orderAsc(CarIconDao.Properties.Id).list();
	}
}
