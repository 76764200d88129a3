/*
 * Lists the categories of the small-screen layout, one row each with its name and image, and
 * reports a tap with the category and its current row position. setCategoryList replaces the whole
 * list and redraws it.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.databinding.ItemEmenuTypeBinding
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Preferences
import com.squareup.picasso.Picasso

/**
 * Category list of the mobile ("mini") version: one row per category with its name and image; a
 * tap hands the category and its position to the listener (CategoryMobileFragment opens its items).
 */
class CategoriesMobileAdapter(
    var context: Context,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<CategoriesMobileAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(categoryItem: Category, position: Int)
    }

    private var categoryList: List<Category> = arrayListOf()

    fun setCategoryList(list: List<Category>) {
        categoryList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categoryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEmenuTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categoryList[position]
        holder.bind(category)
        holder.binding.root.setOnClickListener {
            // The position is read at tap time, so it can differ from the bind position after
            // changes, and it is -1 (NO_POSITION) while the row is being removed.
            itemClickListener.onItemClick(category, holder.adapterPosition)
        }
        // Set after bind, so it overrides whatever the binding put into nameMenu.
        holder.binding.nameMenu.text = category.name
        if (category.imageBigPath != null) {
            // The image URL is the preferences' assets base with the category's path appended.
            Picasso.with(context)
                .load(Preferences.getPreferences().assetsUrl + category.imageBigPath)
                .noFade()
                .into(holder.binding.imageSrc)
        }
    }

    inner class ViewHolder(val binding: ItemEmenuTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Category) {
            binding.categoryData = category
            binding.executePendingBindings()
        }
    }
}
