/*
 * Shows a draggable floating window over the current activity that loads the given URL in a
 * WebView with JavaScript on, shows a title, and can be resized or closed by the user. All view
 * wiring happens in the setLayout callback after the layout is inflated. The resize listener keeps
 * the running size in the rlContent layout params, which it reads once and then changes on every
 * scale event. It sends each new size to the window through EasyFloat.updateFloat.
 */
package com.lanrafen.chat.widget

import android.content.Context
import android.view.MotionEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lanrafen.chat.R

import kotlin.math.max

class EasyFloat2 {
    companion object{
        @JvmStatic
        fun efCreat(context: Context,url:String,title:String) {
            EasyFloat.with(context)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setLocation(100,100)
                .setAnimator(DefaultAnimator()) //悬浮窗进出动画
                .setDragEnable(true)  //悬浮是否可拖拽
                .hasEditText(true)  //悬浮窗包含输入框
                .setLayout(R.layout.float_app_scale) {
                    val webview = it.findViewById<RelativeLayout>(R.id.rlContent)
                    // Lets the root take focus on touch, alongside hasEditText(true), so inputs
                    // inside the window can get keyboard focus.
                    it.isFocusableInTouchMode = true

                    // The cast needs rlContent's parent to be a FrameLayout, or it throws
                    // ClassCastException.
                    val params = webview.layoutParams as FrameLayout.LayoutParams

                    var ivweb = it.findViewById<WebView>(R.id.n_web_content)
                    if(ivweb != null) {
                        // With a client set, clicked links load inside this WebView instead of
                        // being handed to an external browser.
                        ivweb.webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                                //返回false，由WebView自行加载
                                return false
                            }
                        }
                    }
                    val ws = ivweb.getSettings()
                    ws.setJavaScriptEnabled(true)
                    ivweb.loadUrl(url)
                    var ivtitle = it.findViewById<TextView>(R.id.ivTitle)
                    if(ivtitle != null) {
                        ivtitle.text = title
                    }


                    val ivScale =  it.findViewById<ScaleImage>(R.id.ivScale)
                    ivScale.setOnScaledListener(object: ScaleImage.OnScaledListener{

                        override fun onScaled(scrollX: Float, scrollY: Float, event: MotionEvent) {
                            // Width never drops below 400 and height below 300. For example, width
                            // 500 with scrollX -150 gives 350, which is raised to 400; a
                            // WRAP_CONTENT value of -2 plus a small drag also becomes 400.
                            params.width = max(params.width + scrollX.toInt(), 400)

                            params.height = max(params.height + scrollY.toInt(), 300)

                            // The params are not assigned back to the view here, so the new size
                            // reaches the window only through this call.
                            EasyFloat.updateFloat(width = params.width, height = params.height)
                        }

                    })

                    val ivClose =  it.findViewById<ImageView>(R.id.ivClose)
                    ivClose.setOnClickListener {
                        EasyFloat.dismiss()
                    }

                }
                .show()
        }
    }
}
