/*
 * Builds the OrderSaveViewModel for eMenuActivity. It creates a kiosk order aimed at the room and
 * table stored in preferences, plus one cart keyed to FirstScreen. Both the order and the cart use
 * the cashier from activity.viewModelOrder, so that view model must be available before invoke
 * runs.
 */
package com.galmelor.emenu.activities

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.viewModel.OrderSaveViewModel
import com.galmelor.poslib.db.beans.PushableAbstractBean
import com.galmelor.poslib.enums.Target
import com.galmelor.poslib.utils.PBLEmenuUtils

internal class OrderSaveViewModelInitializer(private val activity: eMenuActivity) : () -> OrderSaveViewModel {
    override fun invoke(): OrderSaveViewModel {
        val order = PBLEmenuUtils.createPOSKioskOrder(activity, MyPreference.getRoomWithTable(activity.app).room,
                MyPreference.getRoomWithTable(activity.app).table, Target.table, activity.viewModelOrder.cashier)
        return OrderSaveViewModel(order,
                mutableMapOf(ScreenIndex.FirstScreen to
                        PBLEmenuUtils.createCart(activity.viewModelOrder.cashier, PushableAbstractBean.Source.poskiosk)))
    }
}
