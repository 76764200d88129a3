/*
 * Abstract base for choosing a scanned reader. Subclasses supply the scanned devices and handle
 * the chosen one. createInstructionView builds one pager page per device, the left button offers a
 * rescan, and the right button connects to the device on the current page.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.helpers.ScannedPinPlusBluetoothDevice;
import com.fenvevo.merchant.ui.Views.SetupPagerView;
import com.fenvevo.readerlib.model.ReaderType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class PinPlusBluetoothDiscoveryFragment extends PinPlusSetupFragment {

  protected SetupPagerView mSetupPagerView;

  @Override
  public int getLeftButtonLayout() {
    return R.layout.button_setup_secondary;
  }

  @Override
  public int getLeftButtonText() {
    return R.string.sumup_btn_rescan;
  }

  @Override
  public View createInstructionView(ViewGroup container) {
    View instructionView = LayoutInflater.from(getActivity()).inflate(R.layout.instruction_setup_pager,
                                                                      container, false);
    mSetupPagerView = (SetupPagerView) instructionView.findViewById(R.id.setup_pager);

    // Pages are built in list order, so page index i stands for device i.
    List<PinPlusOverlayStep> steps = createSteps(getScannedDevices());
    if (steps != null) {
      // The context is cast to FragmentActivity, so the host must be one.
      FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
      mSetupPagerView.setAdapter(new PinPlusOverlayPagerAdapter(fm, steps));
    }

    return instructionView;
  }

  @Override
  public int getRightButtonText() {
    return R.string.sumup_btn_connect;
  }

  @Override
  public void handleRightButtonClick() {
    // The pager position indexes straight into getScannedDevices, so that list must keep the order
    // and size it had when the pages were built.
    int currentPage = mSetupPagerView.getPosition();
    onBluetoothDeviceSelected(getScannedDevices().get(currentPage));
  }

  public abstract List<ScannedPinPlusBluetoothDevice> getScannedDevices();

  public abstract void onBluetoothDeviceSelected(ScannedPinPlusBluetoothDevice scannedDevice);

  public List<PinPlusOverlayStep> createSteps(List<ScannedPinPlusBluetoothDevice> scannedDevices) {
    List<PinPlusOverlayStep> steps = new ArrayList<>();
    for (int i = 0; i < scannedDevices.size(); i++) {
      // Only the first step gets showFront true.
      steps.add(new PinPlusOverlayStep(getReaderType(), scannedDevices.get(i), i == 0));
    }
    return steps;
  }

  public class PinPlusOverlayPagerAdapter extends SetupPagerView.StepAdapter {
    private List<PinPlusOverlayStep> mSteps;

    public PinPlusOverlayPagerAdapter(FragmentManager fm, List<PinPlusOverlayStep> steps) {
      super(fm);
      mSteps = steps;
    }

    @Override
    public int getCount() {
      return mSteps.size();
    }

    @Override
    public Fragment getItem(int position) {
      return PinPlusOverlayPageFragment.newInstance(mSteps.get(position));
    }

    @Override
    public String getText(int position) {
      String selectText = getString(R.string.sumup_pp_setup_select_bt_device);
      // With two or more devices the text becomes the multiple-devices highlight, a space, then
      // the select text; with one device it is the select text alone.
      if (mSteps.size() > 1) {
        String highlight = getString(R.string.sumup_pp_setup_multiple_devices);
        selectText = highlight + " " + selectText;
      }
      return selectText;
    }

    /**
     * Swaps in a new step list and notifies the pager so its page count and pages refresh.
     */
    public void setSteps(List<PinPlusOverlayStep> steps) {
      mSteps = steps;
      notifyDataSetChanged();
    }
  }


  /**
   * Serializable data for one pager page: reader type, scanned device and the showFront flag set
   * by createSteps.
   */
  public static class PinPlusOverlayStep implements Serializable {
    ReaderType mReaderType;
    ScannedPinPlusBluetoothDevice mScannedDevice;
    boolean mShowFront;

    public PinPlusOverlayStep(ReaderType readerType, ScannedPinPlusBluetoothDevice scannedDevice,
                              boolean showFront) {
      mReaderType = readerType;
      mScannedDevice = scannedDevice;
      mShowFront = showFront;
    }

    public ReaderType getReaderType() {
      return mReaderType;
    }

    public ScannedPinPlusBluetoothDevice getScannedDevice() {
      return mScannedDevice;
    }

    public boolean isShowFront() {
      return mShowFront;
    }
  }

}
