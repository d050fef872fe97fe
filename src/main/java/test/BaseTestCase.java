package test;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import junit.framework.TestCase;

/** Base of the in-app test cases: a JUnit 3 case that runs against the application's context. */
public abstract class BaseTestCase extends TestCase {
	protected Context mContext;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mContext = GDApplication.getAppContext();
	}

	public Context getContext() {
		return mContext;
	}
}
