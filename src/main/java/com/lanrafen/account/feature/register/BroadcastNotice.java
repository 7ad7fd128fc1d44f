/*
 * Provides a LiveData that hands each new value out only once. Setting or posting a value raises a
 * pending flag, and the wrapped observer clears that flag as it forwards the value, so an owner
 * going active again does not replay the old value.
 */
package com.lanrafen.account.feature.register;

import androidx.annotation.MainThread;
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

public class BroadcastNotice<T> extends MutableLiveData<T> {
  private final Set<LifecycleOwner> observedOwners = new HashSet<>();
  private final AtomicBoolean mPending = new AtomicBoolean(false);

  @Override
  @MainThread
  public void observe(@NonNull final LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
    // Each owner registers at most one observer, and later calls for the same owner are ignored
    // until that owner is destroyed.
    if (observedOwners.contains(owner)) {
      return;
    }
    observedOwners.add(owner);

    final Observer<T> pendingObserver = new Observer<T>() {
      @Override
      public void onChanged(@Nullable T value) {
        // The atomic swap means that, among several observers, only the first to run gets a given
        // value. A value set before anyone observes stays pending for the first observer.
        if (mPending.compareAndSet(true, false)) {
          observer.onChanged(value);
        }
      }
    };

    owner.getLifecycle().addObserver(new LifecycleEventObserver() {
      @Override
      public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Removing the owner on destroy keeps the set from holding on to it.
        if (event == Lifecycle.Event.ON_DESTROY) {
          observedOwners.remove(owner);
        }
      }
    });

    super.observe(owner, pendingObserver);
  }

  @Override
  @MainThread
  public void setValue(@Nullable T t) {
    mPending.set(true);
    super.setValue(t);
  }

  @Override
  public void postValue(@Nullable T value) {
    mPending.set(true);
    super.postValue(value);
  }


  @Override
  @MainThread
  public void observeForever(@NonNull Observer<? super T> observer) {
    throw new UnsupportedOperationException("Use observe() with LifecycleOwner instead");
  }
}
