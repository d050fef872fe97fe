package com.renvenix.diagnosemodule.bean;

public class PageInteractiveData implements java.io.Serializable {

}
