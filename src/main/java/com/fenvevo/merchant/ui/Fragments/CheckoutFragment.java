/*
 * Base for the checkout screens: on each resume it sets the host activity's title from getTitle.
 */
package com.fenvevo.merchant.ui.Fragments;

import androidx.fragment.app.Fragment;

/** A screen of the checkout flow; its title is shown in the host's action bar while it is on. */
public abstract class CheckoutFragment extends Fragment {

    /** The title of the screen; null = keep the host's. */
    public abstract String getTitle();

    @Override
    public void onResume() {
        super.onResume();
        String title = getTitle();
        // Skipped when the fragment is detached or the subclass returns null.
        if (title != null && getActivity() != null) {
            getActivity().setTitle(title);
        }
    }
}
