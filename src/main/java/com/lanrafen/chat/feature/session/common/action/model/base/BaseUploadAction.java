/*
 * Base for upload actions tied to a session fragment. It lazily builds an upload presenter with
 * itself as the view and a permission helper bound to the fragment, forwards permission results,
 * and exposes the fragment's activity. The fragment must be set before the first
 * getPermissionHelper call, because the helper keeps the fragment it was built with. release drops
 * all three, so later getters build fresh ones. The class also provides a random six-digit string
 * and a JSON round-trip copy of a message.
 */
package com.lanrafen.chat.feature.session.common.action.model.base;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.lanrafen.chat.feature.session.common.SessionFragment;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.lanrafen.chat.mvp.upload.UploadContract;
import com.lanrafen.chat.mvp.upload.UploadPresenter;
import com.nortanex.permission.helper.TaoFragmentPermissionHelper;

import java.util.concurrent.ThreadLocalRandom;

public abstract class BaseUploadAction extends BaseAction implements UploadContract.View {
    private TaoFragmentPermissionHelper permissionHelper;
    private transient UploadPresenter uploadPresenter;
    public transient SessionFragment fragment;

    public BaseUploadAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    public UploadPresenter getUploadPresenter() {
        if (uploadPresenter == null) {
            // Created on first use and reused until release detaches and drops it.
            uploadPresenter = new UploadPresenter(this);
        }
        return uploadPresenter;
    }

    public TaoFragmentPermissionHelper getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new TaoFragmentPermissionHelper(fragment);
        }
        return permissionHelper;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are ignored when no helper was ever created.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Does nothing here; subclasses override it to handle picker results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void release() {
        fragment = null;
        if (uploadPresenter != null) {
            uploadPresenter.detachView();
            uploadPresenter = null;
        }
        permissionHelper = null;
    }

    @Override
    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : null;
    }

    /**
     * A first digit of 1 to 9 keeps the string at exactly six characters with no leading zero, so
     * the value lies between 100000 and 999999. Example: a first digit of 4 followed by 0, 7, 3, 1
     * and 9 gives "407319".
     */
    public String generateRandom6Digit() {
        ThreadLocalRandom random = ThreadLocalRandom.current();

        // 第一个数字生成 1~9
        int firstDigit = random.nextInt(1, 10);

        // 生成剩余 5 位，每位 0~9
        StringBuilder sb = new StringBuilder();
        sb.append(firstDigit);
        for (int i = 0; i < 5; i++) {
            sb.append(random.nextInt(10)); // 0~9
        }

        return sb.toString();
    }

    /**
     * Copies by writing to JSON and parsing into the concrete class, so fields Gson skips are not
     * copied. The checks are not chained with else, so an object matching several types ends with
     * the last match. Any other subtype, or a null original, returns null.
     */
    public TioMsg deepCloneTioMsg(TioMsg original) {
        String json = GsonUtils.toJson(original);
        TioMsg cloned = null;
        if (original instanceof GroupMsg) {
            cloned = GsonUtils.fromJson(json, GroupMsg.class);
        }
        if (original instanceof HistoryGroupMsg) {
            cloned = GsonUtils.fromJson(json, HistoryGroupMsg.class);
        }
        if (original instanceof HistoryP2PMsg) {
            cloned = GsonUtils.fromJson(json, HistoryP2PMsg.class);
        }
        if (original instanceof P2PMsg) {
            cloned = GsonUtils.fromJson(json, P2PMsg.class);
        }
        return cloned;
    }
}
