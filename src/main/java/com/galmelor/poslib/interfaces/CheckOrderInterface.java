/*
 * A UUID plus an earlier AbstractBean looked up by method name.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.AbstractBean;

import java.util.UUID;

public interface CheckOrderInterface {
    AbstractBean getOldAbstractBean(String method);
    UUID getId();
}
