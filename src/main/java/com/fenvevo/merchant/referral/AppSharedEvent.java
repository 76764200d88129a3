/*
 * An immutable event object that carries only the package name of the app the referral was shared
 * through.
 */
package com.fenvevo.merchant.referral;

/** Posted on the library's bus when the user shared the referral through an app (its package). */
public class AppSharedEvent {

    private final String mSharedApp;

    public AppSharedEvent(String sharedApp) {
        mSharedApp = sharedApp;
    }
}
