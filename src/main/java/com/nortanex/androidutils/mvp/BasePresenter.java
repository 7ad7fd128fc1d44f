package com.nortanex.androidutils.mvp;

import android.os.CountDownTimer;

import com.nortanex.imclient.TioIMClient;

/**
 * Joins a model and a view. The view is dropped on detachView(), after which getView() is null.
 */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {
    private final M model;
    private V view;
    private final boolean isRegisterEventBus;

    public BasePresenter(M model, V view) {
        this(model, view, false);
    }

    /**
     * @param isRegisterEventBus true registers this presenter on the IM client's event bus until
     *                           detachView()
     */
    public BasePresenter(M model, V view, boolean isRegisterEventBus) {
        this.model = model;
        this.view = view;
        this.isRegisterEventBus = isRegisterEventBus;
        if (isRegisterEventBus) {
            TioIMClient.getInstance().getEventEngine().register(this);
        }
    }

    public M getModel() {
        return model;
    }

    public V getView() {
        return view;
    }

    public void detachView() {
        if (isRegisterEventBus && TioIMClient.getInstance().getEventEngine().isRegistered(this)) {
            TioIMClient.getInstance().getEventEngine().unregister(this);
        }
        view = null;
    }

    public void releaseCountDownTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
