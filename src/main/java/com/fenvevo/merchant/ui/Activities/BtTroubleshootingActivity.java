/*
 * Shows the Bluetooth troubleshooting screen in the mode carried by its launch intent. Callers
 * build that intent with the static getIntent(Context, Mode), which stores the enum as a
 * serializable extra. onSafeCreate runs from the base activity after its login check; it clears a
 * held connection-result event from the bus, hides the action bar, sets a transparent fragment
 * container layout and reads the mode back. Only SHORT shows a fragment, the retry one faded in,
 * and LONG leaves the container empty.
 */
package com.fenvevo.merchant.ui.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.events.PinPlusConnectionResultEvent;
import com.fenvevo.merchant.ui.Fragments.BtTroubleshootingFragment;
import com.fenvevo.merchant.ui.Fragments.BtTroubleshootingRetryFragment;

public class BtTroubleshootingActivity extends SumUpBaseActivity {

    public static final String EXTRA_TROUBLESHOOTING_MODE = "troubleshooting_mode";
    public static final String EXTRA_NEW_AIR_SETUP = "new_air_setup";
    public static final int REQUEST_BLUETOOTH_TROUBLESHOOTING = 1994;
    
    public enum Mode {
        SHORT,
        LONG
    }
    
    /**
     * This differs from Activity.getIntent(), which onSafeCreate calls to read this extra back.
     */
    public static Intent getIntent(Context context, Mode mode) {
        Intent intent = new Intent(context, BtTroubleshootingActivity.class);
        intent.putExtra(EXTRA_TROUBLESHOOTING_MODE, mode);
        return intent;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        CoreState.Instance().inject(this);
        CoreState.getBus().removeStickyEvent(PinPlusConnectionResultEvent.class);
        getSupportActionBar().hide();
        setTitle(null);
        setContentView(R.layout.fragment_container_transparent);

        Bundle extras = getIntent().getExtras();

        Mode troubleshootingMode;
        // A missing mode fails at once with IllegalArgumentException instead of reaching the
        // switch with null.
        if (extras.get(EXTRA_TROUBLESHOOTING_MODE) != null) {
            troubleshootingMode = (Mode)extras.getSerializable(EXTRA_TROUBLESHOOTING_MODE);
        } else {
            throw new IllegalArgumentException("Missing troubleshooting mode");
        }

        switch (troubleshootingMode) {
        case LONG:
            // no fragment is shown in long mode
            break;
        case SHORT:
            showTroubleshootingFragment(BtTroubleshootingRetryFragment.newInstance());
            break;
        default:
            throw new IllegalArgumentException("Illegal Argument: mTroubleshootingMode not recognized: " + troubleshootingMode);
        }
    }

    public void showTroubleshootingFragment(BtTroubleshootingFragment fragment) {
        fadeInFragment(fragment);
    }
}
