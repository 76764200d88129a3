package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex

/** A new client starts at the welcome screen: the cart is emptied. */
class ClearCartNewClientEvent(val screenIndex: ScreenIndex)
