/*
 * Holds a list of websites, each with a logo, title and url, and each prints all three through
 * toString.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class FindListResp implements Serializable {
    public List<WebSite> website;

    public static class WebSite implements Serializable {
        public String logo;
        public String title;
        public String url;

        @Override
        public String toString() {
            return "WebSite{" +
                    "logo='" + logo + '\'' +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
