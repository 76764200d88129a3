/*
 * Lists selectable languages as flag-and-name cards and highlights the card whose code matches
 * locale. A tap stores the item's code in locale, passes the item to the OnItemClickListener and
 * redraws every row, so the highlight moves to the tapped card. When isInMenu is set, rows switch
 * to a full-width layout with no margins.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuLanguageBinding
import com.galmelor.emenu.model.LanguageItem
import com.galmelor.emenu.utils.isPOSkioskBuild

class LanguagesAdapter(
    val context: Context,
    private val langList: List<LanguageItem>,
    val onClick: OnItemClickListener,
    var locale: String,
    private val isInMenu: Boolean = false
) : RecyclerView.Adapter<LanguagesAdapter.ViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(langItem: LanguageItem)
    }

    override fun getItemCount(): Int = langList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = langList[position]
        holder.binding.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, item.resID))
        holder.binding.tvLanguage.text = item.languageName
        holder.itemView.setOnClickListener {
            // locale is updated before the callback and the redraw, so both see the new selection.
            locale = item.lang
            onClick.onItemClick(item)
            notifyDataSetChanged()
        }
        if (isInMenu) {
            // These params replace the row root's existing ones, making it fill the parent's
            // width, wrap its height and drop all margins.
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, 0)
            }.let {
                holder.binding.languageMainView.layoutParams = it
            }
        }
        // Both branches set the text and card colours, so a recycled card never keeps an earlier
        // highlight; with locale "he", only the item whose lang is "he" gets white text on
        // main_color.
        if (item.lang == locale) {
            holder.binding.tvLanguage.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.container.setCardBackgroundColor(ContextCompat.getColor(context, R.color.main_color))
        } else {
            holder.binding.tvLanguage.setTextColor(ContextCompat.getColor(context, R.color.black_emenu))
            holder.binding.container.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (isPOSkioskBuild()) R.color.white else R.color.main_emenu
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemEmenuLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuLanguageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
