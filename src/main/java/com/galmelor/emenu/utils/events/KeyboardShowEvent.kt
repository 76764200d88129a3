package com.galmelor.emenu.utils.events

/** The search keyboard opened (true) or closed (false). */
class KeyboardShowEvent(val isShowKeyboard: Boolean)
