/*
 * Maps this module's wallet layout resources and their root-view tags to the binding classes that
 * bind them, as a subclass of the data binding library's DataBinderMapper. A layout id from
 * R.layout is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The
 * single-view getDataBinder then picks one of two helper switches by which block of fifty that
 * number falls in, and the helper checks the view tag before building the binding. getLayoutId
 * goes the other way, from a tag string to an R.layout id, and convertBrIdToString turns a local
 * BR id into its name. All tables are static, filled once at class initialization and never
 * changed afterwards, so instances carry no state of their own.
 */
package com.lanrafen.newpay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.databinding.WalletAddReceiptQrActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletBlockChainTopupRecordActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletChooseBankDialogBindingImpl;
import com.lanrafen.newpay.databinding.WalletCryptoSymbolDialogItemBindingImpl;
import com.lanrafen.newpay.databinding.WalletCryptoWithdrawFragmentBindingImpl;
import com.lanrafen.newpay.databinding.WalletNormalWithdrawFragmentBindingImpl;
import com.lanrafen.newpay.databinding.WalletPaperPacketDialogBindingImpl;
import com.lanrafen.newpay.databinding.WalletPaperdetailActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletPayCodeActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletPayCodeLimitDialogBindingImpl;
import com.lanrafen.newpay.databinding.WalletPayCodePasswordDialogBindingImpl;
import com.lanrafen.newpay.databinding.WalletQrPreviewDialogBindingImpl;
import com.lanrafen.newpay.databinding.WalletReceiveCodeActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletRechargeDetailActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletRechargeDetailFragmentBindingImpl;
import com.lanrafen.newpay.databinding.WalletRedpaperDialogBindingImpl;
import com.lanrafen.newpay.databinding.WalletRedpaperExclusiveFragmentBindingImpl;
import com.lanrafen.newpay.databinding.WalletRedpaperP2pFragmentBindingImpl;
import com.lanrafen.newpay.databinding.WalletRedpaperPinFragmentBindingImpl;
import com.lanrafen.newpay.databinding.WalletRedpaperSingleFragmentBindingImpl;
import com.lanrafen.newpay.databinding.WalletRedpaperRankDialogBindingImpl;
import com.lanrafen.newpay.databinding.WalletSafeSettingActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletWalletActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletWithdrawActivityBindingImpl;
import com.lanrafen.newpay.databinding.WalletWithdrawDialogBindingImpl;
import com.lanrafen.newpay.databinding.WalletWithdrawRecordActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 65, one per layout name in alphabetical order. Numbering
   * starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand for a
   * layout this mapper does not know.
   */
  private static final int LAYOUT_WALLETACCOUNTACTIVITY = 1;

  private static final int LAYOUT_WALLETADDBANKCARDACTIVITY = 2;

  private static final int LAYOUT_WALLETADDBANKCARDFRAGMENT = 3;

  private static final int LAYOUT_WALLETADDRECEIPTQRACTIVITY = 4;

  private static final int LAYOUT_WALLETBILLACTIVITY = 5;

  private static final int LAYOUT_WALLETBILLDETAILACTIVITY = 6;

  private static final int LAYOUT_WALLETBILLFRAGMENT = 7;

  private static final int LAYOUT_WALLETBLOCKCHAINTOPUPACTIVITY = 8;

  private static final int LAYOUT_WALLETBLOCKCHAINTOPUPRECORDACTIVITY = 9;

  private static final int LAYOUT_WALLETCHOOSEBANKDIALOG = 10;

  private static final int LAYOUT_WALLETCHOOSEBANKCARDDIALOG = 11;

  private static final int LAYOUT_WALLETCRYPTOSYMBOLDIALOGITEM = 12;

  private static final int LAYOUT_WALLETCRYPTOWITHDRAWFRAGMENT = 13;

  private static final int LAYOUT_WALLETFINDPAYPWDACTIVITY = 14;

  private static final int LAYOUT_WALLETFINDPAYPWDFRAGMENTONE = 15;

  private static final int LAYOUT_WALLETFINDPAYPWDFRAGMENTTHREE = 16;

  private static final int LAYOUT_WALLETFINDPAYPWDFRAGMENTTWO = 17;

  private static final int LAYOUT_WALLETMODIFYPAYPWDACTIVITY = 18;

  private static final int LAYOUT_WALLETMODIFYPAYPWDFRAGMENTTHREE = 19;

  private static final int LAYOUT_WALLETMODIFYPAYPWDFRAGMENTTWO = 20;

  private static final int LAYOUT_WALLETMYBANKCARDACTIVITY = 21;

  private static final int LAYOUT_WALLETNORMALWITHDRAWFRAGMENT = 22;

  private static final int LAYOUT_WALLETOPENREDPAPERDIALOG = 23;

  private static final int LAYOUT_WALLETOPENWALLETACTIVITY = 24;

  private static final int LAYOUT_WALLETPAPERCARDDIALOG = 25;

  private static final int LAYOUT_WALLETPAPERPACKETDIALOG = 26;

  private static final int LAYOUT_WALLETPAPERDETAILACTIVITY = 27;

  private static final int LAYOUT_WALLETPAYCODEACTIVITY = 28;

  private static final int LAYOUT_WALLETPAYCODELIMITDIALOG = 29;

  private static final int LAYOUT_WALLETPAYCODEPASSWORDDIALOG = 30;

  private static final int LAYOUT_WALLETQRPREVIEWDIALOG = 31;

  private static final int LAYOUT_WALLETRECEIVECODEACTIVITY = 32;

  private static final int LAYOUT_WALLETRECHARGEACTIVITY = 33;

  private static final int LAYOUT_WALLETRECHARGEDETAILACTIVITY = 34;

  private static final int LAYOUT_WALLETRECHARGEDETAILFRAGMENT = 35;

  private static final int LAYOUT_WALLETRECHARGEDIALOG = 36;

  private static final int LAYOUT_WALLETRECHARGERESULTACTIVITY = 37;

  private static final int LAYOUT_WALLETRECHARGERESULTFRAGMENTFAILED = 38;

  private static final int LAYOUT_WALLETRECHARGERESULTFRAGMENTPROCESS = 39;

  private static final int LAYOUT_WALLETRECHARGERESULTFRAGMENTSUCCESS = 40;

  private static final int LAYOUT_WALLETREDPACKETACTIVITY = 41;

  private static final int LAYOUT_WALLETREDPACKETRECEIVEFRAGMENT = 42;

  private static final int LAYOUT_WALLETREDPACKETSENDFRAGMENT = 43;

  private static final int LAYOUT_WALLETREDPAPERACTIVITY = 44;

  private static final int LAYOUT_WALLETREDPAPERDIALOG = 45;

  private static final int LAYOUT_WALLETREDPAPEREXCLUSIVEFRAGMENT = 46;

  private static final int LAYOUT_WALLETREDPAPERP2PFRAGMENT = 47;

  private static final int LAYOUT_WALLETREDPAPERPINFRAGMENT = 48;

  private static final int LAYOUT_WALLETREDPAPERRANKDIALOG = 49;

  /**
   * 50 is the last local number handled by internalGetViewDataBinding0, because (50 - 1) / 50 is 0
   * in the block calculation of getDataBinder.
   */
  private static final int LAYOUT_WALLETREDPAPERSINGLEFRAGMENT = 50;

  /**
   * 51 is the first number of the second block: (51 - 1) / 50 is 1, so this and every later
   * constant goes to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_WALLETREMOVEBANKCARDACTIVITY = 51;

  private static final int LAYOUT_WALLETSAFESETTINGACTIVITY = 52;

  private static final int LAYOUT_WALLETSETUPPAYPWDACTIVITY = 53;

  private static final int LAYOUT_WALLETSETUPPAYPWDFRAGMENTONE = 54;

  private static final int LAYOUT_WALLETSETUPPAYPWDFRAGMENTTWO = 55;

  private static final int LAYOUT_WALLETTESTCOLLAPSING = 56;

  private static final int LAYOUT_WALLETVERIFYPAYPWDFRAGMENT = 57;

  private static final int LAYOUT_WALLETWALLETACTIVITY = 58;

  private static final int LAYOUT_WALLETWITHDRAWACTIVITY = 59;

  private static final int LAYOUT_WALLETWITHDRAWDETAILACTIVITY = 60;

  private static final int LAYOUT_WALLETWITHDRAWDETAILFRAGMENT = 61;

  private static final int LAYOUT_WALLETWITHDRAWDIALOG = 62;

  private static final int LAYOUT_WALLETWITHDRAWRECORDACTIVITY = 63;

  private static final int LAYOUT_WALLETWITHDRAWRESULTACTIVITY = 64;

  private static final int LAYOUT_WALLETWITHDRAWRESULTFRAGMENT = 65;

  /**
   * Keyed by R.layout resource id and valued by the local number above. The capacity of 65 matches
   * the count of local constants, so the array does not need to grow while the static block fills
   * it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Each put links a layout resource to its local number. A layout left out of this block makes
    // both getDataBinder overloads return null for it, because the lookup then yields 0 and fails
    // the greater-than-zero test.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_add_receipt_qr_activity, LAYOUT_WALLETADDRECEIPTQRACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_block_chain_topup_activity, LAYOUT_WALLETBLOCKCHAINTOPUPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_block_chain_topup_record_activity, LAYOUT_WALLETBLOCKCHAINTOPUPRECORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_choose_bank_dialog, LAYOUT_WALLETCHOOSEBANKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_crypto_symbol_dialog_item, LAYOUT_WALLETCRYPTOSYMBOLDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_crypto_withdraw_fragment, LAYOUT_WALLETCRYPTOWITHDRAWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_normal_withdraw_fragment, LAYOUT_WALLETNORMALWITHDRAWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_paper_packet_dialog, LAYOUT_WALLETPAPERPACKETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_paperdetail_activity, LAYOUT_WALLETPAPERDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_pay_code_activity, LAYOUT_WALLETPAYCODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_pay_code_limit_dialog, LAYOUT_WALLETPAYCODELIMITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_pay_code_password_dialog, LAYOUT_WALLETPAYCODEPASSWORDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_qr_preview_dialog, LAYOUT_WALLETQRPREVIEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_receive_code_activity, LAYOUT_WALLETRECEIVECODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_recharge_detail_activity, LAYOUT_WALLETRECHARGEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_recharge_detail_fragment, LAYOUT_WALLETRECHARGEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_dialog, LAYOUT_WALLETREDPAPERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_exclusive_fragment, LAYOUT_WALLETREDPAPEREXCLUSIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_p2p_fragment, LAYOUT_WALLETREDPAPERP2PFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_pin_fragment, LAYOUT_WALLETREDPAPERPINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_single_fragment, LAYOUT_WALLETREDPAPERSINGLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_redpaper_rank_dialog, LAYOUT_WALLETREDPAPERRANKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_safe_setting_activity, LAYOUT_WALLETSAFESETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_wallet_activity, LAYOUT_WALLETWALLETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_withdraw_activity, LAYOUT_WALLETWITHDRAWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_withdraw_dialog, LAYOUT_WALLETWITHDRAWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_withdraw_record_activity, LAYOUT_WALLETWITHDRAWRECORDACTIVITY);
  }

  /**
   * Multi-view overload. It returns null at once for a null or empty array, translates the layout
   * id as the single-view overload does, and looks only at the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard keeps views[0] below from throwing an ArrayIndexOutOfBoundsException on an empty
    // array. A non-empty array whose first element is null is not covered by it.
    if(views == null || views.length == 0) {
      return null;
    }
    // An R.layout id absent from the table gives 0, which skips the whole block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag is treated as a hard error rather than
      // returning null, so the caller learns that the view was not inflated from a tagged layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string, such as "layout/wallet_withdraw_dialog_0", to its
   * R.layout id. It returns 0 both for a null tag and for a tag that is not in
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup here triggers that holder class's initialization, so
    // its map is built on the first getLayoutId call rather than when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for an unknown tag. The ternary substitutes 0 before unboxing, which
    // avoids a NullPointerException on the int return.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for a key it does not hold, so only ids 0 to 3 give a name. For
   * example, 3 gives "vm" and 4 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A fresh list is built on every call, so callers may modify it without affecting later calls.
   * It holds eleven mapper instances, in the order added, matching the initial capacity of 11.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanrafen.account.DataBinderMapperImpl());
    result.add(new com.lanrafen.common.DataBinderMapperImpl());
    result.add(new com.lanrafen.languagelib.DataBinderMapperImpl());
    result.add(new com.lanrafen.verification.DataBinderMapperImpl());
    result.add(new com.nortanex.androidutils.DataBinderMapperImpl());
    result.add(new com.nortanex.appupdate.DataBinderMapperImpl());
    result.add(new com.nortanex.db.DataBinderMapperImpl());
    result.add(new com.nortanex.httpclient.DataBinderMapperImpl());
    result.add(new com.nortanex.imclient.DataBinderMapperImpl());
    result.add(new com.nortanex.qrcode.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles local numbers 1 to 50. Each case accepts the tag only if it equals the exact string
   * "layout/<layout name>_0", and otherwise throws IllegalArgumentException naming the layout and
   * the tag received. For example, number 28 with the tag "layout/wallet_pay_code_activity_0"
   * builds a WalletPayCodeActivityBindingImpl for that view. Callers have already rejected a null
   * tag, and equals is called on the string literal, so a tag of any other type simply fails the
   * test.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_WALLETADDRECEIPTQRACTIVITY: {
        // The "_0" suffix is part of the expected tag. A view whose tag carries any other suffix,
        // or no suffix, takes the throw below rather than the constructor.
        if ("layout/wallet_add_receipt_qr_activity_0".equals(tag)) {
          return new WalletAddReceiptQrActivityBindingImpl(component, view);
        }
        // The message appends the received tag through string concatenation, so a tag of any type
        // is shown by its toString value.
        throw new IllegalArgumentException("The tag for wallet_add_receipt_qr_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETBLOCKCHAINTOPUPACTIVITY: {
        if ("layout/wallet_block_chain_topup_activity_0".equals(tag)) {
          return new WalletBlockChainTopupActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_block_chain_topup_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETBLOCKCHAINTOPUPRECORDACTIVITY: {
        if ("layout/wallet_block_chain_topup_record_activity_0".equals(tag)) {
          return new WalletBlockChainTopupRecordActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_block_chain_topup_record_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETCHOOSEBANKDIALOG: {
        if ("layout/wallet_choose_bank_dialog_0".equals(tag)) {
          return new WalletChooseBankDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_choose_bank_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETCRYPTOSYMBOLDIALOGITEM: {
        if ("layout/wallet_crypto_symbol_dialog_item_0".equals(tag)) {
          return new WalletCryptoSymbolDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_crypto_symbol_dialog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETCRYPTOWITHDRAWFRAGMENT: {
        if ("layout/wallet_crypto_withdraw_fragment_0".equals(tag)) {
          return new WalletCryptoWithdrawFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_crypto_withdraw_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETNORMALWITHDRAWFRAGMENT: {
        if ("layout/wallet_normal_withdraw_fragment_0".equals(tag)) {
          return new WalletNormalWithdrawFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_normal_withdraw_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETPAPERPACKETDIALOG: {
        if ("layout/wallet_paper_packet_dialog_0".equals(tag)) {
          return new WalletPaperPacketDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_paper_packet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETPAPERDETAILACTIVITY: {
        if ("layout/wallet_paperdetail_activity_0".equals(tag)) {
          return new WalletPaperdetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_paperdetail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETPAYCODEACTIVITY: {
        if ("layout/wallet_pay_code_activity_0".equals(tag)) {
          return new WalletPayCodeActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_pay_code_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETPAYCODELIMITDIALOG: {
        if ("layout/wallet_pay_code_limit_dialog_0".equals(tag)) {
          return new WalletPayCodeLimitDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_pay_code_limit_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETPAYCODEPASSWORDDIALOG: {
        if ("layout/wallet_pay_code_password_dialog_0".equals(tag)) {
          return new WalletPayCodePasswordDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_pay_code_password_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETQRPREVIEWDIALOG: {
        if ("layout/wallet_qr_preview_dialog_0".equals(tag)) {
          return new WalletQrPreviewDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_qr_preview_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETRECEIVECODEACTIVITY: {
        if ("layout/wallet_receive_code_activity_0".equals(tag)) {
          return new WalletReceiveCodeActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_receive_code_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETRECHARGEDETAILACTIVITY: {
        if ("layout/wallet_recharge_detail_activity_0".equals(tag)) {
          return new WalletRechargeDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_recharge_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETRECHARGEDETAILFRAGMENT: {
        if ("layout/wallet_recharge_detail_fragment_0".equals(tag)) {
          return new WalletRechargeDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_recharge_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETREDPAPERDIALOG: {
        if ("layout/wallet_redpaper_dialog_0".equals(tag)) {
          return new WalletRedpaperDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_redpaper_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETREDPAPEREXCLUSIVEFRAGMENT: {
        if ("layout/wallet_redpaper_exclusive_fragment_0".equals(tag)) {
          return new WalletRedpaperExclusiveFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_redpaper_exclusive_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETREDPAPERP2PFRAGMENT: {
        if ("layout/wallet_redpaper_p2p_fragment_0".equals(tag)) {
          return new WalletRedpaperP2pFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_redpaper_p2p_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETREDPAPERPINFRAGMENT: {
        if ("layout/wallet_redpaper_pin_fragment_0".equals(tag)) {
          return new WalletRedpaperPinFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_redpaper_pin_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETREDPAPERSINGLEFRAGMENT: {
        if ("layout/wallet_redpaper_single_fragment_0".equals(tag)) {
          return new WalletRedpaperSingleFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_redpaper_single_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETREDPAPERRANKDIALOG: {
        if ("layout/wallet_redpaper_rank_dialog_0".equals(tag)) {
          return new WalletRedpaperRankDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_redpaper_rank_dialog is invalid. Received: " + tag);
      }
    }
    // A number between 1 and 50 that has no case in the switch returns null rather than throwing,
    // unlike a matched number with a wrong tag.
    return null;
  }

  /**
   * Handles local numbers 51 to 100. The cases present are 52, 58, 59, 62 and 63, and each uses
   * the same exact-tag rule as internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_WALLETSAFESETTINGACTIVITY: {
        // The tag must be exactly "layout/wallet_safe_setting_activity_0". Any other tag,
        // including one from another layout, throws instead of building a binding for the wrong
        // view tree.
        if ("layout/wallet_safe_setting_activity_0".equals(tag)) {
          return new WalletSafeSettingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_safe_setting_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETWALLETACTIVITY: {
        if ("layout/wallet_wallet_activity_0".equals(tag)) {
          return new WalletWalletActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_wallet_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETWITHDRAWACTIVITY: {
        if ("layout/wallet_withdraw_activity_0".equals(tag)) {
          return new WalletWithdrawActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_withdraw_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETWITHDRAWDIALOG: {
        if ("layout/wallet_withdraw_dialog_0".equals(tag)) {
          return new WalletWithdrawDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_withdraw_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETWITHDRAWRECORDACTIVITY: {
        if ("layout/wallet_withdraw_record_activity_0".equals(tag)) {
          return new WalletWithdrawRecordActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_withdraw_record_activity is invalid. Received: " + tag);
      }
    }
    // As in the first helper, a number in this block without a matching case falls through to
    // null.
    return null;
  }

  /**
   * Single-view overload, the entry point that does build bindings. It translates the R.layout id
   * to the local number, insists on a non-null tag, then dispatches to a helper chosen by the
   * number's block of fifty. An unknown layout id returns null without the view being touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The view must be non-null here, because getTag is called on it directly.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the helper. For example, R.layout.wallet_withdraw_dialog maps to
      // 62, and (62 - 1) / 50 is 1, so it goes to helper 1. The number 50 gives (50 - 1) / 50 = 0,
      // which keeps it in the first block. Local numbers stop at 65, so the result is only ever 0
      // or 1, and any other value falls out of the switch to null.
      switch((localizedLayoutId-1)/50) {
        case 0:  {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1:  {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  /**
   * Holder for BR id names. Being a separate static nested class, it is initialized on the first
   * call to convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 4 matches the four keys 0 to 3 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Key 0 maps to "_all", and keys 1 to 3 map to the names of the bindable variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "view");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Inverse table used by getLayoutId, mapping each tag string to its R.layout id. The keys are
   * the same literal tags that the two helper switches compare against. If a tag here and its
   * comparison in a helper stopped agreeing, a tag that getLayoutId resolves could still be
   * rejected by getDataBinder with an IllegalArgumentException.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 65 is larger than the 27 entries put below, so the map never needs
     * to grow.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Each put pairs a root-view tag with its R.layout id. The set of layouts listed here
      // matches the 27 keys of INTERNAL_LAYOUT_ID_LOOKUP, so a tag resolved here names a layout
      // that getDataBinder can translate.
      sKeys.put("layout/wallet_add_receipt_qr_activity_0", R.layout.wallet_add_receipt_qr_activity);
      sKeys.put("layout/wallet_block_chain_topup_activity_0", R.layout.wallet_block_chain_topup_activity);
      sKeys.put("layout/wallet_block_chain_topup_record_activity_0", R.layout.wallet_block_chain_topup_record_activity);
      sKeys.put("layout/wallet_choose_bank_dialog_0", R.layout.wallet_choose_bank_dialog);
      sKeys.put("layout/wallet_crypto_symbol_dialog_item_0", R.layout.wallet_crypto_symbol_dialog_item);
      sKeys.put("layout/wallet_crypto_withdraw_fragment_0", R.layout.wallet_crypto_withdraw_fragment);
      sKeys.put("layout/wallet_normal_withdraw_fragment_0", R.layout.wallet_normal_withdraw_fragment);
      sKeys.put("layout/wallet_paper_packet_dialog_0", R.layout.wallet_paper_packet_dialog);
      sKeys.put("layout/wallet_paperdetail_activity_0", R.layout.wallet_paperdetail_activity);
      sKeys.put("layout/wallet_pay_code_activity_0", R.layout.wallet_pay_code_activity);
      sKeys.put("layout/wallet_pay_code_limit_dialog_0", R.layout.wallet_pay_code_limit_dialog);
      sKeys.put("layout/wallet_pay_code_password_dialog_0", R.layout.wallet_pay_code_password_dialog);
      sKeys.put("layout/wallet_qr_preview_dialog_0", R.layout.wallet_qr_preview_dialog);
      sKeys.put("layout/wallet_receive_code_activity_0", R.layout.wallet_receive_code_activity);
      sKeys.put("layout/wallet_recharge_detail_activity_0", R.layout.wallet_recharge_detail_activity);
      sKeys.put("layout/wallet_recharge_detail_fragment_0", R.layout.wallet_recharge_detail_fragment);
      sKeys.put("layout/wallet_redpaper_dialog_0", R.layout.wallet_redpaper_dialog);
      sKeys.put("layout/wallet_redpaper_exclusive_fragment_0", R.layout.wallet_redpaper_exclusive_fragment);
      sKeys.put("layout/wallet_redpaper_p2p_fragment_0", R.layout.wallet_redpaper_p2p_fragment);
      sKeys.put("layout/wallet_redpaper_pin_fragment_0", R.layout.wallet_redpaper_pin_fragment);
      sKeys.put("layout/wallet_redpaper_single_fragment_0", R.layout.wallet_redpaper_single_fragment);
      sKeys.put("layout/wallet_redpaper_rank_dialog_0", R.layout.wallet_redpaper_rank_dialog);
      sKeys.put("layout/wallet_safe_setting_activity_0", R.layout.wallet_safe_setting_activity);
      sKeys.put("layout/wallet_wallet_activity_0", R.layout.wallet_wallet_activity);
      sKeys.put("layout/wallet_withdraw_activity_0", R.layout.wallet_withdraw_activity);
      sKeys.put("layout/wallet_withdraw_dialog_0", R.layout.wallet_withdraw_dialog);
      sKeys.put("layout/wallet_withdraw_record_activity_0", R.layout.wallet_withdraw_record_activity);
    }
  }
}
