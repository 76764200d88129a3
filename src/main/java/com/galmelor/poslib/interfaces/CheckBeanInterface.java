/*
 * Bean that returns an earlier AbstractBean for a method name, plus its order and UUID.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Order;

import java.util.UUID;

public interface CheckBeanInterface {
    AbstractBean getOldAbstractBean(String method);
    Order getOrder();
    UUID getId();
}
