/*
 * Maps Android layout resource ids and root-view tags to the binding classes for the app's
 * data-bound layouts. A static table turns each of the 21 R.layout ids into a small internal index
 * from 1 to 21. getDataBinder switches on that index, then compares the view's tag string to
 * choose between the default layout and, where one exists, its layout-land variant. getLayoutId
 * goes the other way, from a tag string to an R.layout id through InnerLayoutIdLookup, and
 * convertBrIdToString turns a numeric binding-variable id into its name through InnerBrLookup.
 * collectDependencies names the androidx base adapters mapper as this mapper's one dependency.
 */
package com.galmelor.emenu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding framework calls this mapper's overrides with an R.layout id or a tag and gets
 * back a binding, a layout id or a variable name; every table it reads is filled in a static
 * initializer when the class loads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so
   * 0 has to mean "layout not handled here"; each index is also the matching case label in
   * getDataBinder, so a new layout needs a new constant, a table entry and a case.
   */
  private static final int LAYOUT_FRAGMENTEMENUOPTION = 1;

  private static final int LAYOUT_FRAGMENTEMENUORDER = 2;

  private static final int LAYOUT_FRAGMENTEMENUORDERSET = 3;

  private static final int LAYOUT_FRAGMENTPAYMENTNIP = 4;

  private static final int LAYOUT_FRAGMENTSINGLEITEM = 5;

  private static final int LAYOUT_ITEMCONFIRMORDER = 6;

  private static final int LAYOUT_ITEMEMENUBACKGROUNDMOBILE = 7;

  private static final int LAYOUT_ITEMEMENUCATEGORYKIOSK = 8;

  private static final int LAYOUT_ITEMEMENUGAME = 9;

  private static final int LAYOUT_ITEMEMENUGAMEMOBILE = 10;

  private static final int LAYOUT_ITEMEMENUGRID = 11;

  private static final int LAYOUT_ITEMEMENUGRIDMOBILE = 12;

  private static final int LAYOUT_ITEMEMENUINGREDIENTS = 13;

  private static final int LAYOUT_ITEMEMENUNEWS = 14;

  private static final int LAYOUT_ITEMEMENUNEWSMOBILE = 15;

  private static final int LAYOUT_ITEMEMENUNEXTOPTION = 16;

  private static final int LAYOUT_ITEMEMENUORDERSTEPNAVIGATION = 17;

  private static final int LAYOUT_ITEMEMENUPROMOTION = 18;

  private static final int LAYOUT_ITEMEMENUTYPE = 19;

  private static final int LAYOUT_ITEMEMENUVARIANT = 20;

  private static final int LAYOUT_ITEMRECOMENDATIONROUNDED = 21;

  /**
   * Initial capacity 21 equals the number of entries put below, one per internal index; the keys
   * are R.layout ids, which are only known when the app's resources are built.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each put links an R.layout id to exactly one index, and no index is used twice, so every
    // known layout reaches exactly one switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.fragment_emenu_option, LAYOUT_FRAGMENTEMENUOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.fragment_emenu_order, LAYOUT_FRAGMENTEMENUORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.fragment_emenu_order_set, LAYOUT_FRAGMENTEMENUORDERSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.fragment_payment_nip, LAYOUT_FRAGMENTPAYMENTNIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.fragment_single_item, LAYOUT_FRAGMENTSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_confirm_order, LAYOUT_ITEMCONFIRMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_background_mobile, LAYOUT_ITEMEMENUBACKGROUNDMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_category_kiosk, LAYOUT_ITEMEMENUCATEGORYKIOSK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_game, LAYOUT_ITEMEMENUGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_game_mobile, LAYOUT_ITEMEMENUGAMEMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_grid, LAYOUT_ITEMEMENUGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_grid_mobile, LAYOUT_ITEMEMENUGRIDMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_ingredients, LAYOUT_ITEMEMENUINGREDIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_news, LAYOUT_ITEMEMENUNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_news_mobile, LAYOUT_ITEMEMENUNEWSMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_next_option, LAYOUT_ITEMEMENUNEXTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_order_step_navigation, LAYOUT_ITEMEMENUORDERSTEPNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_promotion, LAYOUT_ITEMEMENUPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_type, LAYOUT_ITEMEMENUTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_emenu_variant, LAYOUT_ITEMEMENUVARIANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galmelor.emenu.R.layout.item_recomendation_rounded, LAYOUT_ITEMRECOMENDATIONROUNDED);
  }

  /**
   * Builds the binding for a single root view: the layout id chooses the case, the view's tag
   * chooses the portrait or landscape binding class, and component is passed on unchanged to the
   * binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here, which skips the whole block and ends in return null
    // without reading the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error, not a null result, so an untagged view fails
      // loudly here instead of silently getting no binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Inside each case the tag is matched exactly, with the string literal on the left, so a
      // non-String tag object just makes equals return false and ends in that case's
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        // Layouts with only one tag listed, like this one, accept only the "layout/..._0" tag; a
        // view tagged "layout-land/fragment_emenu_option_0" is rejected by the throw below.
        case  LAYOUT_FRAGMENTEMENUOPTION: {
          if ("layout/fragment_emenu_option_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.FragmentEmenuOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emenu_option is invalid. Received: " + tag);
        }
        // Example: a view inflated from the landscape resource carries
        // "layout-land/fragment_emenu_order_0"; the lookup gives index 2, the first check fails,
        // the second matches and FragmentEmenuOrderBindingLandImpl is returned.
        case  LAYOUT_FRAGMENTEMENUORDER: {
          if ("layout/fragment_emenu_order_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.FragmentEmenuOrderBindingImpl(component, view);
          }
          if ("layout-land/fragment_emenu_order_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.FragmentEmenuOrderBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emenu_order is invalid. Received: " + tag);
        }
        // Here the landscape tag is tested first; since the two tag strings differ, the order of
        // the checks does not change which class is returned.
        case  LAYOUT_FRAGMENTEMENUORDERSET: {
          if ("layout-land/fragment_emenu_order_set_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.FragmentEmenuOrderSetBindingLandImpl(component, view);
          }
          if ("layout/fragment_emenu_order_set_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.FragmentEmenuOrderSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emenu_order_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTNIP: {
          if ("layout/fragment_payment_nip_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.FragmentPaymentNipBindingImpl(component, view);
          }
          if ("layout-land/fragment_payment_nip_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.FragmentPaymentNipBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_nip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLEITEM: {
          if ("layout/fragment_single_item_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.FragmentSingleItemBindingImpl(component, view);
          }
          if ("layout-land/fragment_single_item_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.FragmentSingleItemBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_item is invalid. Received: " + tag);
        }
        // Single-variant case: only ItemConfirmOrderBindingImpl can come out, and any other tag
        // for this layout id throws.
        case  LAYOUT_ITEMCONFIRMORDER: {
          if ("layout/item_confirm_order_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemConfirmOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_confirm_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUBACKGROUNDMOBILE: {
          if ("layout/item_emenu_background_mobile_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuBackgroundMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_background_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUCATEGORYKIOSK: {
          if ("layout/item_emenu_category_kiosk_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuCategoryKioskBindingImpl(component, view);
          }
          if ("layout-land/item_emenu_category_kiosk_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuCategoryKioskBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_category_kiosk is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUGAME: {
          if ("layout/item_emenu_game_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUGAMEMOBILE: {
          if ("layout/item_emenu_game_mobile_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuGameMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_game_mobile is invalid. Received: " + tag);
        }
        // Both grid tags map to the same R.layout id, so only the tag tells
        // ItemEmenuGridBindingLandImpl and ItemEmenuGridBindingImpl apart.
        case  LAYOUT_ITEMEMENUGRID: {
          if ("layout-land/item_emenu_grid_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuGridBindingLandImpl(component, view);
          }
          if ("layout/item_emenu_grid_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUGRIDMOBILE: {
          if ("layout/item_emenu_grid_mobile_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuGridMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_grid_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUINGREDIENTS: {
          if ("layout/item_emenu_ingredients_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuIngredientsBindingImpl(component, view);
          }
          if ("layout-land/item_emenu_ingredients_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuIngredientsBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_ingredients is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUNEWS: {
          if ("layout/item_emenu_news_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUNEWSMOBILE: {
          if ("layout/item_emenu_news_mobile_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuNewsMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_news_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUNEXTOPTION: {
          if ("layout/item_emenu_next_option_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuNextOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_next_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUORDERSTEPNAVIGATION: {
          if ("layout/item_emenu_order_step_navigation_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuOrderStepNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_order_step_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUPROMOTION: {
          if ("layout/item_emenu_promotion_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUTYPE: {
          if ("layout/item_emenu_type_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuTypeBindingImpl(component, view);
          }
          if ("layout-land/item_emenu_type_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuTypeBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMENUVARIANT: {
          if ("layout/item_emenu_variant_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemEmenuVariantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_emenu_variant is invalid. Received: " + tag);
        }
        // Last case; the identifiers keep the "recomendation" spelling from the layout resource
        // name, and the tag must match it exactly.
        case  LAYOUT_ITEMRECOMENDATIONROUNDED: {
          if ("layout/item_recomendation_rounded_0".equals(tag)) {
            return new com.galmelor.emenu.databinding.ItemRecomendationRoundedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recomendation_rounded is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws above.
    return null;
  }

  /**
   * Multi-root variant: for a known layout it checks only that the first view has a tag, and it
   * builds no binding, so it returns null in every case that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which keeps that read from
    // failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: an unknown id gives 0, so the tag check is skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here creates a binding, so a known layout with a tagged first view still gets null.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to the R.layout id, for example
   * "layout-land/item_emenu_type_0" to R.layout.item_emenu_type.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so callers only need to test for 0.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so a miss comes back as null and is turned into 0 on the next
    // line instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name, for example 9 into "singleItemViewModel"; ids
   * outside 0 to 10 give null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list holds one new mapper, the androidx base adapters one, and is built fresh on each
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Fixed table of binding-variable names; each key is the numeric id and its value is the name
   * that convertBrIdToString returns.
   */
  public abstract static class InnerBrLookup {
    /**
     * Capacity 11 matches the 11 ids, 0 to 10, put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 is the "_all" entry; the other names follow from id 1 upward in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "category_data");
      sKeys.put(2, "context");
      sKeys.put(3, "data");
      sKeys.put(4, "isBrowsingMode");
      sKeys.put(5, "item");
      sKeys.put(6, "items_data");
      sKeys.put(7, "name");
      sKeys.put(8, "screenIndex");
      sKeys.put(9, "singleItemViewModel");
      sKeys.put(10, "viewmodel");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId; layouts with a landscape variant have two keys that
   * lead to the same R.layout id.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * The map is created with initial capacity 29, which is also the number of keys put below: one
     * per layout plus one for each of the eight layout-land variants.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key has the form folder/name_0, such as "layout/fragment_emenu_option_0", which is
      // the same string getDataBinder compares a view's tag against, so the two tables have to
      // list the same tags.
      sKeys.put("layout/fragment_emenu_option_0", com.galmelor.emenu.R.layout.fragment_emenu_option);
      sKeys.put("layout/fragment_emenu_order_0", com.galmelor.emenu.R.layout.fragment_emenu_order);
      // Example of a second key for one layout: both fragment_emenu_order tags give the same id,
      // so getLayoutId cannot tell portrait from landscape, and only getDataBinder makes that
      // choice.
      sKeys.put("layout-land/fragment_emenu_order_0", com.galmelor.emenu.R.layout.fragment_emenu_order);
      sKeys.put("layout-land/fragment_emenu_order_set_0", com.galmelor.emenu.R.layout.fragment_emenu_order_set);
      sKeys.put("layout/fragment_emenu_order_set_0", com.galmelor.emenu.R.layout.fragment_emenu_order_set);
      sKeys.put("layout/fragment_payment_nip_0", com.galmelor.emenu.R.layout.fragment_payment_nip);
      sKeys.put("layout-land/fragment_payment_nip_0", com.galmelor.emenu.R.layout.fragment_payment_nip);
      sKeys.put("layout/fragment_single_item_0", com.galmelor.emenu.R.layout.fragment_single_item);
      sKeys.put("layout-land/fragment_single_item_0", com.galmelor.emenu.R.layout.fragment_single_item);
      sKeys.put("layout/item_confirm_order_0", com.galmelor.emenu.R.layout.item_confirm_order);
      sKeys.put("layout/item_emenu_background_mobile_0", com.galmelor.emenu.R.layout.item_emenu_background_mobile);
      sKeys.put("layout/item_emenu_category_kiosk_0", com.galmelor.emenu.R.layout.item_emenu_category_kiosk);
      sKeys.put("layout-land/item_emenu_category_kiosk_0", com.galmelor.emenu.R.layout.item_emenu_category_kiosk);
      sKeys.put("layout/item_emenu_game_0", com.galmelor.emenu.R.layout.item_emenu_game);
      sKeys.put("layout/item_emenu_game_mobile_0", com.galmelor.emenu.R.layout.item_emenu_game_mobile);
      sKeys.put("layout-land/item_emenu_grid_0", com.galmelor.emenu.R.layout.item_emenu_grid);
      sKeys.put("layout/item_emenu_grid_0", com.galmelor.emenu.R.layout.item_emenu_grid);
      sKeys.put("layout/item_emenu_grid_mobile_0", com.galmelor.emenu.R.layout.item_emenu_grid_mobile);
      sKeys.put("layout/item_emenu_ingredients_0", com.galmelor.emenu.R.layout.item_emenu_ingredients);
      sKeys.put("layout-land/item_emenu_ingredients_0", com.galmelor.emenu.R.layout.item_emenu_ingredients);
      sKeys.put("layout/item_emenu_news_0", com.galmelor.emenu.R.layout.item_emenu_news);
      sKeys.put("layout/item_emenu_news_mobile_0", com.galmelor.emenu.R.layout.item_emenu_news_mobile);
      sKeys.put("layout/item_emenu_next_option_0", com.galmelor.emenu.R.layout.item_emenu_next_option);
      sKeys.put("layout/item_emenu_order_step_navigation_0", com.galmelor.emenu.R.layout.item_emenu_order_step_navigation);
      sKeys.put("layout/item_emenu_promotion_0", com.galmelor.emenu.R.layout.item_emenu_promotion);
      sKeys.put("layout/item_emenu_type_0", com.galmelor.emenu.R.layout.item_emenu_type);
      sKeys.put("layout-land/item_emenu_type_0", com.galmelor.emenu.R.layout.item_emenu_type);
      sKeys.put("layout/item_emenu_variant_0", com.galmelor.emenu.R.layout.item_emenu_variant);
      sKeys.put("layout/item_recomendation_rounded_0", com.galmelor.emenu.R.layout.item_recomendation_rounded);
    }
  }
}
