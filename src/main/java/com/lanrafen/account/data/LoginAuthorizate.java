/*
 * Holds one process-wide SingleLiveData of LoginDataModel: producers push values through
 * setLoginAuthorizate, and observers read them through getLoginAuthorizate, which exposes only the
 * read-only LiveData type.
 */
package com.lanrafen.account.data;

import androidx.lifecycle.LiveData;

import com.lanrafen.account.mvp.login.LoginDataModel;
import com.nortanex.appupdate.SingleLiveData;

public class LoginAuthorizate {
    private final SingleLiveData<LoginDataModel> popLoginAuthorizate = new SingleLiveData<>();

    public static LoginAuthorizate getInstance() {
        return SingleTon.INSTANCE;
    }

    public void setLoginAuthorizate(LoginDataModel loginDataModel) {
        popLoginAuthorizate.postValue(loginDataModel);
    }

    public LiveData<LoginDataModel> getLoginAuthorizate() {
        return popLoginAuthorizate;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call.
     */
    private static final class SingleTon {
        private static final LoginAuthorizate INSTANCE = new LoginAuthorizate();
    }

}
