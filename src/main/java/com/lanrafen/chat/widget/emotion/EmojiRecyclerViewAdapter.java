/*
 * Flattens every emoji pack from EmojiManager into one list of cells for a seven-column grid
 * RecyclerView. Each pack contributes its emojis, then one delete cell, then filler cells up to
 * the end of its row. The list and a map from pack id to first position are built once in the
 * constructor. getAnchorPosition and getPackIdAtPosition let the hosting tab strip jump to a pack
 * and follow scrolling. Taps reach the listener as the emoji's text or as "/DEL".
 */
package com.lanrafen.chat.widget.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.util.EmojiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Emoji 展示的 Adapter。
 * <p>将所有表情拼成一条纵向滚动列表，按{@link #GRID_VIEW_COLUMNS}列分行，
 * 可见高度维持{@link #ROW_COUNT}行。每个分组末尾追加一个「删除」按钮。
 */
public class EmojiRecyclerViewAdapter extends RecyclerView.Adapter<EmojiRecyclerViewAdapter.EmojiViewHolder> {

    /**
     * View-type tags are stored in Item and checked in onBindViewHolder, not returned through
     * getItemViewType.
     */
    private static final int TYPE_EMOJI = 1;
    /**
     * 每行展示列数 (7个)
     */
    public static final int GRID_VIEW_COLUMNS = 7;
    /**
     * 每页展示的行数
     */
    private static final int ROW_COUNT = 4;
    /**
     * 表情区域外的预留高度, 用来容纳{@link EmojiTabView#scrollView}
     */
    private static final int PACK_TAB_AREA_DP = 40;
    /**
     * 删除按钮,在每个分组末尾展示
     */
    private static final int TYPE_DEL = 2;
    /**
     * 用来占位,使每个分组都以独立的行开始
     */
    private static final int TYPE_FILLER = 3;
    private final Context context;
    /**
     * Fixed pixel height of every cell, chosen so ROW_COUNT rows fill the panel height left after
     * the pack tab strip.
     */
    private final int itemHeight;
    private final List<Item> items = new ArrayList<>();
    /**
     * Pack id to the adapter position of that pack's first emoji, filled by buildItems.
     */
    private final Map<String, Integer> packAnchors = new HashMap<>();
    private final EmoticonSelectedListener listener;

    public EmojiRecyclerViewAdapter(Context context, EmoticonSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        // Example: if dp_200 resolves to 600px at density 3, 40dp is 120px, so each row is (600 -
        // 120) / 4 = 120px; integer division drops any remainder.
        this.itemHeight = (context.getResources().getDimensionPixelOffset(R.dimen.dp_200) - dp(PACK_TAB_AREA_DP)) / ROW_COUNT;

        buildItems();
    }

    private int dp(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 10 * 2.75 = 27.5 becomes
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 构建展示数据: 各个分组的表情后追加一个删除按钮;
     * 每个分组独占整行(不足一行时用{@link #TYPE_FILLER}占位)。
     */
    private void buildItems() {
        for (EmojiManager.PackTab tab : EmojiManager.getPackTabs()) {
            // Recorded before the pack's cells are added, so the anchor is its first emoji; since
            // earlier packs were padded to whole rows, it is a multiple of GRID_VIEW_COLUMNS.
            packAnchors.put(tab.id, items.size());
            int count = EmojiManager.getDisplayCount(tab.id);
            for (int i = 0; i < count; i++) {
                items.add(new Item(TYPE_EMOJI, tab.id, i));
            }
            items.add(new Item(TYPE_DEL, tab.id, -1));
            // Uses the total size, which works because every earlier pack ended on a row boundary.
            // Example from an empty list: 20 emojis plus delete make 21 cells, remainder 0, no
            // filler; 23 emojis make 24, remainder 3, so 4 fillers bring it to 28.
            int remainder = items.size() % GRID_VIEW_COLUMNS;
            if (remainder != 0) {
                for (int i = 0; i < GRID_VIEW_COLUMNS - remainder; i++) {
                    items.add(new Item(TYPE_FILLER, tab.id, -1));
                }
            }
        }
    }

    /**
     * 获取某个分组的起始位置。
     */
    public int getAnchorPosition(String packId) {
        Integer pos = packAnchors.get(packId);
        // Unknown pack ids fall back to position 0, the start of the first pack.
        return pos == null ? 0 : pos;
    }

    /**
     * 获取某个位置所属的分组id。
     */
    public String getPackIdAtPosition(int position) {
        if (position < 0 || position >= items.size()) {
            // Out-of-range positions give null, including the -1 that findFirstVisibleItemPosition
            // returns when nothing is laid out.
            return null;
        }
        return items.get(position).packId;
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every cell uses emoji_item and binding must undo whatever a
        // recycled view showed before.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item, parent, false);
        // 固定高度: 保证用户看到的行数固定
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, itemHeight));
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
        final Item item = items.get(position);
        // A recycled holder may have been an emoji or delete cell, so image, background and click
        // handler are all cleared.
        if (item.type == TYPE_FILLER) {
            holder.imageView.setBackgroundDrawable(null);
            holder.itemView.setClickable(false);
            holder.itemView.setBackgroundDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setClickable(true);
        holder.itemView.setBackgroundResource(R.drawable.emoji_item_selector);
        Drawable drawable = item.type == TYPE_DEL
                ? context.getResources().getDrawable(R.drawable.emoji_del)
                : EmojiManager.getDisplayDrawable(context, item.packId, item.emojiIndex);
        holder.imageView.setBackgroundDrawable(drawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (item.type == TYPE_DEL) {
                    // The delete cell reuses the emoji callback with the literal "/DEL", so the
                    // listener must tell it apart from emoji text.
                    listener.onEmojiSelected("/DEL");
                    return;
                }
                String emojiText = EmojiManager.getDisplayText(item.packId, item.emojiIndex);
                // Emojis with no text are ignored without notifying the listener.
                if (emojiText != null && emojiText.length() > 0)
                    listener.onEmojiSelected(emojiText);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class Item {
        final int type;
        final String packId;
        final int emojiIndex;

        Item(int type, String packId, int emojiIndex) {
            this.type = type;
            this.packId = packId;
            this.emojiIndex = emojiIndex;
        }
    }

    static class EmojiViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgEmoji);
        }
    }
}
