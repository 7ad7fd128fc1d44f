/*
 * Gives a base url and a list of default gifs, each with an image url and a size that starts at
 * 120 by 120.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class YunDefaultGifResp {

    public Data data;

    public static class Data implements Serializable {

        public String base_url;
        public List<DefGifs> defgifs;

        public static class DefGifs implements Serializable {

            public String img_url;
            /**
             * Sizes are strings defaulting to "120", unlike the int sizes in EmoGifListResp.
             */
            public String wdith = "120";
            public String height = "120";
        }
    }
}
