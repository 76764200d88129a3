/*
 * Lists MoreLink entries in a RecyclerView using the ItemEmenuNewsMobileBinding row layout,
 * showing each entry's name. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder, and a tap on a row passes that row's MoreLink to the OnItemClickListener given
 * in the constructor. newsList is read again on every bind, so after the list is replaced, rows
 * show the new list once the adapter is notified.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.databinding.ItemEmenuNewsMobileBinding
import com.galmelor.emenu.model.MoreLink

class NewsMobileAdapter(
    var context: Context,
    var newsList: List<MoreLink>,
    var onClick: OnItemClickListener
) :
    RecyclerView.Adapter<NewsMobileAdapter.ViewHolder>() {

    private lateinit var binding: ItemEmenuNewsMobileBinding

    override fun getItemCount(): Int {
        return newsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val newsItem = newsList[position]

        holder.bind()

        holder.binding.tvName.text = newsItem.name

        // Set again on each bind so that a reused holder captures the current newsItem instead of
        // keeping a stale one.
        holder.itemView.setOnClickListener { onClick.onItemClick(newsItem) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = ItemEmenuNewsMobileBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuNewsMobileBinding) :

        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(moreLink: MoreLink)
    }
}
