package com.nortanex.httpclient.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.blankj.utilcode.util.Utils;
import com.nortanex.httpclient.preferences.HttpPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class DomainPoolTest {

    @Test
    public void parsedPoolIsCleanedAndSavedUnderTheCachedPoolKeys() {
        Utils.init(RuntimeEnvironment.getApplication());
        DomainPool pool = new DomainPoolParser().parse(new DomainConfigPayload(
                "{\"ip_pool_active1\":[\"a.test\",\"\",\"a.test\",\"b.test\"],"
                        + "\"ip_pool_active2\":[\"r.test\"],\"ip_pool_active3\":[\"127.0.0.1:55666\"],\"ice\":[\"i:1\"]}",
                DomainPoolSource.TXT));
        assertEquals(Arrays.asList("a.test", "b.test"), pool.getApiDomains());

        new DomainPoolRepository(new OkHttpClient()).save(pool);

        assertEquals("[\"a.test\",\"b.test\"]", HttpPreferences.getString("app.api.ip", ""));
        assertEquals("[\"r.test\"]", HttpPreferences.getString("app.res.ip", ""));
        assertEquals("[\"127.0.0.1:55666\"]", HttpPreferences.getString("app.socket.ip.port", ""));
        assertEquals("[\"i:1\"]", HttpPreferences.getICEConfig());
    }

    @Test
    public void emptyTcpPoolIsReportedWithItsCode() {
        try {
            new DomainPoolParser().parse(new DomainConfigPayload(
                    "{\"ip_pool_active1\":[\"a\"],\"ip_pool_active2\":[\"r\"],\"ip_pool_active3\":[\" \"]}",
                    DomainPoolSource.IMAGE));
            fail();
        } catch (DomainPoolError e) {
            assertEquals(DomainInitErrorCode.TCP_POOL_EMPTY, e.getPublicCode());
        }
    }

    @Test
    public void incompleteConfigEndsFailedWithoutFetching() throws Exception {
        DomainInitConfig config = new DomainInitConfig("", "http://127.0.0.1:1/cfg.png", "", 3);
        long runId = DomainPoolInitializer.INSTANCE.initialize(config);
        long deadline = System.currentTimeMillis() + 5_000;
        while (!(DomainPoolInitializer.INSTANCE.getState().getValue() instanceof DomainInitState.Failed)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(new DomainInitState.Failed(runId, DomainInitErrorCode.UNEXPECTED_ERROR),
                DomainPoolInitializer.INSTANCE.getState().getValue());
    }
}
