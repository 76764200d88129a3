/*
 * Shows MoreLink entries as tiles, each with a drawable and a name, and hands a tapped entry to
 * the OnItemClickListener. Each count and bind reads gameList directly, and nothing in the adapter
 * calls notify after the list changes.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.databinding.ItemEmenuGameBinding
import com.galmelor.emenu.model.MoreLink

class GameAdapter(var context: Context, var gameList: List<MoreLink>, var onClick: OnItemClickListener) : RecyclerView.Adapter<GameAdapter.ViewHolder>() {


    interface OnItemClickListener {
        fun onItemClick(moreLink: MoreLink)
    }

    private lateinit var binding: ItemEmenuGameBinding

    override fun getItemCount(): Int {
        return gameList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val game = gameList[position]
        holder.bind()
        // resID is resolved as a drawable through the stored context on every bind.
        holder.binding.itemImage.setImageDrawable(ContextCompat.getDrawable(context, game.resID))
        holder.binding.tvName.text = game.name
        holder.itemView.setOnClickListener {
            onClick.onItemClick(game)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuGameBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // No binding variables are set here, so this only flushes pending binding work; the
            // image and name are filled in by hand afterwards.
            binding.executePendingBindings()
        }
    }


}
