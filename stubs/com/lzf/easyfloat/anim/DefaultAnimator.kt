// Stand-in for EasyFloat's DefaultAnimator: the float fades in when it shows.
package com.lzf.easyfloat.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

open class DefaultAnimator {
    open fun enterAnim(view: View): Animator? =
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300)
}
