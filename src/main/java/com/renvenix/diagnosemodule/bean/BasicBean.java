/*
 * Base of the beans that extend it here, holding only the type string that they all inherit.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicBean implements java.io.Serializable {
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
