package com.lanrafen.chat.feature.session.common.panel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanrafen.chat.AppLauncher;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.MessageActivityBottomLayoutBinding;
import com.lanrafen.chat.feature.session.common.SessionFragment;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.group.fragment.ait.AitManager;
import com.lanrafen.chat.widget.emotion.EmoticonSelectedListener;
import com.lanrafen.chat.widget.emotion.EmoticonViewPaperAdapter;
import com.lanrafen.chat.widget.emotion.EmotionType;
import com.nortanex.androidutils.engine.EasyPhotosEngine;
import com.nortanex.androidutils.tools.PermissionPurposeDialog;
import com.nortanex.androidutils.tools.PermissionRequestHelper;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.AddEmoGifReq;
import com.nortanex.httpclient.model.request.DelEmoGifReq;
import com.nortanex.httpclient.model.request.EmoGifListReq;
import com.nortanex.httpclient.model.request.UploadGifReq;
import com.nortanex.httpclient.model.response.EmoGifListResp;
import com.nortanex.httpclient.model.response.YunDefaultGifResp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The input area of a chat screen: text box with send, reply quote, edit mode, voice switch and
 * the "more" actions grid.
 */
public class InputPanel implements AitManager.AitTextChangeListener, EmoticonSelectedListener {
    private final SessionFragment fragment;
    private final View root;
    private final EditText editText;
    private final TextView sendButton;
    private final ImageView moreButton;
    private final ImageView audioButton;
    private final ImageView textButton;
    private final TextView audioRecord;
    private final View replyLayout;
    private final TextView replyText;
    private final RecyclerView actionsPanel;
    private final List<BaseAction> actions = new ArrayList<>();
    private TioMsg editTarget;
    /** the emoji, GIF and sticker panel below the input row */
    private final MessageActivityBottomLayoutBinding emoticons;
    private final EmoticonViewPaperAdapter emoticonAdapter = new EmoticonViewPaperAdapter(this);
    /** Request code of the album picking a sticker. */
    public static final int REQUEST_CODE_COLLECT = 8101;
    private static final String KEY_MICROPHONE_DENIED_FOREVER_DEFERRED = "input_panel_microphone_denied_forever_deferred";
    /** The voice being recorded while the "hold to talk" view is held: recorder, file, start. */
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public InputPanel(SessionFragment fragment, View root, List<BaseAction> actions) {
        this.fragment = fragment;
        this.root = root;
        editText = root.findViewById(R.id.editTextMessage);
        sendButton = root.findViewById(R.id.buttonSendMessage);
        moreButton = root.findViewById(R.id.buttonMoreFunctionInText);
        audioButton = root.findViewById(R.id.buttonAudioMessage);
        textButton = root.findViewById(R.id.buttonTextMessage);
        audioRecord = root.findViewById(R.id.audioRecord);
        replyLayout = root.findViewById(R.id.llayoutReply);
        replyText = root.findViewById(R.id.tvReplyMessage);
        actionsPanel = root.findViewById(R.id.actionsPanel);
        emoticons = MessageActivityBottomLayoutBinding.bind(root.findViewById(R.id.messageActivityBottomLayout));
        if (actions != null) {
            this.actions.addAll(actions);
        }
        init();
    }

    private void init() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s != null && s.toString().trim().length() > 0;
                sendButton.setVisibility(hasText || editTarget != null ? View.VISIBLE : View.GONE);
                moreButton.setVisibility(hasText || editTarget != null ? View.GONE : View.VISIBLE);
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                actionsPanel.setVisibility(View.GONE);
            }
        });
        sendButton.setOnClickListener(v -> onSend());
        moreButton.setOnClickListener(v -> {
            hideKeyboard();
            actionsPanel.setVisibility(actionsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        audioButton.setOnClickListener(v -> switchToAudio(true));
        textButton.setOnClickListener(v -> switchToAudio(false));
        audioRecord.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
                // recording starts once the microphone is allowed, while the view is still held
                PermissionRequestHelper.request(v.getContext(), KEY_MICROPHONE_DENIED_FOREVER_DEFERRED,
                        new String[]{Manifest.permission.RECORD_AUDIO}, new String[]{"MICROPHONE"},
                        PermissionPurposeDialog::showMicrophoneRecord, () -> {
                            if (v.isPressed()) {
                                startRecording();
                            }
                        }, null);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
                stopRecording();
            }
            return true;
        });
        root.findViewById(R.id.tvReplyClose).setOnClickListener(v -> {
            cleaRreplyMessage();
            editTarget = null;
        });
        actionsPanel.setLayoutManager(new GridLayoutManager(root.getContext(), 4));
        actionsPanel.setAdapter(new ActionsAdapter());
        initEmoticons();
    }

    private void initEmoticons() {
        ViewPager pager = new ViewPager(root.getContext());
        pager.setId(View.generateViewId());
        emoticons.emoticonPickerView.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(emoticonAdapter);
        emoticonAdapter.setEmotionType(EmotionType.EMOJI, false);
        emoticons.faceBtnLayout.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.moya_face_gif) {
                emoticonAdapter.setEmotionType(EmotionType.DEFGIF, true);
            } else if (checkedId == R.id.collection_emotion) {
                emoticonAdapter.setEmotionType(EmotionType.SELFGIF, true);
                loadSelfGifs();
            } else {
                emoticonAdapter.setEmotionType(EmotionType.EMOJI, true);
            }
        });
        root.findViewById(R.id.emoji_button).setOnClickListener(v -> {
            boolean show = emoticons.emojiPanelContainer.getVisibility() != View.VISIBLE;
            hideKeyboard();
            actionsPanel.setVisibility(View.GONE);
            visibleInputArea();
            emoticons.emojiPanelContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        });
    }

    /** The user's stickers, after the "add" cell the sticker page starts with. */
    private void loadSelfGifs() {
        emoticons.selfGifLoading.setVisibility(View.VISIBLE);
        new EmoGifListReq(1, 100).get(new TioCallback<EmoGifListResp>() {
            @Override
            public void onTioSuccess(EmoGifListResp resp) {
                emoticons.selfGifLoading.setVisibility(View.GONE);
                ArrayList<EmoGifListResp.ListDta> list = AppLauncher.getInstance().selfgifArr;
                list.clear();
                EmoGifListResp.ListDta add = new EmoGifListResp.ListDta();
                add.url = "";
                list.add(add);
                if (resp != null && resp.list != null) {
                    list.addAll(resp.list);
                }
                if (emoticons.faceBtnLayout.getCheckedRadioButtonId() == R.id.collection_emotion) {
                    emoticonAdapter.setEmotionType(EmotionType.SELFGIF, true);
                }
            }

            @Override
            public void onTioError(String msg) {
                emoticons.selfGifLoading.setVisibility(View.GONE);
                TioToast.showShort(msg);
            }
        });
    }

    /** Sends a GIF (type 1 a default one by its name, 2 a sticker by its id) to the chat, quoting the reply target. */
    private void sendGif(String id, int type) {
        TioMsg reply = fragment.replyTarget;
        new UploadGifReq(fragment.getChatLinkId(), id, type, reply == null ? null : reply.getId()).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String s) {
                cleaRreplyMessage();
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    // ------------------------ EmoticonSelectedListener ------------------------

    @Override
    public void onDefGifSelected(YunDefaultGifResp.Data.DefGifs dbean) {
        sendGif(dbean.img_url, 1);
    }

    @Override
    public void onSelfGifSelected(EmoGifListResp.ListDta dbean) {
        sendGif(String.valueOf(dbean.id), 2);
    }

    @Override
    public void onSelfGifLongSelected(EmoGifListResp.ListDta dbean) {
        new DelEmoGifReq(dbean.id).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String s) {
                loadSelfGifs();
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable editable = editText.getEditableText();
        int at = Math.max(0, editText.getSelectionStart());
        if ("/DEL".equals(key)) {
            if (at > 0) {
                editable.delete(at - 1, at);
            }
        } else {
            editable.insert(at, key);
        }
    }

    /** The album opened from the sticker page's "add" cell: one picture (a GIF too) to keep as a sticker. */
    @Override
    public void openGallery2Collect() {
        EasyPhotos.createAlbum(fragment, false, true, EasyPhotosEngine.getInstance())
                .setCount(1)
                .setGif(true)
                .start(REQUEST_CODE_COLLECT);
    }

    /** The album's answer (through the chat fragment): the picked picture is uploaded as a sticker. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_COLLECT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        if (photos == null || photos.isEmpty() || TextUtils.isEmpty(photos.get(0).path)) {
            return;
        }
        new AddEmoGifReq(photos.get(0).path).upload(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String s) {
                TioToast.showShort(R.string.j896);
                loadSelfGifs();
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    private void switchToAudio(boolean audio) {
        editText.setVisibility(audio ? View.GONE : View.VISIBLE);
        audioRecord.setVisibility(audio ? View.VISIBLE : View.GONE);
        audioButton.setVisibility(audio ? View.GONE : View.VISIBLE);
        textButton.setVisibility(audio ? View.VISIBLE : View.GONE);
        if (audio) {
            hideKeyboard();
            actionsPanel.setVisibility(View.GONE);
        }
    }

    /** Records the microphone into a new file of the cache. */
    private void startRecording() {
        try {
            recordFile = File.createTempFile("voice", ".amr", root.getContext().getCacheDir());
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            if (recordFile != null) {
                recordFile.delete();
                recordFile = null;
            }
            if (e.getMessage() != null) {
                TioToast.showShort(e.getMessage());
            }
        }
    }

    /** Ends the recording and hands the file and its length in seconds to the chat to send. */
    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // held too briefly to record anything: nothing to send
            recordFile.delete();
            recordFile = null;
        }
        recorder.release();
        recorder = null;
        if (recordFile != null) {
            fragment.onAudioRecordReady(recordFile, seconds);
        }
    }

    private void onSend() {
        String text = editText.getText() == null ? "" : editText.getText().toString();
        if (editTarget != null) {
            TioMsg target = editTarget;
            TioCallback<String> callback = new TioCallback<String>() {
                @Override
                public void onTioSuccess(String s) {
                }

                @Override
                public void onTioError(String msg) {
                    TioToast.showShort(msg);
                }
            };
            if (target.getMsgType() == TioMsgType.text) {
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                fragment.editMessage(target, text, callback);
            } else {
                fragment.editMessageCaption(target, text, callback);
            }
            editTarget = null;
            editText.setText("");
            cleaRreplyMessage();
            return;
        }
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (fragment.sendMessage(text, fragment.replyTarget)) {
            editText.setText("");
            cleaRreplyMessage();
        }
    }

    /** Shows the quote of the message being replied to. */
    public void showReply(TioMsg msg, boolean showKeyboard) {
        editTarget = null;
        fragment.replyTarget = msg;
        replyLayout.setVisibility(View.VISIBLE);
        String name = msg.getName() == null ? "" : msg.getName() + ": ";
        replyText.setText(name + describe(msg));
        visibleInputArea();
        if (showKeyboard) {
            showKeyboard();
        }
    }

    /** Puts a sent message's text (or caption) in the box for editing. */
    public void showEdit(TioMsg msg, boolean showKeyboard, String raw) {
        fragment.replyTarget = null;
        editTarget = msg;
        replyLayout.setVisibility(View.VISIBLE);
        replyText.setText(describe(msg));
        visibleInputArea();
        editText.setText(raw == null ? "" : raw);
        editText.setSelection(editText.getText().length());
        if (showKeyboard) {
            showKeyboard();
        }
    }

    private String describe(TioMsg msg) {
        if (msg.getMsgType() == TioMsgType.text) {
            return msg.getContent() == null ? "" : msg.getContent();
        }
        return msg.cap != null ? msg.cap : "";
    }

    public void cleaRreplyMessage() {
        fragment.replyTarget = null;
        replyLayout.setVisibility(View.GONE);
        replyText.setText("");
    }

    /** Closes the actions grid and, when asked, the keyboard. */
    public void collapse(boolean hideKeyboard) {
        actionsPanel.setVisibility(View.GONE);
        emoticons.emojiPanelContainer.setVisibility(View.GONE);
        if (hideKeyboard) {
            hideKeyboard();
        }
    }

    /** Shows the text box (leaving voice mode). */
    public void visibleInputArea() {
        switchToAudio(false);
    }

    public void setAitTextWatcher(TextWatcher watcher) {
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    public String getInputText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    // ------------------------ AitTextChangeListener ------------------------

    @Override
    public void onTextAdd(String content, int start, int length) {
        Editable editable = editText.getEditableText();
        int at = start < 0 || start > editable.length() ? editText.getSelectionStart() : start;
        if (at < 0) {
            at = editable.length();
        }
        editable.insert(at, content);
        editText.setSelection(Math.min(at + length, editable.length()));
        visibleInputArea();
    }

    @Override
    public void onTextDelete(int start, int length) {
        Editable editable = editText.getEditableText();
        int end = Math.min(start + length, editable.length());
        if (start >= 0 && start < end) {
            editable.delete(start, end);
        }
    }

    private void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private class ActionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.session_action_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseAction action = actions.get(position);
            ImageView icon = holder.itemView.findViewById(R.id.ivActionIcon);
            TextView title = holder.itemView.findViewById(R.id.tvActionTitle);
            icon.setImageResource(action.iconResId);
            title.setText(action.titleId);
            holder.itemView.setOnClickListener(v -> {
                collapse(true);
                action.onClick();
            });
        }

        @Override
        public int getItemCount() {
            return actions.size();
        }
    }
}
