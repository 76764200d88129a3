/*
 * Visit frequencies, each with a fixed index equal to its ordinal.
 */
package com.galmelor.poslib.enums;

public enum VisitFrequency {
  every_week(0),
  every_two_weeks(1),
  every_three_weeks(2),
  every_four_weeks(3),
  selected_weeks(4),
  once(5),
  every_month(6),
  every_five_weeks(7);

  /**
   * Indexes follow declaration order, not interval length. Example: every_month is 6 and
   * every_five_weeks is 7.
   */
  public final int index;

  private VisitFrequency(int index) {
    this.index = index;
  }

  /**
   * The qualified names refer to the same constants, and the array is new on each call.
   */
  public static VisitFrequency[] getAll() {
    return new VisitFrequency[]{
        VisitFrequency.every_week,
        VisitFrequency.every_two_weeks,
        VisitFrequency.every_three_weeks,
        VisitFrequency.every_four_weeks,
        VisitFrequency.selected_weeks,
        VisitFrequency.once,
        VisitFrequency.every_month,
        VisitFrequency.every_five_weeks
            };
  }

  public int getIndex() {
    return index;
  }
}
