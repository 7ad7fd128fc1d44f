package com.lanrafen.newpay.feature.crypto

import com.nortanex.androidutils.widget.imageview.TioGlideImageView

/**
 * The call form the top-up screen uses; the same as [TioGlideImageView.loadSymbolIcon].
 */
fun loadSymbolIcon(view: TioGlideImageView, icon: String?) = view.loadSymbolIcon(icon)
