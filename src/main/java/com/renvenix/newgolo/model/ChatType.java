package com.renvenix.newgolo.model;

/**
 * Stored and parcelled by name and read back with valueOf, so constants must not be renamed.
 */
public enum ChatType
{
	/** 表示单聊 */
	single,
	/** 表示群聊 */
	group;
}
