package com.nortanex.feature0;

import static org.junit.Assert.assertEquals;

import androidx.databinding.MergedDataBinderMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Feature0MapperChainTest {

    @Test
    public void pkgMapperReachesTheModuleMappersThroughItsDependencies() {
        MergedDataBinderMapper merged = new MergedDataBinderMapper();
        merged.addMapper(new com.nortanex.feature0.pkg.DataBinderMapperImpl());
        assertEquals(com.lanrafen.account.R.layout.account_account_activity,
                merged.getLayoutId("layout/account_account_activity_0"));
        assertEquals(0, new com.nortanex.feature0.export.DataBinderMapperImpl()
                .getLayoutId("layout/account_account_activity_0"));
        assertEquals("vm", merged.convertBrIdToString(3));
    }
}
