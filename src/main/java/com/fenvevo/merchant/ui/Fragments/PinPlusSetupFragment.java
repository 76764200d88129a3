/*
 * Base for the steps of the reader setup flow. onCreateView inflates one shared layout and puts
 * the subclass's instruction view in its frame. It then adds a left and a right button from the
 * overridable layout, text and click hooks, and finally an optional close button that finishes the
 * host activity. The close flag is the only state the class keeps, and it survives recreation
 * through the saved instance state. Reader type, connection mode and connection attempts go to
 * PinPlusSetupActivity when that is the host; otherwise the first two fall back to CoreState and
 * attempts are dropped.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.ui.Activities.PinPlusSetupActivity;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;

/**
 * One step of the PIN+ reader setup: an instruction view (made by the subclass) above up to two
 * buttons. A button whose text is 0 is not shown. The setup activity owns the flow; the steps ask
 * it for the reader type and connection mode and hand it connection attempts.
 */
public abstract class PinPlusSetupFragment extends Fragment {

    /**
     * Bundle key for mShowCloseButton; it is written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String STATE_SHOW_CLOSE = "show_close_button";

    /**
     * Read only in onCreateView, so setShowCloseButton changes the screen only when it is called
     * before the view is built; a later call affects only the next view creation and the saved
     * state.
     */
    private boolean mShowCloseButton = true;

    /** The step's instruction view, added to the step's layout above the buttons. */
    public abstract View createInstructionView(ViewGroup container);

    /**
     * Both button layouts default to the same primary style; a step overrides one to style its
     * buttons differently.
     */
    @LayoutRes
    public int getLeftButtonLayout() {
        return R.layout.button_setup_primary;
    }

    @LayoutRes
    public int getRightButtonLayout() {
        return R.layout.button_setup_primary;
    }

    @StringRes
    public int getLeftButtonText() {
        return 0;
    }

    @StringRes
    public int getRightButtonText() {
        return 0;
    }

    /**
     * The default click hooks do nothing; addButton wires them only to buttons whose text is
     * non-zero, so a hook without text is never reached.
     */
    public void handleLeftButtonClick() {
    }

    public void handleRightButtonClick() {
    }

    /** Whether the step shows a close button that leaves the setup (on by default). */
    public void setShowCloseButton(boolean show) {
        mShowCloseButton = show;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Passing the current value as the default keeps the field unchanged when the bundle
            // lacks the key.
            mShowCloseButton = savedInstanceState.getBoolean(STATE_SHOW_CLOSE, mShowCloseButton);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.sumup_fragment_pinplus_setup, container, false);
        FrameLayout instructionContainer = root.findViewById(R.id.instruction_container);
        // The frame is passed as parent only for layout parameters; the subclass returns the view
        // unattached, and a null return leaves the frame empty.
        View instruction = createInstructionView(instructionContainer);
        if (instruction != null) {
            instructionContainer.addView(instruction);
        }
        LinearLayout buttons = root.findViewById(R.id.button_container);
        // Left is added before right, so it comes first in the button row; a step with both texts
        // 0 gets an empty row.
        addButton(inflater, buttons, getLeftButtonLayout(), getLeftButtonText(), R.id.btn_setup_left, true);
        addButton(inflater, buttons, getRightButtonLayout(), getRightButtonText(), R.id.btn_setup_right, false);
        if (mShowCloseButton) {
            // Inflated against root so it gets root's layout parameters, and added last so it is
            // root's final child.
            View close = inflater.inflate(R.layout.button_close, root, false);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the activity ends the whole setup, not just this step.
                    getActivity().finish();
                }
            });
            root.addView(close);
        }
        return root;
    }

    private void addButton(LayoutInflater inflater, LinearLayout parent, int layout, int text, int id, final boolean left) {
        // Text 0 marks an absent button: nothing is inflated and the matching hook stays
        // unreachable.
        if (text == 0) {
            return;
        }
        Button button = (Button) inflater.inflate(layout, parent, false);
        // The fixed ids btn_setup_left and btn_setup_right let the two buttons be found by id
        // whatever layout a step supplies.
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured left flag picks the hook, so one listener class serves both
                // buttons.
                if (left) {
                    handleLeftButtonClick();
                } else {
                    handleRightButtonClick();
                }
            }
        });
        parent.addView(button);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SHOW_CLOSE, mShowCloseButton);
    }

    /** The reader being set up: the setup activity's, else the one of the payment settings. */
    public ReaderType getReaderType() {
        // When the host is the setup activity, the reader chosen in this flow wins; any other host
        // reads the stored value from CoreState.
        if (getActivity() instanceof PinPlusSetupActivity) {
            return ((PinPlusSetupActivity) getActivity()).getReaderType();
        }
        return CoreState.getReaderType();
    }

    /** The connection the setup is trying for the reader. */
    public ConnectionMode getConnectionMode() {
        if (getActivity() instanceof PinPlusSetupActivity) {
            return ((PinPlusSetupActivity) getActivity()).getConnectionMode();
        }
        CoreState.UserPreferences prefs = CoreState.Instance().getUserPreferences();
        // PINPLUS_AIR reads the Air preference; every other reader type, null included, reads the
        // Gmx one.
        return getReaderType() == ReaderType.PINPLUS_AIR
                ? prefs.getPinPlusAirConnectionMode() : prefs.getPinPlusGmxConnectionMode();
    }

    /** Asks the setup activity to connect the reader over the given connection. */
    public void attemptConnection(ConnectionMode connectionMode) {
        // Outside PinPlusSetupActivity the request is silently dropped.
        if (getActivity() instanceof PinPlusSetupActivity) {
            ((PinPlusSetupActivity) getActivity()).attemptConnection(connectionMode);
        }
    }
}
