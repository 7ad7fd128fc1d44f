/*
 * Shows the current user's profile and lets them edit it. onCreate inflates the data-bound layout
 * and creates the presenter. Each onStart asks the presenter to refresh, and the presenter answers
 * through onUserCurrResp, which fills the views and wires the edit rows. Nickname and signature
 * open an edit screen, while gender and avatar use presenter-owned dialogs. The presenter is
 * detached in onDestroy.
 */
package com.lanrafen.chat.feature.curr.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.TioCurrInfoActivityBinding;
import com.lanrafen.chat.feature.curr.detail.mvp.CurrInfoContract;
import com.lanrafen.chat.feature.curr.detail.mvp.CurrInfoPresenter;
import com.lanrafen.chat.feature.curr.modify.ModifyActivity;
import com.lanrafen.chat.feature.curr.modify.model.ModifyType;
import com.lanrafen.chat.feature.user.detail.feature.DetailFragment;
import com.lanrafen.chat.util.StringUtil;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.model.response.UserInfoResp;

public class CurrDetailActivity extends TioActivity implements CurrInfoContract.View {
    /**
     * The role is stored under the key "curRole", which onUserCurrResp reads back from the intent.
     */
    public static void start(Context context, String curRole) {
        Intent intent = new Intent(context, CurrDetailActivity.class);
        intent.putExtra("curRole", curRole);
        context.startActivity(intent);
    }

    private TioCurrInfoActivityBinding binding;
    private CurrInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.tio_curr_info_activity);
        binding.titleBar.setTitle(StringUtils.getString(R.string.j490));
        presenter = new CurrInfoPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the avatar dialog held by the presenter, so the presenter
        // must already exist; onCreate creates it before any result can arrive.
        presenter.getAvatarDialog().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing in onStart rather than onCreate also runs after returning from the edit
        // screens, so edited values reappear.
        presenter.updateUIData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onUserCurrResp(UserCurrResp resp) {
        binding.tvGender.setText(StringUtil.nonNull(resp.getSex()));
        // Reuse the user detail rendering by mapping the current user's data
        UserInfoResp userInfoResp = new UserInfoResp();
        userInfoResp.avatar = resp.avatar;
        userInfoResp.nick = resp.nick;
        userInfoResp.sign = resp.sign;
        // The single region string is copied into country, province and city alike.
        userInfoResp.country = resp.getRegion();
        userInfoResp.province = resp.getRegion();
        userInfoResp.city = resp.getRegion();
        // Appending "" turns a missing extra into the text "null" instead of a null reference.
        String role = getIntent().getStringExtra("curRole") + "";
        DetailFragment.onUserInfoResp(userInfoResp,
                binding.sivAvatar, binding.tvNick, null,
                binding.rlRegion, binding.tvRegion,
                binding.tvSign,
                null, null, null,
                getClass().getName(), role, false, false);
        binding.tvPhone.setText(StringUtil.nonNull(resp.loginname));
        // These listeners capture this response, so each editor starts from the values of the
        // latest callback.
        binding.rlNick.setOnClickListener(v -> ModifyActivity.start_curr(
                v.getContext(),
                ModifyType.CURR_NICK,
                resp.nick));
        binding.rlSign.setOnClickListener(v -> ModifyActivity.start_curr(
                v.getContext(),
                ModifyType.CURR_SIGN,
                resp.sign));
        binding.rlGender.setOnClickListener(v -> presenter.showGenderDialog(v.getContext(), resp.sex));
        binding.vgAvatar.setOnClickListener(v -> presenter.getAvatarDialog().show());
    }
}
