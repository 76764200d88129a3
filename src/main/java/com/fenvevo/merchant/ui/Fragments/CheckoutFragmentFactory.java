/*
 * Picks the fragment for a server-driven screen in a fixed order: a static screen registered for
 * the ref and backed by a fragment class comes first, then the two payment types, and anything
 * else becomes an information screen.
 */
package com.fenvevo.merchant.ui.Fragments;

import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.serverdriven.FlowState;
import com.fenvevo.merchant.serverdriven.model.Screen;
import com.fenvevo.merchant.serverdriven.model.StaticScreenEntry;

/**
 * The fragment for a screen of the checkout flow: built-in (static) fragment screens by their ref,
 * else by the screen's type; screens that only inform are shown as such.
 */
public final class CheckoutFragmentFactory {

    private CheckoutFragmentFactory() {
    }

    public static Fragment createScreenFragment(Screen screen, FlowState flowState) {
        StaticScreenEntry staticScreen = FlowState.getStaticScreenForRef(screen.getRef());
        if (staticScreen != null && staticScreen.isFragment()) {
            // Built with its no-argument constructor; a failure is logged and null is returned, so
            // callers must handle null.
            try {
                return (Fragment) staticScreen.getFragmentClass().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e("Can't create " + staticScreen, e);
                return null;
            }
        }
        // The type is checked only after the static lookup, so a ref with a static fragment wins
        // over its type.
        if (screen.getType() == Screen.Type.MANUAL_PAYMENT) {
            return ManualEntryFragment.newInstance(screen);
        }
        if (screen.getType() == Screen.Type.STONE_PAYMENT) {
            return MobilePaymentFragmentBuilder.newMobilePaymentFragment(screen);
        }
        return InformationFragmentBuilder.newInformationFragment(screen);
    }
}
