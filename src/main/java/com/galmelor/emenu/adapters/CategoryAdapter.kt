/*
 * Lists category checkboxes under menu-name headers and writes the whole list to MyPreference each
 * time a box is toggled. Callers load rows through updateItems or setCategoryList, and both redraw
 * every row. Checkbox changes edit the shared CategoryCheckBox objects in place, so each saved
 * snapshot holds the current state of every row.
 */
package com.galmelor.emenu.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.databinding.ItemCategoryBinding
import com.galmelor.emenu.model.CategoryCheckBox
import com.galmelor.emenu.model.CategoryCheckBoxGson
import com.galmelor.emenu.utils.const_.MyPreference

class CategoryAdapter(var context: Context) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    /**
     * Holds only the most recently inflated binding; rows use their own holder's binding.
     */
    private lateinit var binding: ItemCategoryBinding

    private lateinit var categoryList: List<CategoryCheckBox>

    /** Replaces the rows with the category checkboxes in items (other entries are not rows). */
    fun updateItems(items: List<Any>) {
        setCategoryList(items.filterIsInstance<CategoryCheckBox>())
    }

    fun setCategoryList(categoryList: List<CategoryCheckBox>) {
        this.categoryList = categoryList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Until a list is set, the count is 0 instead of a lateinit exception.
        return if (::categoryList.isInitialized) categoryList.size else 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categoryList[position]
        // A header shows on the first row and wherever the menu id differs from the row above, so
        // ids [1, 1, 2] give headers at rows 0 and 2. Rows are expected to be sorted by menu, and
        // two adjacent null menus count as one group.
        if (position == 0) {
            holder.binding.tvNameTitle.visibility = VISIBLE
            holder.binding.tvNameTitle.text = category.menu?.name
        } else if ((categoryList[position].menu?.id != categoryList[position - 1].menu?.id)) {
            holder.binding.tvNameTitle.visibility = VISIBLE
            holder.binding.tvNameTitle.text = category.menu?.name
        } else {
            holder.binding.tvNameTitle.visibility = GONE
        }
        // The state is restored before this bind attaches its listener, so restoring it does not
        // trigger a save.
        holder.binding.checkCategory.isChecked = category.isAvailable
        holder.binding.tvNameCategory.text = category.category.name + " (" + category.menu?.name + ")"

        holder.binding.checkCategory.setOnCheckedChangeListener { buttonView, isChecked ->
            category.isAvailable = isChecked
            // Every toggle saves the full list, not just the changed row.
            MyPreference.savedCategoryGSON = CategoryCheckBoxGson(categoryList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Holders are kept out of the recycle pool, so each keeps the listener of the row it
            // was bound to.
            setIsRecyclable(false)
        }
    }
}
