package com.galmelor.emenu.settings.printing.utils;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galmelor.emenu.activities.BaseActivity;
import com.galmelor.emenu.eMenuApp;
import com.galmelor.emenu.fragments.dialogs.BistroDialogFragment;
import com.galmelor.poslib.utils.PBLDeviceUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract class for fragments in SettingsActivity, collecting commonly used methods
 * to avoid needless code repeating.
 * Do not forget to include super.onViewCreated
 * AND super.onCreateView(inflater, container, savedInstanceState) for new {@link AbstractSettingsFragment}.
 */

public abstract class AbstractSettingsFragment extends Fragment {


    public AbstractSettingsFragment() {
    }

    public eMenuApp getApp() {
        return ((eMenuApp) getBaseActivity().getApp());
    }

    public BaseActivity getBaseActivity() {
        // Throws IllegalStateException when the fragment is not attached. The cast assumes the
        // host activity is a BaseActivity.
        return (BaseActivity) (requireActivity());
    }

    /**
     * Removes, in place, every device whose vendor and product id pair appears in
     * PBLDeviceUtils.DEVICE_BLACKLIST, so the list passed in must be modifiable.
     */
    public static void clearBlacklistedDevices(List<UsbDevice> list) {
        Iterator<UsbDevice> iterator = list.iterator();


        while (iterator.hasNext()) {
            UsbDevice device = iterator.next();

            // Check if present in the blacklist
            for (Pair<Integer, Integer> dev : PBLDeviceUtils.DEVICE_BLACKLIST) {
                if (dev.first.equals(device.getVendorId()) && dev.second.equals(device.getProductId())) {
                    // Removal goes through the iterator, because calling list.remove while
                    // iterating would throw ConcurrentModificationException. The break stops a
                    // second remove on the same element.
                    iterator.remove();
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showDialogFragment(BistroDialogFragment frag, Bundle args) {
        getBaseActivity().showDialogFragment(frag, args);
    }

    /**
     * Always returns true.
     */
    public Boolean isTm() {
        return true;

    }

    /**
     * Only a dotted-quad IPv4 literal is accepted, so host names, IPv6 literals and empty strings
     * return false and InetAddress.getByName parses the literal without a DNS lookup.
     */
    public boolean isValidIp4Address(String ip) {
        if (ip == null || !ip.matches("(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}")) {
            return false;
        }
        try {
            return InetAddress.getByName(ip) != null;
        } catch (UnknownHostException e) {
            return false;
        }
    }

}
