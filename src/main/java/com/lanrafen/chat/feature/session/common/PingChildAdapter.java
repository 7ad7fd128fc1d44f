/*
 * A RecyclerView adapter that shows a pinned message's attachments as thumbnails. Each item's type
 * code decides what is drawn: 3 shows a file icon chosen by localIconType, 116 loads the image
 * from url, 118 loads coverurl and shows the video marker, and 120 loads coverurl without the
 * marker. Tapping a thumbnail goes to the PinItemCallback, with media types sent to pinItemClick
 * and type 3 to pinFileClick. The whole list is replaced through setPingData.
 */
package com.lanrafen.chat.feature.session.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;

import java.util.List;

public class PingChildAdapter extends RecyclerView.Adapter<PingChildAdapter.PingChildViewHolder> {

    private Context context;
    private List<InnerMsgImageVideo> lists;
    private PinItemCallback pinCallback;

    public PingChildAdapter(Context context) {
        this.context = context;
        setHasStableIds(false);
    }

    @Override
    public PingChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied to
        // the item view.
        View view = LayoutInflater.from(context).inflate(R.layout.tio_pin_child_image_video_item, null);
        return new PingChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PingChildViewHolder holder, int position) {
        int type = lists.get(position).type;
        // Types outside these four change neither view, so a recycled holder keeps whatever it
        // showed before.
        switch (type) {
            case 3:
                holder.ivIsVideo.setVisibility(View.GONE);
                // Files show a static icon resource, picked by the item's localIconType, rather
                // than a loaded picture.
                int fileImage = MsgBaseDataHelper.getInstance().getReplyMsgFileImage(lists.get(position).localIconType);
                holder.sivImageVideoCover.setImageResource(fileImage);
                break;
            case 116:
                holder.ivIsVideo.setVisibility(View.GONE);
                LoadPicture.getInstance().loadPicture(context, lists.get(position).url, holder.sivImageVideoCover);
                break;
            case 118:
                holder.ivIsVideo.setVisibility(View.VISIBLE);
                LoadPicture.getInstance().loadPicture(context, lists.get(position).coverurl, holder.sivImageVideoCover);
                break;
            case 120:
                holder.ivIsVideo.setVisibility(View.GONE);
                LoadPicture.getInstance().loadPicture(context, lists.get(position).coverurl, holder.sivImageVideoCover);
                break;
        }

        // The listener captures the type and position from this bind; a fresh listener replaces it
        // on every bind of the holder.
        holder.sivImageVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pinCallback != null) {
                    if(type == 116 || type == 118 || type == 120) {
                        pinCallback.pinItemClick(lists.get(position), position);
                    } else if (type == 3) {
                        pinCallback.pinFileClick(lists.get(position), position);
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Returns 0 until setPingData supplies a list, so no bind happens while lists is null.
        return lists == null ? 0 : lists.size();
    }

    public void setPingData(List<InnerMsgImageVideo> lists) {
        // The list is kept by reference, not copied; notifyDataSetChanged then rebinds every
        // visible row.
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setPingCallback(PinItemCallback pinCallback) {
        this.pinCallback = pinCallback;
    }

    class PingChildViewHolder extends RecyclerView.ViewHolder {

        ImageView sivImageVideoCover, ivIsVideo;
        public PingChildViewHolder(View itemView) {
            super(itemView);
            sivImageVideoCover = itemView.findViewById(R.id.sivImageVideoCover);
            ivIsVideo = itemView.findViewById(R.id.ivIsVideo);
        }
    }

    /**
     * Media taps (116, 118, 120) call pinItemClick and file taps (3) call pinFileClick; both
     * receive the item and its position at bind time.
     */
    public interface PinItemCallback{
        void pinItemClick(InnerMsgImageVideo pingData, int position);
        void pinFileClick(InnerMsgImageVideo pingData, int position);//文件类型
    }
}
