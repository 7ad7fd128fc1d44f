/*
 * Holds one file being sent in a chat session: its extension, name, id, size, URL, typed text,
 * session and message ids, local path, the upload flag, the OkHttp call and the message it replies
 * to. It also maps an extension string to a numeric type code. The call, file and reply fields
 * carry @Expose with both directions off, which Gson only acts on when it is built to honour
 * @Expose.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

import java.io.File;

import okhttp3.Call;

public class UploadFile {
    /**
     * Fallback for getFileType when the caller passes a null or empty extension; it starts as ""
     * rather than null.
     */
    public String ext = "";
    public int fileicontype;
    public String filename;
    public int id;
    public long size;
    public String url;
    public String inputMsg = "";
    public String chatlinkid = "";
    public String filePath = "";
    public String cmid = "";
    public boolean uploadStatus = false;
    @Expose(deserialize = false, serialize = false)
    public Call client;
    @Expose(deserialize = false, serialize = false)
    public File file;
    @Expose(deserialize = false, serialize = false)
    public TioMsg replyTarget = null; //回复目标消息

    @Override
    public String toString() {
        // Leaves out inputMsg, file and replyTarget.
        return "UploadFile{" +
                "ext='" + ext + '\'' +
                ", fileicontype=" + fileicontype +
                ", filename='" + filename + '\'' +
                ", id=" + id +
                ", size=" + size +
                ", url='" + url + '\'' +
                ", chatlinkid='" + chatlinkid + '\'' +
                ", filePath='" + filePath + '\'' +
                ", cmid='" + cmid + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", client=" + client +
                '}';
    }

    /**
     * Maps an extension to a code by exact, case-sensitive match against the listed spellings, so
     * "Png" or "MPG" fall to the default 11. Example: "JPG" gives 7, "docx" gives 3, "zip" gives
     * 8, and "" gives 11.
     */
    public int getFileType(String ext){
        Log.e("TAG", "UploadFile.getFileType().extension："+ext);
        // A null or empty argument falls back to the ext field, then to "". The switch therefore
        // never sees null, which would throw NullPointerException in a String switch.
        if (TextUtils.isEmpty(ext)){
            if (TextUtils.isEmpty(this.ext)){
                ext = "";
            }else ext = this.ext;
        }
        switch (ext){
            case "png":
            case "PNG":
            case "jpg":
            case "JPG":
            case "gif":
            case "GIF":
            case "jpeg":
            case "JPEG":
            case "webp":
            case "WEBP":
            // Uppercase-only labels such as IMG here, and AUDIO and VIDEO below, match the same
            // way as the extensions in their group.
            case "IMG":
                return 7;
            case "txt":
            case "TXT":
                return 2;
            case "xlsx":
            case "XLSX":case "xls":
            case "XLS":case "CSV":
            case "csv"://Excel 表格文件
            case "sxls":
            case "SXLS":
                return 4;
            case "pdf":
            case "PDF":
                return 1;
            case "doc":
            case "DOC":case "DOCX":
            case "docx":
                return 3;
            case "ppt":
            case "PPT":
            case "pptx":
            case "PPTX":
                return 5;
            case "apk":
            case "APK":
                return 6;
            case "mp3":
            case "MP3":
            case "wav":
            case "WAV":
            case "wma":
            case "WMA":
            case "aac":
            case "AAC":
            case "ape":
            case "APE":
            case "ogg":
            case "OGG":
            case "FLAC":
            case "flac":
            case "AUDIO":
                return 10;
            case "3gp":
            case "3GP":
            case "mp4":
            case "MP4":
            case "avi":
            case "AVI":
            case "rmvb":
            case "RMVB":
            case "dat"://影音文件
            case "DAT":
            case "mkv":
            case "MKV":
            case "flv":
            case "FLV":
            case "vob":
            case "VOB":
            case "mpe":
            case "MPE":
            case "mpg":
            case "f4v":
            case "F4V":
            case "asf":
            case "ASF":
            case "div":
            case "DIV":
            case "dv":
            case "DV":
            case "divx":
            case "DIVX":
            case "3g2":
            case "3G2":
            case "lavf":
            case "LAVF":
            case "cpk":
            case "CPK":
            case "dirac":
            case "DIRAC":
            case "ram":
            case "RAM":
            case "rm":
            case "RM":
            case "qt":
            case "QT":
            case "FLI":
            case "fli":
            case "FLC":
            case "flc":
            case "mod":
            case "MOD":
            case "mov":
            case "MOV":
            case "WMV":
            case "wmv":
            case "mpeg":
            case "MPEG":
            case "M4V":
            case "m4v":
            case "webm":
            // Only "webm" and "WebM" match; "WEBM" returns 11.
            case "WebM":
            case "VIDEO":
            case "TS":
            case "ts":
                return 9;
            case "7Z":
            case "7z":
            case "rar":
            case "ZIP":
            case "zip":
            case "RAR":
                return 8;
            // "unknown" shares the default, so it returns 11, as does any string not listed,
            // including "".
            case "unknown":
            default:
                return 11;
        }
    }
}
