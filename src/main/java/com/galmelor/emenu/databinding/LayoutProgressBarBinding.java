/*
 * Finds the progress bar, two guidelines and the info text view inside the progress-bar layout and
 * keeps them together with its ConstraintLayout root. inflate creates the layout and passes it to
 * bind. bind looks each child up by id and either builds the binding or throws, naming the first
 * id that was not found.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class LayoutProgressBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar customProgressBar;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final GalmeLorCustomTextView progressInfoTextView;

    public LayoutProgressBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar customProgressBar, @NonNull Guideline guideline,
            @NonNull Guideline guideline2, @NonNull GalmeLorCustomTextView progressInfoTextView) {
        this.rootView = rootView;
        this.customProgressBar = customProgressBar;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.progressInfoTextView = progressInfoTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and without layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters can be resolved; attaching is done by
        // hand below, which lets one path serve both attach choices.
        View root = inflater.inflate(R.layout.layout_progress_bar, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProgressBarBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // Each failed lookup breaks out of this block with id still set to that view's id;
        // reaching the return means all four views were found.
        missingId: {
            id = R.id.custom_progressBar;
            ProgressBar customProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (customProgressBar == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.progress_info_TextView;
            GalmeLorCustomTextView progressInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressInfoTextView == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            return new LayoutProgressBarBinding((ConstraintLayout) rootView, customProgressBar,
                    guideline, guideline2, progressInfoTextView);
        }
        // getResourceName turns the integer id into its package:type/entry name for the message,
        // such as one ending in id/guideline2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
