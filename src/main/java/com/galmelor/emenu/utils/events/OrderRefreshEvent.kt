/*
 * Immutable holder carrying a single order UUID and no behaviour.
 */
package com.galmelor.emenu.utils.events

import java.util.UUID

class OrderRefreshEvent(val orderId: UUID)
