package com.renvenix.x431pro.utils.diaglog;

/** Diagnostic log helpers. */
public final class DiagLogHelper {

	private DiagLogHelper() {
	}

	/** What an upload of a zipped diagnostic log sends: the connector, the vehicle and the zip. */
	public static class LogUploadInfo {
		private String deviceSN;
		private String zipFilePath;
		private String vehicleSoftname;
		private String createDate;
		private String model;
		private String year;
		private String vin;

		public String getDeviceSN() {
			return deviceSN;
		}

		public void setDeviceSN(String deviceSN) {
			this.deviceSN = deviceSN;
		}

		public String getZipFilePath() {
			return zipFilePath;
		}

		public void setZipFilePath(String zipFilePath) {
			this.zipFilePath = zipFilePath;
		}

		public String getVehicleSoftname() {
			return vehicleSoftname;
		}

		public void setVehicleSoftname(String vehicleSoftname) {
			this.vehicleSoftname = vehicleSoftname;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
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

		public String getVIN() {
			return vin;
		}

		public void setVIN(String vin) {
			this.vin = vin;
		}
	}
}
