/*
 * Signal strength levels from veryWeak to excellent, plus noInfo. Each has an index and a label
 * resource.
 */
package com.galmelor.poslib.enums;

import com.galmelor.poslib.R;

/**
 * Signal state enum.
 */
public enum SignalState {
  veryWeak(0),
  weak(1),
  medium(2),
  good(3),
  excellent(4),
  noInfo(5);

  public final int index;

  private SignalState(int index) {
    this.index = index;
  }

  /**
   * Returns 6 - 1 = 5, the count of constants without noInfo. This stays correct only while noInfo
   * is the one constant that is not a level.
   */
  public static int getStateCount() {
    return SignalState.values().length - 1;
  }

  public static SignalState[] getAll() {
    return new SignalState[]{
        veryWeak,
        weak,
        medium,
        good,
        excellent,
        noInfo
    };
  }

  public int getIndex() {
    return index;
  }

  /**
   * Returns a string resource id, not text. The default is reached only by a constant added
   * without a case, and it gives the no-info label.
   */
  public int getString() {
    switch (this) {
      case excellent:
        return R.string.setting_info_signal_level_excellent;
      case good:
        return R.string.setting_info_signal_level_good;
      case medium:
        return R.string.setting_info_signal_level_medium;
      case weak:
        return R.string.setting_info_signal_level_weak;
      case veryWeak:
        return R.string.setting_info_signal_level_very_weak;
      case noInfo:
        return R.string.setting_info_signal_level_no_info;
      default:
        return R.string.setting_info_signal_level_no_info;
    }
  }
}
