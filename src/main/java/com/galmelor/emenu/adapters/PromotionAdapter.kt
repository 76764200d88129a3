/*
 * Displays the keys of the promotion map as recommendation rows in a RecyclerView, and edits the
 * cart items stored under each key. Each bind picks one of two states. In the choose state there
 * is no cart item added by the user, so the row shows the price and, if any, the discount, and
 * opens an item screen. In the quantity state, plus and minus buttons change the quantity of every
 * cart item under that key and recalculate them. After each change a sticky EventRecommendation is
 * posted. Navigation goes through viewModel.navigateTo, and the destination depends on whether the
 * meal size belongs to an item or to an item set.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.graphics.Outline
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuPromotionBinding
import com.galmelor.emenu.extensions.getPriceWithDiscount
import com.galmelor.emenu.extensions.swapDrawable
import com.galmelor.emenu.fragments.OrderFragmentArgs
import com.galmelor.emenu.fragments.OrderSetFragmentArgs
import com.galmelor.emenu.fragments.SingleItemFragmentArgs
import com.galmelor.emenu.model.EventRecommendation
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.calcLocalDiscount
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.events.MoveToItem
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.emenu.utils.isSingleItemToSellRecommendation
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.helpers.PromoContainer
import com.galmelor.poslib.utils.PBLDbGetOrder
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.galmelor.poslib.utils.PBLUtils
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus

class PromotionAdapter constructor(
    val screenIndex: ScreenIndex,
    val lang: String,
    val context: Context,
    private val promoContainer: MutableMap<PromoContainer, MutableList<CartItem>?>,
    private val viewModel: BaseViewModel
) : RecyclerView.Adapter<PromotionAdapter.ViewHolder>() {

    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently inflated
     * row; binding code reads holder.binding instead.
     */
    private lateinit var binding: ItemEmenuPromotionBinding
    /**
     * Snapshot of the map's keys taken once at construction; positions index into it, so keys
     * added to the map later are not shown, while replacing a key's value (as the minus button
     * does) keeps positions aligned.
     */
    private val containerList: List<PromoContainer> = promoContainer.keys.toList()


    /**
     * Builds a MoveToItem for the option and navigates on screenIndex; cartItem is null for a
     * fresh choice, or the existing user cart item when an added row is tapped.
     */
    private fun openItemScreen(option: PromoContainer, cartItem: CartItem?) {

        if (option.mealSize.item != null) {
            val item = option.mealSize.item
            item.refresh()
            item.tax.refresh()
            item.category.refresh()
            // Replaces the item's sizes with a query limited to this item id, active=1 and
            // hide_on_menu=0, so the destination can offer only active, visible sizes.
            item.sizes = PBLDbGetOrder.getMealSizes("item_id = '${item.id}' AND active=1 AND hide_on_menu=0")
            val itemWithSizeObject = ItemWithSizeObject(item, option.mealSize)

            // Decides the destination: a single item screen when the extension judges this item
            // and size a single sellable recommendation, otherwise the full order screen; both get
            // identical MoveToItem arguments.
            if (itemWithSizeObject.isSingleItemToSellRecommendation(option.mealSize)) {

                val singleItemFragmentArgs = SingleItemFragmentArgs(
                    MoveToItem(
                        screenIndex = screenIndex,
                        lang=lang,
                        item = itemWithSizeObject,
                        source = MoveToItemSource.Recommendation,
                        event = cartItem,
                        container = option,
                        mealSize = option.mealSize,
                        discount = option.discount
                    )
                )

                viewModel.navigateTo(
                    NavigationCommand.ToWithOption(
                        index = screenIndex,
                        resId = R.id.singleItemFragment,
                        navOptions = NavOptions.Builder().build(),
                        args = singleItemFragmentArgs.toBundle()
                    )
                )
            } else {
                val orderFragmentArgs = OrderFragmentArgs(
                    MoveToItem(
                        screenIndex = screenIndex,
                        lang = lang,
                        item = itemWithSizeObject,
                        source = MoveToItemSource.Recommendation,
                        event = cartItem, container = option,
                        mealSize = option.mealSize,
                        discount = option.discount
                    )
                )

                viewModel.navigateTo(
                    NavigationCommand.ToWithOption(
                        index = screenIndex,
                        resId = R.id.orderFragment,
                        navOptions = NavOptions.Builder().build(),
                        args = orderFragmentArgs.toBundle()
                    )
                )
            }
        } else {
            //case: mealSize is part of ItemSet
            val itemSet = option.mealSize.itemSet
            itemSet.refresh()
            itemSet.tax?.refresh()
            itemSet.category.refresh()
            // Unlike the item branch, which loads all sizes, the set is given only the promoted
            // meal size.
            itemSet.mealSizes = listOf(option.mealSize)
            val itemWithSizeObject = ItemWithSizeObject(itemSet, option.mealSize)

            val orderSetFragmentArgs = OrderSetFragmentArgs(
                MoveToItem(
                    screenIndex = screenIndex,
                    lang=lang,
                    item = itemWithSizeObject,
                    source = MoveToItemSource.Recommendation,
                    event = cartItem, container = option,
                    mealSize = option.mealSize,
                    discount = option.discount
                )
            )

            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    index = screenIndex,
                    resId = R.id.orderSetFragment,
                    navOptions = NavOptions.Builder().build(),
                    args = orderSetFragmentArgs.toBundle()
                )
            )
        }

    }

    override fun getItemCount(): Int {
        return containerList.size
    }

    /**
     * Puts a row into the choose state. Both the button and the whole row open the item screen
     * with no existing cart item, so the user starts a new selection.
     */
    fun showChooseState(option: PromoContainer, holder: ViewHolder) {

        val promoPrice = context.getPriceWithDiscount(option.mealSize)
        // With a discount, the undiscounted price is struck through and the discounted price is
        // computed by calcLocalDiscount for this meal size.
        if (option.discount != null) {
            with(holder.binding.tvItemDiscount) {
                this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = this.context.currencyChangerWithCustom(
                    PBLUtils.round(promoPrice),
                    R.color.gray_gray,
                    R.color.gray_gray
                )
                visibility = View.VISIBLE
            }
            // Uses !! because discount is read again as a property rather than smart-cast after
            // the check above.
            holder.binding.tvItemPrice.text = context.currencyChanger(option.discount!!.calcLocalDiscount(option.mealSize))

        } else {

            holder.binding.tvItemPrice.text = context.currencyChanger(promoPrice)
            holder.binding.tvItemDiscount.visibility = View.GONE
        }

        holder.binding.layoutChoose.visibility = View.VISIBLE
        holder.binding.layoutQuantity.visibility = View.GONE
        holder.binding.btnChoose.setOnClickListener {
            openItemScreen(option, null)
        }
        holder.binding.container.setOnClickListener {
            openItemScreen(option, null)
        }
    }

    /**
     * Rebinds every view and listener on each call, because holders are recycled and would
     * otherwise keep the previous row's state and click handlers.
     */
    override fun onBindViewHolder(holder: PromotionAdapter.ViewHolder, position: Int) {


        val option = containerList[position]

        if (isPOStableBuild()) {
            // The outline rectangle is 15 px taller than the view, so its bottom corners fall
            // outside the clip and only the top corners look rounded: a 200x100 image gets the
            // rect 0,0,200,115 with radius 15.
            holder.binding.imgItem.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(
                        0, 0, view!!.width,
                        (view.height + 15f).toInt(), 15f
                    )
                }
            }
            holder.binding.imgItem.clipToOutline = true
        }

        // Set rows show only the set name; item rows show the item name followed by its size.
        if (option.mealSize.itemSet != null) {

            holder.binding.tvItemName.text = option.mealSize.itemSet.name
            // The image URL is the preferences assetsUrl with the image path appended; the
            // placeholder is shown while the image loads.
            Picasso.with(context)
                .load(Preferences.getPreferences().assetsUrl + "${option.mealSize.itemSet.imagePath}")
                .placeholder(R.drawable.image_item)
                .into(holder.binding.imgItem)

        } else {

            holder.binding.tvItemName.text =
                "${option.mealSize.item.name} , ${option.mealSize.size}"
            Picasso.with(context)
                .load(Preferences.getPreferences().assetsUrl + "${option.mealSize.item.imagePath}")
                .placeholder(R.drawable.image_item)
                .into(holder.binding.imgItem)

        }


        holder.binding.btnAdd.swapDrawable(
            R.drawable.layout_background_blue_rect
        )



        // Only entries with isAutoRecommendation exactly false count; a missing list, an empty
        // list, or a list holding only automatic or null-flagged items leads to the choose state.
        val cart = promoContainer[option]
            ?.firstOrNull { it.isAutoRecommendation == false }

        if (cart != null) {


            // The per-unit price is the discounted total divided by the quantity, e.g. a total of
            // 30.00 for quantity 3 shows 10.00.
            val priceWithDiscount = PBLUtils.round(cart.grossPriceTotalWithDiscount / cart.quantity)

            // The strike-through is hidden when the discounted total equals grossPrice; otherwise
            // grossPrice divided by quantity is shown struck above the unit price.
            if (cart.grossPriceTotalWithDiscount == cart.grossPrice) {

                holder.binding.tvItemPrice.text=context.currencyChanger(priceWithDiscount)
                holder.binding.tvItemDiscount.visibility = View.GONE
            } else {
                with(holder.binding.tvItemDiscount) {
                    this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    text = context.currencyChangerWithCustom(PBLUtils.round(PBLUtils.round(cart.grossPrice/cart.quantity)), R.color.gray_gray, R.color.gray_gray)
                    visibility = View.VISIBLE
                }
                holder.binding.tvItemPrice.text=context.currencyChanger(priceWithDiscount)
            }

            holder.binding.layoutChoose.visibility = View.GONE
            holder.binding.layoutQuantity.visibility = View.VISIBLE

            // The quantity is shown as a whole number through toInt, which truncates any fraction.
            holder.binding.tvNumberOfProduct.text = cart.quantity.toInt().toString()

            holder.binding.container.setOnClickListener {
                openItemScreen(option, cart)
            }

            // Increments up to a cap of 99; at 99 a tap does nothing.
            holder.binding.btnAdd.setOnClickListener {
                if (cart.quantity < 99) {
                    cart.quantity++
                    holder.binding.tvNumberOfProduct.text = cart.quantity.toInt().toString()

                    if (cart.item?.isPizza == true) {
                        // Pizza items redistribute their member sizes before the price is
                        // recalculated, so the new quantity is reflected in them.
                        cart.distributePizzaMemberSize()
                    }
                    PBLEmenuUtils.calculateCartItem(cart)

                    // Copies the quantity to every cart item under this key and recalculates each,
                    // so all entries for one promotion move together; cart itself is in this list
                    // and is recalculated again.
                    promoContainer[option]?.also {
                        it.forEach { child -> child.quantity=cart.quantity
                        PBLEmenuUtils.calculateCartItem(child)}
                    }
                    // Sticky posting keeps the latest event stored in EventBus, so a subscriber
                    // that registers later still receives the current list for this option.
                    EventBus.getDefault().postSticky(
                        EventRecommendation(
                            screenIndex=screenIndex,
                            option,
                            promoContainer[option]!!
                        )
                    )
                }
            }

            // Above 1 the quantity goes down by one, e.g. 2 becomes 1; at 1 the promotion is
            // removed from the order instead of reaching 0.
            holder.binding.btnMinus.setOnClickListener {
                if(cart.quantity>1) {
                    cart.quantity--
                    holder.binding.tvNumberOfProduct.text = cart.quantity.toInt().toString()

                    if (cart.item?.isPizza == true) {
                        cart.distributePizzaMemberSize()
                    }
                    PBLEmenuUtils.calculateCartItem(cart)

                    promoContainer[option]?.also {
                        it.forEach { child -> child.quantity=cart.quantity
                        PBLEmenuUtils.calculateCartItem(child)}
                    }

                    EventBus.getDefault().postSticky(
                        EventRecommendation(
                            screenIndex = screenIndex,
                            option,
                            promoContainer[option]!!
                        )
                    )
                }else{
                    // The key is kept and its list emptied, so containerList positions stay valid
                    // and the next bind finds no user cart item.
                    promoContainer[option]=mutableListOf()
                    EventBus.getDefault().postSticky(
                        EventRecommendation(
                            screenIndex = screenIndex,
                            option,
                            cartItems= mutableListOf()
                        )
                    )
                    // Switches the row back to the choose state at once, without waiting for a
                    // rebind.
                    showChooseState(option,holder)
                }
            }
        } else {
           showChooseState(option,holder)
        }

        // The button label is resolved for lang on every bind rather than taken from the device
        // locale.
        holder.binding.btnChoose.text = lang.getLocaleStringResource(R.string.add_to_order,context)

    }

    /**
     * Inflates each row without attaching it to the parent, as RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuPromotionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuPromotionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs pending data-binding updates immediately instead of at the next frame.
         */
        fun bind() {
            binding.executePendingBindings()
        }
    }
}
