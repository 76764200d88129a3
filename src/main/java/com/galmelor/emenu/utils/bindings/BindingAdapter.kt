/*
 * Data-binding adapter for the imageUrl attribute that loads an item picture into an ImageView
 * with Picasso.
 */
package com.galmelor.emenu.utils.bindings

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.galmelor.emenu.R
import com.galmelor.poslib.db.beans.Preferences
import com.squareup.picasso.Picasso

/**
 * imageUrl of the item screens' pictures: the item's image path on the back office's assets
 * server (as every list loads them), with the placeholder until it arrives or when there is none.
 */
@BindingAdapter("imageUrl")
fun setImageUrl(view: ImageView, imagePath: String?) {
    // A null or empty path sets the placeholder directly and makes no Picasso request.
    if (imagePath.isNullOrEmpty()) {
        view.setImageResource(R.drawable.image_item)
        return
    }
    // The link is plain concatenation of the assets URL and the path, so any slash between them
    // must already be in one of the two.
    Picasso.with(view.context)
        .load(Preferences.getPreferences().assetsUrl + imagePath)
        .placeholder(R.drawable.image_item)
        .into(view)
}
