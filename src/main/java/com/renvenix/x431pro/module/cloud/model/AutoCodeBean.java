/*
 * Holds eleven string fields that describe one vehicle candidate and lets it travel inside a
 * Parcel, for example in an Intent or Bundle. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order. A Parcel carries no field names,
 * so the two lists must stay aligned field for field; swapping two lines on one side would
 * silently exchange their values. Android rebuilds single instances and arrays through CREATOR.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One vehicle that a VIN may be: its diagnostic software (auto code) and its market data. */
public class AutoCodeBean implements Parcelable {
	/**
	 * Every field starts as "", so a bean made with the no-arg constructor returns "" rather than
	 * null; a setter given null stores null, and that null survives a parcel round trip.
	 */
	private String autoCode = "";
	private String carModel = "";
	private String year = "";
	private String displacement = "";
	private String gearBox = "";
	private String carVender = "";
	private String diagCarModel = "";
	private String carBrand = "";
	private String engine = "";
	private String cylinders = "";
	private String camshaft = "";

	public AutoCodeBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; a new field has to go into
	 * both methods at the same position.
	 */
	protected AutoCodeBean(Parcel in) {
		autoCode = in.readString();
		carModel = in.readString();
		year = in.readString();
		displacement = in.readString();
		gearBox = in.readString();
		carVender = in.readString();
		diagCarModel = in.readString();
		carBrand = in.readString();
		engine = in.readString();
		cylinders = in.readString();
		camshaft = in.readString();
	}

	public String getAutoCode() {
		return autoCode;
	}

	public void setAutoCode(String autoCode) {
		this.autoCode = autoCode;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getGearBox() {
		return gearBox;
	}

	public void setGearBox(String gearBox) {
		this.gearBox = gearBox;
	}

	public String getCarVender() {
		return carVender;
	}

	public void setCarVender(String carVender) {
		this.carVender = carVender;
	}

	public String getDiagCarModel() {
		return diagCarModel;
	}

	public void setDiagCarModel(String diagCarModel) {
		this.diagCarModel = diagCarModel;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getCylinders() {
		return cylinders;
	}

	public void setCylinders(String cylinders) {
		this.cylinders = cylinders;
	}

	public String getCamshaft() {
		return camshaft;
	}

	public void setCamshaft(String camshaft) {
		this.camshaft = camshaft;
	}

	@Override
	public int describeContents() {
		// Zero says the parcel holds no file descriptors, which is true because only strings are
		// written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(autoCode);
		dest.writeString(carModel);
		dest.writeString(year);
		dest.writeString(displacement);
		dest.writeString(gearBox);
		dest.writeString(carVender);
		dest.writeString(diagCarModel);
		dest.writeString(carBrand);
		dest.writeString(engine);
		dest.writeString(cylinders);
		dest.writeString(camshaft);
	}

	/**
	 * Android finds this field by its name CREATOR when it unparcels the class, so the field must
	 * stay public, static and named this way.
	 */
	public static final Creator<AutoCodeBean> CREATOR = new Creator<AutoCodeBean>() {
		@Override
		public AutoCodeBean createFromParcel(Parcel in) {
			return new AutoCodeBean(in);
		}

		@Override
		public AutoCodeBean[] newArray(int size) {
			return new AutoCodeBean[size];
		}
	};
}
