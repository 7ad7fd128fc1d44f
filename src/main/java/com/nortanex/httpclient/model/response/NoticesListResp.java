/*
 * Wraps a list of notices, each with a title and content.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class NoticesListResp implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization stable across recompiles while the fields
     * stay the same.
     */
    private static final long serialVersionUID = 103L;
    public List<NoticeList> noticeList;

    public static class NoticeList implements Serializable {
        private static final long serialVersionUID = 151L;
        public String content;
        public String title;
    }
}
