package com.lanrafen.chat.widget.dialog.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.group.transfergroup.TransferGroupActivity;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.dialog2.BaseDialog;
import com.nortanex.httpclient.model.vo.GroupRoleEnum;

/**
 * Bottom sheet of group operations by role: the owner can transfer or dissolve the group, others
 * can leave it. A tap is passed to onClick, which runs the matching hook and closes the sheet.
 */
public class GroupOperDialog extends BaseDialog implements View.OnClickListener {
    private final TioActivity activity;
    private final String title;
    private final View tvTransferGroup;
    private final View tvDissolveGroup;
    private final View tvExitGroup;

    public GroupOperDialog(TioActivity activity, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreenWidth();
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setContentView(LayoutInflater.from(activity).inflate(R.layout.tio_group_oper_dialog, null));
        tvTransferGroup = findViewById(R.id.tv_transferGroup);
        tvDissolveGroup = findViewById(R.id.tv_dissolveGroup);
        tvExitGroup = findViewById(R.id.tv_exitGroup);
        tvTransferGroup.setOnClickListener(this);
        tvDissolveGroup.setOnClickListener(this);
        tvExitGroup.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public String getTitle() {
        return title;
    }

    public void show(GroupRoleEnum role) {
        boolean owner = role == GroupRoleEnum.OWNER;
        tvTransferGroup.setVisibility(owner ? View.VISIBLE : View.GONE);
        tvDissolveGroup.setVisibility(owner ? View.VISIBLE : View.GONE);
        tvExitGroup.setVisibility(owner ? View.GONE : View.VISIBLE);
        show();
    }

    @Override
    public final void onClick(View v) {
        onClick(this, v);
    }

    public void onClick(GroupOperDialog dialog, View v) {
        if (v.getId() == R.id.tv_dissolveGroup) {
            onClickDissolveGroup();
        } else if (v.getId() == R.id.tv_exitGroup) {
            onClickExitGroup();
        } else if (v.getId() == R.id.tv_transferGroup) {
            onClickTransferGroup();
        }
        dismiss();
    }

    /** 转让群组: the group of the page the sheet is shown on (its "groupId" extra). */
    public void onClickTransferGroup() {
        TransferGroupActivity.start(activity, activity.getIntent().getStringExtra("groupId"));
    }

    public void onClickDissolveGroup() {
    }

    public void onClickExitGroup() {
    }
}
