/*
 * Implements the main screen's model: it fills the app-wide default GIF list kept on AppLauncher,
 * probes cached ICE endpoints and stores the first reachable one, uploads a channel code, reports
 * share events, and fetches notices and remote config. loadLocalGifsConfig,
 * requestYunDefGifsConfig and dealWithGif all clear and refill the same AppLauncher.defgifArr, and
 * each fill ends in handlerGap, which pads the list to a multiple of ten. Work runs on
 * ScheduledThreadPool or in HTTP callbacks, and the channel-code, notices and config requests
 * carry this instance as their cancel tag.
 */
package com.lanrafen.chat.feature.main.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.SharePlatform;
import com.fm.openinstall.listener.ResultCallback;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lanrafen.chat.AppLauncher;
import com.lanrafen.chat.http.VerifyDomain;
import com.lanrafen.chat.util.CacheSPConfig;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.http.OKHttpHelper;
import com.nortanex.httpclient.model.request.ChannelCodeReq;
import com.nortanex.httpclient.model.request.Config2Req;
import com.nortanex.httpclient.model.request.NoticesListReq;
import com.nortanex.httpclient.model.response.Config2Resp;
import com.nortanex.httpclient.model.response.NoticesListResp;
import com.nortanex.httpclient.model.response.YunDefaultGifResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.thread.ScheduledThreadPool;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MainModel extends MainContract.Model {

    private final String overseas = "overseas";

    @Override
    public void loadLocalGifsConfig() {
        /* 加载本地的表情包 */
        DefaultGifCacheManager.load(Utils.getApp(), new DefaultGifCacheManager.LoadCallback() {
            @Override
            public void onLoaded(ArrayList<YunDefaultGifResp.Data.DefGifs> defGifs, String baseUrl) {
                // Only a non-empty cached result replaces the list; a null or empty result leaves
                // the current list and base URL untouched.
                if (null != defGifs && !defGifs.isEmpty()){
                    //给APP中的默认表情组装成员变量
                    if (null == AppLauncher.getInstance().defgifArr){
                        AppLauncher.getInstance().defgifArr = new ArrayList<>();
                    }else {
                        AppLauncher.getInstance().defgifArr.clear();
                    }
                    AppLauncher.getInstance().defgifBaseUrl = baseUrl;
                    AppLauncher.getInstance().defgifArr.addAll(defGifs);
                    //增加间隙
                    handlerGap();
                }
            }
        });
    }

    @Override
    public void requestYunDefGifsConfig() {
        /* 1-首先获取到默认表情的url */
        DefaultGifCacheManager.preload(Utils.getApp());
        // A list that already has entries, for example from loadLocalGifsConfig, ends the method
        // with no network work; a null list is created here so dealWithGif can clear and add to
        // it.
        if (null != AppLauncher.getInstance().defgifArr){
            if (AppLauncher.getInstance().defgifArr.size() > 0){
                return;
            }
        }else {
            AppLauncher.getInstance().defgifArr = new ArrayList<>();
        }
        // This preference holds the response body saved further down, not a URL, so a stored value
        // is parsed straight away and any parse exception reaches the caller.
        String defGifUrl = HttpPreferences.getString("app.gif.pic.url","");
        if (!TextUtils.isEmpty(defGifUrl)){
            dealWithGif(defGifUrl);
        }else {
            ScheduledThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final String url = HttpPreferences.getString("app.thirdoss.pic.url", "");
                    Request request = new Request.Builder()
                            .url(url)
                            .header("p_is_android","1")
                            .build();
                    // Only newCall and enqueue sit inside this try; the results arrive later in
                    // the callbacks below.
                    try {
                        Call call = OKHttpHelper.getInstance().getOkHttp().newCall(request);
                        // enqueue returns at once; OkHttp calls back on its own thread, and
                        // onResponse hands the work to the pool again.
                        call.enqueue(new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                //将请求的结果添加到线程池中
                                ScheduledThreadPool.getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Only status 200 with a non-empty body is parsed; any
                                            // other code, an empty body or an exception while
                                            // parsing goes to createDefgifArr instead.
                                            if (response.code() == 200) {
                                                //处理数据
                                                String data = response.body().string();
                                                if (!TextUtils.isEmpty(data)){
                                                    // The body is stored only after it parses, so later
                                                    // calls take the dealWithGif branch above without a
                                                    // request.
                                                    dealWithGif(data);
                                                    HttpPreferences.saveString("app.gif.pic.url",data);
                                                }else {
                                                    createDefgifArr();
                                                }
                                            } else {
                                                createDefgifArr();
                                            }
                                        } catch (Exception e) {
                                            createDefgifArr();
                                        } finally {
                                            // Closing in finally releases the response on every
                                            // branch, including after string() has read the body.
                                            response.close();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A network failure takes the same fallback as a bad response.
                                createDefgifArr();
                            }
                        });
                    } catch (Exception e) {
                        Log.e("TAG", "默认表情获取失败222==="+e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Takes the parsed base URL and replaces the list contents with the defgifs in their order,
     * then pads. Malformed JSON fails inside Gson before anything changes; a null data object
     * throws before the list is touched, while a null defgifs array throws after the list has been
     * cleared.
     */
    private void dealWithGif(String data) {
        YunDefaultGifResp defaultGifResp = GsonUtils.fromJson(data,YunDefaultGifResp.class);
        AppLauncher.getInstance().defgifBaseUrl = defaultGifResp.data.base_url;
        AppLauncher.getInstance().defgifArr.clear();
        for (YunDefaultGifResp.Data.DefGifs defGifs : defaultGifResp.data.defgifs){
            AppLauncher.getInstance().defgifArr.add(defGifs);
        }
        handlerGap();
    }

    /**
     * Pads the list to the next multiple of ten. Example: 23 entries give 23/10.0f = 2.3, CEILING
     * rounds that to 3, so n = 3*10 - 23 = 7 placeholders with an empty img_url and a 120 by 120
     * size are appended, making 30. A count of 0 or any multiple of ten adds nothing.
     */
    private void handlerGap() {
        //需要处理，默认动态图是10*n张
        int count = AppLauncher.getInstance().defgifArr.size();
        if ( count% 10 != 0){
            float fg = count/10.0f;
            BigDecimal bd = new BigDecimal(fg);
            //向上取整保留0位
            bd = bd.setScale(0, RoundingMode.CEILING);
            int n = bd.intValue() * 10 - count;
            for (int i = 0; i < n; i++){
                YunDefaultGifResp.Data.DefGifs defGifs = new YunDefaultGifResp.Data.DefGifs();
                defGifs.img_url = "";
                defGifs.height = "120";
                defGifs.wdith = "120";
                AppLauncher.getInstance().defgifArr.add(defGifs);
            }
        }
    }

    @Override
    public void createDefgifArr() {
    }

    /**
     * Reads the cached ICE list, turns the usable entries into ImageLoadInfo address objects, then
     * probes each one in its own pool task; all of this runs off the caller's thread.
     */
    @Override
    public void verifyICEDomain() {
        //验证 ICE域名没有被封禁
        // 线程池
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //先拿到本地缓存的ICE列表
                ArrayList<String> iceIpPortList = GsonUtils.fromJson(HttpPreferences.getICEConfig(), new TypeToken<ArrayList<String>>() {
                }.getType());
                final ArrayList<ImageLoadInfo> iceIpPortInfoList = new ArrayList<>();
                // 子项为冒号分隔的三段，第二段为地址，第三段为端口
                for (String ipAndPort : iceIpPortList) {
                    // Entries that do not split into exactly three parts, such as a:b with two,
                    // are skipped; so is any entry whose port is not an integer or lies outside 0
                    // to 65535, since parseInt or InetSocketAddress then throws. The
                    // InetSocketAddress constructor also tries to resolve the host, blocking this
                    // pool thread until the lookup ends.
                    String[] split = ipAndPort.split(":");
                    if (split == null || split.length != 3) {
                        continue;
                    }
                    try {
                        int port = Integer.parseInt(split[2]);
                        iceIpPortInfoList.add(
                                new ImageLoadInfo(split[1],
                                        port,
                                        new InetSocketAddress(split[1], port)));
                    } catch (Exception e) {
                        continue;
                    }
                }
                //有一个能用 就行，第一个ok的ice
                final AtomicBoolean isOk = new AtomicBoolean(false);
                for (final ImageLoadInfo item : iceIpPortInfoList) {
                    //设置子线程进行请求
                    ScheduledThreadPool.getExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            boolean isok = VerifyDomain.getInstance().isICEPortReachable(item.address, "MainModel");
                            //可达且是第一个可达的，才存入
                            if (isok && !isOk.getAndSet(true)) {
                                //第一个存入到本地缓存中
                                HttpPreferences.saveICEIp(item.ip, item.port);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void regChannelCode(String channelCode) {
        // An empty code is replaced with a fixed fallback label and still uploaded, so every call
        // sends one request.
        if (TextUtils.isEmpty(channelCode)) {
            Log.e("TAG", "MainModel.OpenInstall.regChannelCode().web 端传过来的动态参数channelCode 是空的，执行剪切板获取流程");
            channelCode = "默认渠道";
        }
        //将渠道码传给服务器
        Log.e("TAG", "MainModel.OpenInstall.channelCode: " + channelCode);

        final ChannelCodeReq request = new ChannelCodeReq(channelCode);
        // NO_CACHE sends the request to the server each time instead of answering from the HTTP
        // cache.
        request.setCacheMode(CacheMode.NO_CACHE);
        request.setCancelTag(this);
        request.get(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String resp) {
                //不再请求  先变成空
                HttpPreferences.saveChannelCode("");
                Log.e("TAG", "MainModel.regChannelCode()将渠道码传给服务器成功");
            }

            @Override
            public void onTioError(String error) {
                // On error only a log is written; the saved channel code is cleared only on
                // success.
                Log.e("TAG", "MainModel.regChannelCode()将渠道码传给服务器失败: " + error);
            }
        });
    }

    @Override
    public void reportOpenInstallShare(String shareFlag) {
        //判断shareFlag是否为空，为空则不上传数据
        if (TextUtils.isEmpty(shareFlag)) {
            Log.e("TAG", "MainModel.OpenInstall.reportOpenInstallShare().shareTarget是空的，不执行上传任务");
            return;
        }
        SharePlatform platform;
        // Three known flags pick their platform constants, and any other non-empty flag falls
        // through to Qzone.
        switch (shareFlag) {
            case "shareQQ"://分享QQ
                platform = SharePlatform.QQ;
                break;
            case "shareWX"://分享微信
                platform = SharePlatform.WechatTimeline;
                break;
            case "shareWB"://分享微博
                platform = SharePlatform.TencentWb;
                break;
            default:
                platform = SharePlatform.Qzone;
                break;
        }
        // The result is only logged, so a failed report is neither retried nor passed to the
        // caller.
        OpenInstall.reportShare("10001", platform, new ResultCallback<Void>() {
            @Override
            public void onResult(Void data, com.fm.openinstall.model.Error error) {
                if (error != null) {
                    Log.e("OpenInstall", "OpenInstall.reportOpenInstallShare()分享上报失败：" + error);
                } else {
                    Log.e("OpenInstall", "OpenInstall.reportOpenInstallShare()分享上报成功");
                }
            }
        });
    }

    @Override
    public void requestNotices(final DataProxy<NoticesListResp> callback) {
        // 请求公告消息
        final NoticesListReq req = new NoticesListReq();
        req.setCancelTag(this);
        req.get(new TioCallback<NoticesListResp>() {
            @Override
            public void onTioSuccess(NoticesListResp resp) {
                // The callback fires only for a response with at least one notice; a null
                // response, an empty list and a request error all leave the caller without any
                // call.
                if (resp == null
                        || resp.noticeList == null
                        || resp.noticeList.size() <= 0) {
                    return;
                }
                if (null != callback) {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onTioError(String error) {

            }
        });
    }

    @Override
    public void reqConfig(final ConfigCallback callback) {
        //请求配置
        Config2Req req = new Config2Req();
        req.setCancelTag(this);
        TioHttpClient.get(req, new TioCallback<Config2Resp>() {
            @Override
            public void onTioSuccess(Config2Resp resp) {
                // A null response or a null conf counts as failure, so callers see false both for
                // empty data and for network errors.
                if (resp == null || resp.conf == null) {
                    if (callback != null) {
                        callback.requestOver(false);
                    }
                    return;
                }
                // cacheConfig runs before requestOver(true), in the same callback, so the config
                // is handed to the cache before the caller hears of success.
                CacheSPConfig cacheSPConfig = new CacheSPConfig();
                cacheSPConfig.cacheConfig(resp.conf, null);
                if (callback != null) {
                    callback.requestOver(true);
                }
            }

            @Override
            public void onTioError(String error) {
                Log.e("TAG", "req config error: " + error);
                if (callback != null) {
                    callback.requestOver(false);
                }
            }
        });
    }

    @Override
    public void clearIceAddress() {
    }

}
