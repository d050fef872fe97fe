package com.renvenix.physics.version;

/** The boot and download program versions a connector reported. */
public class VersionInfo {
	public String bootVersion = "";
	public String downloadVersion = "";
}
