/*
 * Each page is created through newInstance with its step stored in the arguments, so the step
 * survives the fragment being recreated, and the view reads everything from that step. The front
 * picture differs between the Air and the other PIN+, while the back picture is the same for both.
 * The name and address are shown under the picture.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.helpers.ScannedPinPlusBluetoothDevice;
import com.fenvevo.readerlib.model.ReaderType;

/**
 * One page of the Bluetooth discovery step: a scanned reader, drawn from the front or the back,
 * with its name and address so the user can match it to the reader in hand.
 */
public class PinPlusOverlayPageFragment extends Fragment {

    private static final String ARG_STEP = "step";

    /**
     * Use this instead of the constructor, since a page built without arguments fails in getStep.
     */
    public static PinPlusOverlayPageFragment newInstance(PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep step) {
        PinPlusOverlayPageFragment fragment = new PinPlusOverlayPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STEP, step);
        fragment.setArguments(args);
        return fragment;
    }

    public PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep getStep() {
        // requireArguments throws when no arguments were set.
        return (PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep) requireArguments().getSerializable(ARG_STEP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sumup_pinplus_overlay_page, container, false);
        PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep step = getStep();
        ScannedPinPlusBluetoothDevice device = step.getScannedDevice();
        ImageView image = view.findViewById(R.id.iv_reader);
        // Only PINPLUS_AIR gets the Air front; every other type gets the standard front.
        boolean air = step.getReaderType() == ReaderType.PINPLUS_AIR;
        image.setImageResource(step.isShowFront()
                ? (air ? R.drawable.sumup_pinplus_air_front : R.drawable.sumup_pinplus_front)
                : R.drawable.sumup_pinplus_back);
        // A missing or empty advertised name shows placeholder text; the address is always shown,
        // so readers without a name can still be told apart.
        String name = device.getName();
        ((TextView) view.findViewById(R.id.tv_reader_name)).setText(
                name == null || name.isEmpty() ? getString(R.string.sumup_pp_setup_unnamed_reader) : name);
        ((TextView) view.findViewById(R.id.tv_reader_address)).setText(device.getAddress());
        return view;
    }
}
