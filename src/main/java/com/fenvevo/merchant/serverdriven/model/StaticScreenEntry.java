/*
 * Registers a built-in screen as a single class plus a flag. The flag decides which of the two
 * getters returns the class and which returns null, so callers check isFragment or test for null
 * before launching it.
 */
package com.fenvevo.merchant.serverdriven.model;

/**
 * A screen the app has built in (not described by the server): the activity or fragment class
 * that shows it.
 */
public class StaticScreenEntry {
    private final Class<?> mScreenClass;
    private final boolean mFragment;

    /** A screen shown as its own activity. */
    public StaticScreenEntry(Class<?> activityClass) {
        // Activity is the default, so new StaticScreenEntry(X.class) makes getActivityClass return
        // X and getFragmentClass return null.
        this(activityClass, false);
    }

    public StaticScreenEntry(Class<?> screenClass, boolean fragment) {
        mScreenClass = screenClass;
        mFragment = fragment;
    }

    public boolean isFragment() {
        return mFragment;
    }

    /** The activity class; null for a fragment screen. */
    public Class<?> getActivityClass() {
        return mFragment ? null : mScreenClass;
    }

    /** The fragment class; null for an activity screen. */
    public Class<?> getFragmentClass() {
        return mFragment ? mScreenClass : null;
    }

    @Override
    public String toString() {
        return "StaticScreenEntry{" + mScreenClass.getSimpleName() + (mFragment ? ", fragment" : "") + "}";
    }
}
