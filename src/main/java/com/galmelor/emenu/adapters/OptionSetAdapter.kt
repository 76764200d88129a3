/*
 * Presents the ItemSetGroupItem choices of a set group as cards showing the item name, meal size,
 * image, formatted price and a localized choose button. The selection is kept as a meal-size id in
 * itemID, which the caller can seed through the constructor, and a row is highlighted when its
 * mealSize.id matches. Tapping the card or its button reports the ItemSetGroupItem to the
 * OnItemClickListener, stores its meal-size id and rebinds every row so the highlight moves to the
 * new choice.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuNextOptionBinding
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.poslib.db.beans.ItemSetGroupItem
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso
import java.util.UUID

class OptionSetAdapter(
    val lang: String,
    val context: Context,
    val optionList: List<ItemSetGroupItem>,
    val onClick: OnItemClickListener,
    val details: ItemWithSizeObject,
    var itemID: UUID?
) :
    RecyclerView.Adapter<OptionSetAdapter.ViewHolder>() {

    private lateinit var binding: ItemEmenuNextOptionBinding

    override fun getItemCount(): Int {
        return optionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val option = optionList[position]

        holder.binding.btnChoose.text = getLocaleStringResource(lang, R.string.choose, context)

        // Shows the meal size label of this group member next to the item name.
        holder.binding.tvMealSize.text = option.mealSize.size

        if (isPOStableBuild()) {

            // This outline is drawn 15 px taller than the view with a 15 px radius, so only the
            // top corners of the image are rounded once clipToOutline is on.
            holder.binding.imgItem.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view!!.width, (view.height + 15f).toInt(), 15f)
                }
            }

            holder.binding.imgItem.clipToOutline = true
        }

        // The match is made on the meal-size id, not the item id, so any rows sharing that meal
        // size are all highlighted. A null itemID leaves every row inactive.
        if (itemID != null && itemID == option.mealSize.id) {

            holder.binding.btnChoose.background =
                ContextCompat.getDrawable(context, R.drawable.layout_bq_categories_active)
            holder.binding.btnChoose.setTextColor(ContextCompat.getColor(context, R.color.white))

        } else {
            // The inactive style is reapplied explicitly so that a reused holder loses an earlier
            // highlight.
            holder.binding.btnChoose.background =
                ContextCompat.getDrawable(context, R.drawable.layout_bq_categories_inactive)
            holder.binding.btnChoose.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black_emenu
                )
            )
        }

        holder.bind()

        holder.itemView.setOnClickListener {
            onClick.onItemClick(option)
            // The new id is stored after the listener returns. The full refresh then rebinds all
            // rows, so the old card loses its active style.
            this.itemID = option.mealSize.id
            this.notifyDataSetChanged()

        }

        holder.binding.btnChoose.setOnClickListener {
            onClick.onItemClick(option)
            this.itemID = option.mealSize.id
            this.notifyDataSetChanged()
        }

        holder.binding.tvItemName.text = option.item.name
        // The member's price comes from PBLEmenuUtils.getItemSetMemberPrice for this group item
        // and is formatted by currencyChanger for display.
        holder.binding.tvItemPrice.text =
            currencyChanger(context, PBLEmenuUtils.getItemSetMemberPrice(option))

        // Loads from the Preferences asset base URL plus the item's image path, with the
        // placeholder shown until the image arrives.
        Picasso.with(context).load(Preferences.getPreferences().assetsUrl + option.item.imagePath)
            .placeholder(R.drawable.image_item)
            .into(holder.binding.imgItem
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = ItemEmenuNextOptionBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuNextOptionBinding) :

        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(option: ItemSetGroupItem)
    }
}
