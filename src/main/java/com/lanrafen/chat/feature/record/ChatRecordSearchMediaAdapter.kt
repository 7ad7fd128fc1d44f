/*
 * Turns stored chat messages into a grid of image and video thumbnails and opens a preview when a
 * cell is tapped. submitList expands each message into zero or more MediaItem cells through
 * resolveMediaItems, which tries a JSON list of several media first, then a single video body,
 * then plain image URLs. rebuildPreviewMappings then walks the cells in order and builds a list
 * that maps each adapter position to an index in previewMediaList, or to -1 when the cell has
 * nothing to preview. The click handler reads both lists, so they must be rebuilt whenever data
 * changes and before the adapter is notified.
 */
package com.lanrafen.chat.feature.record

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchMediaItemBinding
import com.lanrafen.chat.feature.session.common.LoadPicture
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.nortanex.db.table.TP2pMsgTable
import com.nortanex.imclient.model.body.wx.msg.InnerMsgGif
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo

/**
 * 聊天记录媒体搜索适配器。
 */
class ChatRecordSearchMediaAdapter :
    RecyclerView.Adapter<ChatRecordSearchMediaAdapter.VH>() {
    /**
     * Flattened cells in display order; one message can contribute several cells.
     */
    private val data = ArrayList<MediaItem>()
    /**
     * Holds only the cells that have a URL to open, in the same order as data.
     */
    private val previewMediaList = ArrayList<ChatRecordPreviewMedia>()
    /**
     * Always the same size as data once rebuilt; entry i is the preview index for cell i. Example:
     * cells [video with URL, image without URL, image with URL] give [0, -1, 1] and a preview list
     * of size 2.
     */
    private val adapterMediaIndexes = ArrayList<Int>()

    /**
     * Replaces everything: an empty list yields an empty grid and empty mappings. Mappings are
     * rebuilt after data is filled and before the redraw, so taps on the new cells read matching
     * indexes.
     */
    fun submitList(list: List<TP2pMsgTable>) {
        data.clear()
        list.forEach { item -> data.addAll(resolveMediaItems(item)) }
        rebuildPreviewMappings()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = SessionP2pChatRecordSearchMediaItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    inner class VH(private val binding: SessionP2pChatRecordSearchMediaItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MediaItem) {
            // Skips binding when the holder is no longer attached to an adapter position.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

            binding.IVVideoFlag.visibility =
                if (item.isVideo) View.VISIBLE else View.GONE

            // A cell without its own thumbnail asks the source message for one. If that is also
            // null, the image view is cleared.
            val thumbUrl = item.thumbUrl ?: resolveThumb(item.source)
            if (thumbUrl != null) {
                // Local file URLs go through the asset loader; any other URL is loaded as a 160 by
                // 160 cover.
                if (thumbUrl.startsWith("file://")) {
                    binding.thumbnailIv.loadAssetsImage(thumbUrl)
                } else {
                    binding.thumbnailIv.loadCoverImage(thumbUrl, 160, 160, 0f)
                }
            } else {
                binding.thumbnailIv.clearImage()
            }

            binding.root.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so a cell that
                // moved since binding still maps to its current entry.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val previewIndex =
                    adapterMediaIndexes.getOrNull(bindingAdapterPosition) ?: -1
                if (previewMediaList.isNotEmpty()) {
                    if (previewIndex in 0 until previewMediaList.size) {
                        // The whole preview list is passed with the start index, so the preview
                        // can move across every previewable cell in the results.
                        ChatRecordPreviewActivity.start(
                            binding.root.context,
                            previewMediaList,
                            previewIndex
                        )
                    }
                }
            }
        }
    }

    private fun rebuildPreviewMappings() {
        previewMediaList.clear()
        adapterMediaIndexes.clear()

        data.forEach { item ->
            if (item.isVideo) {
                val videoUrl = item.videoUrl
                if (videoUrl.isNullOrEmpty()) {
                    adapterMediaIndexes.add(-1)
                } else {
                    // The index is taken before the add, so it equals the position the new entry
                    // receives.
                    adapterMediaIndexes.add(previewMediaList.size)
                    previewMediaList.add(
                        ChatRecordPreviewMedia(
                            type = ChatRecordPreviewMedia.Type.VIDEO,
                            url = videoUrl,
                            coverUrl = item.thumbUrl,
                            width = item.videoWidth,
                            height = item.videoHeight,
                        )
                    )
                }
            } else {
                // imageUrl can be null, for example for a type 118 entry with only a cover. Such a
                // cell still shows a thumbnail but is mapped to -1 and cannot be opened.
                val imageUrl = item.imageUrl
                if (imageUrl.isNullOrEmpty()) {
                    adapterMediaIndexes.add(-1)
                } else {
                    adapterMediaIndexes.add(previewMediaList.size)
                    previewMediaList.add(
                        ChatRecordPreviewMedia(
                            type = ChatRecordPreviewMedia.Type.IMAGE,
                            url = imageUrl
                        )
                    )
                }
            }
        }
    }

    /**
     * thumbUrl is what the grid shows, while imageUrl or videoUrl is what the preview opens. Width
     * and height stay 0 unless a video body supplies them.
     */
    data class MediaItem(
        val source: TP2pMsgTable,
        val thumbUrl: String?,
        val imageUrl: String? = null,
        val videoUrl: String? = null,
        val videoWidth: Int = 0,
        val videoHeight: Int = 0
    ) {
        /**
         * Whether a cell is a video depends only on a non-empty videoUrl, not on the message or
         * entry type.
         */
        val isVideo: Boolean get() = !videoUrl.isNullOrEmpty()
    }

    /**
     * Tries the sources in a fixed order and returns the first that yields at least one cell: the
     * multi-media list, then a video body, then image URLs. A message with none of these yields no
     * cells.
     */
    private fun resolveMediaItems(item: TP2pMsgTable): List<MediaItem> {
        val multiMediaList = resolveMultiMediaList(item)
        if (multiMediaList.isNotEmpty()) {
            val imageList = multiMediaList.filter { it.type != 118 }
            // Preview URLs for non-118 entries prefer url over coverurl; entries with neither are
            // dropped here and also dropped below, which keeps this list aligned with the image
            // cells.
            val originalImageUrls = imageList.mapNotNull {
                when {
                    !it.url.isNullOrEmpty() -> it.url
                    !it.coverurl.isNullOrEmpty() -> it.coverurl
                    else -> null
                }
            }
            // Advanced only for non-118 entries that produce a cell. Example: [image with url a,
            // type 118 with url v, image with cover only b] gives originalImageUrls [a, b] and
            // cells (a, a), video v, (b, b).
            var imageIndex = 0
            val mediaItems = multiMediaList.mapNotNull { media ->
                if (media.type == 118 && !media.url.isNullOrEmpty()) {
                    MediaItem(
                        source = item,
                        thumbUrl = media.coverurl.takeUnless { it.isNullOrEmpty() } ?: media.url,
                        videoUrl = media.url,
                        videoWidth = media.width,
                        videoHeight = media.height,
                    )
                } else {
                    // Thumbnails prefer coverurl over url, the opposite of the preview URL order
                    // above.
                    val thumbUrl = when {
                        !media.coverurl.isNullOrEmpty() -> media.coverurl
                        !media.url.isNullOrEmpty() -> media.url
                        else -> null
                    }
                    thumbUrl?.let {
                        // A type 118 entry that reaches this branch has no URL, so it gets no
                        // preview URL and does not consume an index.
                        val imageUrl = if (media.type != 118) {
                            originalImageUrls.getOrNull(imageIndex++)
                        } else {
                            null
                        }
                        MediaItem(
                            source = item,
                            thumbUrl = it,
                            imageUrl = imageUrl
                        )
                    }
                }
            }
            // If every entry was dropped, the single-body paths below are tried instead.
            if (mediaItems.isNotEmpty()) {
                return mediaItems
            }
        }

        // The video body is read from vcJson only for content types 5 and 118.
        val videoBody = when {
            item.ct == 5 || item.ct == 118 -> {
                item.vcJson?.let { GsonUtils.fromJson(it, InnerMsgVideo::class.java) }
            }

            else -> null
        }
        // A video body without a URL falls through to the image path.
        if (videoBody != null && !videoBody.url.isNullOrEmpty()) {
            return listOf(
                MediaItem(
                    source = item,
                    thumbUrl = videoBody.coverurl.takeUnless { it.isNullOrEmpty() } ?: videoBody.url,
                    videoUrl = videoBody.url,
                    videoWidth = videoBody.width,
                    videoHeight = videoBody.height
                )
            )
        }

        // Only the first URL is used, so this path always yields exactly one cell.
        val imageUrls = resolveImageUrls(item)
        if (imageUrls.isNotEmpty()) {
            return listOf(
                MediaItem(
                    source = item,
                    thumbUrl = resolveThumb(item),
                    imageUrl = imageUrls.first()
                )
            )
        }
        return emptyList()
    }

    /**
     * icsJson is tried first, then c only when the content type is 121. The first source that
     * parses to a non-empty list wins; null, non-array or unparsable text counts as empty.
     */
    private fun resolveMultiMediaList(item: TP2pMsgTable): List<InnerMsgImageVideo> {
        val rawList = listOf(item.icsJson, item.c.takeIf { item.ct == 121 })
        return rawList.firstNotNullOfOrNull { raw ->
            raw?.let { parseImageVideoListSafely(it) }
                ?.takeIf { it.isNotEmpty() }
        }.orEmpty()
    }

    /**
     * Order: the icJson image, a video cover, the first icsJson entry's cover, the first type 121
     * entry's cover or URL, the first GIF, and otherwise null.
     */
    private fun resolveThumb(item: TP2pMsgTable): String? {
        val imageBody = item.icJson?.let { GsonUtils.fromJson(it, InnerMsgImage::class.java) }
        if (imageBody != null) {
            if (!imageBody.url.isNullOrEmpty()) {
                // A URL that looks like a GIF is returned ahead of the cover. The suffix check
                // matches only all-lowercase or all-uppercase spellings.
                if (imageBody.url.contains(".gif") ||
                    imageBody.url.contains(".GIF") ||
                    imageBody.url.contains("/defaultgif/")
                ) {
                    return imageBody.url
                }
            }
            if (!imageBody.coverurl.isNullOrEmpty()) {
                return imageBody.coverurl
            }
            if (!imageBody.url.isNullOrEmpty()) {
                return imageBody.url
            }
        }

        val videoBody = item.vcJson?.let { GsonUtils.fromJson(it, InnerMsgVideo::class.java) }
        if (videoBody != null && !videoBody.coverurl.isNullOrEmpty()) {
            return videoBody.coverurl
        }

        // This step accepts only a cover; an entry with just a URL falls through, unlike the type
        // 121 step below.
        val icsFirstMedia = item.icsJson?.let { parseImageVideoListSafely(it) }?.firstOrNull()
        if (icsFirstMedia != null && !icsFirstMedia.coverurl.isNullOrEmpty()) {
            return icsFirstMedia.coverurl
        }

        val firstMedia = item.c?.takeIf { item.ct == 121 }
            ?.let { parseImageVideoListSafely(it) }
            ?.firstOrNull()
        if (firstMedia != null) {
            if (!firstMedia.coverurl.isNullOrEmpty()) {
                return firstMedia.coverurl
            }
            if (!firstMedia.url.isNullOrEmpty()) {
                return firstMedia.url
            }
        }

        // Only the first GIF is tried, and its resolved URL is returned even when it is null.
        val gifList = item.gifsJson?.let { parseGifListSafely(it) }
        val firstGif = gifList?.firstOrNull()
        if (firstGif != null) {
            return resolveGifUrl(firstGif)
        }

        return null
    }

    /**
     * Uses the same sources as resolveThumb. icJson prefers url over coverurl, icsJson entries
     * count only by url, and type 121 content accepts url or coverurl.
     */
    private fun resolveImageUrls(item: TP2pMsgTable): List<String> {
        val imageBody = item.icJson?.let { GsonUtils.fromJson(it, InnerMsgImage::class.java) }
        if (imageBody != null) {
            if (!imageBody.url.isNullOrEmpty()) {
                return listOf(imageBody.url)
            }
            if (!imageBody.coverurl.isNullOrEmpty()) {
                return listOf(imageBody.coverurl)
            }
        }

        val icsJson = item.icsJson
        if (icsJson != null) {
            val icsImageUrls = parseImageVideoListSafely(icsJson).orEmpty()
                .mapNotNull { body ->
                    when {
                        !body.url.isNullOrEmpty() -> body.url
                        else -> null
                    }
                }
            if (icsImageUrls.isNotEmpty()) {
                return icsImageUrls
            }
        }

        val content = item.c
        if (content != null && item.ct == 121) {
            val mediaImageUrls = parseImageVideoListSafely(content).orEmpty()
                .mapNotNull { body ->
                    when {
                        !body.url.isNullOrEmpty() -> body.url
                        !body.coverurl.isNullOrEmpty() -> body.coverurl
                        else -> null
                    }
                }
            if (mediaImageUrls.isNotEmpty()) {
                return mediaImageUrls
            }
        }

        val gifList = item.gifsJson?.let { parseGifListSafely(it) }
        // GIFs whose URL cannot be resolved or is empty are dropped.
        val gifImageUrls = gifList.orEmpty().mapNotNull { gifBody ->
            resolveGifUrl(gifBody).takeIf { !it.isNullOrEmpty() }
        }
        if (gifImageUrls.isNotEmpty()) {
            return gifImageUrls
        }
        return emptyList()
    }

    /**
     * Returns null for text that is not a JSON array after trimming, or when parsing throws.
     * Callers treat null the same as an empty list.
     */
    private fun parseImageVideoListSafely(raw: String): List<InnerMsgImageVideo>? {
        val json = raw.trim()
        if (!json.startsWith("[")) {
            return null
        }
        return try {
            GsonUtils.getGson().fromJson<List<InnerMsgImageVideo>>(
                json,
                object : TypeToken<List<InnerMsgImageVideo>>() {}.type
            )
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Same contract as parseImageVideoListSafely, for GIF bodies.
     */
    private fun parseGifListSafely(raw: String): List<InnerMsgGif>? {
        val json = raw.trim()
        if (!json.startsWith("[")) {
            return null
        }
        return try {
            GsonUtils.getGson().fromJson<List<InnerMsgGif>>(
                json,
                object : TypeToken<List<InnerMsgGif>>() {}.type
            )
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns null when normalization yields null or the resolved GIF URL is an empty string.
     */
    private fun resolveGifUrl(gif: InnerMsgGif): String? {
        val normalizedGif = MsgBaseDataHelper.getInstance().normalizeGif(gif) ?: return null
        return LoadPicture.getInstance().getGifUrl(normalizedGif).takeIf { it.isNotEmpty() }
    }
}
