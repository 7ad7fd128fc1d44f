/*
 * Mutable holder with public fields set by four constructors: an endpoint form (ip and port, plus
 * either a resolved InetSocketAddress or a manual-operation flag) and a load form (domain,
 * timestamp and a Glide FutureTarget for a Bitmap). Fields a constructor does not set stay null,
 * zero or false; MainModel.verifyICEDomain builds the address form and reads ip, port and address
 * back.
 */
package com.lanrafen.chat.feature.main.mvp;

import android.graphics.Bitmap;

import com.bumptech.glide.request.FutureTarget;

import java.net.InetSocketAddress;

public class ImageLoadInfo {
    public String domain;
    public Long timeStamp;
    public boolean isManualOper = false;
    public FutureTarget<Bitmap> future;
    public String ip;
    public int port;
    public InetSocketAddress address;

    public ImageLoadInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public ImageLoadInfo(String ip, int port, InetSocketAddress address) {
        this.ip = ip;
        this.port = port;
        this.address = address;
    }

    public ImageLoadInfo(String domain, Long timeStamp, FutureTarget<Bitmap> future) {
        this.domain = domain;
        this.timeStamp = timeStamp;
        this.future = future;
    }

    public ImageLoadInfo(String ip, int port, boolean isManualOper) {
        this.ip = ip;
        this.port = port;
        this.isManualOper = isManualOper;
    }

    @Override
    public String toString() {
        // Leaves out future and address, so two instances can print alike.
        return "ImageLoadInfo{" +
                "domain='" + domain +
                "', timeStamp=" + timeStamp +
                ", isManualOper=" + isManualOper +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                '}';
    }
}
