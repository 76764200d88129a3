/*
 * Fills the instruction slot of a setup step with a status layout: createInstructionView inflates
 * it and pulls the icon, the optional background and the text from the three abstract getters each
 * time the view is built.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevo.merchant.R;

/**
 * A setup step that shows a status: an icon (over an optional background, e.g. a tinted circle)
 * and a text.
 */
public abstract class PinPlusSetupStatusFragment extends PinPlusSetupFragment {

    public abstract Drawable getStatusImageIcon();

    /** Drawn behind the icon; null = nothing. */
    public abstract Drawable getStatusImageBackground();

    public abstract String getStatusText();

    @Override
    public View createInstructionView(ViewGroup container) {
        // Inflated with the container as parent for layout parameters but left unattached, because
        // PinPlusSetupFragment adds it itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sumup_instruction_status, container, false);
        ((ImageView) view.findViewById(R.id.iv_status_icon)).setImageDrawable(getStatusImageIcon());
        ImageView background = view.findViewById(R.id.iv_status_background);
        Drawable backgroundDrawable = getStatusImageBackground();
        background.setImageDrawable(backgroundDrawable);
        // GONE rather than INVISIBLE, so a missing background takes no space in the layout.
        background.setVisibility(backgroundDrawable == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_status_text)).setText(getStatusText());
        return view;
    }
}
