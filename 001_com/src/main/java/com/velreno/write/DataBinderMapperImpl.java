/*
 * Resolves the binding object for five list-item layouts. getDataBinder turns a layout resource id
 * into a local constant from 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's
 * tag against the expected "layout/<name>_0" string before building the matching binding.
 * getLayoutId goes the other way, from a tag to a resource id, and convertBrIdToString turns a
 * property id back into its name. Static initialisers fill all three tables once, when each class
 * loads.
 */
package com.velreno.write;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.velreno.write.databinding.ItemBookSearchResultBindingImpl;
import com.velreno.write.databinding.ItemInspirationSearchResultBindingImpl;
import com.velreno.write.databinding.ItemSensitiveCollectionListBindingImpl;
import com.velreno.write.databinding.ItemSensitiveCollectionSelectBindingImpl;
import com.velreno.write.databinding.ItemSensitiveWordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean that this mapper does not handle the layout.
   */
  public static final int LAYOUT_ITEMBOOKSEARCHRESULT = 1;

  public static final int LAYOUT_ITEMINSPIRATIONSEARCHRESULT = 2;

  public static final int LAYOUT_ITEMSENSITIVECOLLECTIONLIST = 3;

  public static final int LAYOUT_ITEMSENSITIVECOLLECTIONSELECT = 4;

  public static final int LAYOUT_ITEMSENSITIVEWORD = 5;

  /**
   * Sized for exactly the five layouts registered in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_search_result, LAYOUT_ITEMBOOKSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inspiration_search_result, LAYOUT_ITEMINSPIRATIONSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sensitive_collection_list, LAYOUT_ITEMSENSITIVECOLLECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sensitive_collection_select, LAYOUT_ITEMSENSITIVECOLLECTIONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sensitive_word, LAYOUT_ITEMSENSITIVEWORD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An unregistered layoutId yields 0, which skips the tag check and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only record of which layout file the view was inflated from, so binding
      // cannot go on without it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMBOOKSEARCHRESULT: {
          // For example, a view passed with item_book_search_result must carry the tag
          // "layout/item_book_search_result_0". Any other tag throws instead of attaching the
          // wrong binding.
          if("layout/item_book_search_result_0".equals(tag)) {
            return new ItemBookSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSPIRATIONSEARCHRESULT: {
          if("layout/item_inspiration_search_result_0".equals(tag)) {
            return new ItemInspirationSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inspiration_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENSITIVECOLLECTIONLIST: {
          if("layout/item_sensitive_collection_list_0".equals(tag)) {
            return new ItemSensitiveCollectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sensitive_collection_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENSITIVECOLLECTIONSELECT: {
          if("layout/item_sensitive_collection_select_0".equals(tag)) {
            return new ItemSensitiveCollectionSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sensitive_collection_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENSITIVEWORD: {
          if("layout/item_sensitive_word_0".equals(tag)) {
            return new ItemSensitiveWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sensitive_word is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP, since each matched case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives no view to read a tag from, so it returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read for the check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a registered layout still passes the tag check and then ends at
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated like an unknown one and yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry; 0 signals an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that has no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.velreno.write.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // The keys match the BR constants one for one, so 5 maps back to "viewModel".
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "isInReplaceMode");
      sKeys.put(3, "isInSelectMode");
      sKeys.put(4, "isSelected");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "isChecked");
    }

    public InnerBrLookup() {
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/item_book_search_result_0", com.velreno.write.R.layout.item_book_search_result);
      sKeys.put("layout/item_inspiration_search_result_0", com.velreno.write.R.layout.item_inspiration_search_result);
      sKeys.put("layout/item_sensitive_collection_list_0", com.velreno.write.R.layout.item_sensitive_collection_list);
      sKeys.put("layout/item_sensitive_collection_select_0", com.velreno.write.R.layout.item_sensitive_collection_select);
      sKeys.put("layout/item_sensitive_word_0", com.velreno.write.R.layout.item_sensitive_word);
    }

    public InnerLayoutIdLookup() {
    }
  }
}
