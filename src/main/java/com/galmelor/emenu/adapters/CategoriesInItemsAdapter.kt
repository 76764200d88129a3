/*
 * Drives the category strip of the items screen: one extra leading row for all categories, then
 * one row per category, with the selected row painted in the main colour and the rest white. The
 * selection comes first from the fragment's currentCategory. Only when that is null does it fall
 * back to the adapter's own selected index and categoriesOption flag, which setCategoryList,
 * setCategoriesOption and row taps keep up. A tap updates that state and then calls the listener
 * with the category and its list index, or with null and -1 for the leading row.
 */
package com.galmelor.emenu.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuTypeBinding
import com.galmelor.emenu.fragments.EmenuItemsFragment
import com.galmelor.emenu.fragments.EmenuItemsFragmentArgs
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso

/**
 * The category strip beside (or above, in kiosk landscape) the item grid. Row 0 is the "all
 * categories" entry, which shows the category tiles (it reports a null category and position -1);
 * rows 1..n are the categories, reported with their index in the category list. The selected row
 * is drawn in the main colour.
 */
class CategoriesInItemsAdapter(
    var fragment: EmenuItemsFragment,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<CategoriesInItemsAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(category: Category?, position: Int)
    }

    private var categories: List<Category> = arrayListOf()

    /** Index in categories of the selected one; -1 is "all categories". */
    private var selected = -1

    /** True while the category tiles are shown (the "all categories" entry is active). */
    private var categoriesOption = false

    fun setCategoryList(list: List<Category>, selectedPosition: Int = -1) {
        categories = list
        selected = selectedPosition
        // Passing -1 turns the all-categories mode on; any other index turns it off.
        categoriesOption = selectedPosition == -1
        notifyDataSetChanged()
    }

    fun setCategoriesOption(isCategoriesOption: Boolean) {
        categoriesOption = isCategoriesOption
        // There is no notify here: the rows redraw only on the next refresh of the adapter.
        if (isCategoriesOption) selected = -1
    }

    /** Category index of the first visible row (the "all categories" row counts as -1). */
    fun currentFirstVisible(firstVisibleAdapterPosition: Int): Int = firstVisibleAdapterPosition - 1

    /**
     * The category the screen shows now (its currentCategory, set before every refresh), else the
     * position the strip was given; -1 is "all categories".
     */
    private fun selectedIndex(): Int {
        val current = fragment.currentCategory
        // currentCategory wins over the adapter's own state; a category not in the list gives -1
        // from indexOf, which lights the all-categories row.
        if (current != null) return categories.indexOf(current)
        return if (categoriesOption) -1 else selected
    }

    /**
     * One more than the number of categories, to make room for the leading row.
     */
    override fun getItemCount(): Int = categories.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemEmenuTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val binding = holder.binding
        val isMenuRow = position == 0
        // Each row layout carries both cards; the leading row shows the menu card and hides the
        // category card, and the other rows do the reverse.
        binding.backgroundCardMenu.visibility = if (isMenuRow) View.VISIBLE else View.GONE
        binding.shadowLayoutMenu.visibility = if (isMenuRow) View.VISIBLE else View.GONE
        binding.backgroundCard.visibility = if (isMenuRow) View.GONE else View.VISIBLE
        binding.shadowLayout.visibility = if (isMenuRow) View.GONE else View.VISIBLE

        val current = selectedIndex()
        // Row positions run one ahead of list indices, so with current 2, row 3 is lit.
        val isSelected = if (isMenuRow) current == -1 else current == position - 1
        val background = if (isSelected) PBLEmenuDisplayUtils.getMainColor(context)
        else ContextCompat.getColor(context, R.color.white)
        val textColor = if (isSelected) ContextCompat.getColor(context, R.color.white)
        else ContextCompat.getColor(context, R.color.black_emenu)

        if (isMenuRow) {
            binding.categoryData = null
            binding.nameMenu.text = getLocaleStringResource(
                EmenuItemsFragmentArgs.fromBundle(fragment.requireArguments()).lang, R.string.category, context
            )
            binding.nameMenu.setTextColor(textColor)
            binding.backgroundCardMenu.setCardBackgroundColor(background)
            binding.root.setOnClickListener {
                selected = -1
                // State is set before the listener runs, so a refresh it triggers already sees the
                // new selection.
                categoriesOption = true
                itemClickListener.onItemClick(null, -1)
            }
        } else {
            val category = categories[position - 1]
            binding.categoryData = category
            binding.executePendingBindings()
            binding.name.text = category.name
            binding.name.setTextColor(textColor)
            binding.backgroundCard.setCardBackgroundColor(background)
            // Both branches set an image, so a recycled row never keeps the picture of the
            // category it showed before.
            if (category.imageBigPath != null) {
                Picasso.with(context)
                    .load(Preferences.getPreferences().assetsUrl + category.imageBigPath)
                    .placeholder(R.drawable.image_category)
                    .noFade()
                    .into(binding.imageSrc)
            } else {
                binding.imageSrc.setImageResource(R.drawable.image_category)
            }
            binding.root.setOnClickListener {
                // The index is the one from binding, captured by the click lambda.
                selected = position - 1
                categoriesOption = false
                itemClickListener.onItemClick(category, position - 1)
            }
        }
    }

    inner class ViewHolder(val binding: ItemEmenuTypeBinding) : RecyclerView.ViewHolder(binding.root)
}
