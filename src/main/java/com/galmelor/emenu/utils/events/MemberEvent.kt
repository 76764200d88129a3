package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem

/** The ingredients screen now edits this cart item (a set member or the item itself). */
class MemberEvent(val screenIndex: ScreenIndex, val cartItem: CartItem)
