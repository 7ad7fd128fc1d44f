/*
 * Builds the same floating web window as EasyFloat2, but with the project's own easyfloat package
 * and bound to a given Activity. It starts with wrap-content params offset from the top and is
 * kept off ShowWebViewActivity2. initListener wires the inflated view: it sets the title, lets a
 * ScaleImage handle resize the content with a minimum size, and closes the window on a click.
 */
package com.lanrafen.chat.widget

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanrafen.chat.R
import com.lanrafen.chat.feature.browser.ShowWebViewActivity2
import com.lanrafen.chat.widget.easyfloat.EasyFloat

import kotlin.math.max

class EasyFloat3 {
    companion object {
        @JvmStatic
        fun efCreat(context: Activity, url: String, title: String) {
            EasyFloat.layout(R.layout.float_app_scale).layoutParams(initLayoutParams(), url) {
                // If the inflated view is null, no title, resize or close handling is attached.
                it?.let {
                    initListener(it, url, title, context)
                }
            }
                .blackList(mutableListOf(ShowWebViewActivity2::class.java))
                .dragEnable(true)
                .listener {
                }.show(context)
        }

        /**
         * Wrap-content size with a 150 px top margin, so the window starts below the top edge.
         */
        private fun initLayoutParams() = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            setMargins(0, 150, 0, 0)
        }

        fun initListener(it: View, url: String, title: String, context: Activity) {
            val webview = it.findViewById<RelativeLayout>(R.id.rlContent)

            val params = webview.layoutParams as FrameLayout.LayoutParams
            val ivtitle = it.findViewById<TextView>(R.id.ivTitle)
            if (ivtitle != null) {
                ivtitle.text = title
            }
            val ivScale = it.findViewById<ScaleImage>(R.id.ivScale)
            ivScale.setOnScaledListener(object : ScaleImage.OnScaledListener {

                override fun onScaled(scrollX: Float, scrollY: Float, event: MotionEvent) {
                    params.width = max(params.width + scrollX.toInt(), 400)

                    params.height = max(params.height + scrollY.toInt(), 300)
                    // Reassigning the params makes the content view lay out again at the clamped
                    // size before the float window is updated.
                    webview.layoutParams = params
                    params.width?.let { it1 -> params.height?.let { it2 -> EasyFloat.updateFloat(width = it1, height = it2) } }
                }

            })

            val ivClose = it.findViewById<ImageView>(R.id.ivClose)
            ivClose.setOnClickListener {
                // Passes the Activity so the window attached to that activity is the one removed.
                EasyFloat.dismiss(context)
            }


        }


    }

}
