/*
 * Carries the integer error code from the client's onResponseError to EventBus subscribers.
 */
package com.galmelor.poslib.device.terminal.factories.softpos.fiserv.event

data class FiservErrorEvent(val errorCode: Int)
