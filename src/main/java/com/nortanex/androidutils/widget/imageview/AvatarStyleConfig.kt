package com.nortanex.androidutils.widget.imageview

import android.content.Context
import com.nortanex.androidutils.R

/**
 * Avatar shape of the app: round, or square with rounded corners (resource bool avatar_circle).
 */
object AvatarStyleConfig {
    @JvmStatic
    fun isCircleAvatar(context: Context): Boolean = context.resources.getBoolean(R.bool.avatar_circle)
}
