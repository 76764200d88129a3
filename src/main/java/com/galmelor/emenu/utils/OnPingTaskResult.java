/*
 * Callback that receives a ping task's outcome as a string.
 */
package com.galmelor.emenu.utils;

public interface OnPingTaskResult {
    void pingTaskResult(String result);
}
