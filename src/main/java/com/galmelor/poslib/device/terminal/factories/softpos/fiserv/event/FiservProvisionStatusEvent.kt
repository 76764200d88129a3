/*
 * Carries the provisioning status from the client's status check to EventBus subscribers.
 */
package com.galmelor.poslib.device.terminal.factories.softpos.fiserv.event

import com.fiserv.app2app.ProvisionStatusBroadcastReceiver

data class FiservProvisionStatusEvent(val provisionStatus: ProvisionStatusBroadcastReceiver.PROVISION_STATUS)
