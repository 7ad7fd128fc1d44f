package com.lanrafen.chat.feature.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.ChatRecordPreviewActivityBinding
import com.lanrafen.chat.databinding.ChatRecordPreviewPageItemBinding
import com.nortanex.androidutils.page.BindingActivity
import com.nortanex.httpclient.preferences.HttpCache

/**
 * Full-screen preview of a chat's photos and videos: swipe between them; long-press an image to
 * save it or add it as a sticker, long-press a video to save it.
 */
class ChatRecordPreviewActivity : BindingActivity<ChatRecordPreviewActivityBinding>() {

    companion object {
        private const val EXTRA_REQUEST_ID = "previewRequestId"
        private const val EXTRA_INDEX = "previewIndex"

        @JvmStatic
        fun start(context: Context, media: List<ChatRecordPreviewMedia>, index: Int) {
            if (media.isEmpty()) return
            val intent = Intent(context, ChatRecordPreviewActivity::class.java)
                .putExtra(EXTRA_REQUEST_ID, ChatRecordPreviewStore.save(media))
                .putExtra(EXTRA_INDEX, index.coerceIn(0, media.size - 1))
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var requestId: String = ""
    private var media: List<ChatRecordPreviewMedia> = emptyList()

    override fun getContentViewId(): Int = R.layout.chat_record_preview_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestId = intent.getStringExtra(EXTRA_REQUEST_ID).orEmpty()
        media = ChatRecordPreviewStore.get(requestId)
        if (media.isEmpty()) {
            finish()
            return
        }
        binding.ivClose.setOnClickListener { finish() }
        binding.mediaPager.adapter = PageAdapter()
        binding.mediaPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tvPageIndicator.text = "${position + 1}/${media.size}"
            }
        })
        val index = intent.getIntExtra(EXTRA_INDEX, 0).coerceIn(0, media.size - 1)
        binding.mediaPager.setCurrentItem(index, false)
        binding.tvPageIndicator.text = "${index + 1}/${media.size}"
    }

    override fun onDestroy() {
        ChatRecordPreviewStore.clear(requestId)
        super.onDestroy()
    }

    private fun resolveUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        if (url.startsWith("http") || url.startsWith("file://") || url.startsWith("/")) return url
        return HttpCache.getResUrl(url)
    }

    private inner class PageHolder(val item: ChatRecordPreviewPageItemBinding) : RecyclerView.ViewHolder(item.root)

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            return PageHolder(ChatRecordPreviewPageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = media.size

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = media[position]
            val page = holder.item
            page.previewErrorContainer.visibility = View.GONE
            if (item.type == ChatRecordPreviewMedia.Type.VIDEO) {
                page.previewImageView.visibility = View.GONE
                page.previewVideoPlayer.visibility = View.VISIBLE
                page.previewVideoPlayer.setUp(resolveUrl(item.url), true, "")
                page.previewVideoPlayer.setOnLongClickListener {
                    ChatRecordPreviewActionHelper.saveVideo(this@ChatRecordPreviewActivity, item)
                    true
                }
            } else {
                page.previewVideoPlayer.visibility = View.GONE
                page.previewImageView.visibility = View.VISIBLE
                Glide.with(page.previewImageView).load(resolveUrl(item.url)).into(page.previewImageView)
                page.previewImageView.setOnLongClickListener {
                    ChatRecordPreviewActionHelper.saveImage(this@ChatRecordPreviewActivity, item)
                    true
                }
            }
        }
    }
}
