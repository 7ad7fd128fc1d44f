/*
 * Holds a line configuration: an algorithm name, a check image value, weighted server lines, three
 * ip pools and an ice list. Each Lines entry gives base and resource urls, a type, an ssl flag, a
 * socket ip and port, a timeout and a weight. The nested toString methods chain, so printing the
 * outer object prints every line.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YunLinesConfigResp {

    public Data data;

    @Override
    public String toString() {
        // Concatenating data calls Data.toString, which prints each Lines entry through
        // List.toString.
        return "YunLinesConfigResp{" +
                "data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        public String alg;
        public String checkPng;
        public List<Lines> lines;
        /**
         * The three pools are kept as separate lists, each printed on its own by toString.
         */
        public ArrayList<String> ip_pool_active1;
        public ArrayList<String> ip_pool_active2;
        public ArrayList<String> ip_pool_active3;
        public ArrayList<String> ice;

        @Override
        public String toString() {
            return "Data{" +
                    "alg='" + alg + '\'' +
                    ", checkPng='" + checkPng + '\'' +
                    ", lines=" + lines +
                    ", ip_pool_active1=" + ip_pool_active1 +
                    ", ip_pool_active2=" + ip_pool_active2 +
                    ", ip_pool_active3=" + ip_pool_active3 +
                    ", ice=" + ice +
                    '}';
        }

        public static class Lines implements Serializable{
            public String base_url;
            public String res_url;
            public String remark;
            public int type;
            /**
             * ssl is an int flag rather than a boolean.
             */
            public int ssl;
            public int socket_port;
            public String socket_ip;
            /**
             * timeout is the only long field in the entry.
             */
            public long timeout;
            /**
             * weight is an int kept per line.
             */
            public int weight;

            @Override
            public String toString() {
                return "Lines{" +
                        "base_url='" + base_url + '\'' +
                        ", res_url='" + res_url + '\'' +
                        ", remark='" + remark + '\'' +
                        ", type=" + type +
                        ", ssl=" + ssl +
                        ", socket_port=" + socket_port +
                        ", socket_ip='" + socket_ip + '\'' +
                        ", timeout=" + timeout +
                        ", weight=" + weight +
                        '}';
            }
        }
    }
}
