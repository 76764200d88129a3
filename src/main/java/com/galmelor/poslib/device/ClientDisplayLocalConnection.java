/*
 * Finds a secondary display for presentations and tracks the dialog fragments shown on it so they
 * can be dismissed together. hasPresentation returns the presentation display of the selected
 * live-video route only when one of the terminal's selected CFD devices uses a local socket
 * connection; otherwise it returns null. startPresentation records a fragment, and
 * stopPresentations dismisses every recorded fragment and empties the list.
 */
package com.galmelor.poslib.device;

import android.content.Context;
import android.media.MediaRouter;
import android.view.Display;

import androidx.fragment.app.DialogFragment;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.utils.PBLDeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ClientDisplayLocalConnection {
    /**
     * Filled only by startPresentation, which just records the fragment; showing it is left to the
     * caller.
     */
    public static final List<DialogFragment> activePresentations = new ArrayList<>();

    public static Display hasPresentation(POSlibApp app) {
        MediaRouter mediaRouter = (MediaRouter) app
                .getSystemService(Context.MEDIA_ROUTER_SERVICE);
        MediaRouter.RouteInfo route = mediaRouter
                .getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);

        Display presentationDisplay = route.getPresentationDisplay();
        if (presentationDisplay != null) {
            // A display is returned only if the route has one and at least one selected CFD is
            // local_socket, so a display with only remote CFDs gives null.
            List<Device> cfds = PBLDeviceUtils.getSelectedCFD(app.getTerminalShortId());
            for (Device cfd : cfds) {
                if (cfd.getConnectionType() == DeviceConnectionType.local_socket) {
                    return presentationDisplay;
                }
            }
        }
        return null;
    }

    public static void startPresentation(DialogFragment df) {
        activePresentations.add(df);
    }

    public static void stopPresentations() {
        for (DialogFragment df : activePresentations) {
            // dismissAllowingStateLoss lets the dismissal go through even after the host's state
            // has been saved.
            df.dismissAllowingStateLoss();
        }

        activePresentations.clear();
    }
}
