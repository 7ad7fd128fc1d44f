package com.nortanex.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareObserverTest {

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void aShareResultIsDeliveredOnceEvenWhenAnotherOwnerBecomesActive() {
        Owner first = new Owner();
        first.registry.setCurrentState(Lifecycle.State.RESUMED);
        Owner later = new Owner();
        List<String> seen = new ArrayList<>();
        ShareObserver.getInstance().getShareNotice().observe(first, seen::add);
        ShareObserver.getInstance().getShareNotice().observe(later, seen::add);

        ShareObserver.getInstance().setShareNotice(ShareObserver.SHARE_WX);
        shadowOf(Looper.getMainLooper()).idle();
        later.registry.setCurrentState(Lifecycle.State.RESUMED);

        assertEquals(List.of(ShareObserver.SHARE_WX), seen);
    }
}
