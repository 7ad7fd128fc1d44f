/*
 * Turns a list of crypto symbol response items into rows for a list-style dialog, one row per item
 * with the symbol text and a round icon. A holder kept in each row's tag lets recycled rows skip
 * inflation and only rebind. The loadSymbolIcon extension hides the icon view when there is no
 * icon URL.
 */
package com.lanrafen.newpay.feature.crypto

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.lanrafen.newpay.databinding.WalletCryptoSymbolDialogItemBinding
import com.nortanex.androidutils.widget.imageview.TioGlideImageView
import com.nortanex.httpclient.model.response.CryptoSymbolsResp

class CryptoSymbolAdapter(
    private val context: Context,
    private val items: List<CryptoSymbolsResp.Data>,
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): CryptoSymbolsResp.Data = items[position]

    /**
     * The id is just the position, so ids change when the list's order or content changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: Holder
        // A new row is inflated only when there is no recycled view; a recycled view already has
        // its holder in its tag.
        val view = if (convertView == null) {
            val binding = WalletCryptoSymbolDialogItemBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = Holder(binding)
            binding.root.apply { tag = holder }
        } else {
            // This cast holds because every row this adapter returns got its holder tag when it
            // was inflated.
            holder = convertView.tag as Holder
            convertView
        }
        holder.bind(items[position])
        return view
    }

    private class Holder(private val binding: WalletCryptoSymbolDialogItemBinding) {
        fun bind(item: CryptoSymbolsResp.Data) {
            // A null symbol becomes an empty string so a recycled row does not keep the previous
            // item's text.
            binding.tvSymbol.text = item.symbol ?: ""
            binding.ivSymbolIcon.loadSymbolIcon(item.icon)
        }
    }
}

fun TioGlideImageView.loadSymbolIcon(icon: String?) {
    if (icon.isNullOrBlank()) {
        visibility = View.GONE
        // The old image is cleared as well as hidden, so a recycled row cannot show the previous
        // item's icon.
        clearImage()
        return
    }
    visibility = View.VISIBLE
    loadCircleImage(icon)
}
