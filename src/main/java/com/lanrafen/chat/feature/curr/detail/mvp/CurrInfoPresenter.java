package com.lanrafen.chat.feature.curr.detail.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.widget.TioToast;
import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.PictureSelectorHelper;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.ModifyReq;
import com.nortanex.httpclient.model.request.UpdateAvatarReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * Loads the current user's profile and saves the gender and avatar edits, reloading after each.
 */
public class CurrInfoPresenter {
    private CurrInfoContract.View view;
    private AvatarDialog avatarDialog;

    public CurrInfoPresenter(CurrInfoContract.View view) {
        this.view = view;
    }

    public void updateUIData() {
        new UserCurrReq().setCancelTag(this).get(new TioCallback<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp resp) {
                if (view != null && resp != null) {
                    view.onUserCurrResp(resp);
                }
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    /** Gender codes as the profile holds them: "1" male, "2" female. */
    public void showGenderDialog(Context context, String sex) {
        String[] codes = {"1", "2"};
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(UserCurrResp.SEX_WORDS, "2".equals(sex) ? 1 : "1".equals(sex) ? 0 : -1,
                        (dialog, which) -> {
                            dialog.dismiss();
                            save(new ModifyReq(null, "sex", codes[which]));
                        })
                .show();
    }

    public AvatarDialog getAvatarDialog() {
        if (avatarDialog == null) {
            avatarDialog = new AvatarDialog((Activity) view);
        }
        return avatarDialog;
    }

    public void detachView() {
        TioHttpClient.cancel(this);
        view = null;
    }

    private void save(com.nortanex.httpclient.model.BaseReq<String> req) {
        req.setCancelTag(this).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String s) {
                updateUIData();
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    /** Take a photo or pick one, then upload it as the new avatar. */
    public class AvatarDialog {
        private final Activity activity;

        AvatarDialog(Activity activity) {
            this.activity = activity;
        }

        public void show() {
            PictureSelectorHelper.OnlyImageCallback upload = new PictureSelectorHelper.OnlyImageCallback() {
                @Override
                public void avatarCallback(String filePath) {
                    new UpdateAvatarReq(filePath).setCancelTag(CurrInfoPresenter.this).upload(new TioCallback<String>() {
                        @Override
                        public void onTioSuccess(String s) {
                            updateUIData();
                        }

                        @Override
                        public void onTioError(String msg) {
                            TioToast.showShort(msg);
                        }
                    });
                }
            };
            String[] items = {activity.getString(R.string.avatar_take_photo), activity.getString(R.string.avatar_choose_photo)};
            new AlertDialog.Builder(activity)
                    .setItems(items, (dialog, which) -> {
                        if (which == 0) {
                            PictureSelectorHelper.getInstance().takePhoto(activity, upload);
                        } else {
                            PictureSelectorHelper.getInstance().onlySelectImage(activity, upload);
                        }
                    })
                    .show();
        }

        /** The picker answers through its callback; nothing arrives here. */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
