/*
 * Carries the provisioning response from the client's onProvisionResponse to EventBus subscribers.
 */
package com.galmelor.poslib.device.terminal.factories.softpos.fiserv.event

import com.fiserv.nonretailerapi.ProvisionResponse

data class FiservProvisioningEvent(val provisionResponse: ProvisionResponse)
