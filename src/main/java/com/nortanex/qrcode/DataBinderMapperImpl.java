package com.nortanex.qrcode;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortanex.qrcode.databinding.ActivityQrcodeMyBindingImpl;
import com.nortanex.qrcode.databinding.QrcodePayScanDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their binding classes, and chains to the mappers of
 * the modules it uses.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYQRCODEMY = 1;

  private static final int LAYOUT_QRCODEPAYSCANDIALOG = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  private static final HashMap<String, Integer> TAG_LOOKUP = new HashMap<String, Integer>(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode_my, LAYOUT_ACTIVITYQRCODEMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qrcode_pay_scan_dialog, LAYOUT_QRCODEPAYSCANDIALOG);
    TAG_LOOKUP.put("layout/activity_qrcode_my_0", R.layout.activity_qrcode_my);
    TAG_LOOKUP.put("layout/qrcode_pay_scan_dialog_0", R.layout.qrcode_pay_scan_dialog);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYQRCODEMY: {
          if ("layout/activity_qrcode_my_0".equals(tag)) {
            return new ActivityQrcodeMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qrcode_my is invalid. Received: " + tag);
        }
        case  LAYOUT_QRCODEPAYSCANDIALOG: {
          if ("layout/qrcode_pay_scan_dialog_0".equals(tag)) {
            return new QrcodePayScanDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qrcode_pay_scan_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = tag == null ? null : TAG_LOOKUP.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nortanex.androidutils.DataBinderMapperImpl());
    return result;
  }
}
