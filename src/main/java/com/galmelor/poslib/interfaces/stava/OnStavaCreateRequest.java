/*
 * Callbacks for a create request: a response code, a success, a list of address response codes, or
 * an error message.
 */
package com.galmelor.poslib.interfaces.stava;

import com.galmelor.poslib.enums.StavaAddressResponseCode;
import com.galmelor.poslib.enums.StavaResponseCode;

import java.util.List;

public interface OnStavaCreateRequest {
    void onStavaResponseCode(StavaResponseCode responseCode);
    void onStavaCreated();
    void onStavaResponseCodes(List<StavaAddressResponseCode> responseCodes);
    void onStavaCreateError(String error);
}
