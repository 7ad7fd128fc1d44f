/*
 * A process-wide holder for three one-shot string channels, created lazily through the nested
 * holder class. Producers call the setters and screens observe the getters, which are typed as
 * read-only LiveData. Each posted value reaches at most one subscriber, once.
 */
package com.nortanex.httpclient.notice;

import androidx.lifecycle.LiveData;

public class QRCodeNoticeObserve {
    public static QRCodeNoticeObserve getInstance() {
        return SingleTon.INSTANCE;
    }

    private static final class SingleTon {
        /**
         * Class loading of the nested holder creates the instance on the first getInstance call
         * and makes it visible to all threads.
         */
        private static final QRCodeNoticeObserve INSTANCE = new QRCodeNoticeObserve();
    }

    private QRCodeNotice<String> socketNotice = new QRCodeNotice<>();
    private QRCodeNotice<String> finishNotice = new QRCodeNotice<>();
    private QRCodeNotice<String> rotationalTrainStatus = new QRCodeNotice<>();


    public void setSocketNotice(String status){
        // Posting lets this be called off the main thread, and delivery happens later on the main
        // thread.
        socketNotice.postValue(status);
    }

    public LiveData<String> getSocketNotice(){
        return socketNotice;
    }

    public void setFinishNotice(String status){
        finishNotice.postValue(status);
    }

    public LiveData<String> getFinishNotice(){
        return finishNotice;
    }

    public void setRotationalTrainStatus(String status){
        rotationalTrainStatus.postValue(status);
    }

    public LiveData<String> getRotationalTrainStatus(){
        return rotationalTrainStatus;
    }
}
