/*
 * Fills tiles from a list of MoreLink entries using the mobile tile layout: each tile gets its
 * drawable and name, and tapping a tile passes that entry to the listener. gameList is a plain var
 * read at count and bind time, so replacing it has no effect on screen until the host notifies the
 * adapter.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.databinding.ItemEmenuGameMobileBinding
import com.galmelor.emenu.model.MoreLink

class GameMobileAdapter(var context: Context, var gameList: List<MoreLink>, var onClick: OnItemClickListener) : RecyclerView.Adapter<GameMobileAdapter.ViewHolder>() {


    interface OnItemClickListener {
        fun onItemClick(moreLink: MoreLink)
    }

    private lateinit var binding: ItemEmenuGameMobileBinding

    override fun getItemCount(): Int {
        return gameList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val game = gameList[position]
        holder.bind()
        // The drawable is looked up from resID through the adapter's context each time a row
        // binds.
        holder.binding.itemImage.setImageDrawable(ContextCompat.getDrawable(context, game.resID))
        holder.binding.tvName.text = game.name
        holder.itemView.setOnClickListener {
            onClick.onItemClick(game)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuGameMobileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuGameMobileBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Only flushes pending binding work, because the image, name and click are set
            // directly in onBindViewHolder.
            binding.executePendingBindings()
        }
    }


}
