/*
 * Extends MutableLiveData so each value set or posted reaches observers at most once, instead of
 * being replayed when an owner becomes active again. Every observe call registers a wrapper that
 * consumes the shared pending flag, and each owner is allowed only one observer until it is
 * destroyed.
 */
package com.nortanex.social;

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
 * Description:LiveData事件通知，每次设置的值只分发一次，不会造成多次响应
 */
public class ShareNotice<T> extends MutableLiveData<T> {

    /**
     * 已注册观察的LifecycleOwner，防止同一owner重复注册观察者
     */
    private final Set<LifecycleOwner> observedOwners = new HashSet<>();

    /**
     * Shared by every wrapper. It is set on each set or post and cleared at the first delivery,
     * so a value is not delivered again when an owner becomes active again.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull final LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        // A second call with an owner already in the set returns without registering anything,
        // even with a different observer.
        if (observedOwners.contains(owner)) {
            return;
        }
        observedOwners.add(owner);
        Observer<T> wrapper = new Observer<T>() {

            @Override
            public void onChanged(@Nullable T value) {
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        };

        // Removing the owner on ON_DESTROY keeps the set from holding destroyed owners.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {

            @Override
            public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner,
			@NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    observedOwners.remove(owner);
                }
            }
        });

        super.observe(owner, wrapper);
    }

    @Override
    public void setValue(T t) {
        // The flag must be set before super.setValue, which dispatches synchronously and would
        // otherwise find it false.
        mPending.set(true);
        super.setValue(t);
    }

    @Override
    public void postValue(T value) {
        // The flag is set right away on the calling thread, while delivery happens later on the
        // main thread.
        mPending.set(true);
        super.postValue(value);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        // Rejected because the one-observer-per-owner tracking needs a LifecycleOwner.
        throw new UnsupportedOperationException("Use observe() with LifecycleOwner instead");
    }
}
