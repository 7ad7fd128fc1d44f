/*
 * A floating view built on FloatingMagnetView that inflates a layout into itself and embeds an
 * AgentWeb page, loaded from the given URL, in the n_web_content container. A back button steps
 * the embedded web view back through its history. Attaching to and detaching from the window
 * resume and pause the web view.
 */
package com.lanrafen.chat.widget.easyfloat.floatingview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.lanrafen.chat.R;

public class EnFloatingView extends FloatingMagnetView {
    private ImageView mIcon = null;
    private LinearLayout mLinearLayout;
    private AgentWeb aWeb;

    /**
     * The context must be an Activity, because it is cast for AgentWeb.with. The layout must
     * contain the icon, n_web_content and ivBack9 views, since the code looks all three up and
     * uses them.
     */
    public EnFloatingView(Context context, int layoutId,String url) {
        super(context, null);
        inflate(context, layoutId, this);
        mIcon = (ImageView) findViewById(R.id.icon);
        mLinearLayout = (LinearLayout) findViewById(R.id.n_web_content);
        // The web view fills the container, and go(url) starts loading while the view is still
        // being constructed.
        aWeb = AgentWeb.with((Activity) context)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        findViewById(R.id.ivBack9).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the embedded web view back one history entry.
                aWeb.getWebCreator().getWebView().goBack();
            }
        });
    }

    public EnFloatingView(Context context) {
        // Uses the default floating layout with an empty URL string.
        this(context, R.layout.en_floating_view,"");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses the web view while it is off the window. Any exception is swallowed, so detaching
        // is never interrupted by a web lifecycle error.
        try {
            if (aWeb != null) {
                aWeb.getWebLifeCycle().onPause();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the web view paused in onDetachedFromWindow. Errors are ignored here too.
        try {
            if (aWeb != null) {
                aWeb.getWebLifeCycle().onResume();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * mIcon comes from R.id.icon in the inflated layout.
     */
    public void setIconImage(int resId) {
        mIcon.setImageResource(resId);
    }

}
