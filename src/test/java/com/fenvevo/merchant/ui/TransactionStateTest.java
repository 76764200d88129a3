/*
 * Builds TransactionStateActivity directly and checks its two outcomes. With no session on
 * UserModel it finishes and starts LoginActivity. With a session and two feature switches on, it
 * stays open with a translucent window, the debug primary color and no action bar. CoreState is
 * reset around each test so the session set in one does not reach the next.
 */
package com.fenvevo.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.ui.Activities.LoginActivity;
import com.fenvevo.merchant.ui.Activities.TransactionStateActivity;
import com.fenvevo.merchant.util.FeatureUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The transaction state screen as the library opens it: only for a logged-in merchant (else the
 * expired-session login), drawn see-through over the payment in the theme the feature switches pick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionStateTest {

    private Application app;

    @Before
    public void setUp() {
        CoreState.reset();
        app = RuntimeEnvironment.getApplication();
        // CoreState is initialised without setLoggedIn, so the first test runs with no session.
        CoreState.init(app);
    }

    @After
    public void tearDown() {
        CoreState.reset();
    }

    @Test
    public void withoutSessionTheScreenClosesAndLoginOpens() {
        TransactionStateActivity screen = Robolectric.buildActivity(TransactionStateActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of true means this passes only if the extra is present and false: the login
        // is not flagged as an expired token.
        assertFalse(login.getBooleanExtra(LoginActivity.EXTRA_EXPIRED_TOKEN, true));
    }

    @Test
    public void loggedInScreenIsTranslucentWithTheDebugTheme() {
        CoreState.Instance().get(UserModel.class).setLoggedIn("token-1", "anna@bistro.test", "MC42");
        // Both switches are set before the activity is built, since the theme checked below is the
        // one in effect after setup.
        FeatureUtils.setFeatureEnabled("sumup_feature_sumup_2_0", true);
        FeatureUtils.setFeatureEnabled("sumup_debug_theme", true);
        TransactionStateActivity screen = Robolectric.buildActivity(TransactionStateActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        TypedArray attrs = screen.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent, androidx.appcompat.R.attr.colorPrimary});
        assertTrue(attrs.getBoolean(0, false));
        assertEquals(screen.getColor(R.color.sumup_debug_orange), attrs.getColor(1, 0));
        attrs.recycle();
        // A null support action bar means the theme in use provides none.
        assertEquals(null, screen.getSupportActionBar());
    }
}
