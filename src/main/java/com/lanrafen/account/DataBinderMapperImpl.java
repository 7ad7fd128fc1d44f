/*
 * Turns a layout resource ID and the root view inflated from it into the matching generated
 * binding object, and turns a root-view tag string back into its layout resource ID. getDataBinder
 * first maps the resource ID to a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then
 * checks the view's tag against the one string that layout expects before calling the binding
 * constructor. getLayoutId runs the other way through InnerLayoutIdLookup, and convertBrIdToString
 * reads InnerBrLookup. All tables are static, filled once by static initializers when their class
 * is first used, and only read afterwards; collectDependencies lists the mappers of the other
 * modules this one depends on.
 */
package com.lanrafen.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.databinding.AccountAccountActivityBindingImpl;
import com.lanrafen.account.databinding.AccountBindMfaActivityBindingImpl;
import com.lanrafen.account.databinding.AccountBindNewPhoneFragmentBindingImpl;
import com.lanrafen.account.databinding.AccountBindPhoneActivityBindingImpl;
import com.lanrafen.account.databinding.AccountBindPhoneFragmentBindingImpl;
import com.lanrafen.account.databinding.AccountConfirmOldPhoneFragmentBindingImpl;
import com.lanrafen.account.databinding.AccountLoginActivityBindingImpl;
import com.lanrafen.account.databinding.AccountLoginActivityNewBindingImpl;
import com.lanrafen.account.databinding.AccountModifyActivityBindingImpl;
import com.lanrafen.account.databinding.AccountModifyPhoneOkFragmentBindingImpl;
import com.lanrafen.account.databinding.AccountProtocolViewBindingImpl;
import com.lanrafen.account.databinding.AccountRetrievePwdV2ActivityBindingImpl;
import com.lanrafen.account.databinding.AccountThirdPartyLoginViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource IDs to their binding classes, and root-view tags back to
 * layout IDs. The same 13 layouts appear in four places: the constants, INTERNAL_LAYOUT_ID_LOOKUP,
 * the switch in getDataBinder, and InnerLayoutIdLookup. Adding or removing a layout means editing
 * all four, or lookups fail silently or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local IDs only need to be distinct and greater than zero, because getDataBinder reads a 0 from
   * INTERNAL_LAYOUT_ID_LOOKUP as "not this module's layout"; the values need not be contiguous, as
   * 14, 20 and 26 below show.
   */
  private static final int LAYOUT_ACCOUNTACCOUNTACTIVITY = 1;

  private static final int LAYOUT_ACCOUNTBINDMFAACTIVITY = 2;

  private static final int LAYOUT_ACCOUNTBINDNEWPHONEFRAGMENT = 3;

  private static final int LAYOUT_ACCOUNTBINDPHONEACTIVITY = 4;

  private static final int LAYOUT_ACCOUNTBINDPHONEFRAGMENT = 5;

  private static final int LAYOUT_ACCOUNTCONFIRMOLDPHONEFRAGMENT = 6;

  private static final int LAYOUT_ACCOUNTLOGINACTIVITY = 7;

  private static final int LAYOUT_ACCOUNTLOGINACTIVITYNEW = 8;

  private static final int LAYOUT_ACCOUNTMODIFYACTIVITY = 9;

  private static final int LAYOUT_ACCOUNTMODIFYPHONEOKFRAGMENT = 10;

  private static final int LAYOUT_ACCOUNTPROTOCOLVIEW = 14;

  private static final int LAYOUT_ACCOUNTRETRIEVEPWDV2ACTIVITY = 20;

  private static final int LAYOUT_ACCOUNTTHIRDPARTYLOGINVIEW = 26;

  /**
   * Capacity 13 matches the number of entries put below. It is only an initial size, so a mismatch
   * costs resizing, not correctness.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Keys are the generated R.layout resource IDs and values are the local constants above, so a
    // resource ID becomes a small switch label.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_account_activity, LAYOUT_ACCOUNTACCOUNTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_bind_mfa_activity, LAYOUT_ACCOUNTBINDMFAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_bind_new_phone_fragment, LAYOUT_ACCOUNTBINDNEWPHONEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_bind_phone_activity, LAYOUT_ACCOUNTBINDPHONEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_bind_phone_fragment, LAYOUT_ACCOUNTBINDPHONEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_confirm_old_phone_fragment, LAYOUT_ACCOUNTCONFIRMOLDPHONEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_login_activity, LAYOUT_ACCOUNTLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_login_activity_new, LAYOUT_ACCOUNTLOGINACTIVITYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_modify_activity, LAYOUT_ACCOUNTMODIFYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_modify_phone_ok_fragment, LAYOUT_ACCOUNTMODIFYPHONEOKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_protocol_view, LAYOUT_ACCOUNTPROTOCOLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_retrieve_pwd_v2_activity, LAYOUT_ACCOUNTRETRIEVEPWDV2ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_third_party_login_view, LAYOUT_ACCOUNTTHIRDPARTYLOGINVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout ID from another module skips the
    // whole block and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so a tagless root view throws RuntimeException
      // for any of the 13 layouts, while a present but different tag throws
      // IllegalArgumentException from the matching case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.account_login_activity looks up 7, selects
      // LAYOUT_ACCOUNTLOGINACTIVITY, and with tag "layout/account_login_activity_0" returns a new
      // AccountLoginActivityBindingImpl; every value stored in the lookup has a case here, so the
      // switch never falls through for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTACCOUNTACTIVITY: {
          // Calling equals on the literal lets the tag be any Object: a non-String tag simply
          // fails the comparison and leads to the exception, not to a ClassCastException.
          if ("layout/account_account_activity_0".equals(tag)) {
            return new AccountAccountActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_account_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTBINDMFAACTIVITY: {
          if ("layout/account_bind_mfa_activity_0".equals(tag)) {
            return new AccountBindMfaActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_bind_mfa_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTBINDNEWPHONEFRAGMENT: {
          if ("layout/account_bind_new_phone_fragment_0".equals(tag)) {
            return new AccountBindNewPhoneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_bind_new_phone_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTBINDPHONEACTIVITY: {
          if ("layout/account_bind_phone_activity_0".equals(tag)) {
            return new AccountBindPhoneActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_bind_phone_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTBINDPHONEFRAGMENT: {
          if ("layout/account_bind_phone_fragment_0".equals(tag)) {
            return new AccountBindPhoneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_bind_phone_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTCONFIRMOLDPHONEFRAGMENT: {
          if ("layout/account_confirm_old_phone_fragment_0".equals(tag)) {
            return new AccountConfirmOldPhoneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_confirm_old_phone_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTLOGINACTIVITY: {
          if ("layout/account_login_activity_0".equals(tag)) {
            return new AccountLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTLOGINACTIVITYNEW: {
          if ("layout/account_login_activity_new_0".equals(tag)) {
            return new AccountLoginActivityNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_login_activity_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTMODIFYACTIVITY: {
          if ("layout/account_modify_activity_0".equals(tag)) {
            return new AccountModifyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_modify_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTMODIFYPHONEOKFRAGMENT: {
          if ("layout/account_modify_phone_ok_fragment_0".equals(tag)) {
            return new AccountModifyPhoneOkFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_modify_phone_ok_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTPROTOCOLVIEW: {
          if ("layout/account_protocol_view_0".equals(tag)) {
            return new AccountProtocolViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_protocol_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTRETRIEVEPWDV2ACTIVITY: {
          if ("layout/account_retrieve_pwd_v2_activity_0".equals(tag)) {
            return new AccountRetrievePwdV2ActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_retrieve_pwd_v2_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTTHIRDPARTYLOGINVIEW: {
          if ("layout/account_third_party_login_view_0".equals(tag)) {
            return new AccountThirdPartyLoginViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_third_party_login_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This overload only checks that the first view carries a tag; it constructs no binding for
    // any layout, so every call that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, instead of a NullPointerException from
    // the map lookup.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is its first use, so its map is built on the first call
    // rather than when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed before auto-unboxing; for example "layout/account_protocol_view_0"
    // yields R.layout.account_protocol_view, while "layout/account_protocol_view_1" yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so only 0 and 1 give names: 1 gives "data",
    // and 5 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 equals the number of mappers added below; the list keeps the order in which they
    // are added, and each call builds new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanrafen.common.DataBinderMapperImpl());
    result.add(new com.lanrafen.languagelib.DataBinderMapperImpl());
    result.add(new com.lanrafen.social.DataBinderMapperImpl());
    result.add(new com.lanrafen.verification.DataBinderMapperImpl());
    result.add(new com.nortanex.androidutils.DataBinderMapperImpl());
    result.add(new com.nortanex.appupdate.DataBinderMapperImpl());
    result.add(new com.nortanex.db.DataBinderMapperImpl());
    result.add(new com.nortanex.httpclient.DataBinderMapperImpl());
    result.add(new com.nortanex.imclient.DataBinderMapperImpl());
    result.add(new com.nortanex.social.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the two property names by ID, 0 for "_all" and 1 for "data"; being a nested holder, it
   * is only initialised when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
    }
  }

  /**
   * Reverse table from tag string to resource ID; each key must match, character for character,
   * the tag literal tested in the corresponding getDataBinder case, or getLayoutId and
   * getDataBinder disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 13 is the entry count, not a limit. With HashMap's default load factor of 0.75, the
     * table still grows once as these 13 entries go in.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // Values are the R.layout IDs, not the local constants, so getLayoutId returns IDs that
      // getDataBinder accepts as its layoutId argument.
      sKeys.put("layout/account_account_activity_0", com.lanrafen.account.R.layout.account_account_activity);
      sKeys.put("layout/account_bind_mfa_activity_0", com.lanrafen.account.R.layout.account_bind_mfa_activity);
      sKeys.put("layout/account_bind_new_phone_fragment_0", com.lanrafen.account.R.layout.account_bind_new_phone_fragment);
      sKeys.put("layout/account_bind_phone_activity_0", com.lanrafen.account.R.layout.account_bind_phone_activity);
      sKeys.put("layout/account_bind_phone_fragment_0", com.lanrafen.account.R.layout.account_bind_phone_fragment);
      sKeys.put("layout/account_confirm_old_phone_fragment_0", com.lanrafen.account.R.layout.account_confirm_old_phone_fragment);
      sKeys.put("layout/account_login_activity_0", com.lanrafen.account.R.layout.account_login_activity);
      sKeys.put("layout/account_login_activity_new_0", com.lanrafen.account.R.layout.account_login_activity_new);
      sKeys.put("layout/account_modify_activity_0", com.lanrafen.account.R.layout.account_modify_activity);
      sKeys.put("layout/account_modify_phone_ok_fragment_0", com.lanrafen.account.R.layout.account_modify_phone_ok_fragment);
      sKeys.put("layout/account_protocol_view_0", com.lanrafen.account.R.layout.account_protocol_view);
      sKeys.put("layout/account_retrieve_pwd_v2_activity_0", com.lanrafen.account.R.layout.account_retrieve_pwd_v2_activity);
      sKeys.put("layout/account_third_party_login_view_0", com.lanrafen.account.R.layout.account_third_party_login_view);
    }
  }
}
