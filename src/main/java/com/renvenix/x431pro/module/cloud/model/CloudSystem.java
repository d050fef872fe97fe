package com.renvenix.x431pro.module.cloud.model;

/** A system tested in a cloud report or history entry. */
public interface CloudSystem {
	String getName_id();

	String getSystem_uid();

	String getSystem();
}
