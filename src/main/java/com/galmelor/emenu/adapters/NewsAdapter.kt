/*
 * Shows a list of MoreLink entries as rows in a RecyclerView, each row showing the entry's name in
 * the ItemEmenuNewsBinding layout. onCreateViewHolder inflates one binding per row,
 * onBindViewHolder fills it for a position, and a tap on a row hands that row's MoreLink back to
 * the caller's OnItemClickListener.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.databinding.ItemEmenuNewsBinding
import com.galmelor.emenu.model.MoreLink

class NewsAdapter(
    var context: Context,
    var newsList: List<MoreLink>,
    var onClick: OnItemClickListener
) :
    RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    private lateinit var binding: ItemEmenuNewsBinding

    override fun getItemCount(): Int {
        return newsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val newsItem = newsList[position]

        // Runs any pending data-binding work first, so it cannot overwrite the name that is set
        // directly on the view just below.
        holder.bind()

        holder.binding.tvName.text = newsItem.name

        // The listener is replaced on every bind, so a recycled row always reports the entry it
        // currently shows, not the one it was first bound to.
        holder.itemView.setOnClickListener { onClick.onItemClick(newsItem) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = ItemEmenuNewsBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuNewsBinding) :

        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(moreLink: MoreLink)
    }
}
