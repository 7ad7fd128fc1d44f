/*
 * Shows a list of pinned chat messages, one row each. A row has an index title, a time, the text
 * or caption, and a nested strip of media drawn by PingChildAdapter. Binding runs onBindViewHolder
 * → setItemData → the P2P or group handler. The handler either binds text through isTextMsgPin or
 * turns the media into InnerMsgImageVideo entries for setViewValue, and bindSelectState then sets
 * the checkbox. In edit mode, selection is kept as message ids, not positions, so it survives rows
 * shifting. setPingData prunes stale ids and setEditMode(false) clears them. Clicks are reported
 * through the optional CancelPinCallback.
 */
package com.lanrafen.chat.feature.session.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.utils.MessageLocalizeUtils;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.lanrafen.chat.util.MoonUtil;
import com.lanrafen.chat.util.TimeUtil;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgGif;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgType;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 置顶的消息
 */
public class PingDataAdapter extends RecyclerView.Adapter<PingDataAdapter.PingViewHolder> {
    /**
     * Used to inflate rows, resolve the title string and build each row's child adapter.
     */
    private Context context;                //上下文
    /**
     * Holds the caller's list by reference. removeSelectedItems and notifyPingData remove from it
     * in place, so the caller's list shrinks too.
     */
    private List<TioMsg> lists;             //数据集合
    /**
     * Only isTextMsgPin writes this, and it resets it to "" before returning, so no value carries
     * over between binds.
     */
    private String timeText = "";           //时间
    /**
     * Optional; every click path checks it for null before calling.
     */
    private CancelPinCallback cancelPinCallback;    //点击回调【点击 取消置顶 按钮】
    /**
     * When true, checkboxes are shown and taps on a row or its media toggle selection instead of
     * reaching the callback.
     */
    private boolean editMode = false;
    /**
     * Ids of the selected messages. Insertion order is kept, so getSelectedMids lists them in the
     * order they were picked.
     */
    private final Set<String> selectedIds = new LinkedHashSet<>();

    public PingDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * viewholder
     */
    class PingViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbPinSelected;
        TextView tvPingMsgTitle;
        TextView tvPingMsgTime;
        TextView tvPingMsgContent;
        TextView tvCancelPin;
        LinearLayoutCompat llPinItem;
        ConstraintLayout clPinMsg;
        RecyclerView rvPingImageVideo;

        /**
         * Looks the views up once per inflated row, so later binds of a recycled row reuse them.
         */
        public PingViewHolder(@NonNull View itemView) {
            super(itemView);

            cbPinSelected = itemView.findViewById(R.id.cbPinSelected);
            tvPingMsgTitle = itemView.findViewById(R.id.tvPingMsgTitle);
            tvPingMsgTime = itemView.findViewById(R.id.tvPingMsgTime);
            tvPingMsgContent = itemView.findViewById(R.id.tvPingMsgContent);
            tvCancelPin = itemView.findViewById(R.id.tvCancelPin);
            llPinItem = itemView.findViewById(R.id.llPinItem);
            clPinMsg = itemView.findViewById(R.id.clPinMsg);
            rvPingImageVideo = itemView.findViewById(R.id.rvPingImageVideo);
        }
    }

    /**
     * 创建渲染器
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public PingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes parent so the row gets its layout params, but does not attach, because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_ping_data_adapter, parent, false);
        return new PingViewHolder(itemView);
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull PingViewHolder holder, int position) {
        //数据
        setItemData(holder, position);
        // Runs after the content binding. It sets checkbox visibility from editMode and hides the
        // cancel-pin text on every bind.
        bindSelectState(holder, position);
        //取消置顶
        holder.tvCancelPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured from the bind, because
                // rows shift after notifyPingData removes one. NO_POSITION and an index past the
                // end are both ignored.
                int viewPos = holder.getAdapterPosition();
                if (viewPos == RecyclerView.NO_POSITION || lists == null || viewPos >= lists.size())
                    return;
                if (null != cancelPinCallback) {
                    cancelPinCallback.cancelPin(lists.get(viewPos), viewPos);
                }
            }
        });

        // Outside edit mode a tap on the row itself does nothing.
        holder.llPinItem.setOnClickListener(v -> {
            int viewPos = holder.getAdapterPosition();
            if (viewPos == RecyclerView.NO_POSITION || lists == null || viewPos >= lists.size()) {
                return;
            }
            if (editMode) {
                toggleSelected(viewPos);
            }
        });
    }

    private void bindSelectState(@NonNull PingViewHolder holder, int position) {
        holder.cbPinSelected.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.tvCancelPin.setVisibility(View.GONE);
        // A position past the list, a null message or an empty id all leave the checkbox
        // unchecked.
        TioMsg msg = lists != null && position < lists.size() ? lists.get(position) : null;
        String messageId = msg == null ? null : msg.getId();
        holder.cbPinSelected.setChecked(!TextUtils.isEmpty(messageId) && selectedIds.contains(messageId));
    }

    private void toggleSelected(int position) {
        // Callers pass the holder's current position; an out-of-range one is still ignored.
        if (lists == null || position < 0 || position >= lists.size()) return;
        // Toggling adds the id if absent and removes it if present. A message with an empty id can
        // never be selected.
        TioMsg msg = lists.get(position);
        String messageId = msg == null ? null : msg.getId();
        if (TextUtils.isEmpty(messageId)) return;
        if (selectedIds.contains(messageId)) {
            selectedIds.remove(messageId);
        } else {
            selectedIds.add(messageId);
        }
        // Rebinds only this row, which runs bindSelectState again so the checkbox matches the set.
        notifyItemChanged(position);
    }

    /**
     * 设置数据
     *
     * @param holder
     * @param position
     */
    private void setItemData(@NonNull PingViewHolder holder, int position) {
        // The title is the resource text followed by the 1-based index; position 0 shows the text
        // plus "1".
        holder.tvPingMsgTitle.setText(context.getString(R.string.j1142) + (position + 1));
        //消息对象
        if (lists.get(position) instanceof HistoryP2PMsg) {
            // Rows that are neither HistoryP2PMsg nor HistoryGroupMsg get no content binding here.
            handlerP2PMsg(holder, lists.get(position), position);
        } else if (lists.get(position) instanceof HistoryGroupMsg) {
            handlerGroupMsg(holder, lists.get(position), position);
        }
    }

    /**
     * 处理 P2P
     *
     * @param holder
     * @param object
     * @param position
     */
    private void handlerP2PMsg(@NonNull PingViewHolder holder, TioMsg object, int position) {
        // Accepts either the history message or the live wrapper that carries one.
        HistoryP2PMsg bean = null;
        if (object instanceof HistoryP2PMsg) {
            bean = (HistoryP2PMsg) object;
        } else if (object instanceof P2PMsg) {
            bean = ((P2PMsg) object).getHistoryP2PMsg();
        }
        if (null == bean) return;
        // An unrecognized content type ends binding here, before any view is written.
        if (InnerMsgType.valueOf(bean.getItem().ct) == null) return;
        //消息类型
        InnerMsgType msgType = InnerMsgType.valueOf(bean.getItem().ct);
        //文本
        if (isTextMsgPin(msgType, holder, bean.getItem().lv, bean.getItem().c, bean.getItem().tt)) return;
        //图片、视频、文件
        List<InnerMsgImageVideo> imgVideoList = new ArrayList<>();
        // Each media type is turned into a list of InnerMsgImageVideo for the child adapter. Types
        // not listed leave the list empty, and setViewValue then hides the strip.
        switch (msgType) {
            //图片
            case IMAGE:
            // The content object may be one image or a list of them. Anything else leaves
            // imageList empty, and nothing is added.
            case IMAGE_LIST:
                List<InnerMsgImage> imageList = new ArrayList<>();
                Object imgObj = bean.getContentObj();
                if (imgObj instanceof InnerMsgImage) {
                    imageList.add((InnerMsgImage) imgObj);
                } else if (imgObj instanceof List) {
                    imageList.addAll((List<InnerMsgImage>) imgObj);
                }
                if (!imageList.isEmpty()) {
                    imgVideoList.addAll(getImageData(imageList));
                }
                break;
            //视频
            case VIDEO:
                // The content object is either one video or is cast to a list of videos.
                List<InnerMsgVideo> videoList = new ArrayList<>();
                Object videoObj = bean.getContentObj();
                if (videoObj instanceof InnerMsgVideo) {
                    videoList.add((InnerMsgVideo) videoObj);
                } else {
                    videoList = (ArrayList<InnerMsgVideo>) bean.getContentObj();
                }
                imgVideoList.addAll(getVideoData(videoList));
                break;
            // These items already carry InnerMsgImageVideo entries in ics, which are passed
            // through unchanged.
            case VIDEO_IMAGE_LIST:
            case VIDEO_LIST:
                //视频+图片列表
                if (null != bean.getItem() && null != bean.getItem().ics)
                    imgVideoList.addAll(bean.getItem().ics);
                break;
            case FILE:
                // A file becomes a single entry with its name, url and icon type.
                imgVideoList.add(getFileData(bean.getItem().fc.filename, bean.getItem().fc.url, bean.getItem().fc.fileicontype));
                break;
            //表情
            case GIF:
                // A null gif list adds nothing, so the strip is hidden.
                if (null != bean.getItem().gifs) {
                    imgVideoList.addAll(getGifsData(bean.getItem().gifs));
                }
                break;
        }
        String caption = getP2PCap(bean);
        // A file with no caption shows its filename as the content text.
        if (msgType == InnerMsgType.FILE && TextUtils.isEmpty(caption)) caption = bean.getItem().fc.filename;
        //赋值
        setViewValue(holder, imgVideoList, bean.getItem().tt, caption, position);
    }

    private String getP2PCap(HistoryP2PMsg msg) {
        // Precedence is item.cap if non-empty, else the message-level cap, else "". For example,
        // item.cap "" with cap "hi" gives "hi".
        return TextUtils.isEmpty(msg.getItem().cap) ? !TextUtils.isEmpty(msg.cap) ? msg.cap : "" : msg.getItem().cap;
    }

    /**
     * 是否为文本
     *
     * @param msgType
     * @return
     */
    private boolean isTextMsgPin(InnerMsgType msgType, @NonNull PingViewHolder holder, Object lv, String text, long tt) {
        // Returns true only for TEXT and LOCAL_TEXT, after fully binding the row. The handlers
        // then return at once, so text rows never reach the media switch or setViewValue.
        boolean flag = false;
        // The text is localized from lv and c, then passed to MoonUtil so face expressions are
        // recognized in it.
        if (msgType == InnerMsgType.TEXT || msgType == InnerMsgType.LOCAL_TEXT) {
            flag = true;
            //表情
            MoonUtil.identifyFaceExpression(holder.tvPingMsgContent, MessageLocalizeUtils.INSTANCE.localize(lv, text), 0);
            // A recycled row may have hidden the content for an uncaptioned media message.
            holder.tvPingMsgContent.setVisibility(View.VISIBLE);
            //时间处理
            timeText = TimeUtil.getShowTime(tt, false);
            holder.tvPingMsgTime.setText("" + timeText);
            // Hides the media strip a recycled media row may have left visible.
            holder.rvPingImageVideo.setVisibility(View.GONE);
        }
        // Runs for every type, so the field is empty once the method returns.
        timeText = "";
        return flag;
    }

    /**
     * 处理 Group 群组消息
     *
     * @param holder
     * @param object
     * @param position
     */
    private void handlerGroupMsg(@NonNull PingViewHolder holder, TioMsg object, int position) {
        // Mirrors handlerP2PMsg for group messages; a change to one usually needs the same change
        // in the other.
        HistoryGroupMsg bean = null;
        if (object instanceof HistoryGroupMsg) {
            bean = (HistoryGroupMsg) object;
        } else if (object instanceof GroupMsg) {
            bean = ((GroupMsg) object).getHistoryGroupMsg();
        }
        if (null == bean) return;
        // An unrecognized content type ends binding before any view is written.
        if (InnerMsgType.valueOf(bean.getItem().ct) == null) return;
        //消息类型
        InnerMsgType msgType = InnerMsgType.valueOf(bean.getItem().ct);
        //文本
        if (isTextMsgPin(msgType, holder, bean.getItem().lv, bean.getItem().c, bean.getItem().tt)) return;
        //图片、视频、文件
        List<InnerMsgImageVideo> imgVideoList = new ArrayList<>();
        switch (msgType) {
            //图片
            case IMAGE:
            // One image or a list of images; any other content object adds nothing.
            case IMAGE_LIST:
                //取出数据
                List<InnerMsgImage> imageList = new ArrayList<>();
                Object imgObj = bean.getContentObj();
                if (imgObj instanceof InnerMsgImage) {
                    imageList.add((InnerMsgImage) imgObj);
                } else if (imgObj instanceof List) {
                    imageList.addAll((List<InnerMsgImage>) imgObj);
                }
                if (!imageList.isEmpty()) {
                    imgVideoList.addAll(getImageData(imageList));
                }
                break;
            //视频
            case VIDEO:
                // A single video is wrapped in a list; otherwise the content object is cast to a
                // list of videos.
                List<InnerMsgVideo> videoList = new ArrayList<>();
                Object videoObj = bean.getContentObj();
                if (videoObj instanceof InnerMsgVideo) {
                    videoList.add((InnerMsgVideo) videoObj);
                } else {
                    videoList = (ArrayList<InnerMsgVideo>) bean.getContentObj();
                }
                imgVideoList.addAll(getVideoData(videoList));
                break;
            // Prebuilt entries from ics are passed through, as in the P2P handler.
            case VIDEO_IMAGE_LIST:
            case VIDEO_LIST:
                //视频+图片列表
                if (null != bean.getItem() && null != bean.getItem().ics)
                    imgVideoList.addAll(bean.getItem().ics);
                break;
            // A file becomes one entry with name, url and icon type.
            case FILE:
                imgVideoList.add(getFileData(bean.getItem().fc.filename, bean.getItem().fc.url, bean.getItem().fc.fileicontype));
                break;
            //表情
            case GIF:
                // A null gif list leaves the strip empty and hidden.
                if (null != bean.getItem().gifs) {
                    imgVideoList.addAll(getGifsData(bean.getItem().gifs));
                }
                break;
        }
        String caption = getGroupCap(bean);
        // A file with no caption falls back to its filename.
        if (msgType == InnerMsgType.FILE && TextUtils.isEmpty(caption)) caption = bean.getItem().fc.filename;
        //赋值
        setViewValue(holder, imgVideoList, bean.getItem().tt, caption, position);
    }

    private String getGroupCap(HistoryGroupMsg msg) {
        // Same precedence as getP2PCap: item caption, then message caption, then "".
        return TextUtils.isEmpty(msg.getItem().cap) ? !TextUtils.isEmpty(msg.cap) ? msg.cap : "" : msg.getItem().cap;
    }

    /**
     * 获取表情、相册数据
     *
     * @param list
     * @return
     */
    private List<InnerMsgImageVideo> getGifsData(List<InnerMsgGif> list) {
        //返回对象
        List<InnerMsgImageVideo> imgNewList = new ArrayList<>();
        // Makes one entry per gif, with only its type and a cover URL from LoadPicture.getGifUrl.
        for (InnerMsgGif fbean : list) {
            InnerMsgImageVideo newBean = new InnerMsgImageVideo();
            newBean.type = 120;
            newBean.coverurl = LoadPicture.getInstance().getGifUrl(fbean);
            imgNewList.add(newBean);
        }

        return imgNewList;
    }

    /**
     * 获取图片数据
     *
     * @param list
     * @return
     */
    private List<InnerMsgImageVideo> getImageData(List<InnerMsgImage> list) {
        //返回对象
        List<InnerMsgImageVideo> imgNewList = new ArrayList<>();
        // Copies only the url and cover url of each image into a new entry.
        for (InnerMsgImage fbean : list) {
            InnerMsgImageVideo newBean = new InnerMsgImageVideo();
            newBean.type = 116;
            newBean.url = fbean.url;
            newBean.coverurl = fbean.coverurl;
            imgNewList.add(newBean);
        }

        return imgNewList;
    }

    /**
     * 获取视频数据
     *
     * @param list
     * @return
     */
    private List<InnerMsgImageVideo> getVideoData(List<InnerMsgVideo> list) {
        //返回对象
        List<InnerMsgImageVideo> imgNewList = new ArrayList<>();
        // Copies each video's fields, turning the numeric ones into strings by concatenation; a
        // coverwidth of 720 becomes "720".
        for (InnerMsgVideo fbean : list) {
            InnerMsgImageVideo newBean = new InnerMsgImageVideo();
            newBean.type = 118;
            newBean.coverurl = fbean.coverurl;
            newBean.url = fbean.url;
            newBean.coversize = "" + fbean.coversize;
            newBean.coverheight = "" + fbean.coverheight;
            newBean.coverwidth = "" + fbean.coverwidth;
            newBean.formatedseconds = fbean.formatedseconds;
            newBean.fps = "" + fbean.fps;
            newBean.framecount = "" + fbean.framecount;
            newBean.height = fbean.height;
            newBean.width = fbean.width;
            newBean.seconds = "" + fbean.seconds;
            newBean.size = "" + fbean.size;
            newBean.filename = fbean.filename;
            imgNewList.add(newBean);
        }

        return imgNewList;
    }

    /**
     * 获取文件数据
     *
     * @param filename
     * @param url
     * @return
     */
    private InnerMsgImageVideo getFileData(String filename, String url, int localIconType) {
        // A file entry has a name, url and icon type but no cover.
        InnerMsgImageVideo newBean = new InnerMsgImageVideo();
        newBean.type = 3;
        newBean.filename = filename;
        newBean.url = url;
        newBean.localIconType = localIconType;

        return newBean;
    }

    /**
     * 赋值
     *
     * @param holder
     * @param imgVideoList
     * @param time
     * @param caption
     * @param position
     */
    private void setViewValue(@NonNull PingViewHolder holder, List<InnerMsgImageVideo> imgVideoList, long time, String caption, int position) {
        // An empty caption also hides the view, so a media-only row shows just the time and the
        // strip.
        if (TextUtils.isEmpty(caption)) {
            holder.tvPingMsgContent.setText("");
            holder.tvPingMsgContent.setVisibility(View.GONE);
        } else {
            holder.tvPingMsgContent.setText(caption);
            holder.tvPingMsgContent.setVisibility(View.VISIBLE);
        }
        // This local variable hides the field of the same name; the field is not touched here.
        String timeText = TimeUtil.getShowTime(time, false);
        if (TextUtils.isEmpty(timeText)) {
            holder.tvPingMsgTime.setText("");
        } else {
            holder.tvPingMsgTime.setText(timeText);
        }

        // With no media the strip is hidden and the method returns before any child adapter is
        // built.
        if (null == imgVideoList || imgVideoList.isEmpty()) {
            holder.rvPingImageVideo.setVisibility(View.GONE);
            return;
        }
        holder.rvPingImageVideo.setVisibility(View.VISIBLE);
        // A new child adapter is created on every bind. Its callbacks read the holder's current
        // position, as the row's own listeners do, because rows shift after a removal.
        PingChildAdapter pingAdapter = new PingChildAdapter(context);
        // The child adapter is attached before its data and callback are set.
        holder.rvPingImageVideo.setAdapter(pingAdapter);
        pingAdapter.setPingData(imgVideoList);
        pingAdapter.setPingCallback(new PingChildAdapter.PinItemCallback() {
            @Override
            public void pinItemClick(InnerMsgImageVideo bean, int pos) {
                int rowPos = holder.getAdapterPosition();
                if (rowPos == RecyclerView.NO_POSITION || lists == null || rowPos >= lists.size()) return;
                // In edit mode a media tap selects or unselects the whole row instead of opening
                // the media.
                if (editMode) {
                    toggleSelected(rowPos);
                    return;
                }
                if (null != cancelPinCallback) {
                    // Passes the row's message, the tapped entry and that entry's index within the
                    // child list.
                    cancelPinCallback.mediaPin(lists.get(rowPos), bean, pos);
                }
            }

            @Override
            public void pinFileClick(InnerMsgImageVideo bean, int pos) {
                int rowPos = holder.getAdapterPosition();
                if (rowPos == RecyclerView.NO_POSITION || lists == null || rowPos >= lists.size()) return;
                // In edit mode a file tap also toggles the row's selection.
                if (editMode) {
                    toggleSelected(rowPos);
                    return;
                }
                if (null != cancelPinCallback) {
                    // Passes the row position, not the child index pos received here.
                    cancelPinCallback.downloadFile(lists.get(rowPos), rowPos);
                }
            }
        });
    }

    /**
     * 获取数据集合数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // A null or empty list counts as 0 rows, so binding never runs before setPingData.
        return lists == null || lists.isEmpty() ? 0 : lists.size();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setPingData(List<TioMsg> list) {
        // The list is stored, ids no longer in it are dropped from the selection, and every row is
        // redrawn.
        lists = list;
        removeMissingSelections();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // Leaving edit mode clears the selection. Both directions redraw every row so the
        // checkboxes show or hide.
        this.editMode = editMode;
        if (!editMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public int getSelectedCount() {
        // Equals the number of distinct selected ids, which setPingData keeps in line with the
        // current list.
        return selectedIds.size();
    }

    public String getSelectedMids() {
        // Ids are joined in selection order with commas; picking "a" then "b" gives "a,b". Empty
        // ids are skipped.
        if (selectedIds.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (String id : selectedIds) {
            if (TextUtils.isEmpty(id)) continue;
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        return builder.toString();
    }

    public String getFirstSelectedChatLinkId() {
        // Walks the list, not the selection, so it returns the chat link id of the selected
        // message that comes first in the list. With the list [a, b] and b picked before a, it
        // returns a's id.
        if (lists == null || selectedIds.isEmpty()) return "";
        for (TioMsg msg : lists) {
            if (msg == null || !selectedIds.contains(msg.getId())) continue;
            return msg.getChatLinkId();
        }
        return "";
    }

    public void removeSelectedItems() {
        // Removes the selected messages through the iterator, so the list is changed in place
        // without a concurrent-modification error. The selection is then cleared and every row
        // redrawn.
        if (lists == null || selectedIds.isEmpty()) return;
        Iterator<TioMsg> iterator = lists.iterator();
        while (iterator.hasNext()) {
            TioMsg msg = iterator.next();
            if (msg != null && selectedIds.contains(msg.getId())) {
                iterator.remove();
            }
        }
        selectedIds.clear();
        notifyDataSetChanged();
    }

    private void removeMissingSelections() {
        // Collects the ids that are non-empty and still present, then keeps only those in the
        // selection, so removed messages stop counting as selected.
        if (lists == null || selectedIds.isEmpty()) return;
        Set<String> availableIds = new LinkedHashSet<>();
        for (TioMsg msg : lists) {
            if (msg != null && !TextUtils.isEmpty(msg.getId())) {
                availableIds.add(msg.getId());
            }
        }
        selectedIds.retainAll(availableIds);
    }

    /**
     * 取消置顶
     *
     * @param cancelPinCallback
     */
    public void setCallback(CancelPinCallback cancelPinCallback) {
        // May be null; each click path checks it for null before calling.
        this.cancelPinCallback = cancelPinCallback;
    }

    /**
     * 操作之后刷新
     *
     * @param pos
     */
    public void notifyPingData(int pos) {
        // Removes the row at pos from the list, then signals the removal. Any exception, such as a
        // null list on size(), is logged rather than thrown.
        try {
            //数据层进行消除
            if (pos >= 0 && pos < lists.size()) {
                lists.remove(pos);
            }
            //更新
            notifyItemRemoved(pos);
        } catch (Exception e) {
            Log.e("TAG", "PingDataPopView.notifyPingData(): " + e.getMessage());
        }
    }

    /**
     * 取消置顶回调
     */
    public interface CancelPinCallback {
        /**
         * Called from the cancel-pin text with the row's position at click time.
         */
        void cancelPin(TioMsg bean, int position);

        /**
         * 点击媒体文件
         */
        void mediaPin(TioMsg bean, InnerMsgImageVideo videoBean, int pos);

        /**
         * 点击文件
         */
        void downloadFile(TioMsg bean, int position);
    }
}
