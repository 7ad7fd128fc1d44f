package com.lanrafen.account.feature.phone_modify.step2;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.response.SmsCountryCodeResp;

import java.util.List;

/**
 * Step two of changing the phone: the requests that bind the new number.
 */
public interface MvpContract {
    abstract class Model extends BaseModel {
        public Model(boolean isHelpCache) {
            super(isHelpCache);
        }

        /**
         * Checks the SMS code sent to the old number; the answer is the verify token.
         */
        public abstract void reqSmsBeforeCheck(String phone, String smsCode, TioCallback<String> cb);

        public abstract void reqSendSms(String verifyToken, String phone, String smsIso, TioCallback<String> cb);

        public abstract void reqSmsCheck(String verifyToken, String smsCode, String phone, TioCallback<String> cb);

        public abstract void reqCountryCodes(TioCallback<List<SmsCountryCodeResp>> cb);

        public abstract void reqBindNewPhone(String verifyToken, String phone, TioCallback<Object> cb);
    }
}
