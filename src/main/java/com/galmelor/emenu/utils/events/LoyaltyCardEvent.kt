package com.galmelor.emenu.utils.events

import com.galmelor.poslib.db.beans.LoyaltyCard

/** A valid loyalty card was scanned. */
class LoyaltyCardEvent(val loyaltyCard: LoyaltyCard)
