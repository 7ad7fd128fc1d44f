/*
 * Turns a message operation type into display content: most known optypes replace the text with a
 * small JSON object holding an empty args array and a numeric code, while type 1 and unknown types
 * keep the caller's text.
 */
package com.nortanex.imclient.model.body.wx.msg;

public class WxMessageUtils {
    public static String getShowContent(int optype, String showContent) {
        switch (optype) {
            case 1:
                // Type 1 keeps the caller's text, but appending an empty string turns a null into
                // the literal "null".
                showContent += "";
                break;
            case 3:
                showContent = buildLocalValue(500006);
                break;
            case 121:
                showContent = buildLocalValue(500037);
                break;
            case 4:
                showContent = buildLocalValue(500004);
                break;
            case 5:
                showContent = buildLocalValue(500008);
                break;
            case 6:
                showContent = buildLocalValue(500007);
                break;
            case 9:
                showContent = buildLocalValue(500009);
                break;
            case 10:
                showContent = buildLocalValue(500011);
                break;
            case 11:
                showContent = buildLocalValue(500010);
                break;
            case 12:
                showContent = buildLocalValue(500012);
                break;
            case 13:
                showContent = buildLocalValue(500015);
                break;
            case 88:
                showContent = buildLocalValue(500013);
                break;
            case 116:
                showContent = buildLocalValue(500035);
                break;
            case 118:
                showContent = buildLocalValue(500036);
                break;
            case 120:
                // Type 120 reuses code 500007, giving the same output as type 6.
                showContent = buildLocalValue(500007);
                break;
        }
        // Unmatched optypes such as 2 or 7 reach here with showContent unchanged, null included.
        return showContent;
    }

    /**
     * For example 500006 yields {"args":[],"code":500006}; the code is written unquoted, as a JSON
     * number.
     */
    private static String buildLocalValue(int msg) {
        return "{\"args\":[],\"code\":" + msg + "}";
    }
}
