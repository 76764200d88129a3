/*
 * Places an order item can be assigned to, each with a numeric code and a string resource for its
 * display name.
 */
package com.galmelor.poslib.enums;

import com.galmelor.poslib.R;

public enum PlaceType {
  /**
   * None
   */
  none(0),
  /**
   * Hot kitchen
   */
  hot_kitchen(1),
  /**
   * Hot kitchen 2
   */
  hot_kitchen2(2),
  /**
   * Cold kitchen
   */
  cold_kitchen(3),
  /**
   * Bar
   */
  bar(4),
  /**
   * Bar 2
   */
  bar2(5),
  /**
   * Confectionery
   */
  confectionery(6),
  /**
   * Ice cream stand
   */
  ice_cream_stand(7),
  /**
   * Pizza
   */
  pizza(8),
  stock(9);

  /**
   * Set through the constructor and equal to the ordinal for each constant, from none 0 to stock
   * 9.
   */
  public final int code;

  private PlaceType(int code) {
    this.code = code;
  }

  /**
   * Builds a new array in declaration order, so callers can change it without affecting later
   * calls.
   */
  public static PlaceType[] getAll() {
    return new PlaceType[]{
        none,
        hot_kitchen,
        hot_kitchen2,
        cold_kitchen,
        bar,
        bar2,
        confectionery,
        ice_cream_stand,
        pizza,
        stock
    };
  }

  /**
   * Returns a resource id, not text. Each constant has its own case. The default is reached only
   * by a constant added without a case, and it falls back to the none label.
   */
  public int toStringId() {
    switch (this) {
      case none:
        return R.string.customize_order_item_place_none;
      case hot_kitchen:
        return R.string.customize_order_item_place_hot_kitchen;
      case cold_kitchen:
        return R.string.customize_order_item_place_cold_kitchen;
      case bar:
        return R.string.customize_order_item_place_bar;
      case confectionery:
        return R.string.customize_order_item_place_confectionery;
      case ice_cream_stand:
        return R.string.customize_order_item_place_ice_cream_stand;
      case hot_kitchen2:
        return R.string.customize_order_item_place_hot_kitchen2;
      case bar2:
        return R.string.customize_order_item_place_bar2;
      case pizza:
        return R.string.customize_order_item_place_pizza;
      case stock:
        return R.string.customize_order_item_place_stock;
      default:
        return R.string.customize_order_item_place_none;
    }
  }
}
