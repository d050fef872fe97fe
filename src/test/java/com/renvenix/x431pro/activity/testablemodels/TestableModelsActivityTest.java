/*
 * Checks that TestableModelsActivity.open first sends a signed-out user to LoginActivity. Once
 * SignInSupport.newUser has created a user in a temporary folder, the same call starts
 * TestableModelsActivity, whose page title must equal the test_car_model string. Both calls use
 * the same source activity, and getNextStartedActivity consumes each intent, so the second read
 * sees only the second call's intent.
 */
package com.renvenix.x431pro.activity.testablemodels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class TestableModelsActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void thePageAsksForTheSignInFirstThenOpens() throws Exception {
        BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TestableModelsActivity.open(source);
        assertEquals(LoginActivity.class.getName(), shadowOf(source).getNextStartedActivity().getComponent().getClassName());

        SignInSupport.newUser(tmp.newFolder(), "982690424200");
        TestableModelsActivity.open(source);
        Intent intent = shadowOf(source).getNextStartedActivity();
        assertEquals(TestableModelsActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built from the exact intent that open produced, so it receives the real
        // extras.
        TestableModelsActivity page = Robolectric.buildActivity(TestableModelsActivity.class, intent).setup().get();
        assertEquals(page.getString(com.renvenix.x431.diag.R.string.test_car_model), page.getPageTitle());
    }
}
