/*
 * Wraps a list of gif entries whose fields start at 0, a 120 by 120 size and an empty url.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class EmoGifListResp implements Serializable {
    public ArrayList<ListDta> list;

    public static class ListDta implements Serializable {
        public int uid = 0;
        /**
         * The initializers leave a 120 by 120 size when nothing overwrites them.
         */
        public int width = 120;
        public int height = 120;
        public String url = "";
        public int id = 0;
    }
}
