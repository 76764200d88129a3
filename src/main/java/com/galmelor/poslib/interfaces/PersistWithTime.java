/*
 * Single method that persists something stamped with the given Date.
 */
package com.galmelor.poslib.interfaces;

import java.util.Date;

public interface PersistWithTime {
    void persistWithTime(Date date);
}
