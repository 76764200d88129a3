/*
 * Shows languages as flag-and-name rows for the mobile layout and forwards each tapped item to the
 * OnItemClickListener. Unlike LanguagesAdapter, it tracks no selection and changes no colours, so
 * taps leave the rows as they are.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.databinding.ItemEmenuLanguageMobileBinding
import com.galmelor.emenu.model.LanguageItem

class LanguagesMobileAdapter(
    var context: Context,
    var langList: List<LanguageItem>,
    var onClick: OnItemClickListener
) : RecyclerView.Adapter<LanguagesMobileAdapter.ViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(langItem: LanguageItem)
    }

    /**
     * Set to the binding of the latest inflated row; each row's own binding is read from its
     * holder instead.
     */
    private lateinit var binding: ItemEmenuLanguageMobileBinding

    override fun getItemCount(): Int = langList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = langList[position]

        // bind has an empty body, so all row content comes from the lines below.
        holder.bind()

        holder.binding.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, item.resID))
        holder.binding.tvLanguage.text = item.languageName

        holder.itemView.setOnClickListener {
            onClick.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuLanguageMobileBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuLanguageMobileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
        }
    }
}
