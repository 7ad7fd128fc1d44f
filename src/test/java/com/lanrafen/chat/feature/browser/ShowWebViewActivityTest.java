package com.lanrafen.chat.feature.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.R;
import com.nortanex.httpclient.preferences.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShowWebViewActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private static Intent page(Class<?> type, String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(ShowWebViewActivity.EXTRA_URL, url)
                .putExtra(ShowWebViewActivity.EXTRA_TITLE, title);
    }

    private static void assertShows(Activity page, String url, String title) {
        WebView web = StandInRule.findFirst(page.findViewById(R.id.webLinearLayout), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A page already on top loads the next link it is started with. */
    @Test
    public void pageOnTopLoadsTheNextLink() {
        ActivityController<ShowWebViewActivity> controller = Robolectric.buildActivity(ShowWebViewActivity.class,
                page(ShowWebViewActivity.class, "https://a.example/", "A")).setup();
        assertShows(controller.get(), "https://a.example/", "A");
        controller.newIntent(page(ShowWebViewActivity.class, "https://b.example/", "B"));
        assertShows(controller.get(), "https://b.example/", "B");
    }

    /** The kept-alive page shows the link asked for, and a page saved as floating on its next resume. */
    @Test
    public void keptAlivePageShowsTheLinkAskedForThenTheFloatingPage() {
        PreferencesUtils.saveString("curFloatUrl", "https://old.example/");
        PreferencesUtils.saveString("curFloatTitle", "Old");
        ActivityController<ShowWebViewActivity2> controller = Robolectric.buildActivity(ShowWebViewActivity2.class,
                page(ShowWebViewActivity2.class, "https://a.example/", "A")).setup();
        assertShows(controller.get(), "https://a.example/", "A");
        controller.pause().newIntent(page(ShowWebViewActivity2.class, "https://b.example/", "B")).resume();
        assertShows(controller.get(), "https://b.example/", "B");

        PreferencesUtils.saveString("curFloatUrl", "https://float.example/");
        PreferencesUtils.saveString("curFloatTitle", "Float");
        controller.pause().stop().restart().start().resume();
        assertShows(controller.get(), "https://float.example/", "Float");
    }
}
