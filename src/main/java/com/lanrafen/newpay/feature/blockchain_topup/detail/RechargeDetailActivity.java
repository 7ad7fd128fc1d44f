/*
 * Hosts the recharge detail screen. A caller passes a RechargeDetailVo to start, which stores it
 * as a serialized Intent extra. onCreate then places a RechargeDetailFragment into the layout's
 * container. The fragment reads the same object back through getDetailVo, so the activity finishes
 * itself at once when that extra is absent.
 */
package com.lanrafen.newpay.feature.blockchain_topup.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletRechargeDetailActivityBinding;
import com.nortanex.androidutils.page.BaseFragment;
import com.nortanex.androidutils.page.BindingLightActivity;

public class RechargeDetailActivity extends BindingLightActivity<WalletRechargeDetailActivityBinding> {
    private static final String RECHARGE_DETAIL_VO = "RECHARGE_DETAIL_VO";

    public static void start(Context context, RechargeDetailVo vo) {
        Intent intent = new Intent(context, RechargeDetailActivity.class);
        intent.putExtra(RECHARGE_DETAIL_VO, vo);
        context.startActivity(intent);
    }

    /**
     * Returns null when the activity was launched without the extra. The cast assumes the extra
     * was put there by start.
     */
    public RechargeDetailVo getDetailVo() {
        return (RechargeDetailVo) getIntent().getSerializableExtra(RECHARGE_DETAIL_VO);
    }

    @Override
    protected Integer background_color() {
        return Color.WHITE;
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wallet_recharge_detail_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before attaching the fragment, so the fragment is never shown without its data.
        if (getDetailVo() == null) {
            finish();
            return;
        }
        replaceFragment(new RechargeDetailFragment());
    }

    @Override
    public <T extends BaseFragment> void replaceFragment(T fragment) {
        // The container id is set before the superclass replacement runs, so the fragment goes
        // into flContainer of this layout.
        fragment.setContainerId(binding.flContainer.getId());
        super.replaceFragment(fragment);
    }
}
