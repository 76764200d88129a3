package com.galmelor.poslib.utils

import android.content.Context
import android.database.Cursor
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.beans.AppliedDiscount
import com.galmelor.poslib.db.beans.Cart
import com.galmelor.poslib.db.beans.CartDiscount
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.CartItemIngredient
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Discount
import com.galmelor.poslib.db.beans.GroupedIngredientsItem
import com.galmelor.poslib.db.beans.Ingredient
import com.galmelor.poslib.db.beans.IngredientGroupsIngredient
import com.galmelor.poslib.db.beans.IngredientGroupsItem
import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.db.beans.ItemSet
import com.galmelor.poslib.db.beans.ItemSetGroupItem
import com.galmelor.poslib.db.beans.ItemsToIngredients
import com.galmelor.poslib.db.beans.LoyaltyCard
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.db.beans.MealSizeType
import com.galmelor.poslib.db.beans.Menu
import com.galmelor.poslib.db.beans.Order
import com.galmelor.poslib.db.beans.OrderItem
import com.galmelor.poslib.db.beans.OrderItemIngredient
import com.galmelor.poslib.db.beans.PushableAbstractBean
import com.galmelor.poslib.db.beans.Room
import com.galmelor.poslib.db.beans.Table
import com.galmelor.poslib.db.beans.User
import com.galmelor.poslib.enums.EmenuOption
import com.galmelor.poslib.enums.ProgressStatus
import com.galmelor.poslib.enums.SendOrderType
import com.galmelor.poslib.enums.Status
import com.galmelor.poslib.enums.Target
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.interfaces.AbstractGroupedIngredient
import com.galmelor.poslib.interfaces.BaseOrderActivityInterface
import org.welroria.WelroRiaDatabaseHelper
import org.welroria.generated.CategoryTableWelroRia
import org.welroria.generated.DiscountTableWelroRia
import org.welroria.generated.GroupedIngredientsItemTableWelroRia
import org.welroria.generated.IngredientGroupsIngredientTableWelroRia
import org.welroria.generated.IngredientGroupsItemTableWelroRia
import org.welroria.generated.ItemSetTableWelroRia
import org.welroria.generated.ItemTableWelroRia
import org.welroria.generated.ItemsToIngredientsTableWelroRia
import org.welroria.generated.MealSizeTableWelroRia
import java.util.Date
import java.util.UUID

/**
 * Kiosk (eMenu) cart rules: builds carts, cart items, set members, pizza halves and their
 * ingredients, prices them (free ingredient allowance, set surcharges, pizza mean/max price, item
 * and global discounts), reads the menu (categories, items, sizes, ingredient groups) and turns the
 * guests' carts into one POS order that is sent like any other order.
 *
 * Prices are gross; a cart item's grossPriceSingle is its base unit price (size price, or the set
 * member price), grossPrice is the total before the item's own discount and grossPriceTotal the
 * total after it, so grossPriceTotal == grossPrice means "no discount on this line".
 */
object PBLEmenuUtils {

    /** When a pizza is split, true charges the mean of the halves' prices, false the dearest. */
    @Volatile
    private var meanPrice = false

    @JvmStatic
    fun setMeanPrice(isMeanPrice: Boolean) {
        meanPrice = isMeanPrice
    }

    @JvmStatic
    fun isMeanPrice(): Boolean = meanPrice

    // ------------------------------------------------------------------ database reads

    /** Runs a parameterised query on one table and maps each row with the table's own createBean. */
    private fun <T> rows(
        table: String, select: Array<String>, where: String, args: Array<String>,
        orderBy: String?, create: (Cursor) -> T
    ): MutableList<T> {
        val result = ArrayList<T>()
        val cursor = WelroRiaDatabaseHelper.getDB().query(table, select, where, args, null, null, orderBy)
        cursor.use {
            while (it.moveToNext()) result.add(create(it))
        }
        return result
    }

    /** Visible categories of a menu, in menu order. */
    @JvmStatic
    fun getCategories(menuId: UUID?): List<Category> {
        if (menuId == null) return emptyList()
        return rows("categories", CategoryTableWelroRia.select, "active=1 AND menu_id=?",
            arrayOf(menuId.toString()), "position ASC") { CategoryTableWelroRia.createBean(it, null, false) }
            .filter { !it.isHiddenOnMenu }
    }

    private fun loadSizes(item: Item): List<MealSize> {
        val sizes = rows("meal_sizes", MealSizeTableWelroRia.select, "active=1 AND hide_on_menu=0 AND item_id=?",
            arrayOf(item.id.toString()), "position ASC") { MealSizeTableWelroRia.createBean(it, null, false) }
        sizes.forEach { it.item = item }
        return sizes
    }

    private fun loadSizes(itemSet: ItemSet): List<MealSize> {
        val sizes = rows("meal_sizes", MealSizeTableWelroRia.select, "active=1 AND hide_on_menu=0 AND item_set_id=?",
            arrayOf(itemSet.id.toString()), "position ASC") { MealSizeTableWelroRia.createBean(it, null, false) }
        sizes.forEach { it.itemSet = itemSet }
        return sizes
    }

    /**
     * Items and sets of a menu that can be ordered: visible, available and with at least one
     * size. Sets come after items, each group in menu position order.
     */
    private fun menuItems(menuId: UUID, categoryId: UUID?, onlyPromoted: Boolean): List<ItemWithSizeObject> {
        val where = StringBuilder("active=1 AND menu_id=?")
        val args = arrayListOf(menuId.toString())
        if (categoryId != null) {
            where.append(" AND category_id=?")
            args.add(categoryId.toString())
        }
        val result = ArrayList<ItemWithSizeObject>()
        val items = rows("items", ItemTableWelroRia.select, where.toString(), args.toTypedArray(), "position ASC") {
            ItemTableWelroRia.createBean(it, null, false)
        }
        for (item in items) {
            if (item.hiddenOnMenu || !item.available) continue
            if (onlyPromoted && !item.promoted) continue
            val sizes = loadSizes(item)
            if (sizes.isEmpty()) continue
            item.sizes = sizes
            result.add(ItemWithSizeObject(item, sizes[0]))
        }
        val sets = rows("item_sets", ItemSetTableWelroRia.select, where.toString(), args.toTypedArray(), "position ASC") {
            ItemSetTableWelroRia.createBean(it, null, false)
        }
        for (set in sets) {
            if (set.hiddenOnMenu || !set.available) continue
            if (onlyPromoted && !set.promoted) continue
            val sizes = loadSizes(set)
            if (sizes.isEmpty()) continue
            set.mealSizes = sizes
            result.add(ItemWithSizeObject(set, sizes[0]))
        }
        return result
    }

    @JvmStatic
    fun getItems(category: Category, menuId: UUID): List<ItemWithSizeObject> =
        menuItems(menuId, category.id, false)

    @JvmStatic
    fun getItems(menuId: UUID): List<ItemWithSizeObject> = menuItems(menuId, null, false)

    @JvmStatic
    fun getPromotedItems(menuId: UUID): List<ItemWithSizeObject> = menuItems(menuId, null, true)

    /** Pizza sizes of one size type (e.g. all "32 cm" sizes) on the menu, for choosing the second half. */
    @JvmStatic
    fun getPizzaSizes(sizeType: MealSizeType, menu: Menu): List<MealSize> {
        val sizes = rows("meal_sizes", MealSizeTableWelroRia.select,
            "active=1 AND hide_on_menu=0 AND menu_id=? AND meal_size_type_id=?",
            arrayOf(menu.id.toString(), sizeType.id.toString()), "position ASC") {
            MealSizeTableWelroRia.createBean(it, null, true)
        }
        return sizes.filter { it.item != null && it.item.isPizza && !it.item.hiddenOnMenu }
    }

    /** The size's item and size as query arguments: rows of the item for every size (no size) or for this size. */
    private fun itemAndSize(mealSize: MealSize): Array<String>? {
        val itemId = mealSize.item?.id ?: return null
        return arrayOf(itemId.toString(), mealSize.id.toString())
    }

    /** Ingredient groups of a size (in position order): the item's groups for all sizes and for this one. */
    private fun ingredientGroupsItems(mealSize: MealSize): List<IngredientGroupsItem> {
        val args = itemAndSize(mealSize) ?: return emptyList()
        return rows("ingredient_groups_items", IngredientGroupsItemTableWelroRia.select,
            "active=1 AND item_id=? AND (meal_size_id IS NULL OR meal_size_id=?)",
            args, "position ASC") { IngredientGroupsItemTableWelroRia.createBean(it, null, true) }
    }

    /**
     * The grouped ingredients of a size. included=true gives only the ingredients that come with
     * the item (its recipe); group and ingredient narrow the list further when given.
     */
    @JvmStatic
    fun getGroupedIngredients(
        mealSize: MealSize?, included: Boolean, group: IngredientGroupsItem?, ingredient: Ingredient?
    ): ArrayList<GroupedIngredientsItem> {
        val result = ArrayList<GroupedIngredientsItem>()
        if (mealSize == null) return result
        val groups = if (group != null) listOf(group) else ingredientGroupsItems(mealSize)
        for (g in groups) {
            if (g.isIngroupedUnpushableGroup) continue
            val where = StringBuilder("active=1 AND ingredient_groups_item_id=?")
            val args = arrayListOf(g.id.toString())
            if (included) where.append(" AND included=1")
            if (ingredient != null) {
                where.append(" AND ingredient_id=?")
                args.add(ingredient.id.toString())
            }
            val items = rows("grouped_ingredients_items", GroupedIngredientsItemTableWelroRia.select, where.toString(),
                args.toTypedArray(), "position ASC") { GroupedIngredientsItemTableWelroRia.createBean(it, null, true) }
            items.forEach { it.ingredientGroupsItem = g }
            result.addAll(items)
        }
        if (group == null) {
            // The item's own ingredients (not in any group) come with it too
            for (own in ownIngredients(mealSize)) {
                if (ingredient != null && own.ingredient != ingredient) continue
                val gi = GroupedIngredientsItem()
                gi.id = own.id
                gi.ingredient = own.ingredient
                gi.included = true
                gi.changesPrice = true
                gi.showOnTerminal = true
                result.add(gi)
            }
        }
        return result
    }

    /** The item's own ingredients (its recipe, outside any group), for all sizes and for this one. */
    private fun ownIngredients(mealSize: MealSize): List<ItemsToIngredients> {
        val args = itemAndSize(mealSize) ?: return emptyList()
        return rows("ingredients_items", ItemsToIngredientsTableWelroRia.select,
            "active=1 AND item_id=? AND (meal_size_id IS NULL OR meal_size_id=?) AND ingredient_groups_item_id IS NULL",
            args, "position ASC") { ItemsToIngredientsTableWelroRia.createBean(it, null, true) }
    }

    /**
     * Every ingredient the guest can pick for a size, by group. The item's own recipe ingredients
     * sit in the in-memory "ungrouped" group, shown first.
     */
    @JvmStatic
    fun getAbstractIngredientsGroups(
        context: Context, mealSize: MealSize
    ): HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>> {
        val result = LinkedHashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>()
        val own = ownIngredients(mealSize)
        if (own.isNotEmpty()) {
            val ungrouped = IngredientGroupsItem.getUngroupedUnpushableGroup(context)
            own.forEach { it.setUnpushableGroupItem(ungrouped) }
            result[ungrouped] = own
        }
        for (g in ingredientGroupsItems(mealSize)) {
            val list = getGroupedIngredients(mealSize, false, g, null)
                .filter { it.ingredient != null && !it.ingredient.isHiddenOnMenu }
            if (list.isNotEmpty()) result[g] = list
        }
        return HashMap(result)
    }

    @JvmStatic
    fun getIngredientsGroups(context: Context, mealSize: MealSize): HashMap<IngredientGroupsItem, List<Ingredient>> {
        val result = HashMap<IngredientGroupsItem, List<Ingredient>>()
        for ((group, list) in getAbstractIngredientsGroups(context, mealSize)) {
            result[group] = list.map { it.ingredient }
        }
        return result
    }

    /** The price entry of an ingredient inside a group, if the group lists one. */
    @JvmStatic
    fun getIngredientGroupIngredient(group: IngredientGroupsItem, ingredient: Ingredient): IngredientGroupsIngredient? {
        val groupId = group.ingredientGroup?.id ?: return null
        return rows("ingredient_groups_ingredients", IngredientGroupsIngredientTableWelroRia.select,
            "active=1 AND ingredient_group_id=? AND ingredient_id=?", arrayOf(groupId.toString(), ingredient.id.toString()),
            null) { IngredientGroupsIngredientTableWelroRia.createBean(it, null, false) }.firstOrNull()
    }

    /** Config key (in config_emenu.ini) of the eMenu options switched on for this device. */
    const val EMENU_OPTIONS_KEY = "emenu_options"

    /** Whether an eMenu option (order, call waiter, accept cash, ...) is switched on. */
    @JvmStatic
    fun checkEmenuOption(option: EmenuOption): Boolean =
        try {
            PBLStorageUtils.getEmenuOptionsList(PBLStorageUtils.EMENU_FILE, EMENU_OPTIONS_KEY).contains(option)
        } catch (e: Exception) {
            false
        }

    // ------------------------------------------------------------------ building carts

    @JvmStatic
    fun createCart(cashier: User?, source: PushableAbstractBean.Source): Cart {
        val cart = Cart(UUID.randomUUID())
        cart.source = source
        cart.directUser = cashier
        cart.createdAt = PBLDateUtils.getDate()
        cart.cartItems = ArrayList()
        cart.cartDiscounts = ArrayList()
        cart.guestCount = 1
        return cart
    }

    private fun newCartItem(quantity: Double): CartItem {
        val cartItem = CartItem(UUID.randomUUID())
        cartItem.createdAt = PBLDateUtils.getDate()
        cartItem.isActive = true
        cartItem.quantity = quantity
        cartItem.ingredients = ArrayList()
        cartItem.members = ArrayList()
        return cartItem
    }

    /** A plain item of one size, with the ingredients its recipe includes. */
    @JvmStatic
    fun createItem(item: Item, mealSize: MealSize, quantity: Double): CartItem {
        val cartItem = newCartItem(quantity)
        cartItem.item = item
        cartItem.size = mealSize
        cartItem.itemName = item.name
        cartItem.sizeName = mealSize.size
        cartItem.grossPriceSingle = mealSize.price
        cartItem.taxPercent = item.tax?.rate ?: 0.0
        cartItem.addPredefinedIngredients(getGroupedIngredients(mealSize, true, null, null))
        calculateCartItem(cartItem)
        return cartItem
    }

    /** A set (meal); its members are added as the guest picks them. */
    @JvmStatic
    fun createItem(itemSet: ItemSet, mealSize: MealSize?, quantity: Double): CartItem {
        val cartItem = newCartItem(quantity)
        cartItem.itemSet = itemSet
        cartItem.size = mealSize ?: itemSet.size
        cartItem.itemName = itemSet.name
        cartItem.itemSetType = itemSet.type?.name
        cartItem.sizeName = cartItem.size?.size
        cartItem.grossPriceSingle = cartItem.size?.price ?: 0.0
        cartItem.taxPercent = itemSet.tax?.rate ?: itemSet.taxRate
        calculateCartItem(cartItem)
        return cartItem
    }

    /** The price a member adds to its set: the option's surcharge, or its own price for groups valued by item. */
    @JvmStatic
    fun getItemSetMemberPrice(option: ItemSetGroupItem): Double {
        val group = option.itemSetGroup
        return if (group != null && group.isValueByItem && option.mealSize != null) {
            PBLUtils.round(option.mealSize.price + option.priceChange)
        } else {
            option.priceChange
        }
    }

    @JvmStatic
    fun createMember(item: Item, mealSize: MealSize, price: Double, option: ItemSetGroupItem, quantity: Double): CartItem {
        val member = newCartItem(quantity)
        member.item = item
        member.size = mealSize
        member.itemName = item.name
        member.sizeName = mealSize.size
        member.itemSetGroupItem = option
        member.itemSetGroup = option.itemSetGroup
        member.grossPriceSingle = price
        member.taxPercent = item.tax?.rate ?: 0.0
        member.addPredefinedIngredients(getGroupedIngredients(mealSize, true, null, null))
        return member
    }

    /**
     * One half of a split pizza, made a member of parent. The first half keeps the parent's
     * ingredients; a new half starts from its own recipe.
     */
    @JvmStatic
    fun createPizzaItem(
        item: Item, mealSize: MealSize, quantity: Double, ingredients: List<CartItemIngredient>,
        parent: CartItem, withPredefinedIngredients: Boolean
    ): CartItem {
        val half = newCartItem(quantity)
        half.item = item
        half.size = mealSize
        half.itemName = item.name
        half.sizeName = mealSize.size
        half.grossPriceSingle = mealSize.price
        half.taxPercent = item.tax?.rate ?: 0.0
        for (ci in ingredients) half.ingredients.add(CartItemIngredient(ci, half))
        if (withPredefinedIngredients) {
            half.addPredefinedIngredients(getGroupedIngredients(mealSize, true, null, null))
        }
        half.setParent(parent)
        return half
    }

    @JvmStatic
    fun createIngredient(ingredient: Ingredient, group: IngredientGroupsItem?, item: Item?): CartItemIngredient {
        val ci = CartItemIngredient(UUID.randomUUID())
        ci.createdAt = PBLDateUtils.getDate()
        ci.isActive = true
        ci.ingredient = ingredient
        ci.name = ingredient.name
        ci.quantity = 1.0
        ci.taxPercent = item?.tax?.rate ?: ingredient.tax?.rate ?: 0.0
        ci.ingredientGroup = group?.ingredientGroup
        val price = if (group != null) getIngredientGroupIngredient(group, ingredient)?.price ?: ingredient.price
        else ingredient.price
        ci.setGrossPriceSingle(price) // also the base that applyFreeCount prices free units from
        return ci
    }

    @JvmStatic
    fun addIngredient(cartItem: CartItem, ingredient: CartItemIngredient) {
        ingredient.cartItem = cartItem
        cartItem.ingredients.add(ingredient)
        cartItem.refreshFreeIngredients()
    }

    private fun sameGroup(ci: CartItemIngredient, group: IngredientGroupsItem?): Boolean =
        if (group == null) ci.ingredientGroup == null else ci.ingredientGroup == group.ingredientGroup

    /** The guest's added (not recipe, not returned) entry of an ingredient in a group. */
    @JvmStatic
    fun getCartItemIngredient(group: IngredientGroupsItem?, ingredient: Ingredient, cartItem: CartItem): CartItemIngredient? =
        cartItem.ingredients.firstOrNull {
            it.isActive && !it.isIncluded && !it.isReturned && it.ingredient == ingredient && sameGroup(it, group)
        }

    /** A recipe ingredient the guest removed. */
    @JvmStatic
    fun getCartItemIngredientWithReturned(group: IngredientGroupsItem?, ingredient: Ingredient, cartItem: CartItem): CartItemIngredient? =
        cartItem.ingredients.firstOrNull {
            it.isActive && it.isIncluded && it.isReturned && it.ingredient == ingredient && sameGroup(it, group)
        }

    /** An entry of an ingredient still on the item: a recipe one not removed, or one the guest added. */
    @JvmStatic
    fun getCartItemIngredientWithIncluded(group: IngredientGroupsItem?, ingredient: Ingredient, cartItem: CartItem): CartItemIngredient? =
        cartItem.ingredients.firstOrNull {
            it.isActive && !it.isReturned && it.ingredient == ingredient && sameGroup(it, group)
        }

    /** Units of one ingredient on the item (recipe ones count one each unless removed). */
    @JvmStatic
    fun getNumberOfAddedIngredients(group: IngredientGroupsItem?, ingredient: Ingredient, cartItem: CartItem): Int {
        var count = 0.0
        for (ci in cartItem.ingredients) {
            if (!ci.isActive || ci.isReturned || ci.ingredient != ingredient || !sameGroup(ci, group)) continue
            count += if (ci.isIncluded) 1.0 else ci.quantity
        }
        return count.toInt()
    }

    /** Units picked in a whole group (recipe ones count unless removed). */
    @JvmStatic
    fun getNumberOfAddedIngredients(group: IngredientGroupsItem?, cartItem: CartItem): Int {
        var count = 0.0
        for (ci in cartItem.ingredients) {
            if (!ci.isActive || ci.isReturned || !sameGroup(ci, group)) continue
            count += if (ci.isIncluded) 1.0 else ci.quantity
        }
        return count.toInt()
    }

    /** A group is valid when the picked units are within its minimum and maximum. */
    @JvmStatic
    fun validateIngredientsForCartItemAbstractGroup(
        cartItem: CartItem, group: IngredientGroupsItem, ingredients: List<AbstractGroupedIngredient>?
    ): Boolean {
        if (group.isIngroupedUnpushableGroup) return true
        val count = getNumberOfAddedIngredients(group, cartItem)
        val min = group.minIngredientsCount ?: 0
        val max = group.maxIngredientsCount
        if (count < min) return false
        if (max != null && max > 0 && count > max) return false
        val maxSingle = group.maxSingleIngredientsCount
        if (maxSingle != null && maxSingle > 0 && ingredients != null) {
            for (gi in ingredients) {
                val ingredient = gi.ingredient ?: continue
                if (getNumberOfAddedIngredients(group, ingredient, cartItem) > maxSingle) return false
            }
        }
        return true
    }

    @JvmStatic
    fun validateIngredientsForCartAbstractItemGroups(
        cartItem: CartItem, groups: Map<IngredientGroupsItem, List<AbstractGroupedIngredient>>
    ): Boolean = groups.all { (group, list) -> validateIngredientsForCartItemAbstractGroup(cartItem, group, list) }

    /**
     * True when the item can go to the cart as it is: every ingredient group of its size that
     * asks for a minimum is already met by the recipe.
     */
    @JvmStatic
    fun validateIngredientsForCartItem(cartItem: CartItem): Boolean {
        val size = cartItem.size ?: return false
        for (group in ingredientGroupsItems(size)) {
            if (!validateIngredientsForCartItemAbstractGroup(cartItem, group, null)) return false
        }
        return true
    }

    // ------------------------------------------------------------------ prices

    private fun ingredientsUnitPrice(cartItem: CartItem): Double {
        if (cartItem.size != null && cartItem.getPayableIngredients().isNotEmpty()) cartItem.refreshFreeIngredients()
        var sum = 0.0
        for (ci in cartItem.ingredients) {
            if (!ci.isActive) continue
            val total = if (ci.isIncluded || ci.isReturned || ci.isPriceNotChanged) 0.0
            else PBLUtils.round(ci.grossPriceSingle * ci.quantity)
            ci.grossPriceTotal = total
            ci.netPriceSingle = net(ci.grossPriceSingle, ci.taxPercent)
            ci.netPriceTotal = net(total, ci.taxPercent)
            ci.taxTotal = PBLUtils.round(total - ci.netPriceTotal)
            sum += total
        }
        return sum
    }

    private fun net(gross: Double, taxPercent: Double): Double = PBLUtils.round(gross / (1.0 + taxPercent / 100.0))

    /**
     * Prices one cart line: base unit price plus its ingredients, plus for a set the members'
     * prices, for a split pizza the mean (or dearest) half; then the line's own discount.
     */
    @JvmStatic
    fun calculateCartItem(cartItem: CartItem) {
        var unit: Double
        val members = cartItem.members
        if (members.isNotEmpty() && cartItem.itemSet == null) {
            // split pizza: members are the halves
            cartItem.distributePizzaMemberSize()
            val prices = members.map { it.grossPriceSingle }
            val base = if (meanPrice) prices.average() else prices.maxOrNull() ?: 0.0
            var ingredients = 0.0
            for (m in members) {
                val share = if (cartItem.quantity > 0) m.quantity / cartItem.quantity else 0.0
                val mi = ingredientsUnitPrice(m)
                ingredients += mi * share
                m.grossPrice = null
                m.grossPriceTotal = PBLUtils.round((m.grossPriceSingle + mi) * m.quantity)
                m.netPriceTotal = net(m.grossPriceTotal, m.taxPercent)
                m.taxTotal = PBLUtils.round(m.grossPriceTotal - m.netPriceTotal)
            }
            // the first half took over the pizza's own ingredients when it was split, so only the
            // halves' ingredients count (each by its share of the pizza)
            unit = base + ingredients
        } else {
            unit = cartItem.grossPriceSingle + ingredientsUnitPrice(cartItem)
            for (m in members) {
                m.quantity = cartItem.quantity
                calculateCartItem(m)
                unit += m.grossPriceSingle + m.ingredients.filter { it.isActive }.sumOf { it.grossPriceTotal }
            }
        }
        val total = PBLUtils.round(unit * cartItem.quantity)
        cartItem.grossPrice = total
        cartItem.netPriceSingle = net(unit, cartItem.taxPercent)
        val discount = cartItem.cart?.getCartItemDiscount(cartItem)
        val discountValue = if (discount != null && discount.isActive) itemDiscountValue(discount, total, cartItem.quantity) else 0.0
        if (discount != null && discount.isActive) discount.value = discountValue
        cartItem.grossPriceTotal = PBLUtils.round(total - discountValue)
        cartItem.netPriceTotal = net(cartItem.grossPriceTotal, cartItem.taxPercent)
        cartItem.taxTotal = PBLUtils.round(cartItem.grossPriceTotal - cartItem.netPriceTotal)
    }

    private fun itemDiscountValue(discount: CartDiscount, total: Double, quantity: Double): Double {
        val value = when (discount.calcBase) {
            Discount.CalcBase.percent -> total * (discount.percent ?: 0.0) / 100.0
            Discount.CalcBase.amount -> (discount.amount ?: 0.0) * quantity
            Discount.CalcBase.target -> total - (discount.amount ?: total) * quantity
            else -> 0.0
        }
        return PBLUtils.round(value.coerceIn(0.0, total))
    }

    /** Totals of a cart: the sum of its lines (members are inside their parents). */
    @JvmStatic
    fun calculateCart(cart: Cart) {
        var gross = 0.0
        var netTotal = 0.0
        var tax = 0.0
        for (cartItem in cart.cartItems) {
            if (!cartItem.isParent) continue
            calculateCartItem(cartItem)
            gross += cartItem.grossPriceTotal
            netTotal += cartItem.netPriceTotal
            tax += cartItem.taxTotal
        }
        cart.grossPriceTotal = PBLUtils.round(gross)
        cart.grossPrice = cart.grossPriceTotal
        cart.netPriceTotal = PBLUtils.round(netTotal)
        cart.taxTotal = PBLUtils.round(tax)
    }

    private fun discountBase(cart: Cart, skipClosedPriceItems: Boolean): Double {
        var base = 0.0
        for (ci in cart.cartItems) {
            if (!ci.isParent) continue
            if (skipClosedPriceItems && ci.isClosedPrice(false)) continue
            base += ci.grossPriceTotal
        }
        return base
    }

    /** Value of a cart-wide discount on this cart, never more than what it can be taken off. */
    @JvmStatic
    fun getGlobalDiscountValue(cart: Cart, cartDiscount: CartDiscount?): Double {
        if (cartDiscount == null) return 0.0
        val skip = cartDiscount.discount?.isSkipClosedPriceItems ?: false
        val base = discountBase(cart, skip)
        val value = when (cartDiscount.calcBase) {
            Discount.CalcBase.percent -> base * (cartDiscount.percent ?: 0.0) / 100.0
            Discount.CalcBase.amount -> cartDiscount.amount ?: 0.0
            else -> 0.0
        }
        return PBLUtils.round(value.coerceIn(0.0, base))
    }

    @JvmStatic
    fun getGlobalDiscountValue(cart: Cart, discount: Discount?): Double {
        if (discount == null) return 0.0
        val base = discountBase(cart, discount.isSkipClosedPriceItems)
        val value = when (discount.calculationsBase) {
            Discount.CalcBase.percent -> base * (discount.percent ?: 0.0) / 100.0
            Discount.CalcBase.amount -> discount.amount ?: 0.0
            else -> 0.0
        }
        return PBLUtils.round(value.coerceIn(0.0, base))
    }

    private fun newCartDiscount(cart: Cart, discount: Discount, source: AppliedDiscount.DiscountSource): CartDiscount {
        val cartDiscount = CartDiscount()
        cartDiscount.id = UUID.randomUUID()
        cartDiscount.createdAt = PBLDateUtils.getDate()
        cartDiscount.isActive = true
        cartDiscount.cart = cart
        cartDiscount.discount = discount
        cartDiscount.name = discount.name
        cartDiscount.discountType = discount.type
        cartDiscount.source = cart.source
        cartDiscount.discountSource = source
        cartDiscount.calcBase = discount.calculationsBase
        cartDiscount.percent = discount.percent ?: 0.0
        cartDiscount.amount = discount.amount ?: 0.0
        return cartDiscount
    }

    /** The automatic item discount that applies to this line's size without a loyalty card. */
    private fun findItemDiscount(cartItem: CartItem): Discount? {
        val size = cartItem.size ?: return null
        val discounts = DiscountTableWelroRia.get(
            "active=1 AND automatic=1 AND available=1 AND use_on_public_menu=1 AND loyalty_card_required=0",
            "amount DESC,position ASC")
        return discounts.firstOrNull {
            !it.isGlobal && (it.mealSize == size || (it.mealSize == null && it.item != null && it.item == cartItem.item))
        }
    }

    @JvmStatic
    fun createCartItemDiscount(cart: Cart, cartItem: CartItem) {
        createCartItemDiscount(cart, cartItem, findItemDiscount(cartItem))
    }

    /** Puts the discount on the line (replacing an older one); null leaves the line without discount. */
    @JvmStatic
    fun createCartItemDiscount(cart: Cart?, cartItem: CartItem, discount: Discount?) {
        if (cart == null) return
        if (cart.cartDiscounts == null) cart.cartDiscounts = ArrayList()
        cart.getCartItemDiscount(cartItem)?.let { cart.cartDiscounts.remove(it) }
        if (discount == null) return
        val cartDiscount = newCartDiscount(cart, discount, AppliedDiscount.DiscountSource.local)
        cartDiscount.cartItem = cartItem
        cart.cartDiscounts.add(cartDiscount)
    }

    /** The cart-wide order discount of the card's type, if its card type gives one. */
    private fun loyaltyDiscount(loyaltyCard: LoyaltyCard): Discount? {
        val type = loyaltyCard.cardType ?: return null
        val discounts = DiscountTableWelroRia.get(
            "active=1 AND available=1 AND loyalty_card_required=1", "amount DESC,position ASC")
        return discounts.firstOrNull { it.isGlobal && it.loyaltyCardType == type }
    }

    @JvmStatic
    fun addLoyaltyCardDiscount(cart: Cart, loyaltyCard: LoyaltyCard?) {
        if (loyaltyCard == null) return
        cart.loyaltyCard = loyaltyCard
        val discount = loyaltyDiscount(loyaltyCard) ?: return
        if (cart.cartDiscounts == null) cart.cartDiscounts = ArrayList()
        cart.addCartDiscountGlobal(newCartDiscount(cart, discount, AppliedDiscount.DiscountSource.loyalty_card))
    }

    /** Brings the cart's card discount in line with the card (or drops it when the card gives none). */
    @JvmStatic
    fun refreshDiscount(cart: Cart, loyaltyCard: LoyaltyCard?) {
        val current = cart.cartDiscount
        if (current != null && current.discountSource == AppliedDiscount.DiscountSource.loyalty_card) {
            cart.loyaltyCard = loyaltyCard
            val discount = if (loyaltyCard != null) loyaltyDiscount(loyaltyCard) else null
            if (discount == null) {
                cart.cartDiscounts.remove(current)
            } else {
                current.discount = discount
                current.name = discount.name
                current.calcBase = discount.calculationsBase
                current.percent = discount.percent ?: 0.0
                current.amount = discount.amount ?: 0.0
            }
        } else if (current == null) {
            addLoyaltyCardDiscount(cart, loyaltyCard)
        }
        calculateCart(cart)
    }

    @JvmStatic
    fun addCartItemWithoutDiscount(cart: Cart, cartItem: CartItem) {
        cartItem.cart = cart
        if (!cart.cartItems.contains(cartItem)) cart.cartItems.add(cartItem)
        calculateCart(cart)
    }

    @JvmStatic
    fun addCartItem(cart: Cart, cartItem: CartItem) {
        cartItem.cart = cart
        createCartItemDiscount(cart, cartItem)
        addCartItemWithoutDiscount(cart, cartItem)
    }

    /** Takes a line (and its discount) out of the cart. */
    @JvmStatic
    fun removeCartItem(cart: Cart, cartItem: CartItem) {
        cart.cartItems.remove(cartItem)
        cart.getCartItemDiscount(cartItem)?.let { cart.cartDiscounts.remove(it) }
        calculateCart(cart)
    }

    // ------------------------------------------------------------------ the order

    /** The order the kiosk fills: one per client, at the kiosk's room/table, made by its cashier. */
    @JvmStatic
    fun createPOSKioskOrder(context: Context, room: Room?, table: Table?, target: Target, cashier: User?): Order {
        val order = Order(UUID.randomUUID())
        val now = PBLDateUtils.getDate()
        order.createdAt = now
        order.updatedAt = now
        order.isActive = true
        order.source = PushableAbstractBean.Source.poskiosk
        order.status = Status.open
        order.progressStatus = ProgressStatus.created
        order.target = target
        order.room = room
        order.roomName = room?.name
        order.table = table?.takeIf { it.id != null } // a kiosk set to no table has an empty Table()
        order.tableName = order.table?.name
        order.user = cashier
        order.cashier = cashier
        order.creatorUser = cashier
        order.guestsNumber = 1
        order.terminalShortId = (context.applicationContext as POSlibApp).terminalShortId
        order.orderItems = ArrayList<OrderItem>()
        order.appliedDiscounts = ArrayList<AppliedDiscount>()
        return order
    }

    private fun addIngredientsToOrderItem(order: Order, orderItem: OrderItem, cartItem: CartItem) {
        for (ci in cartItem.ingredients) {
            if (!ci.isActive || ci.ingredient == null) continue
            if (orderItem.tax == null) continue
            val oii = OrderItemIngredient.newInstance(ci.ingredient, order, orderItem, ci.isIncluded, true, true, null)
            oii.setQuantity(ci.quantity)
            oii.setIngredientQuantity(ci.quantity)
            oii.setGrossPriceSingle(ci.grossPriceSingle)
            oii.setReturned(ci.isReturned)
            orderItem.orderItemIngredients.add(oii)
        }
    }

    /** Puts one guest's cart into the order as order items (sets with members, ingredients). */
    @JvmStatic
    fun addCartToEMenuOrder(order: Order?, cart: Cart, context: Context, guestNo: Int) {
        if (order == null) return
        calculateCart(cart)
        @Suppress("UNCHECKED_CAST")
        val orderItems = order.orderItems as MutableList<OrderItem>
        for (cartItem in cart.cartItems) {
            if (!cartItem.isParent || cartItem.size == null) continue
            if (cartItem.itemSet != null) {
                val parent = OrderItem.newSetParentInstance(order, cartItem.size, 1, cartItem.quantity, guestNo, Status.open)
                parent.setGrossPriceSingle(cartItem.grossPriceSingle)
                orderItems.add(parent)
                cartItem.orderItem = parent
                val setMembers = ArrayList<OrderItem>()
                // the first member also takes what the groups' shares leave of the set's price
                var rest = cartItem.grossPriceSingle - cartItem.members.sumOf { (it.itemSetGroup ?: it.itemSetGroupItem?.itemSetGroup)?.price ?: 0.0 }
                for (member in cartItem.members) {
                    val group = member.itemSetGroup ?: member.itemSetGroupItem?.itemSetGroup ?: continue
                    val mi = OrderItem.newSetMemberInstance(parent, member.size, 1, guestNo, Status.open,
                        member.item.place, group)
                    // the group's share of the set's price (as newSetMemberInstance gives it) plus
                    // the chosen option's surcharge: Calc prices the set as the sum of its members
                    mi.setGrossPriceSingle(PBLUtils.round(group.price + member.grossPriceSingle + rest))
                    rest = 0.0
                    mi.setItemSetGroup(group)
                    addIngredientsToOrderItem(order, mi, member)
                    setMembers.add(mi)
                    orderItems.add(mi)
                    member.orderItem = mi
                }
                parent.setSetMembers(setMembers)
            } else {
                val item = cartItem.item ?: continue
                val oi = OrderItem.newInstance(order, item, cartItem.size, 1, guestNo, cartItem.quantity, Status.open)
                if (cartItem.members.isEmpty()) {
                    oi.setGrossPriceSingle(PBLUtils.round(cartItem.grossPrice / if (cartItem.quantity > 0) cartItem.quantity else 1.0)
                            - cartItem.ingredients.filter { it.isActive }.sumOf { it.grossPriceTotal })
                    addIngredientsToOrderItem(order, oi, cartItem)
                } else {
                    // a split pizza goes as a mixed pizza: Calc gives each half the pizza's base
                    // price by its quantity plus the half's own ingredients (the first half took the
                    // pizza's), as calculateCartItem priced it
                    val prices = cartItem.members.map { it.grossPriceSingle }
                    oi.setGrossPriceSingle(PBLUtils.round(if (meanPrice) prices.average() else prices.maxOrNull() ?: 0.0))
                    for (half in cartItem.members) {
                        val mi = OrderItem.newInstance(order, half.item, half.size, 1, guestNo, half.quantity, Status.open)
                        mi.setOrderItemParent(oi)
                        addIngredientsToOrderItem(order, mi, half)
                        oi.getSetMembers().add(mi)
                        orderItems.add(mi)
                        half.orderItem = mi
                    }
                    oi.propagateItemSetType(ItemSet.Type.pizza)
                }
                orderItems.add(oi)
                cartItem.orderItem = oi
            }
        }
    }

    /** Carries the carts' discounts (line and cart-wide) over to the order's applied discounts. */
    @JvmStatic
    fun addDiscount(order: Order?, cart: Cart) {
        if (order == null || cart.cartDiscounts == null) return
        for (cd in cart.cartDiscounts) {
            if (!cd.isActive) continue
            val applied = AppliedDiscount()
            applied.id = UUID.randomUUID()
            applied.createdAt = PBLDateUtils.getDate()
            applied.updatedAt = applied.createdAt
            applied.order = order
            applied.status = order.status
            applied.discount = cd.discount
            applied.name = cd.name
            applied.discountType = cd.discountType
            applied.discountSource = cd.discountSource
            applied.calculationsBase = cd.calcBase
            applied.amount = cd.amount
            applied.percent = cd.percent
            applied.loyaltyCard = cart.loyaltyCard
            val item = cd.cartItem
            if (item == null) {
                order.addAppliedDiscount(applied)
            } else {
                val orderItem = item.orderItem ?: continue
                applied.orderItem = orderItem
                orderItem.addAppliedDiscount(applied)
            }
        }
    }

    /** Sends the kiosk order to the POS/back office like an order held at a till. */
    @JvmStatic
    fun sendEMenuOrder(order: Order?, context: Context, items: Int) {
        if (order == null || items <= 0) return
        order.updatedAt = Date(System.currentTimeMillis())
        if (order.getSecondaryOrderNo() == -1) order.setSecondaryOrderNo(context) // the guest's number is stored with the order
        if (context is BaseOrderActivityInterface) { // the kiosk's eMenuActivity is a BaseOrderActivityInterface
            context.sendOrderThread(order, SendOrderType.HELD, PBLDateUtils.getDate(), null, true)
        } else {
            order.persistWithTime(PBLDateUtils.getDate())
        }
    }
}
