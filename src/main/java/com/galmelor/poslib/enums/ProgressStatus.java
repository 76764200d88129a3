package com.galmelor.poslib.enums;

/**
 * Enumeration of order progress status.
 */
public enum ProgressStatus {
  /**
   * Order is created.
   */
  created,
  /**
   * Order is paid.
   */
  paid,
  enqueued,
  in_progress,
  completed,
  hold,
  taken,
  rejected,
  on_the_way;

  /**
   * Returns a fresh array in declaration order; keep it in step with the constants.
   */
  public static ProgressStatus[] getAll() {
    return new ProgressStatus[]{
        created,
        paid,
        enqueued,
        in_progress,
        completed,
        hold,
        taken,
        rejected,
        on_the_way
    };
  }
}
