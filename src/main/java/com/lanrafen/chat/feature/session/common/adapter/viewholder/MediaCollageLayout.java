/*
 * Lays out up to nine images or videos from one chat message as a collage inside a single
 * FrameLayout. setMediaList or setPictureList clears the old children and asks buildLayoutSpec for
 * the overall size plus one rectangle per visible item. It then sets this view's own layout params
 * to that size and adds one cell container per rectangle, placed by left and top margins. A single
 * item keeps its aspect ratio inside a 220x280dp box, while two to nine items fill fixed templates
 * whose width comes from getMultiCollageWidth. Picture lists are first converted to size-only
 * InnerMsgImageVideo objects so both paths share the same geometry code.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.msg.DebouncingOnClickListener;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.lanrafen.chat.util.ScreenUtil;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;

import java.util.ArrayList;
import java.util.List;

public class MediaCollageLayout extends FrameLayout {
    /**
     * Items past this count are not drawn; the last visible cell shows a "+N" overlay for them
     * instead.
     */
    private static final int MAX_VISIBLE_COUNT = 9;
    private static final int GAP_DP = 2;
    /**
     * Spacing in pixels between cells, computed in every constructor before init so the layout
     * helpers can rely on it.
     */
    private final int gap;
    /**
     * Kept as a field because the cell click listeners read it when tapped and pass the whole
     * list, including hidden items, to the callback.
     */
    private List<InnerMsgImageVideo> mediaList = new ArrayList<>();
    private MsgImageVideoAdapter.MsgVideoItemCallback callback;

    public MediaCollageLayout(Context context) {
        super(context);
        gap = ScreenUtil.dp2px(GAP_DP);
        init();
    }

    public MediaCollageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = ScreenUtil.dp2px(GAP_DP);
        init();
    }

    public MediaCollageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = ScreenUtil.dp2px(GAP_DP);
        init();
    }

    /**
     * Turning off clipping lets cell content draw past this view's bounds and padding instead of
     * being cut off.
     */
    private void init() {
        setClipToPadding(false);
        setClipChildren(false);
    }

    public void setMediaList(List<InnerMsgImageVideo> mediaList, MsgImageVideoAdapter.MsgVideoItemCallback callback) {
        this.callback = callback;
        // A null list is replaced by an empty one, so the isEmpty check below and the click
        // listeners never see null.
        this.mediaList = mediaList == null ? new ArrayList<>() : mediaList;
        removeAllViews();

        if (this.mediaList.isEmpty()) {
            // An empty list collapses the view to 0x0 so it takes no space in the message row.
            setMeasuredSize(0, 0);
            return;
        }

        LayoutSpec spec = buildLayoutSpec(this.mediaList);
        setMeasuredSize(spec.width, spec.height);

        // hiddenCount is size minus count. For example, 12 items give count 9 and hiddenCount 3,
        // so the ninth cell shows "+3".
        int count = Math.min(this.mediaList.size(), MAX_VISIBLE_COUNT);
        for (int i = 0; i < count; i++) {
            // spec.items holds exactly count rectangles for every template, in the same order as
            // the list, so index i is always present.
            RectSpec rectSpec = spec.items.get(i);
            addMediaView(i, this.mediaList.get(i), rectSpec, this.mediaList.size() - count);
        }
    }

    /**
     * The callback here is captured by each cell's listener and is not stored in the fields, so
     * mediaList and callback keep their values from any earlier setMediaList call.
     */
    public void setPictureList(List<InnerMsgImage> pictureList, MsgPictureItemCallback callback) {
        removeAllViews();

        if (pictureList == null || pictureList.isEmpty()) {
            setMeasuredSize(0, 0);
            return;
        }

        // Only the sizes of the pictures matter for geometry, so they are mapped to size-only
        // media objects first.
        LayoutSpec spec = buildLayoutSpec(toImageVideoSpecList(pictureList));
        setMeasuredSize(spec.width, spec.height);

        int count = Math.min(pictureList.size(), MAX_VISIBLE_COUNT);
        for (int i = 0; i < count; i++) {
            RectSpec rectSpec = spec.items.get(i);
            addPictureView(i, pictureList.get(i), rectSpec, pictureList.size() - count, callback);
        }
    }

    /**
     * The collage sizes itself by writing its own layout params rather than through onMeasure, so
     * the parent must honour explicit width and height values.
     */
    private void setMeasuredSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            // With no params yet, this creates FrameLayout params, which the parent receives
            // through setLayoutParams.
            lp = new LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
        requestLayout();
    }

    private void addMediaView(int position, InnerMsgImageVideo item, RectSpec rectSpec, int hiddenCount) {
        FrameLayout container = new FrameLayout(getContext());
        // Every cell is a child FrameLayout positioned absolutely by its margins, which works
        // because the parent is a FrameLayout anchored at the top-left.
        LayoutParams lp = new LayoutParams(rectSpec.width, rectSpec.height);
        lp.leftMargin = rectSpec.left;
        lp.topMargin = rectSpec.top;
        addView(container, lp);

        TioGlideImageView imageView = new TioGlideImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover URL is preferred, which gives videos a still frame; the plain url is used when
        // the cover is empty.
        String imageUrl = !TextUtils.isEmpty(item.coverurl) ? item.coverurl : item.url;
        imageView.loadCoverImage(imageUrl, rectSpec.width, rectSpec.height, 6);
        container.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Children are stacked in order: image, then play icon, then the "+N" overlay, so the
        // overlay draws on top of everything.
        if (isVideo(item)) {
            ImageView playIcon = new ImageView(getContext());
            playIcon.setImageResource(R.drawable.tio_play_video);
            FrameLayout.LayoutParams playLp = new FrameLayout.LayoutParams(
                    ScreenUtil.dp2px(28f),
                    ScreenUtil.dp2px(28f));
            playLp.gravity = Gravity.CENTER;
            container.addView(playIcon, playLp);
        }

        // The overlay goes only on the last visible slot, and only when items were cut off.
        if (hiddenCount > 0 && position == MAX_VISIBLE_COUNT - 1) {
            TextView tvMore = new TextView(getContext());
            tvMore.setText("+" + hiddenCount);
            tvMore.setTextColor(0xFFFFFFFF);
            tvMore.setTextSize(20f);
            tvMore.setGravity(Gravity.CENTER);
            tvMore.setBackgroundColor(0x99000000);
            container.addView(tvMore, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        container.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The callback is read from the field at tap time, so a null callback makes taps
                // do nothing.
                if (callback == null) {
                    return;
                }
                if (isVideo(item)) {
                    callback.callbackVideo(position, mediaList, item);
                } else {
                    callback.callbackImage(position, mediaList, item);
                }
            }
        });

        // Returning true consumes the long press even without a callback, so it never falls
        // through to a normal click.
        container.setOnLongClickListener(v -> {
            if (callback != null) {
                callback.callbackLongClick(v, position, item);
            }
            return true;
        });
    }

    private void addPictureView(int position, InnerMsgImage item, RectSpec rectSpec, int hiddenCount, MsgPictureItemCallback callback) {
        FrameLayout container = new FrameLayout(getContext());
        LayoutParams lp = new LayoutParams(rectSpec.width, rectSpec.height);
        lp.leftMargin = rectSpec.left;
        lp.topMargin = rectSpec.top;
        addView(container, lp);

        TioGlideImageView imageView = new TioGlideImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl = !TextUtils.isEmpty(item.coverurl) ? item.coverurl : item.url;
        imageView.loadCoverImage(imageUrl, rectSpec.width, rectSpec.height, 6);
        container.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Same "+N" rule as in addMediaView.
        if (hiddenCount > 0 && position == MAX_VISIBLE_COUNT - 1) {
            TextView tvMore = new TextView(getContext());
            tvMore.setText("+" + hiddenCount);
            tvMore.setTextColor(0xFFFFFFFF);
            tvMore.setTextSize(20f);
            tvMore.setGravity(Gravity.CENTER);
            tvMore.setBackgroundColor(0x99000000);
            container.addView(tvMore, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        container.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (callback != null) {
                    callback.callback(position, item);
                }
            }
        });

        container.setOnLongClickListener(v -> {
            if (callback != null) {
                callback.callbackLongClick(v, position, item);
            }
            return true;
        });
    }

    private boolean isVideo(InnerMsgImageVideo item) {
        return MsgBaseDataHelper.isImageVideoMediaVideo(item);
    }

    /**
     * Returns a LayoutSpec whose items list holds exactly min(size, 9) rectangles. For example,
     * totalWidth 600 and gap 6 give twoColCell 297, threeColCell 196, threeColTotal 392 and
     * bigSize 408.
     */
    private LayoutSpec buildLayoutSpec(List<InnerMsgImageVideo> source) {
        int count = Math.min(source.size(), MAX_VISIBLE_COUNT);
        if (count == 1) {
            return buildSingleSpec(source.get(0));
        }

        int totalWidth = getMultiCollageWidth();
        // bigSize is used only by the three-item template, which puts one large square beside two
        // stacked cells.
        int bigSize = Math.round(totalWidth * 0.68f);
        int twoColCell = (totalWidth - gap) / 2;
        int threeColCell = (totalWidth - gap * 2) / 3;
        // threeColTotal is two small cells without the gap between them; callers add gap to get
        // the span of two cells.
        int threeColTotal = threeColCell * 2;

        switch (count) {
            case 2: {
                // Two cells are laid side by side, each slightly taller than wide (297 wide by
                // round(311.85) = 312 tall in the example).
                int cellHeight = Math.round(twoColCell * 1.05f);
                LayoutSpec spec = new LayoutSpec(totalWidth, cellHeight);
                addGrid(spec, 2, 1, twoColCell, cellHeight, count);
                return spec;
            }
            case 3: {
                LayoutSpec spec = new LayoutSpec(totalWidth, bigSize);
                spec.items.add(new RectSpec(0, 0, bigSize, bigSize));
                int sideX = bigSize + gap;
                // With the example numbers, each side cell is 600 - 408 - 6 = 186 wide and (408 -
                // 6) / 2 = 201 tall, so the two cells plus the gap exactly match the big square's
                // height.
                int sideWidth = totalWidth - bigSize - gap;
                int sideHeight = (bigSize - gap) / 2;
                spec.items.add(new RectSpec(sideX, 0, sideWidth, sideHeight));
                spec.items.add(new RectSpec(sideX, sideHeight + gap, sideWidth, sideHeight));
                return spec;
            }
            case 4: {
                // The height is set to totalWidth, which can exceed 2 * twoColCell + gap by a
                // pixel when the integer division rounds down.
                LayoutSpec spec = new LayoutSpec(totalWidth, totalWidth);
                addGrid(spec, 2, 2, twoColCell, twoColCell, count);
                return spec;
            }
            case 5: {
                LayoutSpec spec = new LayoutSpec(totalWidth, threeColTotal + gap * 2 + threeColCell);
                // The big square spans two small cells plus one gap (392 + 6 = 398 in the
                // example), so its edge lines up with the small grid.
                addFiveItemLayout(spec, totalWidth, threeColTotal + gap, threeColCell);
                return spec;
            }
            case 6: {
                LayoutSpec spec = new LayoutSpec(totalWidth, threeColTotal + gap * 2 + threeColCell);
                addSixItemLayout(spec, totalWidth, threeColTotal + gap, threeColCell);
                return spec;
            }
            case 7: {
                // Two rows of three cells, followed by one full-width cell whose height is
                // twoColCell.
                LayoutSpec spec = new LayoutSpec(totalWidth, threeColTotal + gap * 2 + twoColCell);
                addGrid(spec, 3, 2, threeColCell, threeColCell, 6);
                // The bottom row starts after two cells and two gaps (392 + 12 = 404 in the
                // example).
                spec.items.add(new RectSpec(0, threeColTotal + gap * 2, totalWidth, twoColCell));
                return spec;
            }
            case 8: {
                LayoutSpec spec = new LayoutSpec(totalWidth, threeColTotal + gap * 2 + twoColCell);
                addGrid(spec, 3, 2, threeColCell, threeColCell, 6);
                // The last two items share a bottom row of two square cells, each twoColCell wide.
                addRow(spec, 6, 2, twoColCell, twoColCell, threeColTotal + gap * 2);
                return spec;
            }
            default: {
                // This branch covers count 9 only: counts are capped at nine, and count 0 never
                // reaches here because both setters return early on empty input.
                LayoutSpec spec = new LayoutSpec(totalWidth, threeColCell * 3 + gap * 2);
                addGrid(spec, 3, 3, threeColCell, threeColCell, count);
                return spec;
            }
        }
    }

    private LayoutSpec buildSingleSpec(InnerMsgImageVideo item) {
        int maxWidth = ScreenUtil.dp2px(220f);
        int maxHeight = ScreenUtil.dp2px(280f);
        int width;
        int height;
        int originWidth = getMediaWidth(item);
        int originHeight = getMediaHeight(item);
        if (originWidth > 0 && originHeight > 0) {
            // The item is scaled, up or down, to fit the box. For example, 1000x500 gives scale
            // min(0.22, 0.56) = 0.22, so it becomes 220x110 in dp terms; 100x100 gives scale 2.2
            // and becomes 220x220.
            float scale = Math.min(maxWidth * 1f / originWidth, maxHeight * 1f / originHeight);
            width = Math.round(originWidth * scale);
            height = Math.round(originHeight * scale);
        } else {
            // When either dimension is unknown, reported as 0 by the getters, a 160dp square is
            // used instead.
            width = ScreenUtil.dp2px(160f);
            height = ScreenUtil.dp2px(160f);
        }
        LayoutSpec spec = new LayoutSpec(width, height);
        spec.items.add(new RectSpec(0, 0, width, height));
        return spec;
    }

    /**
     * Fills cells row by row, left to right, and stops after count cells, so a partial last row is
     * left short.
     */
    private void addGrid(LayoutSpec spec, int columns, int rows, int cellWidth, int cellHeight, int count) {
        int index = 0;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                if (index >= count) {
                    return;
                }
                spec.items.add(new RectSpec(col * (cellWidth + gap), row * (cellHeight + gap), cellWidth, cellHeight));
                index++;
            }
        }
    }

    private void addRow(LayoutSpec spec, int startCol, int count, int cellWidth, int cellHeight, int top) {
        for (int col = 0; col < count; col++) {
            spec.items.add(new RectSpec(col * (cellWidth + gap), top, cellWidth, cellHeight));
        }
    }

    /**
     * Five-item template: a big square at the top-left, two stacked small cells to its right, and
     * a bottom row with one small cell followed by a wide cell that takes the rest of the width.
     */
    private void addFiveItemLayout(LayoutSpec spec, int totalWidth, int bigSize, int smallSize) {
        int sideX = bigSize + gap;
        int sideWidth = totalWidth - sideX;
        int bottomY = bigSize + gap;
        spec.items.add(new RectSpec(0, 0, bigSize, bigSize));
        spec.items.add(new RectSpec(sideX, 0, sideWidth, smallSize));
        spec.items.add(new RectSpec(sideX, smallSize + gap, sideWidth, smallSize));
        spec.items.add(new RectSpec(0, bottomY, smallSize, smallSize));
        spec.items.add(new RectSpec(smallSize + gap, bottomY, totalWidth - smallSize - gap, smallSize));
    }

    /**
     * Like the five-item template, but the bottom row has two small cells, and the last cell
     * stretches to the right edge.
     */
    private void addSixItemLayout(LayoutSpec spec, int totalWidth, int bigSize, int smallSize) {
        int sideX = bigSize + gap;
        int sideWidth = totalWidth - sideX;
        int bottomY = bigSize + gap;
        spec.items.add(new RectSpec(0, 0, bigSize, bigSize));
        spec.items.add(new RectSpec(sideX, 0, sideWidth, smallSize));
        spec.items.add(new RectSpec(sideX, smallSize + gap, sideWidth, smallSize));
        spec.items.add(new RectSpec(0, bottomY, smallSize, smallSize));
        spec.items.add(new RectSpec(smallSize + gap, bottomY, smallSize, smallSize));
        spec.items.add(new RectSpec((smallSize + gap) * 2, bottomY, totalWidth - (smallSize + gap) * 2, smallSize));
    }

    private int getMultiCollageWidth() {
        // 80% of the screen's short side minus the reserved horizontal space, clamped to 200..240dp
        int reservedPx1 = ScreenUtil.dp2px(30f);
        int reservedPx2 = ScreenUtil.dp2px(42f);
        int reservedPx3 = ScreenUtil.dp2px(10f);
        int reservedPx4 = ScreenUtil.dp2px(24f);
        // For example, with screenMin 1080 and 3 px per dp, this gives (1080 - 318) * 0.8 = 609.6,
        // truncated to 609, which lies inside 600..720 and is kept.
        int bubbleMaxWidth = (int) ((ScreenUtil.screenMin - reservedPx1 - reservedPx2 - reservedPx3 - reservedPx4) * 0.8f);
        return Math.max(ScreenUtil.dp2px(200f), Math.min(ScreenUtil.dp2px(240f), bubbleMaxWidth));
    }

    /**
     * The numeric width field wins when positive; otherwise the cover width string is parsed.
     * Width and height are resolved independently, so they may come from different fields.
     */
    private int getMediaWidth(InnerMsgImageVideo item) {
        if (item.width > 0) {
            return item.width;
        }
        return parsePositiveInt(item.coverwidth);
    }

    private int getMediaHeight(InnerMsgImageVideo item) {
        if (item.height > 0) {
            return item.height;
        }
        return parsePositiveInt(item.coverheight);
    }

    private List<InnerMsgImageVideo> toImageVideoSpecList(List<InnerMsgImage> source) {
        List<InnerMsgImageVideo> list = new ArrayList<>();
        for (InnerMsgImage image : source) {
            InnerMsgImageVideo spec = new InnerMsgImageVideo();
            spec.width = image.width;
            spec.height = image.height;
            // The picture's numeric cover size is turned into a string so getMediaWidth can parse
            // it back; negative values become "0".
            spec.coverwidth = String.valueOf(Math.max(image.coverwidth, 0));
            spec.coverheight = String.valueOf(Math.max(image.coverheight, 0));
            list.add(spec);
        }
        return list;
    }

    /**
     * Empty, unparsable or negative input all give 0, which buildSingleSpec treats as an unknown
     * size.
     */
    private int parsePositiveInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Math.max(Integer.parseInt(value), 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The overall collage size plus per-cell rectangles, listed in the same order as the media
     * items.
     */
    private static class LayoutSpec {
        final int width;
        final int height;
        final List<RectSpec> items = new ArrayList<>();

        LayoutSpec(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * A cell's position as left and top offsets from the collage's top-left corner, plus its size,
     * all in pixels.
     */
    private static class RectSpec {
        final int left;
        final int top;
        final int width;
        final int height;

        RectSpec(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }
}
