package com.renvenix.x431pro.module.hirepurchase;

/** The instalment (hire purchase) state of the device; 0 until the server reports otherwise. */
public final class HirePurchaseConfig {
	public static final String PRODUCT_TYPE = "hire_purchase";
	private static int state;

	public interface StatusCallback {
		void onStatus(int state);
	}

	public static String getProductType() {
		return PRODUCT_TYPE;
	}

	public static void setState(int newState) {
		state = newState;
	}

	public static void reset() {
		state = 0;
	}

	public static void checkStatus(StatusCallback callback) {
		callback.onStatus(state);
	}
}
