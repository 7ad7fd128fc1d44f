/*
 * Shows a web page in AgentWeb like ShowWebViewActivity, but keeps itself alive in the background
 * and can bring back a page saved for the floating window. Back presses and the title bar's back
 * button move the whole task behind others instead of finishing, so the same instance and WebView
 * are reused and later launches arrive through onNewIntent. The preference keys "curFloatUrl" and
 * "curFloatTitle" link the parts: the floating window action writes them, clearFloatPage empties
 * them whenever a page is requested by Intent, and onResume loads the saved URL when it is
 * non-empty and differs from the current one. Clearing comes before showing in both onCreate and
 * onNewIntent, so an explicit request is not replaced on the resume that follows.
 */
package com.lanrafen.chat.feature.browser;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.dialog.ExternalOpenDialog;
import com.lanrafen.chat.widget.dialog.WebMoreDialog;
import com.lanrafen.chat.widget.titlebar.SessionTitleBar;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.preferences.PreferencesUtils;

public class ShowWebViewActivity2 extends TioActivity {
    /**
     * Same flags as ShowWebViewActivity.active: an instance already in the task takes the request
     * in onNewIntent.
     */
    public static void active(Context context, String url, String title, String addfw) {
        Intent intent = new Intent();
        intent.setClass(context, ShowWebViewActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ADDFW, addfw);
        context.startActivity(intent);
    }

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ADDFW = "addfw";

    private SessionTitleBar titleBar;
    private String urlStr, titleStr;
    /**
     * Kept as fields here because onResume toggles them after initView has run.
     */
    LinearLayout mLinearLayout, mEmptyLinearLayout;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_show_web_view);
        if (getIntent() != null) {
            urlStr = getIntent().getStringExtra(EXTRA_URL);
            titleStr = getIntent().getStringExtra(EXTRA_TITLE);
            // onResume runs right after onCreate, so a stored URL would otherwise replace the
            // requested page at once. Example: page A was saved and the Intent asks for B;
            // clearing leaves "" in preferences, onResume finds nothing, and B stays.
            clearFloatPage();
            initView();
        }
    }

    private AgentWeb mAgentWeb;

    /**
     * The kept-alive instance gets the next page here, through SINGLE_TOP, and loads it in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        urlStr = intent.getStringExtra(EXTRA_URL);
        titleStr = intent.getStringExtra(EXTRA_TITLE);
        // Same reason as in onCreate: onResume follows onNewIntent, and a saved page would
        // otherwise override the new request.
        clearFloatPage();
        titleBar.setTitle(titleStr);
        mAgentWeb.getUrlLoader().loadUrl(urlStr);
    }

    /**
     * A page asked for by name takes the place of the one saved earlier through the floating
     * window action, so onResume does not switch away from it.
     */
    private void clearFloatPage() {
        PreferencesUtils.saveString("curFloatUrl", "");
        PreferencesUtils.saveString("curFloatTitle", "");
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        //回来重新加载onResume
        String curUrl = PreferencesUtils.getString("curFloatUrl", "");
        String curTitle = PreferencesUtils.getString("curFloatTitle", "");
        // Example: saved page A while B is shown, so urlStr becomes A and A loads. If the saved
        // URL already equals urlStr nothing reloads, so the current page keeps its state.
        if (!curUrl.equals("") && !curUrl.equals(urlStr)) {
            urlStr = curUrl;
            mAgentWeb.getUrlLoader().loadUrl(urlStr);
            if (urlStr != null && !urlStr.equals("")) {
                // The screen may have been opened with no URL and showing the empty state, so the
                // web container is shown again for the restored page.
                mLinearLayout.setVisibility(View.VISIBLE);
                mEmptyLinearLayout.setVisibility(View.INVISIBLE);
            } else {
                mLinearLayout.setVisibility(View.INVISIBLE);
                mEmptyLinearLayout.setVisibility(View.VISIBLE);
            }
        }
        // The saved title is applied on every resume where it is non-empty, even when the URL did
        // not change.
        if (titleBar != null && !curTitle.equals("")) {
            titleBar.setTitle(curTitle);
        }

    }

    private void initView() {
        titleBar = (SessionTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(titleStr);
        titleBar.isShowWebBackBtn(true);
        mLinearLayout = (LinearLayout) findViewById(R.id.webLinearLayout);
        mEmptyLinearLayout = (LinearLayout) findViewById(R.id.webEmptyLinearLayout);
        //web view 的返回按钮
        titleBar.getWebBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAgentWeb.getWebCreator().getWebView().goBack();
            }
        });
        // Moves the task to the back instead of finishing, so this instance and its WebView stay
        // alive. The true argument lets this work even when the activity is not the task's root.
        titleBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().moveTaskToBack(true);
            }
        });
        if (urlStr != null && !urlStr.equals("")) {
            mLinearLayout.setVisibility(View.VISIBLE);
            mEmptyLinearLayout.setVisibility(View.INVISIBLE);
        } else {
            mLinearLayout.setVisibility(View.INVISIBLE);
            mEmptyLinearLayout.setVisibility(View.VISIBLE);
        }

        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(urlStr);
        //更多功能
        titleBar.getMoreBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urlStr != null && !urlStr.equals("")) {
                    WebMoreDialog webMoreDialog = new WebMoreDialog(ShowWebViewActivity2.this, urlStr, true, false, new WebMoreDialog.BrowserActionClickListener() {
                        @Override
                        public void shareToLifeCircle() {

                        }

                        @Override
                        public void sendToFriend() {
                            TioToast.showShort(R.string.j1347);
                        }

                        @Override
                        public void shareWechat() {

                        }

                        @Override
                        public void shareWechatMoments() {

                        }

                        @Override
                        public void collection() {

                        }

                        @Override
                        public void floatingWindow() {
                            // The URL and title stored here are what onResume later reloads. This
                            // means the page is restored on the next resume of any instance of
                            // this activity, unless a page is asked for before it.
                            PreferencesUtils.saveString("curFloatUrl", urlStr);
                            PreferencesUtils.saveString("curFloatTitle", titleStr);
                            TioToast.showShort(R.string.j1349);
                        }


                        @Override
                        public void complaint() {

                        }

                        @Override
                        public void copyLink() {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(urlStr);
                            TioToast.showShort(R.string.j1336);
                        }

                        @Override
                        public void refresh() {
                            // Reloads the WebView's current page, which may no longer be urlStr
                            // after in-page navigation.
                            mAgentWeb.getWebCreator().getWebView().reload();

                        }

                        @Override
                        public void searchContent() {

                        }

                        @Override
                        public void modifyFontSize() {

                        }

                        @Override
                        public void openOutSide() {
                            new ExternalOpenDialog(mContext, urlStr).show();
                        }


                    });
                    webMoreDialog.show();
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onDestroy() {
        // Back never finishes this activity, so this runs only when it is destroyed some other
        // way, for example by the system.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        getActivity().moveTaskToBack(true);
    }


}
