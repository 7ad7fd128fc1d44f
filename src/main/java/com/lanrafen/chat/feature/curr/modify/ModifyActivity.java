package com.lanrafen.chat.feature.curr.modify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanrafen.chat.feature.curr.modify.model.ModifyType;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.ModifyReq;

/**
 * 修改文本: edits one text field (ModifyType) of the current user or of a group and saves it.
 */
public class ModifyActivity extends TioActivity {
    private static final String EXTRA_TYPE = "modify_type";
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_VALUE = "value";
    private static final String EXTRA_GROUP_TYPE = "groupType";

    public static void start_curr(Context context, ModifyType type, String value) {
        start_group(context, type, null, value, null);
    }

    public static void start_group(Context context, ModifyType type, String groupId, String value, String groupType) {
        Intent intent = new Intent(context, ModifyActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_VALUE, value);
        intent.putExtra(EXTRA_GROUP_TYPE, groupType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModifyType type = (ModifyType) getIntent().getSerializableExtra(EXTRA_TYPE);
        String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setText(getIntent().getStringExtra(EXTRA_VALUE));
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        root.addView(input);
        root.addView(save);
        setContentView(root);
        save.setOnClickListener(v -> new ModifyReq(groupId, key(type), input.getText().toString().trim())
                .setCancelTag(this)
                .post(new TioCallback<String>() {
                    @Override
                    public void onTioSuccess(String s) {
                        finish();
                    }

                    @Override
                    public void onTioError(String msg) {
                        TioToast.showShort(msg);
                    }
                }));
    }

    /** The field name that the request sets, as the group info and user info name it. */
    private static String key(ModifyType type) {
        switch (type) {
            case CURR_NICK:
                return "nick";
            case CURR_SIGN:
                return "sign";
            case GROUP_NAME:
                return "name";
            case GROUP_NICK:
                return "groupnick";
            case GROUP_INTRO:
                return "intro";
            default:
                return "notice";
        }
    }
}
