/*
 * Shows one web page in an AgentWeb view placed inside the layout's web container, with a title
 * bar whose buttons act on that page. The static launcher packs the URL, the title and one more
 * extra into an Intent. onCreate reads the URL and title and builds the views once, and
 * onNewIntent reuses the same web view for later pages while this activity is on top. Pause,
 * resume and destroy are passed on to AgentWeb's web lifecycle so the embedded WebView follows the
 * activity. The more button opens a dialog whose actions copy the link, reload, open it elsewhere,
 * or store it for a floating window.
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

public class ShowWebViewActivity extends TioActivity {
    /**
     * Starts the screen from any Context. NEW_TASK lets a non-Activity context start it. CLEAR_TOP
     * with SINGLE_TOP means an instance already in the task has the activities above it finished
     * and gets the request in onNewIntent, instead of a new instance being created.
     */
    public static void active(Context context, String url, String title, String addfw) {
        Intent intent = new Intent();
        intent.setClass(context, ShowWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ADDFW, addfw);
        context.startActivity(intent);
    }

    /**
     * Keys shared by active and the reads in onCreate and onNewIntent; changing one side alone
     * makes the other read null.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ADDFW = "addfw";

    private SessionTitleBar titleBar;
    /**
     * The page currently shown; the dialog actions read these at click time, so after onNewIntent
     * they act on the new page.
     */
    private String urlStr, titleStr;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_show_web_view);
        // Views and mAgentWeb are built only on this path, which is why the lifecycle methods
        // check mAgentWeb for null.
        if (getIntent() != null) {
            urlStr = getIntent().getStringExtra(EXTRA_URL);
            titleStr = getIntent().getStringExtra(EXTRA_TITLE);
            initView();
        }
    }

    /**
     * Created once in initView and reused for every later page.
     */
    private AgentWeb mAgentWeb;

    /**
     * An instance on top gets the next page here, through SINGLE_TOP, and loads it in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return the newest request instead of the launching one.
        setIntent(intent);
        urlStr = intent.getStringExtra(EXTRA_URL);
        titleStr = intent.getStringExtra(EXTRA_TITLE);
        titleBar.setTitle(titleStr);
        mAgentWeb.getUrlLoader().loadUrl(urlStr);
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
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(titleStr);
        titleBar.isShowWebBackBtn(true);
        LinearLayout mLinearLayout = findViewById(R.id.webLinearLayout);
        LinearLayout mEmptyLinearLayout = findViewById(R.id.webEmptyLinearLayout);
        //web view 的返回按钮
        titleBar.getWebBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back in the WebView's own history; on the first page WebView.goBack does
                // nothing.
                mAgentWeb.getWebCreator().getWebView().goBack();

            }
        });
        // A null or empty URL hides the web container and shows the empty-state layout. INVISIBLE
        // rather than GONE keeps the container's space in the layout.
        if (urlStr != null && !urlStr.equals("")) {
            mLinearLayout.setVisibility(View.VISIBLE);
            mEmptyLinearLayout.setVisibility(View.INVISIBLE);
        } else {
            mLinearLayout.setVisibility(View.INVISIBLE);
            mEmptyLinearLayout.setVisibility(View.VISIBLE);
        }

        // The -1, -1 layout params are MATCH_PARENT, so the web view fills the container; the
        // default progress indicator is shown while urlStr loads.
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
                // With no URL the more button does nothing.
                if (urlStr != null && !urlStr.equals("")) {
                    WebMoreDialog webMoreDialog = new WebMoreDialog(ShowWebViewActivity.this, urlStr, true, false, new WebMoreDialog.BrowserActionClickListener() {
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
                            // Stores the page under the preference keys that
                            // ShowWebViewActivity2.onResume reads back and loads.
                            PreferencesUtils.saveString("curFloatUrl", urlStr);
                            PreferencesUtils.saveString("curFloatTitle", titleStr);
                            TioToast.showShort(R.string.j1349);
                        }


                        @Override
                        public void complaint() {

                        }

                        @Override
                        public void copyLink() {
                            // Puts the plain URL string on the clipboard through the older
                            // text-only setText call.
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(urlStr);
                            TioToast.showShort(R.string.j1336);
                        }

                        @Override
                        public void refresh() {
                            // Reloads whatever page the WebView shows now, which after in-page
                            // navigation may differ from urlStr.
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
        if (mAgentWeb != null) {
            // Passed on before super.onDestroy so the WebView is torn down while the activity is
            // still valid.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();

    }


}
