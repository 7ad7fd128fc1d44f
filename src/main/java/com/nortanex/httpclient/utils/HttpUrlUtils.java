/*
 * Turns the query part of a URL into a map of parameter names to raw values, without URL decoding.
 */
package com.nortanex.httpclient.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpUrlUtils {
    public static Map<String, String> urlSplit(String urls) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        // Null here means the URL had no question mark, which gives an empty map; an empty URL
        // yields an empty string, which also adds no entries.
        String strUrlParam = TruncateUrlPage(urls);
        if (strUrlParam == null) {
            return mapRequest;
        }
        String[] paramsInRequest = strUrlParam.split("[&]");
        for (String ParamInRequest : paramsInRequest) {
            // The limit of 2 keeps later equals signs in the value, so a=b=c maps a to b=c; a name
            // without equals maps to an empty string, and a repeated name overwrites the earlier
            // one.
            String[] paramArray = ParamInRequest.split("[=]", 2);
            if (paramArray.length > 1) {
                mapRequest.put(paramArray[0], paramArray[1]);
            } else {
                if (!paramArray[0].isEmpty()) {
                    mapRequest.put(paramArray[0], "");
                }
            }
        }
        return mapRequest;
    }

    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        if (TextUtils.isEmpty(strURL)) {
            return "";
        }
        strURL = strURL.trim();
        // The limit of 2 gives at most two parts, so the loop only ever takes the text after the
        // first question mark, including any fragment.
        String[] arrSplit = strURL.split("[?]", 2);
        if (arrSplit.length > 1) {
            for (int i = 1; i < arrSplit.length; i++) {
                strAllParam = arrSplit[i];
            }
        }

        return strAllParam;
    }
}
