/*
 * Callbacks the emoticon panel views use to report picks: default GIFs, custom GIFs by tap or long
 * press, emoji text including "/DEL", and openGallery2Collect.
 */
package com.lanrafen.chat.widget.emotion;

import com.nortanex.httpclient.model.response.EmoGifListResp;
import com.nortanex.httpclient.model.response.YunDefaultGifResp;

public interface EmoticonSelectedListener
{
	void onDefGifSelected(YunDefaultGifResp.Data.DefGifs dbean);
	void onSelfGifSelected(EmoGifListResp.ListDta dbean);
	void onSelfGifLongSelected(EmoGifListResp.ListDta dbean);
	void onEmojiSelected(String key);
	void openGallery2Collect();
}
