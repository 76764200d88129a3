/*
 * Builds and holds the extra items suggested alongside a meal size being ordered, from two
 * sources. The first source is automatic recommendations, read from the recommendation table and
 * turned into cart items; they sit in autoRecommendations. The second is promotion recommendations
 * from PBLDbUtils, filtered by visibility and stored as a map from each promo to the cart items
 * later chosen for it. One of the init methods fills both LiveData values, and
 * getRecommendedCartItems later reads them to link the automatic items to the parent cart item and
 * reduce its price when they are included. initRecommendation posts its values asynchronously,
 * while initRecommendationMainThread sets them at once.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelor.emenu.utils.AutoRecommendationHolder
import com.galmelor.emenu.utils.hasAnyIngredients
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.enums.Target
import com.galmelor.poslib.helpers.PromoContainer
import com.galmelor.poslib.utils.PBLDbUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welroria.generated.ItemRecommendationTableWelroRia

class RecommendationViewModel : ViewModel() {

    /** Promotions and the cart items recommended with them */
    private val recommendationsLiveData = MutableLiveData(mutableMapOf<PromoContainer, List<CartItem>>())

    /** Property form of getRecommendationLiveData(). */
    val recommendationLiveData: MutableLiveData<MutableMap<PromoContainer, List<CartItem>>>
        /**
         * The JvmName avoids a JVM signature clash between this property's getter and the explicit
         * getRecommendationLiveData() method.
         */
        @JvmName("recommendationLiveDataValue") get() = getRecommendationLiveData()

    fun getRecommendationLiveData(): MutableLiveData<MutableMap<PromoContainer, List<CartItem>>> {
        return recommendationsLiveData
    }

    /**keep ready the automatic recommendations for the current item*/
    private val autoRecommendations = MutableLiveData(mutableListOf<AutoRecommendationHolder>())

    /**
     * The !! holds because the LiveData starts with an empty map and this class only ever assigns
     * non-null maps to it.
     */
    val recommendations: MutableMap<PromoContainer, List<CartItem>>
        get() = recommendationsLiveData.value!!


    /**
     * Builds fresh holders without touching the stored list; the target is takeout or preorder
     * depending on MyPreference.isTakeaway. The query keeps active automatic rows matching either
     * the meal size or the category, whose order target is unset or equals that target, ordered by
     * position.
     */
    fun buildAutoRecommendations(size: MealSize, category: Category): MutableList<AutoRecommendationHolder> {
        val list = mutableListOf<AutoRecommendationHolder>()

        val mealSizeId = size.id
        val categoryId = category.id
        val target = if (MyPreference.isTakeaway) Target.takeout else Target.preorder

        //  les recommendations ACTIVES et pour selon "ORDERTARGET"
        val recommendations = ItemRecommendationTableWelroRia.getRecommendation(
                "active = 1 AND automatic = 1 AND " +
                        " (meal_size_id='" + mealSizeId + "' OR category_id='" + categoryId + "') " +
                        "AND (order_target IS NULL OR order_target='" + target + "')", "position", 0, 0)
        for (itemRecommendation in recommendations) {
            val suggestedMealSize = itemRecommendation.recommendedMealSize
            if (suggestedMealSize != null) {
                // Each meal size and item is refreshed before its flags are checked, so the checks
                // use current values.
                suggestedMealSize.refresh()
                if (suggestedMealSize.isActive && !suggestedMealSize.isHiddenOnMenu) {
                    val suggestedItem = suggestedMealSize.item
                    if (suggestedItem != null) {
                        //if the item is not active or not available then we skip it
                        suggestedItem.refresh()
                        if (suggestedItem.isActive && suggestedItem.isAvailable && !suggestedItem.isHiddenOnMenu) {
                            // Packages and refundable deposits skip the public-menu checks and the
                            // ingredient check, and they are the only entries that carry the row's
                            // included-in-price flag.
                            if (suggestedItem.isPackage || suggestedItem.isRefundableDeposit) {
                                suggestedItem.tax.refresh()
                                // Quantity starts at 1.0; the !! throws if createItem returns
                                // null.
                                val mappedItem = PBLEmenuUtils.createItem(suggestedItem, suggestedMealSize, 1.0)!!
                                val included = itemRecommendation.isIncludedInPrice
                                val recommendedCartItem = AutoRecommendationHolder(mappedItem, included)
                                list.add(recommendedCartItem)
                            } else {
                                if (!suggestedItem.isHiddenOnPublicMenu && !suggestedMealSize.isHiddenOnPublicMenu) {
                                    suggestedItem.tax.refresh()
                                    //the recommended item is added only if its meal size has no ingredients
                                    val suggestedHaveNoIngredients = !suggestedMealSize.hasAnyIngredients()
                                    // Items whose meal size has ingredients are left out entirely.
                                    if (suggestedHaveNoIngredients) {
                                        val suggestedCartItem = PBLEmenuUtils.createItem(suggestedItem, suggestedMealSize, 1.0)!!
                                        // Other items are never marked as included, so they never
                                        // lower the parent's price.
                                        list.add(AutoRecommendationHolder(suggestedCartItem, false))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return list
    }

    /**
     * Returns every surviving promo container mapped to a new empty list; cart items are attached
     * later through addRecommendation.
     */
    fun loadPromoRecommendations(size: MealSize): MutableMap<PromoContainer, List<CartItem>> {
        val promoRecommended = mutableMapOf<PromoContainer, List<CartItem>>()
        val target = if (MyPreference.isTakeaway) Target.takeout else Target.preorder
        val promoAndRecommendation = PBLDbUtils.getPromosAndRecommendations(null, size, target, true)

        val promoAndRecommendationFiltered = mutableListOf<PromoContainer>()
        for (promoAndRec in promoAndRecommendation) {
            // A meal size with no item counts as neither a time item nor a delivery fee, so it
            // passes this filter.
            val isTimeItem = promoAndRec.mealSize.item != null && promoAndRec.mealSize.item.isTimeItem
            val isDeliveryFee = promoAndRec.mealSize.item != null && promoAndRec.mealSize.item.isDelivery
            if (!(isTimeItem || isDeliveryFee)) promoAndRecommendationFiltered.add(promoAndRec)
        }
        val filteredOnHiddenItem = mutableListOf<PromoContainer>()
        for (promoAndRec in promoAndRecommendationFiltered) {
            // Despite their names, these three flags are true when the object is visible on the
            // public menu.
            val isItemHidden = promoAndRec.mealSize.item != null && !promoAndRec.mealSize.item.isHiddenOnPublicMenu
            val isItemSetHidden = promoAndRec.mealSize.itemSet != null && !promoAndRec.mealSize.itemSet.isHiddenOnPublicMenu
            val isMealSizeHidden = !promoAndRec.mealSize.isHiddenOnPublicMenu

            // For example, no item, a visible item set and a visible meal size is kept, while a
            // visible item with a hidden meal size is dropped.
            if ((isItemHidden || isItemSetHidden) && isMealSizeHidden) {
                filteredOnHiddenItem.add(promoAndRec)
            }
        }

        for (promoAndRec in filteredOnHiddenItem) {
            promoRecommended[promoAndRec] = ArrayList<CartItem>()
        }
        return promoRecommended
    }

    /**
     * Mutates the current map in place without setting a new value, so observers are not notified.
     */
    fun addRecommendation(promoContainer: PromoContainer, cartItems: List<CartItem>) {
        recommendationsLiveData.value!![promoContainer] = cartItems
    }

    /**
     * postValue makes this callable off the main thread, but the new values reach the LiveData
     * later on the main thread. When editing, the previous automatic list is kept; when arriving
     * from a recommendation, the existing promo map and its chosen items are kept.
     */
    fun initRecommendation(size: MealSize, category: Category, source: MoveToItemSource, isEdit: Boolean) {
        if (!isEdit) {
            autoRecommendations.postValue(buildAutoRecommendations(size, category))
        }
        if (source != MoveToItemSource.Recommendation) {
            recommendationsLiveData.postValue(loadPromoRecommendations(size))

        }
    }

    /**
     * Same logic using setValue, so it must run on the main thread and the values are readable as
     * soon as it returns.
     */
    fun initRecommendationMainThread(size: MealSize, category: Category, source: MoveToItemSource, isEdit: Boolean) {
        if (!isEdit) {
            autoRecommendations.value = buildAutoRecommendations(size, category)
        }
        if (source != MoveToItemSource.Recommendation) {
            recommendationsLiveData.value = loadPromoRecommendations(size)
        }
    }
    suspend fun initRecommendationAsync(size: MealSize, category: Category, source: MoveToItemSource, isEdit: Boolean) {
        // The database work runs on the IO dispatcher; because initRecommendation posts, the
        // values may not yet be visible when this returns.
        withContext(Dispatchers.IO) {
                initRecommendation(size,category,source, isEdit)
        }
    }

    //return the cartItems already initiated as recommended/automatic items
    fun getRecommendedCartItems(parent: CartItem): MutableList<CartItem> {
        val recommendedItemsAndPromoItems = mutableListOf<CartItem>()
        var grossPriceChanged = false
        //these are auto added recommendations
        for (recommendation in autoRecommendations.value!!) {
            // Each automatic item is tied to the parent and copies its quantity, so it is
            // recalculated before being added.
            recommendation.cartItem.recommendedFromCartItem = parent
            recommendation.cartItem.quantity = parent.quantity
            PBLEmenuUtils.calculateCartItem(recommendation.cartItem)
            recommendedItemsAndPromoItems.add(recommendation.cartItem)

            //if included , change the main product gross price
            if (recommendation.isIncludedInPrice && !parent.isSet) {
                if (!grossPriceChanged) {
                    parent.grossPriceSingle = parent.size.price
                    grossPriceChanged = true
                }
                // add the new gross price
                if (parent.grossPriceSingle > recommendation.cartItem.grossPriceSingle) {
                    parent.grossPriceSingle = parent.grossPriceSingle - recommendation.cartItem.grossPriceSingle
                    PBLEmenuUtils.calculateCartItem(parent)
                }
            }
        }

        //theses are recommendations coming from promotions
        for ((_, value) in recommendationsLiveData.value!!) {
            for (recommendedItem in value) {
                recommendedItemsAndPromoItems.add(recommendedItem)
                // Only auto-recommended promo items follow the quantity of the cart item they came
                // from; the others keep their own quantity.
                if (recommendedItem.isAutoRecommendation) {
                    recommendedItem.quantity = (recommendedItem.recommendedFromCartItem.quantity)
                    PBLEmenuUtils.calculateCartItem(recommendedItem)
                }
            }
        }

        return recommendedItemsAndPromoItems
    }



    fun setAutoRecommendation(recommendedCartItems: MutableList<AutoRecommendationHolder>) {
        // setValue requires the main thread.
        autoRecommendations.setValue(recommendedCartItems)
    }

    /**
     * Works like getRecommendedCartItems for a set member. The automatic items are rebuilt from
     * the member's size and category instead of read from the stored list, and they follow the
     * parent's quantity. Price reductions apply to the member, starting from its set member price,
     * and only when it has an itemSetGroupItem.
     */
    fun getRecommendedMemberCartItems(member: CartItem, parent: CartItem): MutableList<CartItem> {
        if (member.getItem() == null) return mutableListOf()
        val recommendedItemsAndPromoItems = mutableListOf<CartItem>()
        var grossPriceChanged = false
        //these are auto added recommendations
        val mealSize = member.getSize()
        val category = member.getItem().getCategory()
        for (recommendation in buildAutoRecommendations(mealSize, category)) {
            recommendation.cartItem.recommendedFromCartItem = parent
            recommendation.cartItem.quantity = parent.quantity
            PBLEmenuUtils.calculateCartItem(recommendation.cartItem)
            recommendedItemsAndPromoItems.add(recommendation.cartItem)

            //if included , change the main product gross price
            if (recommendation.isIncludedInPrice && member.itemSetGroupItem != null) {
                if (!grossPriceChanged) {
                    member.grossPriceSingle = PBLEmenuUtils.getItemSetMemberPrice(member.itemSetGroupItem)
                    grossPriceChanged = true
                }
                // add the new gross price
                if (member.grossPriceSingle > recommendation.cartItem.grossPriceSingle) {
                    member.grossPriceSingle = member.grossPriceSingle - recommendation.cartItem.grossPriceSingle
                    PBLEmenuUtils.calculateCartItem(member)
                }
            }
        }

        return recommendedItemsAndPromoItems
    }
}
