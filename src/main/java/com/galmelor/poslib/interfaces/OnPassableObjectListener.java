package com.galmelor.poslib.interfaces;

import android.content.Intent;
import android.os.Bundle;

import com.galmelor.poslib.db.beans.AbstractBean;

/**
 *
 * Interface used in objects (AbstractBean) that can be passed to new Activity via intent
 */
public interface OnPassableObjectListener {
    /**
     * Puts a bean into an intent or bundle under the given key and uuid.
     */
    public void prepareBeanToPass(Intent intent, AbstractBean bean, String uuid, String key);
    public void prepareBeanToPass(Bundle bundle, AbstractBean bean, String uuid, String key);
    /**
     * Puts the current order into an intent or bundle.
     */
    public void prepareCurrentOrderToPass(Intent intent);
    public void prepareCurrentOrderToPass(Bundle bundle);
}
