/*
 * Holds one shipping address with its id, postal address, receiver, telephone and zip code.
 * Jackson @JsonProperty maps the camelCase keys addressId, postAddress and zipCode onto lower-case
 * fields, while receiver and telephone bind under their own names.
 */
package com.renvenix.x431pro.module.order.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public final class ShippingAddress implements Serializable {
    /**
     * 地址id *
     */
    @JsonProperty("addressId")
    private int addressid;
    /**
     * 邮寄地址 *
     */
    @JsonProperty("postAddress")
    private String postaddress;
    /**
     * 收货人*
     */
    private String receiver;
    /**
     * 电话 *
     */
    private String telephone;
    /**
     * 邮编 *
     */
    @JsonProperty("zipCode")
    private String zipcode;

    /**
     * addressid is an int, so an address without an id reads 0.
     */
    public final int getAddressid() {
        return addressid;
    }

    public final String getPostaddress() {
        return postaddress;
    }

    public final String getReceiver() {
        return receiver;
    }

    public final String getTelephone() {
        return telephone;
    }

    /**
     * zipcode is a String, which keeps leading zeros such as 01234 that an int would drop.
     */
    public final String getZipcode() {
        return zipcode;
    }

    public final void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public final void setPostaddress(String postaddress) {
        this.postaddress = postaddress;
    }

    public final void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public final void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public final void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
