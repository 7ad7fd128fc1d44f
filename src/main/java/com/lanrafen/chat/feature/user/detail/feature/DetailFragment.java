/*
 * Static helpers for a user detail screen. One fills views passed in by the caller from a
 * UserInfoResp, using a role code and an area display setting to decide what registration channel
 * and address to show. The other asks the server for a user's block status and opens a
 * friend-operation dialog whose button label matches that status. Clicking that button posts the
 * blacklist change and reports a visibility back through ViewVisible. The flow is asynchronous:
 * the status callback builds the dialog, the dialog click sends the second request, and both
 * requests use the Context as their cancel tag.
 */
package com.lanrafen.chat.feature.user.detail.feature;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.util.AvatarClickHelper;
import com.lanrafen.chat.util.StringUtil;
import com.lanrafen.chat.widget.dialog.base.OprateFrendDialog;
import com.lanrafen.chat.widget.dialog.tio.XpopUtils;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.CheckBlockReq;
import com.nortanex.httpclient.model.request.OperReq;
import com.nortanex.httpclient.model.response.UserInfoResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;

public class DetailFragment {

    /**
     * 展示用户信息
     */
    public static void onUserInfoResp(
            UserInfoResp resp,
            TioGlideImageView vAvatar,
            TextView vNick,
            TextView vLoginName,
            View cAddress,
            TextView vAddress,
            TextView vSign,
            TextView vRegChannel,
            ConstraintLayout regChannelLayout,
            TextView vLevel,
            String tag,
            String roles,
            boolean isClear,
            boolean isReloadAvatar
    ) {
        // Every step runs inside this try, so any exception, such as a parseInt failure on a
        // non-numeric chatLevel, is only logged and the views not yet reached keep their old
        // content.
        try {
            vAvatar.loadAvatar(resp.avatar, R.mipmap.ic_feixin);
            vNick.setText(StringUtil.nonNull(resp.nick));
            // The login name view is optional; when it is null it is skipped, and an empty login
            // name hides the view.
            if (vLoginName != null) {
                if (TextUtils.isEmpty(resp.loginname)) {
                    vLoginName.setText("");
                    vLoginName.setVisibility(View.GONE);
                } else {
                    vLoginName.setText(resp.loginname);
                    vLoginName.setVisibility(View.VISIBLE);
                }
            }
            // The avatar image is always reloaded, but the preview click is rebound only when
            // isReloadAvatar is set.
            if (isReloadAvatar) {
                AvatarClickHelper.bindAvatarPreview(vAvatar, resp.avatar, String.valueOf(resp.id));
            }
            if (!TextUtils.isEmpty(resp.sign)) {
                vSign.setText(resp.sign);
            } else {
                vSign.setText("");
            }

            // Country, province and city are joined with spaces, so country "A" plus city "C"
            // gives "A C", while an empty country with province "P" gives " P" with a leading
            // space.
            String sAddress = "";
            if (!TextUtils.isEmpty(resp.country)) {
                sAddress += resp.country;
            }

            if (!TextUtils.isEmpty(resp.province)) {
                sAddress += " " + resp.province;
            }

            if (!TextUtils.isEmpty(resp.city)) {
                sAddress += " " + resp.city;
            }

            // The stored role falls back to "2" and the area display type falls back to "0" when
            // no value is saved.
            String cur_user_role = PreferencesUtils.getString("cur_user_role", "2");
            String show_area_type = HttpPreferences.getString("app.show.area.type", "0");

            // Role override order: with isClear and a non-empty resp.roles the first role wins;
            // otherwise a non-empty roles argument wins. For example, isClear true with roles [3]
            // gives "3".
            if (isClear && resp.roles.size() > 0) {
                cur_user_role = "" + resp.roles.get(0);
            } else if (!TextUtils.isEmpty(roles)) {
                cur_user_role = roles;
            }

            Log.e("TAG", tag + ".onUserInfoResp()." +
                    "\ncur_user_role: " + cur_user_role +
                    ",\nshow_area_type: " + show_area_type +
                    ",\nsAddress: " + sAddress
            );
            //根据权限显示
            if (vRegChannel != null) {
                // Only role "3" shows the registration channel row; any other role clears the text
                // and hides the row, so regChannelLayout must be non-null whenever vRegChannel is.
                if ("3".equals(cur_user_role)) {
                    regChannelLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(resp.regChannel)) {
                        vRegChannel.setText("" + resp.regChannel);
                    } else {
                        vRegChannel.setText("");
                    }
                } else {
                    vRegChannel.setText("");
                    regChannelLayout.setVisibility(View.GONE);
                }
            }

            // Branch order matters: any non-null roles argument, even an empty one, shows only the
            // country. Otherwise area type "2" hides the whole address container, role "3" or area
            // type "0" shows the joined address, and every other case shows a fixed string
            // resource.
            if (roles != null) {
                vAddress.setText(resp.country);
            } else if (show_area_type.equals("2")) {
                cAddress.setVisibility(View.GONE);
            } else if ("3".equals(cur_user_role)) {
                if (TextUtils.isEmpty(sAddress)) {
                    vAddress.setText("");
                } else {
                    vAddress.setText(sAddress);
                }
            } else if ("0".equals(show_area_type)) {
                //所有人可见
                if (TextUtils.isEmpty(sAddress)) {
                    vAddress.setText("");
                } else {
                    vAddress.setText(sAddress);
                }
            } else {
                //不显示
                vAddress.setText(R.string.j1114);
            }

            if (vLevel != null) {
                TioMsg tioMsg = new TioMsg();
                // An empty chatLevel counts as level 0; TioMsg maps the level to a label and a
                // background resource, and the background is applied only when that resource id is
                // positive.
                int level = TextUtils.isEmpty(resp.chatLevel) ? 0 : Integer.parseInt(resp.chatLevel);
                String CLLevel = tioMsg.getCLLevel(level);
                int CLColor = tioMsg.getCLColor(level);

                vLevel.setText(CLLevel);
                if (CLColor > 0) {
                    vLevel.setBackgroundResource(CLColor);
                }
            }


        } catch (Exception e) {
            Log.e("TAG", tag + ".onUserInfoResp(): " + GsonUtils.toJson(e));
        }
    }

    /**
     * Receives a View visibility constant after a blacklist change succeeds.
     */
    public interface ViewVisible {
        void visible(int type);
    }

    /**
     * 展示操作好友弹框
     */
    public static void showOprateFrendDialog(Context context, String touid, ViewVisible viewVisible) {
        CheckBlockReq.checkBlock(touid).setCancelTag(context).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String result) {
                Log.e("TAG", "DetailFragment.onTioSuccess()" +
                        "touid的查询结果: " + result);
                String sBtnName = "";
                boolean isBlack = false;
                // Result "2" marks the user as blacklisted and "3" also shows a toast; any other
                // value leaves an empty label and isBlack false, and the dialog is still shown.
                switch (result) {
                    case "1":
                        sBtnName = StringUtils.getString(R.string.j1058);
                        break;
                    case "2":
                        sBtnName = StringUtils.getString(R.string.j539);
                        isBlack = true;
                        break;
                    case "3":
                        sBtnName = StringUtils.getString(R.string.j970);
                        isBlack = false;
                        ToastUtils.showShort(R.string.j510);
                        break;
                }
                xPopupShow(context, touid, sBtnName, isBlack, viewVisible);
            }

            @Override
            public void onTioError(String result) {
                // On failure no dialog is opened; the raw server message is toasted.
                ToastUtils.showShort("" + result);
                Log.e("TAG", "DetailFragment.onTioError()" +
                        "touid的查询结果: " + result);
            }
        });
    }

    /**
     * isBlack is passed unchanged to the request and also picks what is reported back: GONE when
     * true, VISIBLE when false, plus the matching success toast.
     */
    private static void xPopupShow(Context context, String touid, String btnName, boolean isBlack, ViewVisible viewVisible) {
        OprateFrendDialog oprateFrendDialog = new OprateFrendDialog(context);
        oprateFrendDialog.setBtnName(btnName);
        oprateFrendDialog.setBlackListListener(new OprateFrendDialog.ClickBlackListListener() {
            @Override
            public void onBlackList(final OprateFrendDialog dialog, View v) {
                OperReq.blackList(touid, isBlack).setCancelTag(context).post(new TioCallback<String>() {
                    @Override
                    public void onTioSuccess(String result) {
                        // The dialog is dismissed on both success and error, so it never stays
                        // open after the request finishes.
                        dialog.dismiss();
                        if (viewVisible != null) {
                            // The caller may pass a null ViewVisible, in which case no visibility
                            // is reported.
                            viewVisible.visible(isBlack ? View.GONE : View.VISIBLE);
                        }
                        ToastUtils.showShort(isBlack ? R.string.j540 : R.string.j1059);
                        Log.e("TAG", "DetailFragment.showOprateFrendDialog().加入黑名单成功: " + result);
                    }

                    @Override
                    public void onTioError(String result) {
                        dialog.dismiss();
                        // The error toast shows the server's message, or a fallback string
                        // resource when that message is empty.
                        if (!TextUtils.isEmpty(result)) {
                            ToastUtils.showShort(result);
                        } else {
                            ToastUtils.showShort(R.string.j541);
                        }
                        Log.e("TAG", "DetailFragment.showOprateFrendDialog().加入黑名单失败: " + result);
                    }
                });
            }
        });
        // The listener is attached before the dialog is shown, so the button is live as soon as
        // the dialog appears.
        XpopUtils.xPopupShow(context, oprateFrendDialog);
    }

}
