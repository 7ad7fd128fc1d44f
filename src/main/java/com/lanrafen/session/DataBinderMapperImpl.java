/*
 * Maps this module's three data-binding layouts to their binding classes, maps view tags back to
 * layouts, and lists the mappers of the libraries it depends on. getDataBinder turns a layout
 * resource id into a small local code. It then checks that the root view carries the tag expected
 * for that layout and builds the matching binding. getLayoutId does the reverse lookup from a tag.
 * Layouts not listed here give null or 0.
 */
package com.lanrafen.session;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.session.databinding.SessionJoinGroupApplyInfoActivityBindingImpl;
import com.lanrafen.session.databinding.SessionJoinGroupApplyInfoHeaderBindingImpl;
import com.lanrafen.session.databinding.SessionSessionInfoP2pActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SESSIONJOINGROUPAPPLYINFOACTIVITY = 1;

  private static final int LAYOUT_SESSIONJOINGROUPAPPLYINFOHEADER = 2;

  private static final int LAYOUT_SESSIONSESSIONINFOP2PACTIVITY = 3;

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, which the
   * callers treat as not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_join_group_apply_info_activity, LAYOUT_SESSIONJOINGROUPAPPLYINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_join_group_apply_info_header, LAYOUT_SESSIONJOINGROUPAPPLYINFOHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_session_info_p2p_activity, LAYOUT_SESSIONSESSIONINFOP2PACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Only listed layouts reach this check, and for them an untagged root view is an error
        // rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SESSIONJOINGROUPAPPLYINFOACTIVITY: {
          // The tag must match exactly, including the _0 suffix; for example, a view tagged
          // layout/session_join_group_apply_info_header_0 that is passed with the activity layout
          // id throws IllegalArgumentException instead of binding.
          if ("layout/session_join_group_apply_info_activity_0".equals(tag)) {
            return new SessionJoinGroupApplyInfoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_join_group_apply_info_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONJOINGROUPAPPLYINFOHEADER: {
          if ("layout/session_join_group_apply_info_header_0".equals(tag)) {
            return new SessionJoinGroupApplyInfoHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_join_group_apply_info_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONSESSIONINFOP2PACTIVITY: {
          if ("layout/session_session_info_p2p_activity_0".equals(tag)) {
            return new SessionSessionInfoP2pActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_session_info_p2p_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, and only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout id with a tagged first view still falls through to
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to _all, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list of eight dependency mappers on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanrafen.languagelib.DataBinderMapperImpl());
    result.add(new com.nortanex.androidutils.DataBinderMapperImpl());
    result.add(new com.nortanex.appupdate.DataBinderMapperImpl());
    result.add(new com.nortanex.audiorecord.DataBinderMapperImpl());
    result.add(new com.nortanex.db.DataBinderMapperImpl());
    result.add(new com.nortanex.httpclient.DataBinderMapperImpl());
    result.add(new com.nortanex.imclient.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder classes are initialised on first use, so each table is built only when a BR or tag
   * lookup first happens.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/session_join_group_apply_info_activity_0", R.layout.session_join_group_apply_info_activity);
      sKeys.put("layout/session_join_group_apply_info_header_0", R.layout.session_join_group_apply_info_header);
      sKeys.put("layout/session_session_info_p2p_activity_0", R.layout.session_session_info_p2p_activity);
    }
  }
}
