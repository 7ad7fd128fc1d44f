/*
 * An ImageView that sends its image loads through Glide, first passing URLs through
 * ResUrlManager.image and falling back to solid placeholders drawn in R.color.avatar_background.
 * Avatar loads use a circle crop or 4 dp rounded corners, depending on
 * AvatarStyleConfig.isCircleAvatar. loadCircleImageWithBorder adds padding and a ring background
 * and records this in hasBorderDecoration. Most other loads call clearBorderDecoration first, so
 * that ring does not linger on unrelated images. Each request gets its RequestManager from
 * getSafeRequestManager, and the load is skipped when that returns null.
 */
package com.nortanex.androidutils.widget.imageview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.nortanex.androidutils.R
import com.nortanex.httpclient.utils.ResUrlManager

class TioGlideImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Set only when loadCircleImageWithBorder applies padding and an oval background. Because
     * clearBorderDecoration checks this flag, padding or background set elsewhere survives
     * ordinary loads.
     */
    private var hasBorderDecoration = false

    @JvmOverloads
    fun loadAvatar(url: String?, @DrawableRes defaultResId: Int? = null) {
        clearBorderDecoration()
        val imageUrl = ResUrlManager.image(url)
        // An empty resolved URL skips Glide's network load and shows the fallback at once.
        if (TextUtils.isEmpty(imageUrl)) {
            loadAvatarPlaceholder(defaultResId)
            return
        }

        // On null the request is dropped and whatever image was already showing stays.
        val requestManager = getSafeRequestManager() ?: return
        val requestBuilder = requestManager.load(imageUrl)
            .apply(avatarOptions())
        // Zero is treated like null, since 0 is not a valid Android resource id.
        if (defaultResId != null && defaultResId != 0) {
            requestBuilder
                .placeholder(defaultResId)
                .error(defaultResId)
        } else {
            // With no resource id, the generated shape for the current avatar style serves as both
            // placeholder and error drawable.
            val placeholder = avatarPlaceholder()
            requestBuilder
                .placeholder(placeholder)
                .error(placeholder)
        }
        requestBuilder.into(this)
    }

    @JvmOverloads
    fun loadImage(url: String?, @DrawableRes defaultResId: Int? = null) {
        clearBorderDecoration()
        val imageUrl = ResUrlManager.image(url)
        if (TextUtils.isEmpty(imageUrl)) {
            // Clearing first cancels any request still in flight, so a late result cannot replace
            // the default resource set next.
            clearImage()
            if (defaultResId != null && defaultResId != 0) {
                setImageResource(defaultResId)
            }
            return
        }

        val requestManager = getSafeRequestManager() ?: return
        // No transformation is applied here, so the image is fitted by the view's own scaleType.
        val requestBuilder = requestManager.load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        if (defaultResId != null && defaultResId != 0) {
            requestBuilder
                .placeholder(defaultResId)
                .error(defaultResId)
        }
        requestBuilder.into(this)
    }

    fun loadCircleImage(url: String?) {
        loadCircleImageInternal(url, true)
    }

    /**
     * When resetDecoration is false, any border padding and background stay in place during the
     * circle load.
     */
    private fun loadCircleImageInternal(url: String?, resetDecoration: Boolean) {
        if (resetDecoration) {
            clearBorderDecoration()
        }
        val imageUrl = ResUrlManager.image(url)
        // Built before the empty check because both the direct path and the Glide path use it.
        val placeholder = circlePlaceholder()
        if (TextUtils.isEmpty(imageUrl)) {
            clearImage()
            setImageDrawable(placeholder)
            return
        }

        val requestManager = getSafeRequestManager() ?: return
        requestManager.load(imageUrl)
            .placeholder(placeholder)
            .error(placeholder)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
            )
            .into(this)
    }

    fun loadCircleImageWithBorder(url: String?, borderColor: Int, borderWidthDp: Float) {
        val imageUrl = ResUrlManager.image(url)
        // An empty URL removes the border too, leaving a blank view with no placeholder.
        if (TextUtils.isEmpty(imageUrl)) {
            clearBorderDecoration()
            clearImage()
            return
        }
        // The ring is drawn only in circle-avatar mode; in rounded mode the border arguments are
        // ignored. The padding equals the stroke width, which keeps the cropped bitmap inside the
        // ring. For example, 2 dp at density 3.0 gives 6 px of padding and a 6 px stroke.
        if (AvatarStyleConfig.isCircleAvatar(context)) {
            hasBorderDecoration = true
            setPaddingForBorder(borderWidthDp)
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, android.R.color.transparent))
                shape = GradientDrawable.OVAL
                setStroke(dpToPx(borderWidthDp), borderColor)
            }
        } else {
            clearBorderDecoration()
        }

        // If this returns null, the border stays on while the image is left unchanged.
        val requestManager = getSafeRequestManager() ?: return
        requestManager.load(imageUrl)
            .placeholder(avatarPlaceholder())
            .error(avatarPlaceholder())
            .apply(avatarOptions())
            .into(this)
    }

    @JvmOverloads
    fun loadDrawableResource(@DrawableRes drawableId: Int, isGifAutoPlay: Boolean = true) {
        clearBorderDecoration()
        clearImage()
        val requestManager = getSafeRequestManager() ?: return
        // A plain load lets Glide pick the decoder, so an animated GIF resource plays. asBitmap
        // decodes a single still frame instead. Disk caching is off for both.
        if (isGifAutoPlay) {
            requestManager.load(drawableId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(this)
        } else {
            requestManager.asBitmap()
                .load(drawableId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(this)
        }
    }

    fun loadAssetsImage(url: String?) {
        clearBorderDecoration()
        if (TextUtils.isEmpty(url)) {
            clearImage()
            return
        }
        // The string is not resolved through ResUrlManager and goes to Glide as given.
        val requestManager = getSafeRequestManager() ?: return
        requestManager.load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }

    fun loadCoverImage(url: String?, width: Int, height: Int, radiusDp: Float = 6f) {
        clearBorderDecoration()
        val imageUrl = ResUrlManager.image(url)
        if (TextUtils.isEmpty(imageUrl)) {
            clearImage()
            return
        }

        // toInt truncates, so the default 6 dp at density 2.0 gives 12 px. A radius below 1 px
        // becomes 0 and takes the CenterCrop-only branch.
        val cornerPx = dpToPx(radiusDp)
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        if (cornerPx > 0) {
            options.transforms(CenterCrop(), RoundedCorners(cornerPx))
        } else {
            options.transform(CenterCrop())
        }
        val placeholder = if (cornerPx > 0) roundedPlaceholder(radiusDp) else plainPlaceholder()

        val requestManager = getSafeRequestManager() ?: return
        val requestBuilder = requestManager.load(imageUrl)
            .placeholder(placeholder)
            .error(placeholder)
            .apply(options)
        // The size is overridden only when both dimensions are positive; otherwise Glide sizes the
        // image to the view.
        if (width > 0 && height > 0) {
            requestBuilder.override(width, height)
        }
        requestBuilder.into(this)
    }

    fun clearImage() {
        // Clearing through Glide cancels the pending request for this view. If no manager is
        // available, only the drawable is removed.
        getSafeRequestManager()?.clear(this)
        setImageDrawable(null)
    }

    private fun loadAvatarPlaceholder(@DrawableRes defaultResId: Int?) {
        // A default resource is loaded through Glide so it gets the same circle or rounded crop as
        // a network avatar.
        clearImage()
        if (defaultResId != null && defaultResId != 0) {
            val requestManager = getSafeRequestManager() ?: return
            requestManager
                .load(defaultResId)
                .apply(avatarOptions())
                .into(this)
        } else {
            setImageDrawable(avatarPlaceholder())
        }
    }

    private fun avatarOptions(): RequestOptions {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        return if (AvatarStyleConfig.isCircleAvatar(context)) {
            options.circleCrop()
        } else {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // bitmap.
            options.transforms(
                CenterCrop(),
                RoundedCorners(dpToPx(4f))
            )
        }
    }

    /**
     * This sets the view's background, not its image. clearBorderDecoration removes a background
     * only when hasBorderDecoration is set, so this one survives ordinary loads.
     */
    fun applyAvatarBackground() {
        val background = avatarPlaceholder()
        setBackground(background)
    }

    private fun avatarPlaceholder(): Drawable {
        return if (AvatarStyleConfig.isCircleAvatar(context)) {
            circlePlaceholder()
        } else {
            roundedPlaceholder(4f)
        }
    }

    private fun circlePlaceholder(): Drawable {
        return GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.avatar_background))
            shape = GradientDrawable.OVAL
        }
    }

    private fun roundedPlaceholder(cornerDp: Float): Drawable {
        return GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.avatar_background))
            cornerRadius = dpToPx(cornerDp).toFloat()
        }
    }

    private fun plainPlaceholder(): Drawable {
        return GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.avatar_background))
        }
    }

    /**
     * The result truncates toward zero, e.g. 1.5 dp at density 1.0 gives 1 px.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    private fun setPaddingForBorder(borderWidthDp: Float) {
        val padding = dpToPx(borderWidthDp)
        setPadding(padding, padding, padding, padding)
    }

    private fun clearBorderDecoration() {
        if (hasBorderDecoration) {
            // All four sides go to zero, so any padding the view had before the bordered load is
            // not restored.
            setPadding(0, 0, 0, 0)
            background = null
            hasBorderDecoration = false
        }
    }

    private fun getSafeRequestManager(): RequestManager? {
        if (!canStartGlideLoad()) {
            return null
        }
        // Glide rejects some view contexts; treat that as "no load possible".
        return try {
            Glide.with(this)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun canStartGlideLoad(): Boolean {
        // A context with no Activity behind it, such as the application context, always allows
        // loading.
        val activity = findActivity(context) ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    private fun findActivity(context: Context): Activity? {
        var current = context
        // Walks the baseContext chain through wrappers such as theme wrappers, stopping at the
        // first Activity or at the first context that is not a wrapper.
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
