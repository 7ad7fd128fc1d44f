/*
 * Resolves data-binding objects for this package's layouts: given a root view and its R.layout id,
 * getDataBinder picks the matching binding class and checks that the view's tag belongs to that
 * layout. Layout ids are first translated through INTERNAL_LAYOUT_ID_LOOKUP into small local
 * constants, and a switch on those constants chooses the class to build. getLayoutId and
 * convertBrIdToString run the reverse lookups, from tag strings and from binding-variable ids,
 * through two nested holder classes. collectDependencies returns the mappers of the other packages
 * listed in it.
 */
package com.lanrafen.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.databinding.ChatRecordPreviewActivityBindingImpl;
import com.lanrafen.chat.databinding.HeaderNumCountBindingImpl;
import com.lanrafen.chat.databinding.MainTabFragmentContainerBindingImpl;
import com.lanrafen.chat.databinding.SessionP2pChatRecordDateActivityBindingImpl;
import com.lanrafen.chat.databinding.SessionP2pChatRecordDateMonthItemBindingImpl;
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchActivityBindingImpl;
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchAudioItemBindingImpl;
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchFileItemBindingImpl;
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchItemBindingImpl;
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchMediaItemBindingImpl;
import com.lanrafen.chat.databinding.TioAboutappActivityBindingImpl;
import com.lanrafen.chat.databinding.TioAddFriendFragmentBindingImpl;
import com.lanrafen.chat.databinding.TioChatFragmentBindingImpl;
import com.lanrafen.chat.databinding.TioCurrInfoActivityBindingImpl;
import com.lanrafen.chat.databinding.TioFriendFragmentBindingImpl;
import com.lanrafen.chat.databinding.TioFriendInfoFragmentBindingImpl;
import com.lanrafen.chat.databinding.TioGroupMgrActivityBindingImpl;
import com.lanrafen.chat.databinding.TioHomeTitleBarBindingImpl;
import com.lanrafen.chat.databinding.TioMainActivityBindingImpl;
import com.lanrafen.chat.databinding.TioUserFragmentBindingImpl;
import com.lanrafen.chat.databinding.TitlebarSessionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static, filled once in static initializers and only read afterwards, so instances
 * carry no fields of their own and any number of them behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 38 and none is 0, because 0 is what
   * SparseIntArray.get returns for an absent key and therefore marks a layout this mapper does not
   * handle.
   */
  private static final int LAYOUT_ACTIVITYAT = 1;

  private static final int LAYOUT_ACTIVITYSHAREFRIEND = 2;

  private static final int LAYOUT_ACTIVITYSHAREGROUP = 3;

  private static final int LAYOUT_ACTIVITYSHAREMSG = 4;

  private static final int LAYOUT_CHATRECORDPREVIEWACTIVITY = 5;

  private static final int LAYOUT_FRAGMENTNONFRIENDAPPLY = 6;

  private static final int LAYOUT_FRAGMENTSHAREGROUPRECENT = 7;

  private static final int LAYOUT_FRAGMENTSHAREGROUPRESULT = 8;

  private static final int LAYOUT_FRAGMENTSHAREMSGRECENT = 9;

  private static final int LAYOUT_FRAGMENTSHAREMSGRESULT = 10;

  private static final int LAYOUT_FRAGMENTSHARESESSIONRECENT = 11;

  private static final int LAYOUT_FRAGMENTSHARESESSIONRESULT = 12;

  private static final int LAYOUT_HEADERNUMCOUNT = 13;

  private static final int LAYOUT_HEADERSHAREGROUPRECENT = 14;

  private static final int LAYOUT_HEADERSHARESESSIONRECENT = 15;

  private static final int LAYOUT_MAINTABFRAGMENTCONTAINER = 16;

  private static final int LAYOUT_SESSIONP2PCHATRECORDDATEACTIVITY = 17;

  private static final int LAYOUT_SESSIONP2PCHATRECORDDATEMONTHITEM = 18;

  private static final int LAYOUT_SESSIONP2PCHATRECORDSEARCHACTIVITY = 19;

  private static final int LAYOUT_SESSIONP2PCHATRECORDSEARCHAUDIOITEM = 20;

  private static final int LAYOUT_SESSIONP2PCHATRECORDSEARCHFILEITEM = 21;

  private static final int LAYOUT_SESSIONP2PCHATRECORDSEARCHITEM = 22;

  private static final int LAYOUT_SESSIONP2PCHATRECORDSEARCHMEDIAITEM = 23;

  private static final int LAYOUT_TIOABOUTAPPACTIVITY = 24;

  private static final int LAYOUT_TIOADDFRIENDFRAGMENT = 25;

  private static final int LAYOUT_TIOCHATFRAGMENT = 26;

  private static final int LAYOUT_TIOCURRINFOACTIVITY = 27;

  private static final int LAYOUT_TIOFRIENDFRAGMENT = 28;

  private static final int LAYOUT_TIOFRIENDINFOFRAGMENT = 29;

  private static final int LAYOUT_TIOGROUPMGRACTIVITY = 30;

  private static final int LAYOUT_TIOHOMETITLEBAR = 31;

  private static final int LAYOUT_TIOMAINACTIVITY = 32;

  private static final int LAYOUT_TIOMYSELFINFOFRAGMENT = 33;

  private static final int LAYOUT_TIOP2PMOREINFOBOTTOMDIALOG = 34;

  private static final int LAYOUT_TIOSILENTMGRACTIVITY = 35;

  private static final int LAYOUT_TIOUSERFRAGMENT = 36;

  private static final int LAYOUT_TIOUSERINFOACTIVITY = 37;

  /**
   * Highest local number; 38 is also the initial capacity given to the lookup tables below.
   */
  private static final int LAYOUT_TITLEBARSESSION = 38;

  /**
   * Translates an R.layout resource id, a large integer, into the local number switched on in
   * getDataBinder; a miss yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // A layout is bound here only if it appears in this table, has a case in the switch and has a
    // tag in InnerLayoutIdLookup; dropping any one of the three makes lookups for that layout
    // return null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.chat_record_preview_activity, LAYOUT_CHATRECORDPREVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.header_num_count, LAYOUT_HEADERNUMCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.main_tab_fragment_container, LAYOUT_MAINTABFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.session_p2p_chat_record_date_activity, LAYOUT_SESSIONP2PCHATRECORDDATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.session_p2p_chat_record_date_month_item, LAYOUT_SESSIONP2PCHATRECORDDATEMONTHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.session_p2p_chat_record_search_activity, LAYOUT_SESSIONP2PCHATRECORDSEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.session_p2p_chat_record_search_audio_item, LAYOUT_SESSIONP2PCHATRECORDSEARCHAUDIOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.session_p2p_chat_record_search_file_item, LAYOUT_SESSIONP2PCHATRECORDSEARCHFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.session_p2p_chat_record_search_item, LAYOUT_SESSIONP2PCHATRECORDSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.session_p2p_chat_record_search_media_item, LAYOUT_SESSIONP2PCHATRECORDSEARCHMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_aboutapp_activity, LAYOUT_TIOABOUTAPPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_add_friend_fragment, LAYOUT_TIOADDFRIENDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_chat_fragment, LAYOUT_TIOCHATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_curr_info_activity, LAYOUT_TIOCURRINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_friend_fragment, LAYOUT_TIOFRIENDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_friend_info_fragment, LAYOUT_TIOFRIENDINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_group_mgr_activity, LAYOUT_TIOGROUPMGRACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_home_title_bar, LAYOUT_TIOHOMETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_main_activity, LAYOUT_TIOMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.tio_user_fragment, LAYOUT_TIOUSERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrafen.chat.R.layout.titlebar_session, LAYOUT_TITLEBARSESSION);
  }

  /**
   * Builds the binding for a single root view. Returns null for any layout id not registered
   * above, and throws for a registered layout whose view has no tag or the wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.header_num_count maps to 13, which is LAYOUT_HEADERNUMCOUNT, while an
    // unregistered id maps to 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts are checked further; everything else falls through to the null
    // return at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read only once the layout is known to be registered, so views of other layouts
      // pass through untouched even if they have no tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string, tested with equals on the literal, so a tag that
      // is not a String simply compares false and reaches the IllegalArgumentException instead of
      // failing on a cast.
      switch(localizedLayoutId) {
        case  LAYOUT_CHATRECORDPREVIEWACTIVITY: {
          if ("layout/chat_record_preview_activity_0".equals(tag)) {
            return new ChatRecordPreviewActivityBindingImpl(component, view);
          }
          // A registered layout whose view carries any other tag is a hard error that reports the
          // tag received, never a null result.
          throw new IllegalArgumentException("The tag for chat_record_preview_activity is invalid. Received: " + tag);
        }
        // Worked case: layoutId R.layout.header_num_count gives 13, the tag must be exactly
        // layout/header_num_count_0, and a HeaderNumCountBindingImpl is then built over the view;
        // a tag belonging to another layout throws below.
        case  LAYOUT_HEADERNUMCOUNT: {
          if ("layout/header_num_count_0".equals(tag)) {
            return new HeaderNumCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_num_count is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINTABFRAGMENTCONTAINER: {
          if ("layout/main_tab_fragment_container_0".equals(tag)) {
            return new MainTabFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_tab_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONP2PCHATRECORDDATEACTIVITY: {
          if ("layout/session_p2p_chat_record_date_activity_0".equals(tag)) {
            return new SessionP2pChatRecordDateActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_p2p_chat_record_date_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONP2PCHATRECORDDATEMONTHITEM: {
          if ("layout/session_p2p_chat_record_date_month_item_0".equals(tag)) {
            return new SessionP2pChatRecordDateMonthItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_p2p_chat_record_date_month_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONP2PCHATRECORDSEARCHACTIVITY: {
          if ("layout/session_p2p_chat_record_search_activity_0".equals(tag)) {
            return new SessionP2pChatRecordSearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_p2p_chat_record_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONP2PCHATRECORDSEARCHAUDIOITEM: {
          if ("layout/session_p2p_chat_record_search_audio_item_0".equals(tag)) {
            return new SessionP2pChatRecordSearchAudioItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_p2p_chat_record_search_audio_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONP2PCHATRECORDSEARCHFILEITEM: {
          if ("layout/session_p2p_chat_record_search_file_item_0".equals(tag)) {
            return new SessionP2pChatRecordSearchFileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_p2p_chat_record_search_file_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONP2PCHATRECORDSEARCHITEM: {
          if ("layout/session_p2p_chat_record_search_item_0".equals(tag)) {
            return new SessionP2pChatRecordSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_p2p_chat_record_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONP2PCHATRECORDSEARCHMEDIAITEM: {
          if ("layout/session_p2p_chat_record_search_media_item_0".equals(tag)) {
            return new SessionP2pChatRecordSearchMediaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_p2p_chat_record_search_media_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOABOUTAPPACTIVITY: {
          if ("layout/tio_aboutapp_activity_0".equals(tag)) {
            return new TioAboutappActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_aboutapp_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOADDFRIENDFRAGMENT: {
          if ("layout/tio_add_friend_fragment_0".equals(tag)) {
            return new TioAddFriendFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_add_friend_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOCHATFRAGMENT: {
          if ("layout/tio_chat_fragment_0".equals(tag)) {
            return new TioChatFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_chat_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOCURRINFOACTIVITY: {
          if ("layout/tio_curr_info_activity_0".equals(tag)) {
            return new TioCurrInfoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_curr_info_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOFRIENDFRAGMENT: {
          if ("layout/tio_friend_fragment_0".equals(tag)) {
            return new TioFriendFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_friend_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOFRIENDINFOFRAGMENT: {
          if ("layout/tio_friend_info_fragment_0".equals(tag)) {
            return new TioFriendInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_friend_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOGROUPMGRACTIVITY: {
          if ("layout/tio_group_mgr_activity_0".equals(tag)) {
            return new TioGroupMgrActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_group_mgr_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOHOMETITLEBAR: {
          if ("layout/tio_home_title_bar_0".equals(tag)) {
            return new TioHomeTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_home_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOMAINACTIVITY: {
          if ("layout/tio_main_activity_0".equals(tag)) {
            return new TioMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIOUSERFRAGMENT: {
          if ("layout/tio_user_fragment_0".equals(tag)) {
            return new TioUserFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tio_user_fragment is invalid. Received: " + tag);
        }
        // The switch has no default branch, so a local number with no case here ends at the null
        // return below rather than throwing.
        case  LAYOUT_TITLEBARSESSION: {
          if ("layout/titlebar_session_0".equals(tag)) {
            return new TitlebarSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for titlebar_session is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unregistered layout ids and for any local number the switch does not list.
    return null;
  }

  /**
   * Multi-view variant. A null or empty array gives null at once; otherwise, for a registered
   * layout id, the first view must carry a tag or a RuntimeException is thrown. No branch builds a
   * binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first so that views[0] below can neither index an empty array nor dereference a null
    // one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method, with 0 meaning the layout is not registered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: a tag such as layout/tio_main_activity_0 yields
   * R.layout.tio_main_activity. Null and unknown tags both give 0, the same value the forward
   * table uses for a miss.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap lookup by exact string, so any difference in case or suffix misses and returns null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is unboxed only after the null test, which keeps absent tags from raising a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable by its integer id, for example 1 gives data and 3 gives vm. An id
   * outside 0 to 3 returns null, because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding 22 new mapper instances in the fixed order below; the
   * initial capacity of 22 equals the number of add calls, so the list never has to grow.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(22);
    // The first entry is the androidx base-adapters mapper; each following entry is the mapper of
    // another listed package, and each is constructed with no arguments.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanrafen.account.DataBinderMapperImpl());
    result.add(new com.lanrafen.common.DataBinderMapperImpl());
    result.add(new com.lanrafen.commonwallet.DataBinderMapperImpl());
    result.add(new com.lanrafen.languagelib.DataBinderMapperImpl());
    result.add(new com.lanrafen.session.DataBinderMapperImpl());
    result.add(new com.lanrafen.social.DataBinderMapperImpl());
    result.add(new com.lanrafen.verification.DataBinderMapperImpl());
    result.add(new com.lanrafen.webrtc.DataBinderMapperImpl());
    result.add(new com.nortanex.androidutils.DataBinderMapperImpl());
    result.add(new com.nortanex.appupdate.DataBinderMapperImpl());
    result.add(new com.nortanex.audiorecord.DataBinderMapperImpl());
    result.add(new com.nortanex.base.DataBinderMapperImpl());
    result.add(new com.nortanex.common.DataBinderMapperImpl());
    result.add(new com.nortanex.db.DataBinderMapperImpl());
    result.add(new com.nortanex.feature0.export.DataBinderMapperImpl());
    result.add(new com.nortanex.feature0.pkg.DataBinderMapperImpl());
    result.add(new com.nortanex.httpclient.DataBinderMapperImpl());
    result.add(new com.nortanex.imclient.DataBinderMapperImpl());
    result.add(new com.nortanex.qrcode.DataBinderMapperImpl());
    result.add(new com.nortanex.social.DataBinderMapperImpl());
    result.add(new com.nortanex.webrtclib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding-variable names. As a nested static class its table is built when
   * convertBrIdToString first touches sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Keys are dense from 0 to 3, so the initial capacity of 4 fits them exactly.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "view");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout table read by getLayoutId, also initialized on first use. Each
   * tag string here must match, character for character, the literal tested in the corresponding
   * switch case, or getLayoutId and getDataBinder would disagree about which tag a layout carries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Tags follow the pattern layout/name_0 and map back to the same R.layout id registered in
      // INTERNAL_LAYOUT_ID_LOOKUP; a tag missing here makes get return null and getLayoutId return
      // 0.
      sKeys.put("layout/chat_record_preview_activity_0", com.lanrafen.chat.R.layout.chat_record_preview_activity);
      sKeys.put("layout/header_num_count_0", com.lanrafen.chat.R.layout.header_num_count);
      sKeys.put("layout/main_tab_fragment_container_0", com.lanrafen.chat.R.layout.main_tab_fragment_container);
      sKeys.put("layout/session_p2p_chat_record_date_activity_0", com.lanrafen.chat.R.layout.session_p2p_chat_record_date_activity);
      sKeys.put("layout/session_p2p_chat_record_date_month_item_0", com.lanrafen.chat.R.layout.session_p2p_chat_record_date_month_item);
      sKeys.put("layout/session_p2p_chat_record_search_activity_0", com.lanrafen.chat.R.layout.session_p2p_chat_record_search_activity);
      sKeys.put("layout/session_p2p_chat_record_search_audio_item_0", com.lanrafen.chat.R.layout.session_p2p_chat_record_search_audio_item);
      sKeys.put("layout/session_p2p_chat_record_search_file_item_0", com.lanrafen.chat.R.layout.session_p2p_chat_record_search_file_item);
      sKeys.put("layout/session_p2p_chat_record_search_item_0", com.lanrafen.chat.R.layout.session_p2p_chat_record_search_item);
      sKeys.put("layout/session_p2p_chat_record_search_media_item_0", com.lanrafen.chat.R.layout.session_p2p_chat_record_search_media_item);
      sKeys.put("layout/tio_aboutapp_activity_0", com.lanrafen.chat.R.layout.tio_aboutapp_activity);
      sKeys.put("layout/tio_add_friend_fragment_0", com.lanrafen.chat.R.layout.tio_add_friend_fragment);
      sKeys.put("layout/tio_chat_fragment_0", com.lanrafen.chat.R.layout.tio_chat_fragment);
      sKeys.put("layout/tio_curr_info_activity_0", com.lanrafen.chat.R.layout.tio_curr_info_activity);
      sKeys.put("layout/tio_friend_fragment_0", com.lanrafen.chat.R.layout.tio_friend_fragment);
      sKeys.put("layout/tio_friend_info_fragment_0", com.lanrafen.chat.R.layout.tio_friend_info_fragment);
      sKeys.put("layout/tio_group_mgr_activity_0", com.lanrafen.chat.R.layout.tio_group_mgr_activity);
      sKeys.put("layout/tio_home_title_bar_0", com.lanrafen.chat.R.layout.tio_home_title_bar);
      sKeys.put("layout/tio_main_activity_0", com.lanrafen.chat.R.layout.tio_main_activity);
      sKeys.put("layout/tio_user_fragment_0", com.lanrafen.chat.R.layout.tio_user_fragment);
      sKeys.put("layout/titlebar_session_0", com.lanrafen.chat.R.layout.titlebar_session);
    }
  }
}
