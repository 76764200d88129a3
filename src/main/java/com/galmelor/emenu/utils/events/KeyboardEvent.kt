package com.galmelor.emenu.utils.events

/** A key was typed on an on-screen keyboard: the guest is active, idle timers restart. */
class KeyboardEvent
