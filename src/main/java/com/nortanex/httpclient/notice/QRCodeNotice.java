/*
 * A LiveData that hands each set or posted value to at most one wrapped observer, once, and skips
 * the replay LiveData makes when an owner becomes active again. setValue and postValue raise a
 * shared pending flag. The first wrapper to receive the change clears that flag atomically, so
 * other owners observing the same value stay silent. Each lifecycle owner can subscribe only once
 * until it is destroyed. observeForever is refused, so every subscription is tied to a lifecycle.
 */
package com.nortanex.httpclient.notice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 旋转二维码，只通知给活着的界面<br>
 *     例如：<br>
 *     在支付页面订阅消息，如果退到后台再回到前台，那么只通知一次给支付页面
 */
public class QRCodeNotice<T> extends MutableLiveData<T> {
    /**
     * A second observe call from the same owner is ignored, even with a different observer, until
     * that owner's ON_DESTROY removes it here.
     */
    private final Set<LifecycleOwner> observedOwners = new HashSet<>();
    /**
     * True from the moment a new value is set until its first delivery.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull final LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        // 如果观察者已经存在，则直接返回，防止重复订阅问题
        if (observedOwners.contains(owner)) {
            return;
        }

        // 记录当前订阅的生命周期
        observedOwners.add(owner);

        // 包装原始Observer，只分发尚未消费的值
        Observer<T> pendingObserver = new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // 是本次的推送消息
                // Cleared before delivery so the last value, which LiveData redelivers when the
                // owner becomes active again, is not shown twice.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        };

        // 监听生命周期状态，如果是销毁则将Lifecycle释放，防止内存泄漏
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    observedOwners.remove(owner);
                }
            }
        });

        // The wrapper is registered instead of the caller's observer, and LiveData itself removes
        // it when the owner is destroyed.
        super.observe(owner, pendingObserver);
    }

    @Override
    public void setValue(T value) {
        mPending.set(true);
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        // The flag rises right away, before the posted value reaches the main thread, and LiveData
        // may merge two quick posts into one delivery of the later value.
        mPending.set(true);
        super.postValue(value);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        throw new UnsupportedOperationException("Use observe() with LifecycleOwner instead");
    }
}
