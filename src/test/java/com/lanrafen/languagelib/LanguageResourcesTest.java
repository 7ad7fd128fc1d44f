package com.lanrafen.languagelib;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageResourcesTest {

    @Test
    public void committedIdsResolveThroughTheResourceTable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("j1012", context.getString(R.string.j1012));
        assertEquals("j1012", context.getResources().getResourceEntryName(R.string.j1012));
        assertEquals("dataBinding", context.getResources().getResourceEntryName(R.id.dataBinding));
        assertEquals(R.id.dataBinding, androidx.databinding.library.R.id.dataBinding);
    }
}
