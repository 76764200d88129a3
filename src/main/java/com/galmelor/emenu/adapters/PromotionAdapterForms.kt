package com.galmelor.emenu.adapters

import android.content.Context
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.helpers.PromoContainer

/**
 * The recommendation step hands the promotions over as they travel in its arguments (read-only
 * types); the adapter edits the same lists (the chosen quantities), so they are passed on as they
 * are.
 */
@Suppress("UNCHECKED_CAST")
fun PromotionAdapter(
    screenIndex: ScreenIndex, lang: String, context: Context,
    promotions: Map<PromoContainer, List<CartItem>>, viewModel: BaseViewModel
): PromotionAdapter =
    PromotionAdapter(screenIndex, lang, context, promotions as MutableMap<PromoContainer, MutableList<CartItem>?>, viewModel)
