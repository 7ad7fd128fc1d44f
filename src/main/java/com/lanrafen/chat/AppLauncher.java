package com.lanrafen.chat;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.lanrafen.chat.security.YxdApiRouteProvider;
import com.lanrafen.chat.security.YxdPlanConfig;
import com.lanrafen.chat.security.YxdTcpRouteProvider;
import com.lanrafen.chat.webrtc.IncomingCallListener;
import com.lanrafen.common.redpaper.RedPaperBridgeManager;
import com.lanrafen.session.TioSession;
import com.nortanex.androidutils.AndroidUtils;
import com.nortanex.httpclient.route.ApiRouteProviders;
import com.nortanex.httpclient.model.response.EmoGifListResp;
import com.nortanex.httpclient.model.response.YunDefaultGifResp;
import com.nortanex.httpclient.security.NertcPlanConfig;
import com.nortanex.imclient.client.TcpRouteProviders;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide start of the app's modules, and the emoticon GIF lists the panels read.
 */
public class AppLauncher {

    private static final AppLauncher INSTANCE = new AppLauncher();

    // 默认 GIF 表情
    public ArrayList<YunDefaultGifResp.Data.DefGifs> defgifArr;
    public String defgifBaseUrl;
    // 自定义 GIF 表情
    public ArrayList<EmoGifListResp.ListDta> selfgifArr = new ArrayList<>();

    private AppLauncher() {
    }

    public static AppLauncher getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        Utils.init(application);
        AndroidUtils.init(application);
        // 路由方案：先读缓存的方案配置，再注册游戏盾的 API / TCP 路由
        YxdPlanConfig.initFromCache();
        NertcPlanConfig.initFromCache();
        ApiRouteProviders.setProvider(YxdApiRouteProvider.getInstance());
        TcpRouteProviders.setProvider(YxdTcpRouteProvider.getInstance());
        // 来电：从启动起监听
        IncomingCallListener.start(application);
        TioSession.init(new TioSessionBridge());
        // 红包：发红包页经聊天的群成员页选人
        RedPaperBridgeManager.init(new TioRedPaperBridge());
        // 本地库：从启动起跟随 IM 通知
        ImNtfSync.start();
    }
}
