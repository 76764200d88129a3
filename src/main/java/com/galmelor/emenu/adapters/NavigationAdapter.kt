/*
 * Draws a row of numbered step markers, labelled from 1, with one marked as current.
 * selectPosition starts at 0, so the first step is current until selectPosition(pos) stores a new
 * index and redraws every marker; an index outside the list marks none.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuOrderStepNavigationBinding
import com.galmelor.emenu.extensions.swapDrawable
import com.galmelor.emenu.model.StepNavigation
import com.galmelor.emenu.utils.isPOSkioskBuild

class NavigationAdapter(
    var context: Context,
    var stepList: List<StepNavigation>
) : RecyclerView.Adapter<NavigationAdapter.ViewHolder>() {
    private lateinit var binding: ItemEmenuOrderStepNavigationBinding
    var selectPosition: Int = 0;

    override fun getItemCount(): Int = stepList.size
    fun selectPosition(pos: Int) {
        selectPosition = pos
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The current marker gets the filled ellipse through swapDrawable and white text. Every
        // other marker gets the outlined ellipse as its background, with dark text on kiosk builds
        // or blue text otherwise. Both cases are set on each bind because rows are recycled.
        if (selectPosition == position) {
            holder.binding.btnNavigation.swapDrawable(R.drawable.ic_ellipse_fill)
            holder.binding.btnNavigation.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.binding.btnNavigation.background =
                ContextCompat.getDrawable(context, R.drawable.ic_ellipse_round)
            holder.binding.btnNavigation.setTextColor(
                ContextCompat.getColor(context, if (isPOSkioskBuild()) R.color.black_emenu else R.color.blue_emenu)
            )
        }
        // Labels are 1-based: position 2 shows "3".
        holder.binding.btnNavigation.text = (position + 1).toString()
        holder.bind()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuOrderStepNavigationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }
    inner class ViewHolder(val binding: ItemEmenuOrderStepNavigationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Applies pending data-binding changes now instead of on the next frame.
            binding.executePendingBindings()
        }
    }
}
