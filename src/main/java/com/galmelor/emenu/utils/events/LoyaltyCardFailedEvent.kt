package com.galmelor.emenu.utils.events

/** A card was scanned that is expired or unknown; number is what the reader gave. */
class LoyaltyCardFailedEvent(val number: String)
