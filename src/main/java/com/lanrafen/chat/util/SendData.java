/*
 * Holds one process-wide set of observable channels through which parts of the app pass events
 * such as group exits, edited private and group messages, red-dot counts, upload progress and
 * status, reconnect signals and the reply target. Each channel is a SingleLiveData created in
 * initData. A setter posts a value into it, and the paired getter hands it out typed as LiveData,
 * so senders and observers meet only through getInstance(). Every setter uses postValue, so
 * senders may run on any thread while observers receive values on the main thread. Channels are
 * independent: nothing here orders or links one channel's posts to another's.
 */
package com.lanrafen.chat.util;

import androidx.lifecycle.LiveData;

import com.lanrafen.chat.feature.group.info.fragment.ClearGroupChatRecord;
import com.lanrafen.chat.feature.group.info.fragment.mvp.ExitGroupData;
import com.lanrafen.chat.feature.home.chat.RedDot;
import com.lanrafen.chat.feature.main.mvp.ImageLoadInfo;
import com.lanrafen.chat.feature.session.common.TitleStyle;
import com.lanrafen.chat.feature.session.common.action.model.ResendData;
import com.lanrafen.chat.feature.session.common.action.model.UploadFile;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhotoFailed;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.nortanex.appupdate.SingleLiveData;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;
import com.nortanex.imclient.model.body.wx.WxUserOperNtf;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every channel follows the same pattern, so adding one means a field, a line in initData, a
 * setter that posts and a getter that returns it as LiveData.
 */
public class SendData {

    /**
     * These are instance constants, not static, so code reaches them through an instance such as
     * getInstance().
     */
    public final String clearGroupAdapterFlag = "clearGroupAdapterFlag";
    public final String HIDE = "HIDE";
    public final String SHOW = "SHOW";

    /**
     * The constructor is public, so new SendData() also works, but such an instance gets its own
     * fresh channels, and posts on it never reach observers of getInstance().
     */
    public SendData() {
        initData();
    }

    /**
     * Holder class: the JVM runs its static initializer once, on the first getInstance() call,
     * under its class-initialization lock, so the shared instance is built lazily without explicit
     * synchronization.
     */
    private static class SingleTon {
        protected static SendData INSTANCE = new SendData();
    }

    public static SendData getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * volatile makes a write from one thread visible to reads on other threads without locking; it
     * does not make read-then-write sequences atomic.
     */
    public volatile boolean isMonitor = false;

    //退出群聊的响应
    private SingleLiveData<ExitGroupData> exitGroup;
    private SingleLiveData<String> frendUID;
    private SingleLiveData<WxUserOperNtf> p2PMsg;
    private SingleLiveData<WxGroupOperNtf> groupMsg;
    //清空群聊聊天记录
    private SingleLiveData<ClearGroupChatRecord> clearGroupAdapterData;
    //清空聊天
    private SingleLiveData<ClearGroupChatRecord> clearChatlist;
    private SingleLiveData<RedDot> redDot;
    private SingleLiveData<Integer> contactsNum;
    private SingleLiveData<Integer> groupNum;
    /**
     * LinkedHashMap keeps its entries in insertion order, so observers iterating the posted map
     * see uploads in the order they were added.
     */
    private SingleLiveData<LinkedHashMap<String, UploadPhoto>> chatUploadPhoto;
    private SingleLiveData<UploadPhotoFailed> UploadFailed;
    private SingleLiveData<ResendData> reSend;

    //文件上传的监听
    private SingleLiveData<UploadFile> uploadFile;

    //文件上传状态变化通知
    private SingleLiveData<UploadPhotoFailed> uploadFileStatus;

    //视频上传队列
    private SingleLiveData<LinkedHashMap<String, UploadPhoto>> chatUploadVideo;

    //视频上传状态变化通知
    private SingleLiveData<UploadPhotoFailed> uploadVideoStatus;

    //监听是否需要显示置顶栏
    private SingleLiveData<TioMsg> notifyPinList;

    private SingleLiveData<ImageLoadInfo> verifySocketDomain;

    private SingleLiveData<UserCurrResp> userInfo;

    private SingleLiveData<String> noConnectReconnect;

    //监听聊天标题模式
    private SingleLiveData<TitleStyle> inputPanel;

    /**
     * ConcurrentHashMap, used by this and the two maps below, lets a map be read and updated from
     * several threads, and its iterators do not throw ConcurrentModificationException if entries
     * change during iteration.
     */
    private SingleLiveData<ConcurrentHashMap<String, Long>> domainMap;

    private SingleLiveData<ConcurrentHashMap<String, Long>> resMap;

    private SingleLiveData<ConcurrentHashMap<String, Long>> socketMap;

    //监听回复
    private SingleLiveData<TioMsg> replyTarget;

    //监听更新头像
    private SingleLiveData<String> updateAvatar;

    /**
     * Every channel field starts as null, so this must run before any setter or getter is used,
     * and the constructor calls it first. A channel declared but not created here would make its
     * setter throw NullPointerException.
     */
    private void initData() {
        exitGroup = new SingleLiveData<>();
        frendUID = new SingleLiveData<>();
        p2PMsg = new SingleLiveData<>();
        groupMsg = new SingleLiveData<>();
        clearGroupAdapterData = new SingleLiveData<>();
        clearChatlist = new SingleLiveData<>();
        redDot = new SingleLiveData<>();
        contactsNum = new SingleLiveData<>();
        groupNum = new SingleLiveData<>();
        chatUploadPhoto = new SingleLiveData<>();
        UploadFailed = new SingleLiveData<>();
        reSend = new SingleLiveData<>();
        uploadFile = new SingleLiveData<>();
        uploadFileStatus = new SingleLiveData<>();
        chatUploadVideo = new SingleLiveData<>();
        uploadVideoStatus = new SingleLiveData<>();
        notifyPinList = new SingleLiveData<>();
        verifySocketDomain = new SingleLiveData<>();
        userInfo = new SingleLiveData<>();
        noConnectReconnect = new SingleLiveData<>();
        inputPanel = new SingleLiveData<>();
        domainMap = new SingleLiveData<>();
        resMap = new SingleLiveData<>();
        socketMap = new SingleLiveData<>();
        replyTarget = new SingleLiveData<>();
        updateAvatar = new SingleLiveData<>();
    }


    //退出群聊
    public void setExitGroup(ExitGroupData exitGroupData) {
        // postValue queues the value for the main thread. If several posts arrive before it runs,
        // observers see only the last one, so rapid successive events on one channel can be
        // merged.
        exitGroup.postValue(exitGroupData);
    }

    /**
     * Returned as LiveData so observers can subscribe but cannot post, since LiveData's setValue
     * and postValue are not public.
     */
    public LiveData<ExitGroupData> getexitGroup() {
        return exitGroup;
    }

    public void setFrendUID(String friendUID) {
        frendUID.postValue(friendUID);
    }

    public LiveData<String> getFrendUID() {
        return frendUID;
    }

    public void updateEditP2PMsg(WxUserOperNtf ntf) {
        p2PMsg.postValue(ntf);
    }

    public LiveData<WxUserOperNtf> getEditP2PMsg() {
        return p2PMsg;
    }

    public void updateEditGroupMsg(WxGroupOperNtf ntfs) {
        groupMsg.postValue(ntfs);
    }

    public LiveData<WxGroupOperNtf> getEditGroupMsg() {
        return groupMsg;
    }

    public void clearGroupPAdapter(ClearGroupChatRecord record) {
        clearGroupAdapterData.postValue(record);
    }

    public LiveData<ClearGroupChatRecord> getClearGroupAdapterData() {
        return clearGroupAdapterData;
    }

    public void clearChatAdapter(ClearGroupChatRecord record) {
        clearChatlist.postValue(record);
    }

    public LiveData<ClearGroupChatRecord> getClearChatAdapter() {
        return clearChatlist;
    }

    /**
     * A fresh RedDot is built per call so a later call never alters an object already posted.
     * Because postValue merges posts, setRedDot(0, 3) followed at once by setRedDot(1, 5) may
     * reach observers only as page 1 with count 5.
     */
    public void setRedDot(int pageIndex, int count) {
        RedDot dot = new RedDot();
        dot.pageIndex = pageIndex;
        dot.count = count;
        redDot.postValue(dot);
    }

    public LiveData<RedDot> getRedDot() {
        return redDot;
    }

    public void setContactsNum(int num) {
        contactsNum.postValue(num);
    }

    public LiveData<Integer> getContactsNum() {
        return contactsNum;
    }

    public void setGroupNum(int num) {
        groupNum.postValue(num);
    }

    public LiveData<Integer> getGroupNum() {
        return groupNum;
    }

    public void setUploadPhoto(LinkedHashMap<String, UploadPhoto> photo) {
        chatUploadPhoto.postValue(photo);
    }

    public LiveData<LinkedHashMap<String, UploadPhoto>> getChatUploadPhoto() {
        return chatUploadPhoto;
    }

    public void setUploadPhotoStatusNotify(UploadPhotoFailed photo) {
        UploadFailed.postValue(photo);
    }

    public LiveData<UploadPhotoFailed> getUploadPhotoStatusNotify() {
        return UploadFailed;
    }

    /**
     * Bundles the user ID and the byte code into one ResendData, since a channel carries a single
     * value.
     */
    public void setReSend(String userID, byte code) {
        ResendData sendData = new ResendData(userID, code);
        reSend.postValue(sendData);
    }

    public LiveData<ResendData> getReSend() {
        return reSend;
    }

    public void setUploadFile(UploadFile file) {
        uploadFile.postValue(file);
    }

    public LiveData<UploadFile> getUploadFile() {
        return uploadFile;
    }

    public void setUploadFileNotify(UploadPhotoFailed photo) {
        uploadFileStatus.postValue(photo);
    }

    public LiveData<UploadPhotoFailed> getUploadFileNotify() {
        return uploadFileStatus;
    }

    public void setUploadVideo(LinkedHashMap<String, UploadPhoto> photo) {
        chatUploadVideo.postValue(photo);
    }

    public LiveData<LinkedHashMap<String, UploadPhoto>> getChatUploadVideoo() {
        return chatUploadVideo;
    }

    public void setUploadVideoNotify(UploadPhotoFailed photo) {
        uploadVideoStatus.postValue(photo);
    }

    public LiveData<UploadPhotoFailed> getUploadVideoNotify() {
        return uploadVideoStatus;
    }

    public void setNotifyPin(TioMsg msg) {
        notifyPinList.postValue(msg);
    }

    public LiveData<TioMsg> getNotifyPin() {
        return notifyPinList;
    }

    public void setVerifySocketDomain(ImageLoadInfo info) {
        verifySocketDomain.postValue(info);
    }

    public LiveData<ImageLoadInfo> getVerifySocketDomain() {
        return verifySocketDomain;
    }

    public void setUserCurr(UserCurrResp userCurrResp) {
        userInfo.postValue(userCurrResp);
    }

    public LiveData<UserCurrResp> getUserCurr() {
        return userInfo;
    }

    public void setReconnectValue(String value) {
        noConnectReconnect.postValue(value);
    }

    public LiveData<String> getReconnect() {
        return noConnectReconnect;
    }

    /**
     * Wraps content and style into one TitleStyle, so observers get both together, never one
     * without the other.
     */
    public void setInputPanel(String content, int style) {
        TitleStyle titleStyle = new TitleStyle(content, style);
        inputPanel.postValue(titleStyle);
    }

    public LiveData<TitleStyle> getInputPanel() {
        return inputPanel;
    }

    public void setDomainMap(ConcurrentHashMap<String, Long> map) {
        domainMap.postValue(map);
    }

    public LiveData<ConcurrentHashMap<String, Long>> getDomainMap() {
        return domainMap;
    }

    public void setResMap(ConcurrentHashMap<String, Long> map) {
        resMap.postValue(map);
    }

    public LiveData<ConcurrentHashMap<String, Long>> getResMap() {
        return resMap;
    }

    public void setSocketMap(ConcurrentHashMap<String, Long> map) {
        socketMap.postValue(map);
    }

    public LiveData<ConcurrentHashMap<String, Long>> getSockeMap() {
        return socketMap;
    }

    public void setReplyTarget(TioMsg tioMsg) {
        replyTarget.postValue(tioMsg);
    }

    public LiveData<TioMsg> getReplyTarget() {
        return replyTarget;
    }

    public void setUpdateAvatar(String value) {
        updateAvatar.postValue(value);
    }

    public LiveData<String> getUpdateAvatar() {
        return updateAvatar;
    }
}
