/*
 * Exposes a protocol identifier as a Serializable value through getEnum.
 */
package com.galmelor.poslib.interfaces;

import java.io.Serializable;

public interface ProtocolListener {
    Serializable getEnum();
}
