/*
 * Checks the kiosk's cart pricing rules in PBLEmenuUtils on beans built in memory, with the
 * preferences and database opened before each test. Small builders make meal sizes and ingredients
 * that share one tax. Each test assembles a cart line, a set, a split pizza or a cart, runs the
 * utilities' calculation and compares totals with figures worked out by hand. The mean-price
 * setting is a global switch that two tests turn on, so tear-down turns it off again.
 */
package com.galmelor.poslib.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galmelor.emenu.viewModel.ItemViewModel
import com.galmelor.poslib.calc.Calc
import com.galmelor.poslib.db.BistroDatabaseHelper
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Discount
import com.galmelor.poslib.db.beans.Ingredient
import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.db.beans.ItemSet
import com.galmelor.poslib.db.beans.ItemSetGroup
import com.galmelor.poslib.db.beans.ItemSetGroupItem
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.db.beans.Order
import com.galmelor.poslib.db.beans.PushableAbstractBean
import com.galmelor.poslib.db.beans.Tax
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** The kiosk's cart rules (PBLEmenuUtils) on the database the program opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KioskCartRulesTest {

    /**
     * One tax shared by every item and set built here, so each line the calculations price has a
     * tax.
     */
    private val tax = Tax(UUID.randomUUID()).apply { name = "VAT B"; rate = 8.0; code = "B" }

    @Before
    fun open() {
        // Preferences are initialised before the database helper is opened, both for the test
        // application.
        val app: Application = ApplicationProvider.getApplicationContext()
        PBLPreferencesUtils.init(app)
        BistroDatabaseHelper.getInstance(app)
    }

    @After
    fun close() {
        // Releasing the helper keeps its singleton from carrying one test's database into the
        // next.
        BistroDatabaseHelper.release()
        // Mean pricing stays on after a test that sets it, so it is reset here for the tests that
        // expect the dearest-half rule.
        PBLEmenuUtils.setMeanPrice(false)
    }

    private fun item(name: String, price: Double, freeIngredients: Int = 0): MealSize {
        // The item's free-ingredient flag is on only when an allowance is given, and the size
        // stores how many ingredients are free.
        val item = Item(UUID.randomUUID()).apply { this.name = name; this.tax = this@KioskCartRulesTest.tax; setFreeIngredients(freeIngredients > 0) }
        return MealSize(UUID.randomUUID()).apply { this.item = item; size = "normal"; this.price = price; setFreeIngriedentSize(freeIngredients) }
    }

    private fun ingredient(name: String, price: Double) = Ingredient(UUID.randomUUID()).apply { this.name = name; this.price = price }

    @Test
    fun extraIngredientsBeyondTheFreeAllowanceArePaidPerUnitOfTheItem() {
        val size = item("Burger", 20.0, freeIngredients = 1)
        // A line with quantity 2, so every per-unit price is doubled at the end.
        val line = PBLEmenuUtils.createItem(size.item, size, 2.0)
        PBLEmenuUtils.addIngredient(line, PBLEmenuUtils.createIngredient(ingredient("Bacon", 3.0), null, size.item))
        PBLEmenuUtils.addIngredient(line, PBLEmenuUtils.createIngredient(ingredient("Cheese", 3.0), null, size.item))
        // With an allowance of 1, one of the two 3.00 extras is free: (20 + 3) × 2 = 46.
        PBLEmenuUtils.calculateCartItem(line)
        // one of the two extras is free, the other costs 3.00: (20 + 3) x 2
        assertEquals(46.0, line.grossPriceTotal, 0.001)
        // Both extras are counted as added, the free one included.
        assertEquals(2, PBLEmenuUtils.getNumberOfAddedIngredients(null, line))
    }

    @Test
    fun anEditedLineKeepsThePriceOfAnExtraThatIsPartlyFree() {
        val size = item("Burger", 20.0, freeIngredients = 1)
        val line = PBLEmenuUtils.createItem(size.item, size, 1.0)
        val bacon = PBLEmenuUtils.createIngredient(ingredient("Bacon", 3.0), null, size.item)
        PBLEmenuUtils.addIngredient(line, bacon)
        // Setting the quantity directly skips the add path, which is why the free allowance is
        // refreshed on the next line before calculating.
        bacon.quantity = 2.0 // a second portion, as the ingredient's + button adds it
        line.refreshFreeIngredients()
        // Of 2 bacon portions, 1 is free under the allowance: 20 + 1 × 3 = 23.
        PBLEmenuUtils.calculateCartItem(line)
        // one bacon is free, the other costs 3.00
        assertEquals(23.0, line.grossPriceTotal, 0.001)
        // the item screen opens the line for editing on a copy
        val edited = ItemViewModel().apply { initEditedCartItem(line) }.cartItem
        // The copy is recalculated from its own data, so it must keep the free allowance to reach
        // 23 rather than 26.
        PBLEmenuUtils.calculateCartItem(edited)
        assertEquals(23.0, edited.grossPriceTotal, 0.001)
    }

    @Test
    fun aSetCostsItsSizePlusTheSurchargesOfTheChosenMembers() {
        val set = ItemSet(UUID.randomUUID()).apply { name = "Lunch"; this.tax = this@KioskCartRulesTest.tax }
        // The set's own size carries the base price of 30.0.
        val setSize = MealSize(UUID.randomUUID()).apply { itemSet = set; size = "normal"; price = 30.0; isActive = true }
        set.mealSizes = listOf(setSize)
        val line = PBLEmenuUtils.createItem(set, setSize, 1.0)
        val drink = item("Juice", 6.0)
        // The group is set not to take its value from the item, so the member adds its 2.50 change
        // rather than the juice's 6.00 price.
        val option = ItemSetGroupItem().apply { itemSetGroup = ItemSetGroup(UUID.randomUUID()).apply { setValueByItem(false) }; this.item = drink.item; mealSize = drink; priceChange = 2.5 }
        val member = PBLEmenuUtils.createMember(drink.item, drink, PBLEmenuUtils.getItemSetMemberPrice(option), option, 1.0)
        // The member is given its parent and also added to the line's members; the calculation
        // reaches it through the list.
        member.setParent(line)
        line.members.add(member)
        PBLEmenuUtils.calculateCartItem(line)
        // 30.0 for the set plus the 2.50 change gives 32.5.
        assertEquals(32.5, line.grossPriceTotal, 0.001)
    }

    @Test
    fun aSplitPizzaCostsTheDearestHalfOrTheMeanWhenTheLocationAveragesIt() {
        val margherita = item("Margherita", 30.0)
        val diavola = item("Diavola", 40.0)
        val pizza = PBLEmenuUtils.createItem(margherita.item, margherita, 1.0)
        PBLEmenuUtils.createPizzaItem(margherita.item, margherita, 1.0, arrayListOf(), pizza, false).also { pizza.members.add(it) }
        // Both halves are added as members of the pizza line, which is built on the cheaper size.
        PBLEmenuUtils.createPizzaItem(diavola.item, diavola, 1.0, arrayListOf(), pizza, true).also { pizza.members.add(it) }
        PBLEmenuUtils.calculateCartItem(pizza)
        // The dearer half sets the price: max(30, 40) = 40.
        assertEquals(40.0, pizza.grossPriceTotal, 0.001)
        PBLEmenuUtils.setMeanPrice(true)
        PBLEmenuUtils.calculateCartItem(pizza)
        // With mean pricing on: (30 + 40) / 2 = 35.
        assertEquals(35.0, pizza.grossPriceTotal, 0.001)
    }

    @Test
    fun aSplitPizzaGoesToTheOrderWithItsHalvesAndTheirIngredientsAtTheCartsPrice() {
        // Both halves are given the same category.
        val margherita = item("Margherita", 30.0).apply { item.category = Category(UUID.randomUUID()) }
        val diavola = item("Diavola", 40.0).apply { item.category = margherita.item.category }
        val cart = PBLEmenuUtils.createCart(null, PushableAbstractBean.Source.poskiosk)
        val pizza = PBLEmenuUtils.createItem(margherita.item, margherita, 1.0)
        PBLEmenuUtils.createPizzaItem(margherita.item, margherita, 1.0, arrayListOf(), pizza, false).also { pizza.members.add(it) }
        PBLEmenuUtils.createPizzaItem(diavola.item, diavola, 1.0, arrayListOf(), pizza, true).also { pizza.members.add(it) }
        // Olives at 4.00 go on the second member, the Diavola half, so they count at half price,
        // 2.00.
        PBLEmenuUtils.addIngredient(pizza.members[1], PBLEmenuUtils.createIngredient(ingredient("Olives", 4.0), null, diavola.item))
        PBLEmenuUtils.addCartItemWithoutDiscount(cart, pizza)
        // The cart is built once and turned into a new order under each setting, so the cart's own
        // total must change with the setting: 40 + 2 = 42, then 35 + 2 = 37.
        for (mean in listOf(false, true)) {
            PBLEmenuUtils.setMeanPrice(mean)
            val order = Order(UUID.randomUUID())
            PBLEmenuUtils.addCartToEMenuOrder(order, cart, ApplicationProvider.getApplicationContext(), 1)
            Calc.calculateOrder(order)
            // the dearest half (or the mean) plus half the olives on the Diavola half
            assertEquals(if (mean) 37.0 else 42.0, cart.grossPriceTotal, 0.001)
            // The order's calculated total must equal the cart's, so nothing is lost or added in
            // the conversion.
            assertEquals(cart.grossPriceTotal, order.grossPriceTotal, 0.001)
            // single also checks that the Diavola half appears exactly once in the order.
            val diavolaHalf = order.getOrderItems().single { it.itemName == "Diavola" }
            assertEquals(listOf("Olives"), diavolaHalf.orderItemIngredients.map { it.ingredientName })
        }
    }

    @Test
    fun aLineDiscountLowersTheLineAndLeavesWithTheLineWhenItIsRemoved() {
        val cart = PBLEmenuUtils.createCart(null, PushableAbstractBean.Source.poskiosk)
        val cola = item("Cola", 8.0)
        val line = PBLEmenuUtils.createItem(cola.item, cola, 2.0)
        // The line is tied to the cart before the discount is made for both.
        line.cart = cart
        val discount = Discount(UUID.randomUUID()).apply { name = "-25%"; calculationsBase = Discount.CalcBase.percent; percent = 25.0; type = Discount.Type.regular }
        // The discount is created before the line is added, and adding the line applies it.
        PBLEmenuUtils.createCartItemDiscount(cart, line, discount)
        PBLEmenuUtils.addCartItemWithoutDiscount(cart, line)
        // Two colas at 8.00 give 16.00, and 25% off leaves 12.00.
        assertEquals(12.0, cart.grossPriceTotal, 0.001)
        // The line's gross price stays at the undiscounted 16.00; only the cart total carries the
        // discount.
        assertEquals(16.0, line.grossPrice, 0.001)
        PBLEmenuUtils.removeCartItem(cart, line)
        assertEquals(0.0, cart.grossPriceTotal, 0.001)
        // Removing the line also removes the discount made for it.
        assertTrue(cart.cartDiscounts.isEmpty())
    }

    @Test
    fun aCartDiscountByAmountNeverTakesMoreThanTheCart() {
        val cart = PBLEmenuUtils.createCart(null, PushableAbstractBean.Source.poskiosk)
        val cola = item("Cola", 8.0)
        PBLEmenuUtils.addCartItemWithoutDiscount(cart, PBLEmenuUtils.createItem(cola.item, cola, 1.0))
        val voucher = Discount(UUID.randomUUID()).apply { name = "Voucher"; calculationsBase = Discount.CalcBase.amount; amount = 50.0; type = Discount.Type.amount }
        // A 50.00 voucher on an 8.00 cart is capped at the cart's value, 8.00.
        assertEquals(8.0, PBLEmenuUtils.getGlobalDiscountValue(cart, voucher), 0.001)
    }

    @Test
    fun aGroupIsValidOnlyWithinItsMinimumAndMaximum() {
        val size = item("Salad", 15.0)
        val line = PBLEmenuUtils.createItem(size.item, size, 1.0)
        val group = com.galmelor.poslib.db.beans.IngredientGroupsItem(UUID.randomUUID()).apply {
            // The group allows from 1 to 2 ingredients.
            ingredientGroup = com.galmelor.poslib.db.beans.IngredientGroup(UUID.randomUUID()); minIngredientsCount = 1; maxIngredientsCount = 2
        }
        // No ingredients yet, below the minimum of 1.
        assertFalse(PBLEmenuUtils.validateIngredientsForCartItemAbstractGroup(line, group, null))
        // Three ingredients of the group exceed the maximum of 2.
        repeat(3) { PBLEmenuUtils.addIngredient(line, PBLEmenuUtils.createIngredient(ingredient("Nut $it", 1.0), group, size.item)) }
        assertFalse(PBLEmenuUtils.validateIngredientsForCartItemAbstractGroup(line, group, null))
        line.ingredients.removeAt(0)
        // Removing one leaves 2, within the range.
        assertTrue(PBLEmenuUtils.validateIngredientsForCartItemAbstractGroup(line, group, null))
    }
}
