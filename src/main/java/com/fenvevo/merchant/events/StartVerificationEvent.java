package com.fenvevo.merchant.events;

/** Sticky request to open the account verification screen. */
public class StartVerificationEvent {
}
