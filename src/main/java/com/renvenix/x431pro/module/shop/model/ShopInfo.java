/*
 * Mutable, serializable record of a shop's details for diagnostic reports: address parts, company
 * name, contact data, business hours, fee, type and photo. Every field is a String and stays null
 * until set. Most fields have a matching getter and setter, but the photo setter carries another
 * name and the serial number has no getter.
 */
package com.renvenix.x431pro.module.shop.model;

import java.io.Serializable;

/** The shop details printed on diagnostic reports. */
public class ShopInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * addressCity and addressProvince are held apart from the city and province fields below, and
	 * nothing here keeps the two pairs in step.
	 */
	private String addressCity;
	private String addressProvince;
	/**
	 * The two address lines sit beside company_address; each is set on its own and none is built
	 * from the others.
	 */
	private String addressline1;
	private String addressline2;
	private String city;
	private String company_address;
	private String company_fullname;
	private String country;
	private String district;
	private String email;
	/**
	 * The opening and closing hours are free text with no format or order check, so the end may be
	 * set without the start.
	 */
	private String end_business_hours;
	private String fax;
	private String photo_url;
	private String province;
	private String serial_number;
	/**
	 * The fee is text, so any currency symbol or format passes through unchanged.
	 */
	private String service_fee;
	private String start_business_hours;
	private String store_type;
	private String telephone;
	private String zipcode;

	public String getAddressCity() {
		return addressCity;
	}

	public void setAddressCity(String addressCity) {
		this.addressCity = addressCity;
	}

	public String getAddressProvince() {
		return addressProvince;
	}

	public void setAddressProvince(String addressProvince) {
		this.addressProvince = addressProvince;
	}

	public String getAddressline1() {
		return addressline1;
	}

	public void setAddressline1(String addressline1) {
		this.addressline1 = addressline1;
	}

	public String getAddressline2() {
		return addressline2;
	}

	public void setAddressline2(String addressline2) {
		this.addressline2 = addressline2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCompany_address() {
		return company_address;
	}

	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}

	public String getCompany_fullname() {
		return company_fullname;
	}

	public void setCompany_fullname(String company_fullname) {
		this.company_fullname = company_fullname;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEnd_business_hours() {
		return end_business_hours;
	}

	public void setEnd_business_hours(String end_business_hours) {
		this.end_business_hours = end_business_hours;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	/**
	 * This is the only writer of photo_url; its name does not follow the getter, so code that
	 * looks for setPhoto_url will not find it.
	 */
	public void setShopPhoto(String photo_url) {
		this.photo_url = photo_url;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Write-only: no getter exists, so the serial number cannot be read back through this class.
	 */
	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	public String getService_fee() {
		return service_fee;
	}

	public void setService_fee(String service_fee) {
		this.service_fee = service_fee;
	}

	public String getStart_business_hours() {
		return start_business_hours;
	}

	public void setStart_business_hours(String start_business_hours) {
		this.start_business_hours = start_business_hours;
	}

	public String getStore_type() {
		return store_type;
	}

	public void setStore_type(String store_type) {
		this.store_type = store_type;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
