/*
 * Turns a layout resource id and an inflated root view into the binding object for one of six
 * layouts in this module. A SparseIntArray first maps the R.layout id to a local constant from 1
 * to 6. A switch on that constant then checks the root view's tag against the expected
 * "layout/<name>_0" string before it constructs the binding. getLayoutId does the same pairing in
 * reverse, from tag to R.layout id, through a HashMap that is loaded on first use. Ids this mapper
 * does not know give null or 0, and collectDependencies lists the mappers of five other modules
 * that can handle them.
 */
package com.nortanex.androidutils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortanex.androidutils.databinding.AndroidutilsDialogSmscodeEtBindingImpl;
import com.nortanex.androidutils.databinding.AndroidutilsListCellBindingImpl;
import com.nortanex.androidutils.databinding.AndroidutilsPayPwdDialogBindingImpl;
import com.nortanex.androidutils.databinding.TioActivityBrowserBindingImpl;
import com.nortanex.androidutils.databinding.TioVideoPlayerActivityBindingImpl;
import com.nortanex.androidutils.databinding.TitlebarMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts (resource ids from this module's R class) to their
 * binding classes, and chains to the mappers of dependent modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of these.
   */
  private static final int LAYOUT_ANDROIDUTILSDIALOGSMSCODEET = 1;

  private static final int LAYOUT_ANDROIDUTILSLISTCELL = 2;

  private static final int LAYOUT_ANDROIDUTILSPAYPWDDIALOG = 3;

  private static final int LAYOUT_TIOACTIVITYBROWSER = 4;

  private static final int LAYOUT_TIOVIDEOPLAYERACTIVITY = 5;

  private static final int LAYOUT_TITLEBARMAIN = 6;

  /**
   * Capacity 6 matches the six layouts added in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortanex.androidutils.R.layout.androidutils_dialog_smscode_et, LAYOUT_ANDROIDUTILSDIALOGSMSCODEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortanex.androidutils.R.layout.androidutils_list_cell, LAYOUT_ANDROIDUTILSLISTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortanex.androidutils.R.layout.androidutils_pay_pwd_dialog, LAYOUT_ANDROIDUTILSPAYPWDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortanex.androidutils.R.layout.tio_activity_browser, LAYOUT_TIOACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortanex.androidutils.R.layout.tio_video_player_activity, LAYOUT_TIOVIDEOPLAYERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortanex.androidutils.R.layout.titlebar_main, LAYOUT_TITLEBARMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module is not in the table, so get returns 0 and the method falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view with no tag cannot be matched to a layout variant, so it fails with a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ANDROIDUTILSDIALOGSMSCODEET: {
          // The tag must equal this exact string. Any other tag on a known layout throws
          // IllegalArgumentException instead of falling back to null, and the same pattern repeats
          // in all six cases.
          if ("layout/androidutils_dialog_smscode_et_0".equals(tag)) {
            return new AndroidutilsDialogSmscodeEtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for androidutils_dialog_smscode_et is invalid. Received: " + tag);
        }
        case  LAYOUT_ANDROIDUTILSLISTCELL: {
          if ("layout/androidutils_list_cell_0".equals(tag)) {
            return new AndroidutilsListCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for androidutils_list_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ANDROIDUTILSPAYPWDDIALOG: {
          if ("layout/androidutils_pay_pwd_dialog_0".equals(tag)) {
            return new AndroidutilsPayPwdDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for androidutils_pay_pwd_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOACTIVITYBROWSER: {
          if ("layout/tio_activity_browser_0".equals(tag)) {
            return new TioActivityBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_activity_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOVIDEOPLAYERACTIVITY: {
          if ("layout/tio_video_player_activity_0".equals(tag)) {
            return new TioVideoPlayerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_video_player_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEBARMAIN: {
          if ("layout/titlebar_main_0".equals(tag)) {
            return new TitlebarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for titlebar_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag on a known layout throws; every other
      // path returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Example: "layout/titlebar_main_0" returns R.layout.titlebar_main, while null or an unlisted
    // tag returns 0, the same no-match value the lookup table uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is listed, mapped to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below, which are added in this fixed order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanrafen.languagelib.DataBinderMapperImpl());
    result.add(new com.nortanex.appupdate.DataBinderMapperImpl());
    result.add(new com.nortanex.httpclient.DataBinderMapperImpl());
    result.add(new com.nortanex.imclient.DataBinderMapperImpl());
    return result;
  }

  /**
   * These tables sit in nested classes, so they are not built until the first convertBrIdToString
   * or getLayoutId call, because a nested class is initialized on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder checks, so each entry mirrors one
     * switch case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/androidutils_dialog_smscode_et_0", com.nortanex.androidutils.R.layout.androidutils_dialog_smscode_et);
      sKeys.put("layout/androidutils_list_cell_0", com.nortanex.androidutils.R.layout.androidutils_list_cell);
      sKeys.put("layout/androidutils_pay_pwd_dialog_0", com.nortanex.androidutils.R.layout.androidutils_pay_pwd_dialog);
      sKeys.put("layout/tio_activity_browser_0", com.nortanex.androidutils.R.layout.tio_activity_browser);
      sKeys.put("layout/tio_video_player_activity_0", com.nortanex.androidutils.R.layout.tio_video_player_activity);
      sKeys.put("layout/titlebar_main_0", com.nortanex.androidutils.R.layout.titlebar_main);
    }
  }
}
