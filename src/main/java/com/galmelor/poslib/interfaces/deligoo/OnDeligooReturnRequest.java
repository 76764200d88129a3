/*
 * Callbacks for a return request: a success, a response code, or an error message.
 */
package com.galmelor.poslib.interfaces.deligoo;

import com.galmelor.poslib.enums.DeligooResponseCode;

public interface OnDeligooReturnRequest {
    void onDeligooReturned();
    void onDeligooReturnResponseCode(DeligooResponseCode responseCode);
    void onDeligooReturnError(String error);
}
