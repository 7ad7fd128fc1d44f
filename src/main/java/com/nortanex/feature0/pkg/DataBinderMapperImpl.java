/*
 * Data-binding mapper for a module with no bound layouts of its own: the layout tables are empty,
 * so both getDataBinder overloads return null and getLayoutId returns 0. It names BR ids 0 to 3
 * and, through collectDependencies, lists twenty-one dependency mappers, including the
 * feature0.export mapper, so the data-binding runtime can resolve layouts from every module this
 * one pulls in.
 */
package com.nortanex.feature0.pkg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get returns the SparseIntArray default 0 for any layout id and the tag checks
     * never fire.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A positive id would mean the layout belongs here; its root view then needs a tag naming
        // the layout variant.
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null before views[0] is read, which would otherwise throw.
        if(views == null || views.length == 0) {
            return null;
        } else {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            if(localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if(tag == null) {
            return 0;
        } else {
            Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
            // Tags not in the table give 0, the same answer as a null tag.
            return tmpVal == null?0:tmpVal.intValue();
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids outside 0 to 3 give null from SparseArray.get; for example id 7 returns null.
        String tmpVal = InnerBrLookup.sKeys.get(id);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 21 matches the mappers added below, one more than the export module
        // lists because that module's mapper is included here.
        ArrayList<DataBinderMapper> result = new ArrayList<>(21);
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
        // The export module's mapper, so bindings declared there are reachable from this module.
        result.add(new com.nortanex.feature0.export.DataBinderMapperImpl());
        result.add(new com.nortanex.httpclient.DataBinderMapperImpl());
        result.add(new com.nortanex.imclient.DataBinderMapperImpl());
        result.add(new com.nortanex.qrcode.DataBinderMapperImpl());
        result.add(new com.nortanex.social.DataBinderMapperImpl());
        result.add(new com.nortanex.webrtclib.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder classes load on first use, so each table is built only when its lookup first
     * runs.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(0);

        private InnerLayoutIdLookup() {
        }
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(4);

        private InnerBrLookup() {
        }

        static {
            // Fills the id-to-name table once, when convertBrIdToString first reaches
            // InnerBrLookup.
            sKeys.put(0, "_all");
            sKeys.put(1, "data");
            sKeys.put(2, "view");
            sKeys.put(3, "vm");
        }
    }
}
