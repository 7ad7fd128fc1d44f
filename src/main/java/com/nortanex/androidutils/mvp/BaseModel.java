package com.nortanex.androidutils.mvp;

/**
 * Data side of a presenter. Results reach the presenter through a DataProxy.
 */
public abstract class BaseModel {
    /**
     * Whether the model may answer from its cache before asking the server.
     */
    protected final boolean isHelpCache;

    public BaseModel() {
        this(false);
    }

    public BaseModel(boolean isHelpCache) {
        this.isHelpCache = isHelpCache;
    }

    /**
     * Carries one result of a model call to its caller.
     */
    public abstract static class DataProxy<T> {
        public void onSuccess(T data) {
        }

        public void onFailure(String msg) {
        }
    }
}
