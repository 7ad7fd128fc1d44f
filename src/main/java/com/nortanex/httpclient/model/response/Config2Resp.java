/*
 * Wraps a list of Conf2 entries, each a name, title and value, and each prints its three fields
 * through toString.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class Config2Resp implements Serializable {

    public List<Conf2> conf;

    public static class Conf2 implements Serializable {
        public String name;
        public String title;
        public String value;

        @Override
        public String toString() {
            return "Conf2{" +
                    "name='" + name + '\'' +
                    ", title='" + title + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
