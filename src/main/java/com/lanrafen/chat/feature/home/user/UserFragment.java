/*
 * Shows the signed-in user's profile page: name, login ID, avatar, invite code, line domain and
 * entries to settings, account, wallet, QR code, the self session and a hidden log screen.
 * onCreateView inflates the binding, then onActivityCreated creates the presenter and runs initUI,
 * which clears the fields, wires clicks, asks the presenter for the invite code, renders the
 * cached user from the database and observes SendData for the current user and avatar updates.
 * Server data stored by updateUI takes priority over the cached row, and the role in curRole
 * decides wallet and user-type visibility. Fifteen fast taps on the name reveal the log entry
 * until the next pause.
 */
package com.lanrafen.chat.feature.home.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ThreadUtils;
import com.lanrafen.account.TioAccount;
import com.lanrafen.account.feature.account.AccountActivity;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.TioUserFragmentBinding;
import com.lanrafen.chat.feature.curr.detail.CurrDetailActivity;
import com.lanrafen.chat.feature.home.user.monitor.MonitorDomainActivity;
import com.lanrafen.chat.feature.home.user.mvp.UserContract;
import com.lanrafen.chat.feature.home.user.mvp.UserPresenter;
import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.feature.settings.SettingsActivity;
import com.lanrafen.chat.feature.splash.ClientLogsActivity;
import com.lanrafen.chat.http.VerifyDomain;
import com.lanrafen.chat.util.PackageUiConfig;
import com.lanrafen.chat.util.SendData;
import com.lanrafen.chat.util.StringUtil;
import com.lanrafen.commonwallet.TioWallet;
import com.nortanex.androidutils.listener.OnSingleClickListener;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.db.table.CurrUserTable;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.response.MyInviteCodeResp;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.qrcode.feature.qrcode_my.MyQRCodeActivity;

import java.util.List;

public class UserFragment extends TioFragment implements UserContract.View {

    private TioUserFragmentBinding binding;
    private UserPresenter presenter;

    /**
     * Null until updateUI receives server data; while null the collect entry does nothing and the
     * cached render is allowed to fill the page.
     */
    private UserCurrResp userCurrInfo;

    public void initUI() {
        // statusBar
        setStatusBarCustom(binding.flStatusBar);

        // render lightweight profile before remote reload
        binding.tvName.setText("");
        // Fields start empty and the invite-code row hidden, so nothing stale shows before the
        // cache or server answers.
        binding.tvEmail.setText("");
        binding.clInviteCode.setVisibility(View.GONE);
        applyMinePageScheme();
        renderMineLoginName("");

        // click
        binding.clSettings.setOnClickListener(v -> SettingsActivity.start(requireActivity()));
        // curRole is read when the click happens, so the latest role from cache or server is
        // passed.
        binding.clModifyInfo.setOnClickListener(v -> {
            CurrDetailActivity.start(requireActivity(),curRole);
        });
        binding.sivUserAvatar.setOnClickListener(v -> {
            CurrDetailActivity.start(requireActivity(),curRole);
        });
        // presenter
        presenter.reqMyInviteCode();


        String baseUrl = TioHttpClient.getBaseUrl();
        baseUrl = baseUrl.replace("http://", "").replace("https://", "");
        int index = baseUrl.lastIndexOf(":");
        if (index > 0) {
            baseUrl = baseUrl.substring(0, index);
        }


        binding.xianluDomain.setText(baseUrl);

        binding.clXianlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Besides opening the monitor screen, it sets the shared isMonitor flag and calls
                 // DomainManager.resetQuestAndCheckTimes.
                 Intent intent = new Intent(requireActivity(), MonitorDomainActivity.class);
                 startActivity(intent);
                    //设置监测状态
                SendData.getInstance().isMonitor = true;
                DomainManager.INSTANCE.resetQuestAndCheckTimes();
            }
        });


        // The log entry starts hidden; only fifteen fast taps on the name make it visible, and
        // onPause hides it again.
        binding.clRizhi.setVisibility(View.GONE);
        binding.clRizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientLogsActivity.start(requireActivity());
            }
        });


        binding.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos 1 reveals the log entry; the user-type and email views pass 2, which only
                // shows a toast.
                handleMultipleClicks(1);
            }
        });

        binding.userTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMultipleClicks(2);
            }
        });

        binding.tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMultipleClicks(2);
            }
        });

        binding.clCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until updateUI has stored the server user, then opens a one-to-one
                // session with the user's own id.
                if (userCurrInfo == null || TextUtils.isEmpty(String.valueOf(userCurrInfo.id))) {
                    return;
                }
                // 打开与自己的会话（收藏）
                P2PSessionActivity.active(requireActivity(), String.valueOf(userCurrInfo.id));
            }
        });


        // 钱包设置
        binding.clWallet.setVisibility(View.VISIBLE);
        // OnSingleClickListener filters repeated taps before opening the wallet; the row is hidden
        // right after this, and applyRoleViewState later decides whether it shows.
        binding.clWallet.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                TioWallet.getWallet().WalletActivity_start(requireActivity());
            }
        });
        binding.clWallet.setVisibility(View.GONE);


        binding.ivQrcode.setVisibility(View.VISIBLE);



        binding.ivQrcode.setOnClickListener(v -> {
            // 防抖
            if (ClickUtils.isViewSingleClick(v)) {
                    // The package name comes only from MainActivity; hosted elsewhere, an empty
                    // string is passed.
                    String appPackageName = "";
                    if (requireActivity() instanceof MainActivity) {
                        appPackageName = ((MainActivity) requireActivity()).getAppPackageName();
                    }
                    String invite_code = "886889";
                    MyQRCodeActivity.start(requireActivity(), appPackageName, invite_code);
                }
            });


        //如果开启极速注册，隐藏账号管理
        if ("1".equals(HttpPreferences.getString("app.open.fast.register", ""))) {
            // Fast registration hides the account entry and, through shouldHideMineLoginName, the
            // login ID as well.
            binding.clAccount.setVisibility(View.GONE);
        } else {
            binding.clAccount.setVisibility(View.VISIBLE);
            binding.clAccount.setOnClickListener(v -> AccountActivity.start(requireActivity()));
        }

        // Runs before the SendData observers are registered; if the current-user value is
        // delivered first, the cached result is skipped in onSuccess.
        renderLocalUserInfo();

        // curr
        SendData.getInstance().getUserCurr().observe(getViewLifecycleOwner(), currResp -> updateUI(currResp));

        // 监听更新头像
        SendData.getInstance().getUpdateAvatar().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String avatarUrl) {
                if (TextUtils.isEmpty(avatarUrl)) return;
                binding.sivUserAvatar.loadCircleImage(avatarUrl);
            }
        });
    }

    private boolean onWalletLongClick(View v) {
        TioWallet.getWallet().OpenWalletActivity_start(requireActivity());
        return true;
    }

    private void onAccountClick(View v) {
        AccountActivity.start(requireActivity());
    }

    private void applyMinePageScheme() {
        // Only scheme 1 changes the layout: it hides the email line and swaps three titles; other
        // schemes keep the layout defaults.
        if (PackageUiConfig.getMinePageScheme() != 1) {
            return;
        }
        binding.tvEmail.setVisibility(View.GONE);
        binding.tvInviteCodeTitle.setText(R.string.j1699);
        binding.tvModifyInfoTitle.setText(R.string.j1700);
        binding.xianluDomainTitle.setText(R.string.j1701);
    }

    private boolean shouldHideMineLoginName() {
        return "1".equals(HttpPreferences.getString("app.open.fast.register", ""))
                || PackageUiConfig.getMinePageScheme() == 1;
    }

    private void renderMineLoginName(String loginname) {
        // Hidden and cleared when fast registration is on, scheme 1 is active, or the name is
        // empty; otherwise shown as ID: followed by the name, so abc becomes ID:abc.
        if (shouldHideMineLoginName() || TextUtils.isEmpty(loginname)) {
            binding.tvEmail.setText("");
            binding.tvEmail.setVisibility(View.GONE);
            return;
        }
        binding.tvEmail.setVisibility(View.VISIBLE);
        binding.tvEmail.setText("ID:" + StringUtil.nonNull(loginname));
    }

    private void renderLocalUserInfo() {
        // Queries the stored current user on a cached background thread and applies it on the main
        // thread.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<CurrUserTable>() {
            @Override
            public CurrUserTable doInBackground() {
                return CurrUserTableCrud.curr_query();
            }

            @Override
            public void onSuccess(CurrUserTable currUserTable) {
                // Stops if the view is destroyed, no row exists, or server data already arrived,
                // so the older cached row never overwrites fresher values.
                if (binding == null || currUserTable == null || userCurrInfo != null) {
                    return;
                }
                binding.tvName.setText(StringUtil.nonNull(currUserTable.getNick()));
                HttpPreferences.setNickName(currUserTable.getNick());
                renderMineLoginName(currUserTable.getLoginname());
                binding.sivUserAvatar.loadCircleImage(currUserTable.getAvatar());
                curRole = getFirstRole(currUserTable.getRoles(), curRole);
                applyRoleViewState();
            }
        });
    }

    public void updateUI(UserCurrResp info) {
        if (info == null) return;

        // Stored first so the collect click and the cached render both see that server data is
        // present.
        userCurrInfo = info;
        // nick
        binding.tvName.setText(StringUtil.nonNull(info.nick));
        HttpPreferences.setNickName(info.nick);

        // loginname
        renderMineLoginName(info.loginname);

        // avatar
        binding.sivUserAvatar.loadCircleImage(info.avatar);

        // check phone
        TioAccount.checkIsBindPhone(info);

        //保存角色信息
        curRole = getFirstRole(info.roles, curRole);
        applyRoleViewState();
    }

    /**
     * Returns the first role as a string, so roles 3 and 2 give "3"; a null or empty list returns
     * fallbackRole, keeping the previous role.
     */
    private String getFirstRole(List<String> roles, String fallbackRole) {
        if (roles != null && roles.size() > 0) {
            return "" + roles.get(0);
        }
        return fallbackRole;
    }

    private void applyRoleViewState() {
        // Role "3" shows the user-type label and the wallet; any other role hides the label and
        // shows the wallet only when user.open.wallet.type is "0", with a default of "1" that
        // hides it.
        if (curRole.equals("3")) {
            binding.userTypeTv.setVisibility(View.VISIBLE);
            binding.clWallet.setVisibility(View.VISIBLE);
        } else {
            binding.userTypeTv.setVisibility(View.GONE);
            String walletMgr = HttpPreferences.getString("user.open.wallet.type", "1");
            if (walletMgr.equals("0")) {
                binding.clWallet.setVisibility(View.VISIBLE);
            } else {
                binding.clWallet.setVisibility(View.GONE);
            }
        }
    }

    public void onRefresh() {
    }

    @Override
    public void onMyInviteCodeResp(MyInviteCodeResp result) {
        // The response can arrive after onDestroyView cleared the binding, so it is dropped then.
        if (binding == null) {
            return;
        }
        if (!shouldShowInviteCode()) {
            binding.clInviteCode.setVisibility(View.GONE);
            return;
        }
        binding.clInviteCode.setVisibility(View.VISIBLE);
        binding.tvInviteCode.setText(StringUtil.nonNull(result.invitecode));
        binding.tvInviteCode.setVisibility(View.VISIBLE);
        binding.clInviteCode.setOnClickListener(v -> {
            StringUtil.copyText(result.invitecode);
            TioToast.showShort(R.string.j1051);
        });
    }

    private boolean shouldShowInviteCode() {
        // Only the types "1" and "3" show the invite code; with the preference unset the default
        // "1" shows it.
        String register_type = HttpPreferences.getString("user.open.register.invitecode.type", "1");
        switch (register_type) {
            case "1":
            case "3":
                return true;
            default:
                return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tio_user_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initUI because initUI calls reqMyInviteCode on it.
        presenter = new UserPresenter(this);
        initUI();

        // Bound to the view's lifecycle. Empty values are ignored; any other
        // value re-verifies the socket domain.
        SendData.getInstance().getReconnect().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                Log.e("TAG", "UserFragment.onChanged()s==========" + s);
                VerifyDomain.getInstance().verifySocketDomain(null);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding here means a revealed log entry lasts only until the fragment pauses.
        binding.clRizhi.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        // Cleared so async callbacks such as renderLocalUserInfo and onMyInviteCodeResp see null
        // and return.
        binding = null;
    }

    /*连续快速点击15次显示日志入口*/
    private int clickCount = 0;
    private long lastClickTime = 0;
    private final int TARGET_CLICK_COUNT = 15; // 需要点击的次数
    private final long CLICK_INTERVAL = 200; // 连续点击的最大间隔(毫秒)

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Counts taps whose gap to the previous tap is at most CLICK_INTERVAL; a longer gap restarts
     * at 1. With taps at 0, 150 and 300 ms the count goes 1, 2, 3, while a 250 ms gap resets it to
     * 1. On reaching 15 it acts and resets. The counter is shared by all three views, so taps on
     * name and email add up, and the pos of the fifteenth tap decides the action.
     */
    private void handleMultipleClicks(int pos) {
        long currentTime = System.currentTimeMillis();

        // 检查是否在连续点击的时间间隔内
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            // 超过时间间隔，重置计数
            clickCount = 1;
        } else {
            // 在时间间隔内，增加计数
            clickCount++;
        }
        lastClickTime = currentTime;

        // 检查是否达到目标点击次数
        if (clickCount >= TARGET_CLICK_COUNT) {
            // 达到目标点击次数，执行对应操作
            navigateToTargetActivity(pos);
            // 重置点击计数
            resetCounter();
        }
    }

    private void navigateToTargetActivity(int pos) {

        if (pos == 1) {
            binding.clRizhi.setVisibility(View.VISIBLE);
        } else {
            TioToast.showShort("Online");
        }
    }

    /**
     * lastClickTime 0 makes the next tap's gap exceed the interval, so counting restarts at 1.
     */
    private void resetCounter() {
        clickCount = 0;
        lastClickTime = 0;
    }

    /**
     * Read by the avatar and modify-info clicks and by applyRoleViewState; updated from the cached
     * row or server roles.
     */
    private String curRole = "2"; //当前角色，默认 "2"
}
