/*
 * Holds the vehicle and report details of one diagnosis as plain fields with getters and setters,
 * and turns them into a JSONObject for the report. clean puts every field back to its starting
 * value so the same object can serve the next vehicle, and getJSONObject writes each field except
 * updata under a key matching the field's name.
 */
package com.renvenix.socket.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** The vehicle of a diagnosis and its report details, as sent in the report JSON. */
public class CarInfo implements Serializable {
	/**
	 * Every text field starts as an empty string, so a fresh or cleaned object writes "" for each
	 * key rather than leaving it out.
	 */
	private String address = "";
	private String camshaft = "";
	private String carVender = "";
	private String car_series = "";
	private String cylinders = "";
	private String diag_car_mode = "";
	private String displacement = "";
	private String engine = "";
	private String gpsType = "";
	/**
	 * Coordinates are kept as text, as given, with no parsing or range check.
	 */
	private String lat = "";
	private String lon = "";
	private String metric = "";
	private String mileage = "";
	private String model = "";
	private String packageId = "";
	private String plate = "";
	private String plate_url = "";
	private String remote_type = "";
	private String report_type = "";
	private String serialNo = "";
	private String softVersion = "";
	private String transmission = "";
	private String vin = "";
	private String year = "";
	private String im_data = "";
	private String system_ver = "";
	private String bin_ver = "";
	private String flag_customized = "";
	private String country = "";
	private String cvn = "";
	private String language = "";
	private String netInfo_type = "";
	private String remote_tech_advise = "";
	private String remote_tech_id = "";
	private String remote_tech_name = "";
	private String apkVersion = "";
	/**
	 * Both times start at 0 and are written to the JSON as numbers.
	 */
	private long diag_start_time;
	private long diag_end_time;
	/**
	 * Starts false; it is kept only in the object and is not one of the keys getJSONObject writes.
	 */
	private boolean updata;

	public String getAddress() {
		return address;
	}

	/**
	 * Setters store the value as given, null included, without trimming or checks.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getCamshaft() {
		return camshaft;
	}

	public void setCamshaft(String camshaft) {
		this.camshaft = camshaft;
	}

	public String getCarVender() {
		return carVender;
	}

	public void setCarVender(String carVender) {
		this.carVender = carVender;
	}

	public String getCar_series() {
		return car_series;
	}

	public void setCar_series(String car_series) {
		this.car_series = car_series;
	}

	public String getCylinders() {
		return cylinders;
	}

	public void setCylinders(String cylinders) {
		this.cylinders = cylinders;
	}

	public String getDiag_car_mode() {
		return diag_car_mode;
	}

	public void setDiag_car_mode(String diag_car_mode) {
		this.diag_car_mode = diag_car_mode;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getGpsType() {
		return gpsType;
	}

	public void setGpsType(String gpsType) {
		this.gpsType = gpsType;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getMetric() {
		return metric;
	}

	public void setMetric(String metric) {
		this.metric = metric;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getPlate_url() {
		return plate_url;
	}

	public void setPlate_url(String plate_url) {
		this.plate_url = plate_url;
	}

	public String getRemote_type() {
		return remote_type;
	}

	public void setRemote_type(String remote_type) {
		this.remote_type = remote_type;
	}

	public String getReport_type() {
		return report_type;
	}

	public void setReport_type(String report_type) {
		this.report_type = report_type;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getIm_data() {
		return im_data;
	}

	public void setIm_data(String im_data) {
		this.im_data = im_data;
	}

	public String getSystem_ver() {
		return system_ver;
	}

	public void setSystem_ver(String system_ver) {
		this.system_ver = system_ver;
	}

	/**
	 * bin_ver has no getter, so the value set here is read only by getJSONObject.
	 */
	public void setBin_ver(String bin_ver) {
		this.bin_ver = bin_ver;
	}

	/**
	 * Like bin_ver, this value is read only by getJSONObject.
	 */
	public void setFlag_customized(String flag_customized) {
		this.flag_customized = flag_customized;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCvn() {
		return cvn;
	}

	public void setCvn(String cvn) {
		this.cvn = cvn;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getNetInfo_type() {
		return netInfo_type;
	}

	public void setNetInfo_type(String netInfo_type) {
		this.netInfo_type = netInfo_type;
	}

	public String getRemote_tech_advise() {
		return remote_tech_advise;
	}

	public void setRemote_tech_advise(String remote_tech_advise) {
		this.remote_tech_advise = remote_tech_advise;
	}

	public String getRemote_tech_id() {
		return remote_tech_id;
	}

	public void setRemote_tech_id(String remote_tech_id) {
		this.remote_tech_id = remote_tech_id;
	}

	public String getRemote_tech_name() {
		return remote_tech_name;
	}

	public void setRemote_tech_name(String remote_tech_name) {
		this.remote_tech_name = remote_tech_name;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	/**
	 * Returns whatever was set, or 0 after construction or clean.
	 */
	public long getDiag_start_time() {
		return diag_start_time;
	}

	public void setDiag_start_time(long diag_start_time) {
		this.diag_start_time = diag_start_time;
	}

	public long getDiag_end_time() {
		return diag_end_time;
	}

	public void setDiag_end_time(long diag_end_time) {
		this.diag_end_time = diag_end_time;
	}

	/**
	 * False after construction or clean.
	 */
	public boolean isUpdata() {
		return updata;
	}

	public void setUpdata(boolean updata) {
		this.updata = updata;
	}

	/** Empties every field for the next vehicle. */
	public void clean() {
		// Resets to the same values a new object starts with: empty strings, zero times and false.
		address = "";
		camshaft = "";
		carVender = "";
		car_series = "";
		cylinders = "";
		diag_car_mode = "";
		displacement = "";
		engine = "";
		gpsType = "";
		lat = "";
		lon = "";
		metric = "";
		mileage = "";
		model = "";
		packageId = "";
		plate = "";
		plate_url = "";
		remote_type = "";
		report_type = "";
		serialNo = "";
		softVersion = "";
		transmission = "";
		vin = "";
		year = "";
		im_data = "";
		system_ver = "";
		bin_ver = "";
		flag_customized = "";
		country = "";
		cvn = "";
		language = "";
		netInfo_type = "";
		remote_tech_advise = "";
		remote_tech_id = "";
		remote_tech_name = "";
		apkVersion = "";
		diag_start_time = 0;
		diag_end_time = 0;
		updata = false;
	}

	/**
	 * Reads from the argument, not from this object, e.g. a.getJSONObject(b) gives b's values; a
	 * null argument throws NullPointerException on the first put. A field set to null is left out,
	 * because JSONObject.put with a null value removes the key.
	 */
	public JSONObject getJSONObject(CarInfo info) {
		JSONObject json = new JSONObject();
		try {
			// Keys follow the field names exactly, including the underscored ones such as
			// car_series and plate_url.
			json.put("address", info.address);
			json.put("camshaft", info.camshaft);
			json.put("carVender", info.carVender);
			json.put("car_series", info.car_series);
			json.put("cylinders", info.cylinders);
			json.put("diag_car_mode", info.diag_car_mode);
			json.put("displacement", info.displacement);
			json.put("engine", info.engine);
			json.put("gpsType", info.gpsType);
			json.put("lat", info.lat);
			json.put("lon", info.lon);
			json.put("metric", info.metric);
			json.put("mileage", info.mileage);
			json.put("model", info.model);
			json.put("packageId", info.packageId);
			json.put("plate", info.plate);
			json.put("plate_url", info.plate_url);
			json.put("remote_type", info.remote_type);
			json.put("report_type", info.report_type);
			json.put("serialNo", info.serialNo);
			json.put("softVersion", info.softVersion);
			json.put("transmission", info.transmission);
			json.put("vin", info.vin);
			json.put("year", info.year);
			json.put("im_data", info.im_data);
			json.put("system_ver", info.system_ver);
			json.put("bin_ver", info.bin_ver);
			json.put("flag_customized", info.flag_customized);
			json.put("country", info.country);
			json.put("cvn", info.cvn);
			json.put("language", info.language);
			json.put("netInfo_type", info.netInfo_type);
			json.put("remote_tech_advise", info.remote_tech_advise);
			json.put("remote_tech_id", info.remote_tech_id);
			json.put("remote_tech_name", info.remote_tech_name);
			json.put("apkVersion", info.apkVersion);
			// The two times go in as long numbers, not as text.
			json.put("diag_start_time", info.diag_start_time);
			json.put("diag_end_time", info.diag_end_time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
