package com.nortanex.imclient.model.body.wx.msg;

/**
 * Codes run 1 to 13, then 15; 14 is unused. All fit in a signed byte.
 */
public interface FileIconType {
    // 默认
    byte FILE = 13;
    // 字幕
    byte TEXT = 12;
    // 其它
    byte OTHER = 11;
    // 音频
    byte AUDIO = 10;
    // 视频
    byte VIDEO = 9;
    // 压缩包
    byte ZIP = 8;
    // 图片
    byte IMG = 7;
    // 安装包
    byte APK = 6;
    // 幻灯片
    byte PPT = 5;
    // 表格
    byte XLS = 4;
    // 文档
    byte DOC = 3;
    // 文本
    byte TXT = 2;
    // PDF
    byte PDF = 1;
    // 音视频
    byte IMG_VIDEO = 15;
}
