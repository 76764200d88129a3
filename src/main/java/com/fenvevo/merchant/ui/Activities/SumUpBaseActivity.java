/*
 * Base for the app's activities. onCreate may apply a theme, then either sends the user to login,
 * when nobody is logged in and the subclass requires an access token, or sets up orientation, the
 * action bar and a menu refresh before calling the subclass hook onSafeCreate. Every showFragment
 * overload ends in one method that replaces a container's fragment, R.id.fragment_container unless
 * another is given, and tags it with its simple class name unless given a tag. Starting an
 * activity and going back play opposite slide animations.
 */
package com.fenvevo.merchant.ui.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcActionCheckToken;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.helpers.PushHelper;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.merchant.util.ThemeUtils;
import com.fenvevo.merchant.util.ViewUtils;

public abstract class SumUpBaseActivity extends AppCompatActivity {


    /**
     * @return a boolean indicating whether this Activity requires an access token or not
     */
    public boolean requiresAccessToken() {
        return true;
    }

    /**
     * Subclass setup goes here instead of in onCreate, because this runs only after the base setup
     * and never when the login redirect finishes the activity.
     */
    public abstract void onSafeCreate(Bundle savedInstanceState);

    /**
     * Replaces the main container's fragment without a back stack entry, so Back doesn't return to
     * the fragment it replaced.
     */
    public void fadeInFragment(Fragment fragment) {
        showFragment(R.id.fragment_container, fragment, false,
                R.anim.fade_in, R.anim.fade_out, -1, -1);
    }

    public void slideInFragment(Fragment fragment) {
        showFragment(R.id.fragment_container, fragment, false,
                R.anim.slide_in_right, R.anim.slide_out_left, -1, -1);
    }

    @Nullable
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void animateUp() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void animateDown() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, so any theme set here is in place before the base class
        // builds the activity.
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            ThemeUtils.setSumUp20Theme(this);
        }

        // Without a logged-in user, an activity that needs a token opens login instead and passes
        // on any deep link from the launching intent.
        if (!CoreState.Instance().get(UserModel.class).isLoggedIn() && requiresAccessToken()) {
            Log.w("App was killed in the background, redirecting to login");
            LoginActivity.startForExpiredAccessTokenPassingDeepLink(false, PushHelper.retrieveDeepLink(getIntent()));
            // super.onCreate must still run, and passing null drops the saved state, so no
            // fragments are restored into an activity that is about to finish.
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);

            if (getResources().getBoolean(R.bool.isTablet)) {
                //let the user's rotation preference decide on tablets
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }

            setUpActionBar();

            // Refreshes the options menu on each back stack change, so the menu can follow the
            // fragment now on top.
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    supportInvalidateOptionsMenu();
                }
            });
            onSafeCreate(savedInstanceState);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's Up button acts like Back, including the slide-down animation.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back press, so the closing transition uses the reverse slide.
        animateDown();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition has to follow the start call to affect that transition.
        animateUp();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        animateUp();
    }

    /**
     * Looks up by simple class name, which matches the tag set by the showFragment overloads that
     * take no tag.
     */
    public Fragment getFragment(Class<? extends Fragment> cls) {
        return getFragment(cls.getSimpleName());
    }

    public Fragment getFragment(String className) {
        return getSupportFragmentManager().findFragmentByTag(className);
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        showFragment(R.id.fragment_container, fragment, addToBackStack);
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        showFragment(R.id.fragment_container, fragment, tag, addToBackStack, -1, -1, -1, -1);
    }

    public void showFragment(int container, Fragment fragment, boolean addToBackStack) {
        showFragment(container, fragment, addToBackStack, -1, -1, -1, -1);
    }

    public void showFragment(int container, Fragment fragment, boolean addToBackStack,
                             int enter, int exit,
                             int popEnter, int popExit
    ) {

        showFragment(container,
                fragment,
                fragment.getClass().getSimpleName(),
                addToBackStack,
                enter,
                exit,
                popEnter,
                popExit);
    }

    public void showFragment(int container, Fragment fragment, String tag, boolean addToBackStack,
                             int enter, int exit,
                             int popEnter, int popExit
    ) {
        // Returns early so nothing is committed into an activity that is being torn down.
        if (isFinishing()) {
            Log.i("Activity is finishing, not showing fragment");
            return;
        }

        if (fragment == null) {
            throw new NullPointerException("fragment == null");
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // With a back stack entry and no pop animations given, the standard open transition is
        // used, and the entry gets no name.
        if (addToBackStack) {
            if (popEnter == -1 && popExit == -1) {
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }

            ft.addToBackStack(null);
        }
        // Custom animations are set when any of the four ids is not -1. fadeInFragment, for
        // example, passes enter and exit ids with -1 for both pop ids.
        if (enter != -1 || exit != -1 || popEnter != -1 || popExit != -1) {
            ft.setCustomAnimations(
                    enter, exit,
                    popEnter, popExit
            );
        }

        // replace removes whatever the container holds, and the tag is what getFragment searches
        // for.
        ft.replace(container, fragment, tag);

        // Doesn't throw when called after the state is saved, but such a change can be lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public void setLabel(int viewId, int valueId) {
        // Displays the string resource the id refers to.
        setLabel(viewId, getString(valueId));
    }

    public void setLabel(int viewId, CharSequence value) {
        ViewUtils.setLabel(this, viewId, value);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so the token check is posted once per return from the
        // background, and only for a logged-in user.
        if (CoreState.Instance().isAppInBackground()) {
            CoreState.Instance().setAppInBackground(false);
            if (CoreState.Instance().get(UserModel.class).isLoggedIn()) {
                rpcManager.Instance().postAction(new rpcActionCheckToken());
            }
        }
    }


    public void setUpActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
