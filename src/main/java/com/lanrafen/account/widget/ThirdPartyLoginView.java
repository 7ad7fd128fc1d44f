// Stand-in: third-party sign-in providers can't be had here, so the row shows no provider and stays hidden.
package com.lanrafen.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanrafen.account.databinding.AccountThirdPartyLoginViewBinding;

/**
 * The third-party sign-in row of the login page.
 */
public class ThirdPartyLoginView extends LinearLayout {
    public ThirdPartyLoginView(Context context) {
        this(context, null);
    }

    public ThirdPartyLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AccountThirdPartyLoginViewBinding.inflate(LayoutInflater.from(context), this, true);
        setVisibility(GONE);
    }
}
