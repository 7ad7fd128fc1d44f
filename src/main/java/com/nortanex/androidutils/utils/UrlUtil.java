/*
 * Classifies URL-like strings with plain string tests: a scheme check, extension checks for image,
 * video and GIF links, a last-dot suffix extractor, a data-URI prefix chooser and a regex host
 * extractor. All methods are static and share no state, so they can be called in any order.
 * Matching is literal and case-sensitive. An extension is accepted only in all-lowercase or
 * all-uppercase form (plus "WebM"), so ".Png" fails every check.
 */
package com.nortanex.androidutils.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless holder of static helpers with no fields.
 */
public class UrlUtil {
    // --------------------------------
    // 判断文本是 URL 的开头
    // --------------------------------
    public static boolean isUrlPrefix(String content) {
        // 1.http
        // 2.https
        if (content.startsWith("http://") || content.startsWith("https://")) {
            return true;
        }
        return false;
    }

    // --------------------------------
    // 判断文本是图片 URL 的结尾
    // --------------------------------
    public static boolean isImageSuffix(String content) {
        // TextUtils.isEmpty treats both null and "" as empty, so these inputs return false instead
        // of throwing.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // The endsWith form accepts a bare path and the contains form accepts an extension
        // followed by a query. For example, "a/b.png?w=100" is true, while "b.png#x" is false
        // because only '?' is accepted after the extension. Because contains looks anywhere,
        // "x.png?y/z.html" is also true.
        if (content.endsWith(".png")
                || content.contains(".png?")
                || content.endsWith(".PNG")
                || content.contains(".PNG?")

                || content.endsWith(".jpg")
                || content.contains(".jpg?")
                || content.endsWith(".JPG")
                || content.contains(".JPG?")

                || content.endsWith(".jpeg")
                || content.contains(".jpeg?")
                || content.endsWith(".JPEG")
                || content.contains(".JPEG?")

                || content.endsWith(".webp")
                || content.contains(".webp?")
                || content.endsWith(".WEBP")
                || content.contains(".WEBP?")
        ) {
            return true;
        }
        return false;
    }

    // --------------------------------
    // 判断文本是视频 URL 的结尾
    // --------------------------------
    public static boolean isVideoSuffix(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // Uses the same two-form test per extension. Each form is spelled out literally, so
        // "clip.MOV?t=3" is true but "clip.Mov" is false. ".mpg" has only its lowercase forms and
        // webm only "webm" and "WebM". Longer names such as ".rmvb" and ".divx" are listed
        // separately because endsWith(".rm") does not match them.
        if (
                content.endsWith(".mp4")
                || content.contains(".mp4?")
                || content.endsWith(".MP4")
                || content.contains(".MP4?")

                || content.endsWith(".mov")
                || content.contains(".mov?")
                || content.endsWith(".MOV")
                || content.contains(".MOV?")

                || content.endsWith(".mkv")
                || content.contains(".mkv?")
                || content.endsWith(".MKV")
                || content.contains(".MKV?")

                || content.endsWith(".avi")
                || content.contains(".avi?")
                || content.endsWith(".AVI")
                || content.contains(".AVI?")

                || content.endsWith(".wmv")
                || content.contains(".wmv?")
                || content.endsWith(".WMV")
                || content.contains(".WMV?")

                || content.endsWith(".flv")
                || content.contains(".flv?")
                || content.endsWith(".FLV")
                || content.contains(".FLV?")

                || content.endsWith(".3gp")
                || content.contains(".3gp?")
                || content.endsWith(".3GP")
                || content.contains(".3GP?")

                || content.endsWith(".WebM")
                || content.contains(".WebM?")
                || content.endsWith(".webm")
                || content.contains(".webm?")

                || content.endsWith(".mpeg")
                || content.contains(".mpeg?")
                || content.endsWith(".MPEG")
                || content.contains(".MPEG?")

                || content.endsWith(".mpg")
                || content.contains(".mpg?")

                || content.endsWith(".rmvb")
                || content.contains(".rmvb?")
                || content.endsWith(".RMVB")
                || content.contains(".RMVB?")

                || content.endsWith(".rm")
                || content.contains(".rm?")
                || content.endsWith(".RM")
                || content.contains(".RM?")

                || content.endsWith(".ts")
                || content.contains(".ts?")
                || content.endsWith(".TS")
                || content.contains(".TS?")

                || content.endsWith(".vob")
                || content.contains(".vob?")
                || content.endsWith(".VOB")
                || content.contains(".VOB?")

                || content.endsWith(".f4v")
                || content.contains(".f4v?")
                || content.endsWith(".F4V")
                || content.contains(".F4V?")

                || content.endsWith(".3g2")
                || content.contains(".3g2?")
                || content.endsWith(".3G2")
                || content.contains(".3G2?")

                || content.endsWith(".m4v")
                || content.contains(".m4v?")
                || content.endsWith(".M4V")
                || content.contains(".M4V?")

                || content.endsWith(".asf")
                || content.contains(".asf?")
                || content.endsWith(".ASF")
                || content.contains(".ASF?")

                || content.endsWith(".mpe")
                || content.contains(".mpe?")
                || content.endsWith(".MPE")
                || content.contains(".MPE?")

                || content.endsWith(".div")
                || content.contains(".div?")
                || content.endsWith(".DIV")
                || content.contains(".DIV?")

                || content.endsWith(".dv")
                || content.contains(".dv?")
                || content.endsWith(".DV")
                || content.contains(".DV?")

                || content.endsWith(".divx")
                || content.contains(".divx?")
                || content.endsWith(".DIVX")
                || content.contains(".DIVX?")

                || content.endsWith(".dat")
                || content.contains(".dat?")
                || content.endsWith(".DAT")
                || content.contains(".DAT?")

                || content.endsWith(".lavf")
                || content.contains(".lavf?")
                || content.endsWith(".LAVF")
                || content.contains(".LAVF?")

                || content.endsWith(".cpk")
                || content.contains(".cpk?")
                || content.endsWith(".CPK")
                || content.contains(".CPK?")

                || content.endsWith(".dirac")
                || content.contains(".dirac?")
                || content.endsWith(".DIRAC")
                || content.contains(".DIRAC?")

                || content.endsWith(".ram")
                || content.contains(".ram?")
                || content.endsWith(".RAM")
                || content.contains(".RAM?")

                || content.endsWith(".qt")
                || content.contains(".qt?")
                || content.endsWith(".QT")
                || content.contains(".QT?")

                || content.endsWith(".fli")
                || content.contains(".fli?")
                || content.endsWith(".FLI")
                || content.contains(".FLI?")

                || content.endsWith(".flc")
                || content.contains(".flc?")
                || content.endsWith(".FLC")
                || content.contains(".FLC?")

                || content.endsWith(".mod")
                || content.contains(".mod?")
                || content.endsWith(".MOD")
                || content.contains(".MOD?")
        ) {
            return true;
        }
        return false;
    }

    // --------------------------------
    // 判断文本是 GIF URL 的结尾
    // --------------------------------
    public static boolean isGifSuffix(String content) {
        // Null or empty content returns false before any string test runs.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // GIF is not in isImageSuffix's list, so "a.gif" is false there and true here, and callers
        // can tell animated images apart.
        if (content.endsWith(".gif")
                || content.endsWith(".GIF")
                || content.contains(".gif?")
                || content.contains(".GIF?")
        ) {
            return true;
        }
        return false;
    }

    // --------------------------------
    // 获取文件后缀名
    // --------------------------------
    public static String getSuffix(String urlPath) {
        // Null or empty input is returned unchanged.
        if (urlPath != null && urlPath.length() > 0) {
            int i = urlPath.lastIndexOf('.');
            if (i > -1 && i < urlPath.length() - 1) {
                urlPath = urlPath.substring(i + 1);
            }
        }
        return urlPath;
    }

    // --------------------------------
    // 拼接 mime 类型
    // --------------------------------
    public static String getMimeType(String url) {
        // Only endsWith is tested, so a URL with a query string falls through to "". url must be
        // non-null.
        if (url.endsWith(".png") || url.endsWith(".PNG")) {
            return "data:image/png;base64,";
        } else if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".JPG") || url.endsWith(".JPEG")) {
            // Both the .jpg and .jpeg spellings produce the same image/jpg prefix.
            return "data:image/jpg;base64,";
        } else if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            return "data:image/gif;base64,";
        } else {
            // The empty string signals an unsupported type. A caller that prepends it to base64
            // data gets the raw data with no data-URI header.
            return "";
        }
    }

    // --------------------------------
    // 获取 Host
    // 取第一个由点分隔的单词序列
    // --------------------------------
    public static String getHost(String url) {
        String reg = "(?<=//|)((\\w)+\\.)+\\w+";
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(reg);
        String host = "";
        // Null, empty or whitespace-only input skips matching and returns "".
        if (url != null && !url.trim().equals("")) {
            Matcher m = pattern.matcher(url);
            // Only the first match is kept: "see a.b and c.d" gives "a.b". Input with no dotted
            // word, such as "localhost:8080", leaves host as "".
            if (m.find()) {
                host = m.group();
            }
        }
        return host;
    }
}
