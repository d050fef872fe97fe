package com.renvenix.x431pro.common;

/**
 * getCount returns nothing; counts are delivered through ChangeCallback.onChange.
 */
public abstract class UnreadCount {
	
	public abstract void register();
	public abstract void unregister();
	
	public abstract void getCount();
	public abstract void clearAllCount();
	
	public abstract void setChangeCallback(ChangeCallback callback);
	public static interface ChangeCallback {
		public void onChange(Object count);
	}
}
