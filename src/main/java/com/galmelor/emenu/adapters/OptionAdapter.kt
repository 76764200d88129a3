/*
 * Presents MealSize options as selectable cards, each with the item name, an image and a localized
 * "choose" button, and tracks one selected option by its id. Tapping a card or its button notifies
 * the OnItemClickListener, records that option's id as selected and redraws every row, so only
 * cards whose id matches show the active button style. setItemID lets the caller preselect an
 * option the same way without going through the listener.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuNextOptionBinding
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.db.beans.Preferences
import com.squareup.picasso.Picasso
import java.util.UUID

class OptionAdapter(
    val lang: String,
    val context: Context,
    private val optionList: List<MealSize>,
    val onClick: OnItemClickListener
) :
    RecyclerView.Adapter<OptionAdapter.ViewHolder>() {

    private lateinit var binding: ItemEmenuNextOptionBinding
    /**
     * Null means nothing is selected, so every row is drawn with the inactive button style.
     */
    private var selectedItemId: UUID? = null

    override fun getItemCount(): Int {
        return optionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val option = optionList[position]

        // The label is looked up for the adapter's lang, not for the device setting.
        holder.binding.btnChoose.text = getLocaleStringResource(lang, R.string.choose, context)

        if (isPOStableBuild()) {
            // The outline runs 15 px past the bottom edge with a 15 px corner radius. For a
            // 200x100 image the rect is 0,0,200,115, so only the two top corners fall inside the
            // view and appear rounded.
            holder.binding.imgItem.outlineProvider = object : ViewOutlineProvider() {
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view!!.width, (view.height + 15f).toInt(), 15f)
                }
            }

            holder.binding.imgItem.clipToOutline = true
        }

        // Both branches set the background and the text color, so a recycled holder never keeps
        // the style of the option it showed before.
        if (selectedItemId != null && selectedItemId == option.id) {

            holder.binding.btnChoose.background =
                ContextCompat.getDrawable(context, R.drawable.layout_bq_categories_active)
            holder.binding.btnChoose.setTextColor(ContextCompat.getColor(context, R.color.white))

        } else {

            resetButtonStyle(holder)
        }

        holder.bind()

        holder.itemView.setOnClickListener {
            onClick.onItemClick(option)
            // The listener is called before the id is stored. notifyDataSetChanged then rebinds
            // all rows, so the previously selected card goes back to the inactive style.
            this.selectedItemId = option.id
            this.notifyDataSetChanged()
        }

        holder.binding.btnChoose.setOnClickListener {
            onClick.onItemClick(option)
            this.selectedItemId = option.id
            this.notifyDataSetChanged()
        }

        holder.binding.tvItemName.text = option.item.name
        // Cleared explicitly so that no price text shows for size options.
        holder.binding.tvItemPrice.text = ""

        // The image URL is the asset base URL from Preferences joined to the item's image path,
        // and the placeholder shows while it loads.
        Picasso.with(context)
            .load(Preferences.getPreferences().assetsUrl + option.item.imagePath)
            .placeholder(R.drawable.image_item)
            .into(holder.binding.imgItem)
    }

    private fun resetButtonStyle(holder: ViewHolder) {
        holder.binding.btnChoose.background =
            ContextCompat.getDrawable(context, R.drawable.layout_bq_categories_inactive)
        holder.binding.btnChoose.setTextColor(ContextCompat.getColor(context, R.color.black_emenu))
    }

    /**
     * Marks the option with this id as selected without calling the listener, then redraws all
     * rows to move the highlight.
     */
    fun setItemID(uuid: UUID) {
        this.selectedItemId = uuid
        this.notifyDataSetChanged()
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
        fun onItemClick(size: MealSize)
    }
}
