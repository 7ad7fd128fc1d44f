/*
 * Centered popup that previews a chosen file (type icon, name, size) and lets the user attach a
 * message before handing the file back. setInfo must be called before onCreate runs, because
 * onCreate reads uploadFile and dismisses with a toast when it is null. Send writes the typed text
 * into the same UploadFile object and passes it to the callback. Dismissal hides the soft
 * keyboard.
 */
package com.lanrafen.chat.mvp.upload;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.UploadFile;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.nortanex.androidutils.widget.TioToast;

import java.text.DecimalFormat;

public class FileInputMsgPop extends CenterPopupView {

    private EditText etInputMsg;
    private TextView tvFileNameValue;
    private TextView tvFileSizeValue;
    private ImageView ivFileTypeValue;
    private ImageView ivClosed;
    private TextView tvSend;

    /**
     * Null until setInfo is called.
     */
    private UploadFile uploadFile = null;
    private FileInfoCallback callback;

    public interface FileInfoCallback {
        void callbackFileInfo(UploadFile uploadFile);
    }

    public FileInputMsgPop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Calls the private no-argument helper, which binds all six views before any of them is
        // used.
        findViewById();
        if (null == uploadFile) {
            TioToast.showShort(R.string.j978);
            dismiss();
            return;
        }

        // The type icon is set only when there is a filename; otherwise the layout's default image
        // stays.
        if (!TextUtils.isEmpty(uploadFile.filename)) {
            int fileType = uploadFile.getFileType(null);
            int imageId = MsgBaseDataHelper.getInstance().getReplyMsgFileImage(fileType);
            ivFileTypeValue.setImageResource(imageId);
        }
        tvFileNameValue.setText(TextUtils.isEmpty(uploadFile.filename) ? "" : uploadFile.filename);
        // 文件大小，保留2位小数
        float fileSize = uploadFile.size/1024F;
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeValue = df.format(fileSize);
        tvFileSizeValue.setText(fileSizeValue + " KB");

        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback && null != uploadFile) {
                    // Concatenation turns the Editable into a String before it is stored on the
                    // file.
                    String inputMsg = "" + etInputMsg.getText();
                    uploadFile.inputMsg = inputMsg;
                    callback.callbackFileInfo(uploadFile);
                    dismiss();
                } else {
                    TioToast.showShort(R.string.j371);
                    dismiss();
                }
            }
        });

        ivClosed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void findViewById() {
        etInputMsg = (EditText) findViewById(R.id.etInputMsg);
        tvFileNameValue = (TextView) findViewById(R.id.tvFileNameValue);
        tvFileSizeValue = (TextView) findViewById(R.id.tvFileSizeValue);
        ivFileTypeValue = (ImageView) findViewById(R.id.ivFileTypeValue);
        ivClosed = (ImageView) findViewById(R.id.ivClosed);
        tvSend = (TextView) findViewById(R.id.tvSend);
    }

    /**
     * Stores the references as given, so sending changes the caller's UploadFile object.
     */
    public void setInfo(UploadFile uploadFile, FileInfoCallback callback) {
        this.uploadFile = uploadFile;
        this.callback = callback;
    }

    @Override
    protected void onDismiss() {
        // The null check covers a dismiss before onCreate has bound the views.
        if (null != etInputMsg) {
            etInputMsg.clearFocus();
            KeyboardUtils.hideSoftInput(etInputMsg);
        }
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain the six ids looked up in findViewById().
        return R.layout.layout_pop_file_input_msg;
    }
}
