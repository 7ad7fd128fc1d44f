// Stand-in for EasyFloat: the float view is added over the current activity's window content (draggable); no system overlay window.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern

class EasyFloat {
    companion object {
        private const val DEFAULT_TAG = "default"
        private val floats = HashMap<String, View>()

        @JvmStatic
        fun with(activity: Context): Builder = Builder(activity)

        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null) {
            val view = floats.remove(tag ?: DEFAULT_TAG) ?: return
            (view.parent as? ViewGroup)?.removeView(view)
        }

        /** Moves or resizes a shown float; -1 keeps a value. */
        @JvmStatic
        @JvmOverloads
        fun updateFloat(tag: String? = null, x: Int = -1, y: Int = -1, width: Int = -1, height: Int = -1) {
            val view = floats[tag ?: DEFAULT_TAG] ?: return
            val lp = view.layoutParams as FrameLayout.LayoutParams
            if (x >= 0) lp.leftMargin = x
            if (y >= 0) lp.topMargin = y
            if (width >= 0) lp.width = width
            if (height >= 0) lp.height = height
            view.layoutParams = lp
        }
    }

    class Builder(private val context: Context) {
        private val tag = DEFAULT_TAG
        private var x = 0
        private var y = 0
        private var animator: DefaultAnimator? = null
        private var dragEnable = true
        private var layoutId = 0
        private var invokeView: ((View) -> Unit)? = null

        /** Only CURRENT_ACTIVITY exists here. */
        fun setShowPattern(showPattern: ShowPattern) = this

        fun setLocation(x: Int, y: Int) = apply {
            this.x = x
            this.y = y
        }

        fun setAnimator(animator: DefaultAnimator?) = apply { this.animator = animator }

        fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }

        /** The float lives in the activity's own window, so its inputs get the keyboard as any view does. */
        fun hasEditText(hasEditText: Boolean) = this

        fun setLayout(layoutId: Int, invokeView: ((View) -> Unit)? = null) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun show() {
            val activity = context as? Activity ?: return
            val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
            dismiss(tag)
            val view = LayoutInflater.from(activity).inflate(layoutId, content, false)
            val lp = FrameLayout.LayoutParams(view.layoutParams.width, view.layoutParams.height, Gravity.TOP or Gravity.START)
            lp.leftMargin = x
            lp.topMargin = y
            content.addView(view, lp)
            floats[tag] = view
            if (dragEnable) enableDrag(view)
            invokeView?.invoke(view)
            animator?.enterAnim(view)?.start()
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun enableDrag(view: View) {
            var lastX = 0f
            var lastY = 0f
            view.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val lp = v.layoutParams as FrameLayout.LayoutParams
                        lp.leftMargin = maxOf(0, lp.leftMargin + (event.rawX - lastX).toInt())
                        lp.topMargin = maxOf(0, lp.topMargin + (event.rawY - lastY).toInt())
                        v.layoutParams = lp
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                }
                true
            }
        }
    }
}
