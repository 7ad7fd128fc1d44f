/*
 * Wraps the network calls for step two of changing a phone number: checking the old number's SMS
 * code, sending and checking a code for the new number, loading country codes and binding the new
 * number. Each method builds one request from its arguments, tags it and sends it, passing the
 * caller's callback straight through, so results arrive only through that callback. The model
 * keeps no state of its own.
 */
package com.lanrafen.account.feature.phone_modify.step2;

import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.BindNewPhoneReq;
import com.nortanex.httpclient.model.request.SmsBeforeCheckReq;
import com.nortanex.httpclient.model.request.SmsCheckReq;
import com.nortanex.httpclient.model.request.SmsCountryCodesReq;
import com.nortanex.httpclient.model.request.SmsSendReq;
import com.nortanex.httpclient.model.response.SmsCountryCodeResp;

import java.util.List;

class MvpModel extends MvpContract.Model {
    public MvpModel() {
        super(false);
    }

    /**
     * 验证旧手机号码请求
     */
    @Override
    public void reqSmsBeforeCheck(String phone, String smsCode, TioCallback<String> cb) {
        SmsBeforeCheckReq httpReq = new SmsBeforeCheckReq(phone, smsCode);
        // All five requests use this same model instance as their cancel tag.
        httpReq.setCancelTag(this);
        httpReq.post(cb);
    }

    /**
     * 发送绑定新手机号码的短信请求
     */
    @Override
    public void reqSendSms(String verifyToken, String phone, String smsIso, TioCallback<String> cb) {
        SmsSendReq httpReq = new SmsSendReq(verifyToken, phone, smsIso);
        httpReq.setCancelTag(this);
        httpReq.post(cb);
    }

    /**
     * 验证新手机号码请求
     */
    @Override
    public void reqSmsCheck(String verifyToken, String smsCode, String phone, TioCallback<String> cb) {
        // Argument order differs from reqSendSms: the SMS code comes before the phone.
        SmsCheckReq httpReq = new SmsCheckReq(verifyToken, smsCode, phone);
        httpReq.setCancelTag(this);
        httpReq.post(cb);
    }

    /**
     * 获取国家短信码请求
     */
    @Override
    public void reqCountryCodes(TioCallback<List<SmsCountryCodeResp>> cb) {
        SmsCountryCodesReq httpReq = new SmsCountryCodesReq();
        httpReq.setCancelTag(this);
        // The only call sent with GET, and the only one taking no input.
        httpReq.get(cb);
    }

    /**
     * 绑定新手机号码请求
     */
    @Override
    public void reqBindNewPhone(String verifyToken, String phone, TioCallback<Object> cb) {
        BindNewPhoneReq httpReq = new BindNewPhoneReq(verifyToken, phone);
        httpReq.setCancelTag(this);
        httpReq.post(cb);
    }
}
