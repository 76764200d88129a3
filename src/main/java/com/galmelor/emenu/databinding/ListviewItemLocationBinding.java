/*
 * Wraps a layout whose root is itself the single GalmeLorCustomTextView and exposes it both as
 * rootView and as itemLocation; no child lookup takes place, so bind cannot fail on a missing id.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ListviewItemLocationBinding implements ViewBinding {
    @NonNull
    public final GalmeLorCustomTextView rootView;

    @NonNull
    public final GalmeLorCustomTextView itemLocation;

    public ListviewItemLocationBinding(@NonNull GalmeLorCustomTextView rootView,
            @NonNull GalmeLorCustomTextView itemLocation) {
        this.rootView = rootView;
        this.itemLocation = itemLocation;
    }

    @Override
    @NonNull
    public GalmeLorCustomTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewItemLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout parameters but attached separately, and only when
        // attachToParent is true; in that case parent must not be null.
        View root = inflater.inflate(R.layout.listview_item_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewItemLocationBinding bind(@NonNull View rootView) {
        // With no child lookups, nothing else would reject a null root early, so it is checked
        // here and reported as a NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is reused as itemLocation; it must be a GalmeLorCustomTextView or this cast
        // throws.
        GalmeLorCustomTextView itemLocation = (GalmeLorCustomTextView) rootView;

        // Both fields end up holding the same view object.
        return new ListviewItemLocationBinding((GalmeLorCustomTextView) rootView, itemLocation);
    }
}
