/*
 * Carries a sale-to-POI response from the client's onResponse to EventBus subscribers.
 */
package com.galmelor.poslib.device.terminal.factories.softpos.fiserv.event

import com.fiserv.nexo.retailerapi.RTRSaleToPOIResponse

data class FiservResponseEvent(val response: RTRSaleToPOIResponse)
