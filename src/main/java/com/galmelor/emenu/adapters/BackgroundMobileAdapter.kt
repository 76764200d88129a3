/*
 * Shows wallpaper links as image cards, each with an apply button whose label is localized to
 * lang. setItemsWallpaper replaces the list as a whole. onBindViewHolder loads the image with
 * Picasso, colours the card by the link's isActive flag and sends taps on the row to
 * OnItemClickListener with that link. The adapter never changes isActive itself, so highlighting
 * follows whatever flags the caller supplies.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuBackgroundMobileBinding
import com.galmelor.emenu.model.MoreLink
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

class BackgroundMobileAdapter(val lang: String, val context: Context, var wallpaperList: List<MoreLink>, val onClick: OnItemClickListener)
    : RecyclerView.Adapter<BackgroundMobileAdapter.ViewHolder>() {

    /**
     * Overwritten by every onCreateViewHolder, so it holds only the last inflated row; binding
     * code must use holder.binding instead.
     */
    private lateinit var binding: ItemEmenuBackgroundMobileBinding

    override fun getItemCount(): Int {
        return wallpaperList.size
    }

    /**
     * Swaps the list reference and redraws every row with no diffing, so each visible card rebinds
     * and reloads its image.
     */
    fun setItemsWallpaper(wallpaperList: List<MoreLink>) {
        this.wallpaperList = wallpaperList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallpaper = wallpaperList[position]

        // Flushes pending data-binding work before the views are set directly below.
        holder.bind()
        // Try the cached image first, fall back to loading it from the network
        Picasso.with(context)
            .load(wallpaper.link)
            .noFade()
            .resize(384, 216)
            .centerCrop()
            .networkPolicy(NetworkPolicy.OFFLINE)
            .into(holder.binding.itemImage, object : Callback {
                override fun onSuccess() {}
                // On a cache miss the offline request fails, and this repeats the load from the
                // network without the 384x216 resize and centre crop of the first attempt.
                override fun onError() {                 Picasso.with(context)
                    .load(wallpaper.link)
                    .noFade()
                    .into(holder.binding.itemImage) }
            })
        // Both branches set the colours because recycled holders keep the styling of their
        // previous item.
        if (wallpaper.isActive) {
            holder.binding.cardColor.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_emenu))
            holder.binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.binding.cardColor.setCardBackgroundColor(ContextCompat.getColor(context, R.color.main_emenu))
            holder.binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.black_emenu))
        }
        // Reset on every bind so the listener captures the link now at this position, not one from
        // a recycled row.
        holder.itemView.setOnClickListener { onClick.onItemClick(wallpaper) }
        holder.binding.confirmButton.text = getLocaleStringResource(lang, R.string.apply, context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuBackgroundMobileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuBackgroundMobileBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(moreLink: MoreLink)
    }
}
