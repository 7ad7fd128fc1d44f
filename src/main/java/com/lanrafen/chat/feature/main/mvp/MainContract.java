/*
 * MVP contract for the main screen: View hands out its MainActivity, Presenter ties a Model and a
 * View together through BasePresenter, and Model declares the background work that MainModel
 * implements, from notices and default GIF config to channel-code and share reporting, ICE
 * endpoint checks and remote config. Only requestNotices and reqConfig report back, through
 * DataProxy and ConfigCallback; the other Model methods return nothing.
 */
package com.lanrafen.chat.feature.main.mvp;

import androidx.fragment.app.FragmentActivity;

import com.lanrafen.chat.feature.main.MainActivity;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.httpclient.model.response.NoticesListResp;

public interface MainContract {

    interface View extends BaseView {
        MainActivity getMainActivity();
    }

    abstract class Presenter extends BasePresenter<Model, MainContract.View> {
        // constructor
        public Presenter(Model model, View view, boolean isLazyViewAttach) {
            super(model, view, isLazyViewAttach);
        }

        // 检查请求通知
        public abstract void requestNotices();

        // 重新连接
        public abstract void reconnect();

        //执行延时操作
        public abstract void excuteDelayRunnable(FragmentActivity fragmentActivity);
    }

    public abstract class Model extends BaseModel{
        //请求公告消息
        public abstract void requestNotices(final DataProxy<NoticesListResp> callback);

        //请求默认表情更新
        public abstract void requestYunDefGifsConfig();

        //加载本地的默认表情数据
        public abstract void loadLocalGifsConfig();

        public abstract void createDefgifArr();

        //渠道码上传
        public abstract void regChannelCode(String channelCode);

        //上报OpenInstall的分享统计
        public abstract void reportOpenInstallShare(String shareFlag);

        // 验证 ICE域名没有被封禁
        public abstract void verifyICEDomain();

        // 清除本地的Ice地址
        public abstract void clearIceAddress();

        /**
         * MainModel passes true only after a non-null config has been handed to the cache, and
         * false for an empty response or a request error.
         */
        interface ConfigCallback{
            void requestOver(boolean success);
        }
        //请求配置
        public abstract void reqConfig(ConfigCallback callback);
    }
}
