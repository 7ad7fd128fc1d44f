/*
 * Bottom sheet listing a session's pinned messages, with media preview, file download and bulk
 * unpin. The owner supplies pins through setPingData or notifyPingData, and onCreate builds the
 * adapter over the same lists instance, so data set earlier still shows. Edit mode is offered only
 * when canCancelPin allows it. Deleting posts one request for all selected items, then updates the
 * title, tells the outer callback and closes the sheet when no pins remain. isDeletingPin and
 * setDeleteLoading together stop a second delete from starting while one is pending, and tie the
 * progress dialog to that request.
 */
package com.lanrafen.chat.feature.session.common;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.lanrafen.chat.feature.session.group.GroupSessionActivity;
import com.lanrafen.chat.feature.session.group.fragment.GroupSessionViewModel;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.nortanex.androidutils.download.DownloadTaskManager;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog;
import com.nortanex.audiorecord.utils.AudioFocusUtils;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.MsgOperReq;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;

import java.util.ArrayList;
import java.util.List;

public class PingDataPopView extends BottomPopupView {
    private TextView tvPingNum, tvClose, tvEdit, tvDeletePin;
    private RecyclerView rvPingListData;
    /**
     * Owned list of pins: the caller's list is copied in, never kept, and the adapter, title count
     * and media preview all read this one instance.
     */
    private final List<TioMsg> lists = new ArrayList<>();
    private PingDataAdapter pingDataAdapter;
    private FragmentActivity mContext;
    private String curUserRole;
    private PinDataChangedCallback pinDataChangedCallback;
    private boolean isDeletingPin;

    public PingDataPopView(FragmentActivity context) {
        super(context);
        mContext = context;
        // The role is read once here, with default "2", so a role change after construction is not
        // seen by canCancelPin.
        curUserRole = PreferencesUtils.getString("cur_user_role", "2");
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvPingNum = findViewById(R.id.tvPingNum);
        tvClose = findViewById(R.id.tvClose);
        tvEdit = findViewById(R.id.tvEdit);
        tvDeletePin = findViewById(R.id.tvDeletePin);
        rvPingListData = findViewById(R.id.rvPingListData);
        // The adapter is created here, not in the constructor, so any method called before
        // onCreate finds pingDataAdapter null and has to guard against it.
        pingDataAdapter = new PingDataAdapter(mContext);
        pingDataAdapter.setPingData(lists);
        rvPingListData.setAdapter(pingDataAdapter);
        updateTitle();
        pingDataAdapter.setCallback(pinCallback);
        tvClose.setOnClickListener(view -> dismiss());
        // Edit is hidden for users who may not unpin; enterEditMode checks again anyway.
        tvEdit.setVisibility(canCancelPin() ? VISIBLE : GONE);
        tvEdit.setOnClickListener(view -> {
            if (pingDataAdapter == null) {
                return;
            }
            if (pingDataAdapter.isEditMode()) {
                exitEditMode();
            } else {
                enterEditMode();
            }
        });
        tvDeletePin.setOnClickListener(view -> deleteSelectedPin());
        rvPingListData.smoothScrollToPosition(pingDataAdapter.getItemCount());
    }

    /**
     * Works before onCreate too: the data waits in lists, and onCreate hands it to the new
     * adapter.
     */
    public void setPingData(List<TioMsg> pingData) {
        lists.clear();
        lists.addAll(pingData);
        updateTitle();
        if (pingDataAdapter != null) {
            pingDataAdapter.setPingData(lists);
        }
    }

    /**
     * Unlike setPingData, this is ignored entirely before onCreate, because lists is left
     * untouched when there is no adapter yet.
     */
    public void notifyPingData(List<TioMsg> pingData) {
        if (pingDataAdapter == null) {
            return;
        }

        lists.clear();
        lists.addAll(pingData);
        updateTitle();
        pingDataAdapter.setPingData(lists);
    }

    /**
     * Refreshes one row at pos through the adapter, then redraws the count from lists.
     */
    public void notifyPingData(int pos) {
        if (pingDataAdapter == null) {
            return;
        }
        pingDataAdapter.notifyPingData(pos);
        updateTitle();
    }

    private PingDataAdapter.CancelPinCallback pinCallback = new PingDataAdapter.CancelPinCallback() {
        @Override
        public void mediaPin(TioMsg t, InnerMsgImageVideo b, int pinnedIndex) {
            if (MsgBaseDataHelper.isImageVideoMediaVideo(b)) {
                // 如果媒体是视频，则释放音频焦点。
                AudioFocusUtils.getInstance().abandonAudioFocus();
            }
            // The whole pinned list goes to the preview along with t and its pinnedIndex, not just
            // the tapped item.
            MsgBaseDataHelper.getInstance().openSessionMediaPreview(mContext, lists, t, pinnedIndex);
        }

        @Override
        public void cancelPin(TioMsg cm, int position) {
        }

        @Override
        public void downloadFile(TioMsg cm, int position) {
            // Only P2P and group history messages yield a file body here; for any other message
            // type imf stays null and the tap does nothing.
            InnerMsgFile imf = null;
            if (cm instanceof HistoryP2PMsg) {
                imf = ((HistoryP2PMsg) cm).getItem().fc;
            } else if (cm instanceof HistoryGroupMsg) {
                imf = ((HistoryGroupMsg) cm).getItem().fc;
            }
            if (imf == null) {
                return;
            }
            MsgBaseDataHelper.getInstance().downloadDialog(mContext, imf, new MsgBaseDataHelper.DownloadFileCallback() {
                @Override
                public void downloadFile(InnerMsgFile f) {
                    // A file without a URL cannot be fetched, so nothing happens.
                    if (f == null || f.url == null || f.url.length() == 0) {
                        return;
                    }
                    DownloadTaskManager.DownloadRequest request = DownloadTaskManager.INSTANCE.buildRequest(
                            mContext, f.url, f.filename, f.localPath
                    );
                    // When this reports true, the already downloaded file is handled there and no
                    // new download is queued.
                    if (DownloadTaskManager.INSTANCE.openIfDownloaded(request)) {
                        return;
                    }
                    DownloadTaskManager.INSTANCE.enqueue(request);
                }
            });
        }
    };

    private void enterEditMode() {
        // Permission is checked again, so edit mode cannot start through this path even if tvEdit
        // were visible.
        if (!canCancelPin()) {
            return;
        }
        pingDataAdapter.setEditMode(true);
        tvEdit.setText(R.string.x319);
        tvDeletePin.setVisibility(VISIBLE);
    }

    private void exitEditMode() {
        pingDataAdapter.setEditMode(false);
        tvEdit.setText(R.string.j351);
        tvDeletePin.setVisibility(GONE);
    }

    private void deleteSelectedPin() {
        // Ignores taps while a delete request is pending; setDeleteLoading sets and clears this
        // flag.
        if (isDeletingPin) {
            return;
        }
        if (pingDataAdapter == null || pingDataAdapter.getSelectedCount() <= 0) {
            TioToast.showShort(R.string.pin_msg_select_first);
            return;
        }
        // The selection is sent as one string of message ids, and the chat link id of the first
        // selected item serves for the whole request, so both must be non-empty.
        String selectedMids = pingDataAdapter.getSelectedMids();
        String firstSelectedChatLinkId = pingDataAdapter.getFirstSelectedChatLinkId();
        if (TextUtils.isEmpty(selectedMids) || TextUtils.isEmpty(firstSelectedChatLinkId)) {
            TioToast.showShort(R.string.pin_msg_select_first);
            return;
        }
        MsgOperReq msgOperReq = new MsgOperReq(firstSelectedChatLinkId, selectedMids, String.valueOf(14));
        msgOperReq.setCancelTag(this);
        // Loading is set before posting, so the button and dialog are locked before any reply can
        // arrive; both callbacks clear it again.
        setDeleteLoading(true);
        msgOperReq.post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String reply) {
                setDeleteLoading(false);
                // Local order: drop the selected rows, leave edit mode, recount, then notify the
                // owner. If no pin remains in lists, the instance the adapter was given, the sheet
                // closes.
                pingDataAdapter.removeSelectedItems();
                exitEditMode();
                updateTitle();
                notifyOuterPinDataChanged();
                if (lists.isEmpty()) {
                    dismiss();
                }
            }

            @Override
            public void onTioError(String error) {
                setDeleteLoading(false);
                TioToast.showShort(error);
            }
        });
    }

    /**
     * While loading, the delete button is disabled, its text is swapped and an uncancellable
     * progress dialog is shown. tvDeletePin is null-checked because onCreate may not have run yet.
     */
    private void setDeleteLoading(boolean loading) {
        isDeletingPin = loading;
        if (tvDeletePin != null) {
            tvDeletePin.setEnabled(!loading);
            tvDeletePin.setText(loading ? R.string.x223 : R.string.pin_msg_delete_selected);
        }
        if (loading) {
            SingletonProgressDialog.show_unCancel(mContext, StringUtils.getString(R.string.x223));
        } else {
            SingletonProgressDialog.dismiss(mContext);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // If the sheet is detached mid-request, the flag, the button state and the progress dialog
        // are reset here.
        if (isDeletingPin) {
            setDeleteLoading(false);
        }
        super.onDetachedFromWindow();
    }

    private void updateTitle() {
        if (tvPingNum != null) {
            tvPingNum.setText(StringUtils.getString(R.string.pin_msg_count_format, lists.size()));
        }
    }

    private void notifyOuterPinDataChanged() {
        if (pinDataChangedCallback != null) {
            // Sends a copy, so the receiver cannot change this sheet's list.
            pinDataChangedCallback.onPinDataChanged(new ArrayList<>(lists));
        }
    }

    public interface PinDataChangedCallback {
        void onPinDataChanged(List<TioMsg> pinData);
    }

    public void setPinDataChangedCallback(PinDataChangedCallback pinDataChangedCallback) {
        this.pinDataChangedCallback = pinDataChangedCallback;
    }

    /**
     * Group sessions allow unpin when groupRole is 1 or 3, or when curUserRole is "3"; P2P
     * sessions allow it only for curUserRole "3"; any other host activity gets false. groupRole is
     * read from GroupSessionViewModel at each call.
     */
    private boolean canCancelPin() {
        if (mContext instanceof GroupSessionActivity) {
            return GroupSessionViewModel.groupRole == 1
                    || GroupSessionViewModel.groupRole == 3
                    || "3".equals(curUserRole);
        } else if (mContext instanceof P2PSessionActivity) {
            return "3".equals(curUserRole);
        }
        return false;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_ping_data_pop_view;
    }
}
