/*
 * Carries one history entry across a Parcel: writeToParcel writes every field in declaration
 * order, and the Parcel constructor reads them back in exactly that order.
 * HistoryManager2.queryVehicles fills only the VIN, plate, package, model, year, engine, brand,
 * time and the two counts. The other fields stay null or 0 unless set elsewhere.
 */
package com.renvenix.x431pro.module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/** One diagnosis of a vehicle kept in the history: the vehicle, the software used and its counts. */
public class VehicleInfo implements Parcelable {
	/**
	 * HistoryManager2 sets this and VIN to the same value, and it is the key used to look up fault
	 * codes.
	 */
	private String vehicleId;
	private String VIN;
	private String licenseNumber;
	/**
	 * queryVehicles puts the car_brand column here.
	 */
	private String mark;
	private String car_name;
	/**
	 * Filled from the package_id column by queryVehicles.
	 */
	private String vehicleUID;
	private String model;
	private String year;
	private String color;
	private String engine;
	private long mileage;
	/**
	 * Text, in the yyyy-MM-dd HH:mm:ss form when it comes from HistoryManager2.
	 */
	private String timeStamp;
	private String vehicleSoftVersion;
	private String diagSoftVersion;
	private String menuPath;
	private String charSet;
	private String SN;
	private String language;
	/**
	 * Plain text, holding JSON when set through the List overload.
	 */
	private String sysInfo;
	/**
	 * Number of distinct system names among the vehicle's stored codes; numDTC is the number of
	 * codes.
	 */
	private int sys_number;
	private int numDTC;
	private int selectState;

	public VehicleInfo() {
	}

	/**
	 * Reads in the order writeToParcel writes. A new field must be added at the same position in
	 * both, or every later value lands in the wrong field.
	 */
	protected VehicleInfo(Parcel in) {
		vehicleId = in.readString();
		VIN = in.readString();
		licenseNumber = in.readString();
		mark = in.readString();
		car_name = in.readString();
		vehicleUID = in.readString();
		model = in.readString();
		year = in.readString();
		color = in.readString();
		engine = in.readString();
		// The only long: readLong here pairs with writeLong at the same position.
		mileage = in.readLong();
		timeStamp = in.readString();
		vehicleSoftVersion = in.readString();
		diagSoftVersion = in.readString();
		menuPath = in.readString();
		charSet = in.readString();
		SN = in.readString();
		language = in.readString();
		sysInfo = in.readString();
		sys_number = in.readInt();
		numDTC = in.readInt();
		selectState = in.readInt();
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getVIN() {
		return VIN;
	}

	public void setVIN(String VIN) {
		this.VIN = VIN;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getVehicleUID() {
		return vehicleUID;
	}

	public void setVehicleUID(String vehicleUID) {
		this.vehicleUID = vehicleUID;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public long getMileage() {
		return mileage;
	}

	public void setMileage(long mileage) {
		this.mileage = mileage;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getVehicleSoftVersion() {
		return vehicleSoftVersion;
	}

	public void setVehicleSoftVersion(String vehicleSoftVersion) {
		this.vehicleSoftVersion = vehicleSoftVersion;
	}

	public String getDiagSoftVersion() {
		return diagSoftVersion;
	}

	public void setDiagSoftVersion(String diagSoftVersion) {
		this.diagSoftVersion = diagSoftVersion;
	}

	public String getMenuPath() {
		return menuPath;
	}

	public void setMenuPath(String menuPath) {
		this.menuPath = menuPath;
	}

	public String getCharSet() {
		return charSet;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	public String getSN() {
		return SN;
	}

	public void setSN(String SN) {
		this.SN = SN;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSysInfo() {
		return sysInfo;
	}

	public void setSysInfo(String sysInfo) {
		this.sysInfo = sysInfo;
	}

	/**
	 * Stores the list as JSON text, e.g. a list of "A" and "B" becomes ["A","B"]; a bare null
	 * argument is ambiguous between the two overloads and needs a cast.
	 */
	public void setSysInfo(List<?> sysInfo) {
		this.sysInfo = new Gson().toJson(sysInfo);
	}

	public int getSys_number() {
		return sys_number;
	}

	public void setSys_number(int sys_number) {
		this.sys_number = sys_number;
	}

	public int getNumDTC() {
		return numDTC;
	}

	public void setNumDTC(int numDTC) {
		this.numDTC = numDTC;
	}

	public int getSelectState() {
		return selectState;
	}

	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}

	@Override
	public int describeContents() {
		// 0 because no field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(vehicleId);
		dest.writeString(VIN);
		dest.writeString(licenseNumber);
		dest.writeString(mark);
		dest.writeString(car_name);
		dest.writeString(vehicleUID);
		dest.writeString(model);
		dest.writeString(year);
		dest.writeString(color);
		dest.writeString(engine);
		// mileage goes out as a long between engine and timeStamp, matching the read order.
		dest.writeLong(mileage);
		dest.writeString(timeStamp);
		dest.writeString(vehicleSoftVersion);
		dest.writeString(diagSoftVersion);
		dest.writeString(menuPath);
		dest.writeString(charSet);
		dest.writeString(SN);
		dest.writeString(language);
		dest.writeString(sysInfo);
		dest.writeInt(sys_number);
		dest.writeInt(numDTC);
		// selectState is carried too, so it survives the trip across the parcel.
		dest.writeInt(selectState);
	}

	/**
	 * Android finds this field by its name CREATOR to rebuild instances; newArray builds arrays of
	 * the given size.
	 */
	public static final Creator<VehicleInfo> CREATOR = new Creator<VehicleInfo>() {
		@Override
		public VehicleInfo createFromParcel(Parcel in) {
			return new VehicleInfo(in);
		}

		@Override
		public VehicleInfo[] newArray(int size) {
			return new VehicleInfo[size];
		}
	};
}
