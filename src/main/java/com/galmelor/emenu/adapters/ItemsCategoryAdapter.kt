/*
 * Shows menu categories as tappable tiles in a RecyclerView, each with a name, an image loaded by
 * Picasso and optional theming from PBLEmenuDisplayUtils. Callers replace the whole list through
 * items or setItems, and every replacement redraws all rows. onCreateViewHolder inflates a row
 * binding, and onBindViewHolder fills it, shapes the image corners and sends a tile tap to the
 * OnItemClickListener given at construction, passing the tapped category and its position.
 */
package com.galmelor.emenu.adapters

import android.graphics.Outline
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuCategoryKioskBinding
import com.galmelor.emenu.fragments.EmenuItemsFragment
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso
import java.util.Locale

class ItemsCategoryAdapter(
    var lang: Locale,
    var fragment: EmenuItemsFragment,
    onClick: OnItemClickListener
) :
    RecyclerView.Adapter<ItemsCategoryAdapter.ViewHolder>() {
    private val itemClickListener: OnItemClickListener = onClick

    interface OnItemClickListener {
        fun onItemClick(category: Category, position: Int)
    }

    /**
     * Holds the binding most recently inflated in onCreateViewHolder; each holder keeps and uses
     * its own binding.
     */
    private lateinit var binding: ItemEmenuCategoryKioskBinding
    /** Call form of the items setter. */
    @JvmName("setItemsCall")
    fun setItems(list: List<Category>) {
        items = list
    }

    /**
     * Every assignment, including one made through setItems, replaces the list and calls
     * notifyDataSetChanged, so all visible rows rebind; setItems needs its own JVM name because
     * the property setter already generates setItems.
     */
    var items: List<Category> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isPOStableBuild()) {
            holder.binding.imgItem.outlineProvider = object : ViewOutlineProvider() {
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun getOutline(view: View?, outline: Outline?) {
                    // The rectangle runs 15 px below the view, so with a 15 px radius the bottom
                    // rounded corners fall outside the view and only the top corners show rounded;
                    // a 200 by 120 view gets the rect 0,0,200,135.
                    outline?.setRoundRect(
                        0,
                        0,
                        view!!.width,
                        (view.height + 15f).toInt(),
                        15f
                    )
                }
            }
        }
        // Clipping is turned on for every build, but the rounded provider is set only on POS table
        // builds.
        holder.binding.imgItem.clipToOutline = true
        val item = items[position]
        holder.bind(item)
        holder.binding.mainBackground.setOnClickListener {
            itemClickListener.onItemClick(item, position)
        }
        // Without e-menu settings, the name font, text colour and tile colour keep their layout
        // values.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            holder.binding.tvItemName.typeface = PBLEmenuDisplayUtils.getFont(
                holder.itemView.context,
                PBLEmenuDisplayUtils.eMenuViewType.title
            )
            holder.binding.tvItemName.setTextColor(
                PBLEmenuDisplayUtils.getTextColor(
                    holder.itemView.context, PBLEmenuDisplayUtils.eMenuViewType.title
                )
            )
            holder.binding.mainBackground.setBackgroundColor(
                PBLEmenuDisplayUtils.getTileColor(
                    holder.itemView.context,
                )
            )
        }
        // The image URL is assetsUrl with imageBigPath appended; the placeholder shows until the
        // image loads.
        Picasso.with(fragment.requireContext())
            .load(Preferences.getPreferences().assetsUrl + item.imageBigPath)
            .placeholder(R.drawable.image_category)
            .noFade()
            .into(holder.binding.imgItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuCategoryKioskBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuCategoryKioskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: Category) {
            binding.itemsData = category
            binding.executePendingBindings()
        }
    }
}
