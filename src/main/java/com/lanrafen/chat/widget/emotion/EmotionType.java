package com.lanrafen.chat.widget.emotion;

/**
 * Selects which pages EmoticonViewPaperAdapter builds. EMOJI always has one page.
 */
public enum EmotionType
{
	EMOJI,    // Emoji
	DEFGIF,    // 默认Gif
	SELFGIF    // 我的Gif
}
