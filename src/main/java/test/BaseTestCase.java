package test;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.user.action.UserAction;

import junit.framework.TestCase;

/** Base of the in-app test cases: a JUnit 3 case that runs against the application's context. */
public abstract class BaseTestCase extends TestCase {
	protected Context mContext;
	protected final String tag = getClass().getSimpleName();

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mContext = GDApplication.getAppContext();
	}

	public Context getContext() {
		return mContext;
	}

	/** Signs in through UserAction, which keeps the login for the actions that follow. */
	protected void login(String userName, String password) throws HttpException {
		new UserAction(mContext).login(userName, password, String.valueOf(System.currentTimeMillis()), "0", "");
	}
}
