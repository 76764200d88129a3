/*
 * Callbacks for a create request: a response code, a success, a list of per-address response
 * codes, or an error message.
 */
package com.galmelor.poslib.interfaces.deligoo;

import com.galmelor.poslib.enums.DeligooAddressResponseCode;
import com.galmelor.poslib.enums.DeligooResponseCode;

import java.util.List;

public interface OnDeligooCreateRequest {
    void onDeligooResponseCode(DeligooResponseCode responseCode);
    void onDeligooCreated();
    void onDeligooAddressResponseCodes(List<DeligooAddressResponseCode> responseCodes);
    void onDeligooCreateError(String error);
}
