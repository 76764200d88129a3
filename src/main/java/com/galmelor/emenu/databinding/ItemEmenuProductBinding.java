/*
 * Plain view binding for item_emenu_product: it holds direct references to the root constraint
 * layout and five child views, with no variables or rebinding. inflate builds the view tree and
 * then bind looks up each required child by id, constructing the binding only when every lookup
 * succeeds. Otherwise bind throws with the resource name of the first id not found.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ItemEmenuProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageProduct;

  @NonNull
  public final RelativeLayout relativeImageView;

  @NonNull
  public final GalmeLorCustomTextView tvName;

  @NonNull
  public final GalmeLorCustomTextView tvPrice;

  @NonNull
  public final View view10;

  public ItemEmenuProductBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageProduct,
      @NonNull RelativeLayout relativeImageView, @NonNull GalmeLorCustomTextView tvName,
      @NonNull GalmeLorCustomTextView tvPrice, @NonNull View view10) {
    this.rootView = rootView;
    this.imageProduct = imageProduct;
    this.relativeImageView = relativeImageView;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmenuProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmenuProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand, so the returned root is the inflated
    // view rather than the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_emenu_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmenuProductBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id first, so breaking out leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.image_product;
      ImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.relative_image_view;
      RelativeLayout relativeImageView = ViewBindings.findChildViewById(rootView, id);
      if (relativeImageView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      GalmeLorCustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      GalmeLorCustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ItemEmenuProductBinding((ConstraintLayout) rootView, imageProduct,
          relativeImageView, tvName, tvPrice, view10);
    }
    // Example: if tv_price is absent, id still holds R.id.tv_price and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
