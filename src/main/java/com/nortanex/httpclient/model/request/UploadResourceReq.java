/*
 * Sends a generic resource message to a chat. The three constructors chain into the nine-argument
 * one, which turns an empty caption, fParam, sParam or seconds into "" and stores pid as given.
 * params() either returns a map set through setTioMap as it is, or builds one from the fields.
 * When it builds the map, buildResourceUrl appends f and s as query parameters to the resource
 * URL. Requests use the UPLOAD timeout policy.
 */
package com.nortanex.httpclient.model.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.HttpTimeoutPolicy;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 通用资源消息
 */
public class UploadResourceReq extends BaseReq<String> {
    private String chatlinkid;
    private String cmid;
    /**
     * 资源URL
     */
    private String url;
    private Short fileTypeSupport;
    private String caption;
    private String pid = "";
    /**
     * url里f的值，不做编码
     */
    private String fParam = "";
    /**
     * url里s的值，不做编码
     */
    private String sParam = "";

    private String seconds = "";

    private TioMap<String, String> tioMap = null;

    public UploadResourceReq(String chatlinkid, String cmid, String url, Short fileTypeSupport, String caption, String pid, String fParam, String sParam, String seconds) {
        this.chatlinkid = chatlinkid;
        this.cmid = cmid;
        this.url = url;
        this.fileTypeSupport = fileTypeSupport;
        // Null and empty both collapse to "", so later checks only need TextUtils.isEmpty.
        this.caption = TextUtils.isEmpty(caption) ? "" : caption;
        // pid is not normalised and may stay null; params() skips it in either case.
        this.pid = pid;
        this.fParam = TextUtils.isEmpty(fParam) ? "" : fParam;
        this.sParam = TextUtils.isEmpty(sParam) ? "" : sParam;
        this.seconds = TextUtils.isEmpty(seconds) ? "" : seconds;
    }

    public UploadResourceReq(String chatlinkid, String cmid, String url, Short fileTypeSupport, String caption, String pid) {
        // Passing "" for fParam and sParam leaves the URL unchanged in buildResourceUrl, and the
        // next constructor in the chain sets seconds to "".
        this(chatlinkid, cmid, url, fileTypeSupport, caption, pid, "", "");
    }

    public UploadResourceReq(String chatlinkid, String cmid, String url, Short fileTypeSupport, String caption, String pid, String fParam, String sParam) {
        this(chatlinkid, cmid, url, fileTypeSupport, caption, pid, fParam, sParam, "");
    }

    /**
     * A map set here replaces everything params() would build, including the fields and the base
     * map; setting null brings the built map back.
     */
    public void setTioMap(TioMap<String, String> tioMap) {
        this.tioMap = tioMap;
    }

    public TioMap<String, String> getTioMap() {
        return this.tioMap;
    }

    @Override
    public String path() {
        return "/mytio/chat/img/aws.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        // Early return: none of the field checks below run, and the stored map object itself is
        // handed out.
        if (tioMap != null) {
            return tioMap;
        }
        TioMap<String, String> map = super.params()
                .append("chatlinkid", chatlinkid)
                .append("cmid", cmid)
                .append("url", buildResourceUrl());
        if (!TextUtils.isEmpty(caption)) {
            map.append("caption", caption);
        }
        if (!TextUtils.isEmpty(pid)) {
            map.append("pid", pid);
        }
        // fileTypeSupport is a boxed Short, so null omits the key. Any value, zero included, is
        // sent as its decimal text.
        if (fileTypeSupport != null) {
            map.append("fileTypeSupport", fileTypeSupport + "");
        }
        if (!TextUtils.isEmpty(seconds)) {
            map.append("seconds", seconds);
        }
        return map;
    }

    private String buildResourceUrl() {
        // With neither parameter set, the url is returned as it is, even when it is null.
        if (TextUtils.isEmpty(fParam) && TextUtils.isEmpty(sParam)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(TextUtils.isEmpty(url) ? "" : url);
        // Uses "&" when the url already has a query part and otherwise starts one with "?". For
        // example, "a.mp4" with f "1" and s "2" gives "a.mp4?f=1&s=2", and "a?x=1" with only s "2"
        // gives "a?x=1&s=2". A null url with f "1" yields "?f=1".
        sb.append(url != null && url.contains("?") ? "&" : "?");
        if (!TextUtils.isEmpty(fParam)) {
            // Values are appended raw, without URL encoding, as the field notes say.
            sb.append("f=").append(fParam);
        }
        if (!TextUtils.isEmpty(sParam)) {
            if (!TextUtils.isEmpty(fParam)) {
                sb.append("&");
            }
            sb.append("s=").append(sParam);
        }
        return sb.toString();
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public HttpTimeoutPolicy timeoutPolicy() {
        return HttpTimeoutPolicy.UPLOAD;
    }
}
