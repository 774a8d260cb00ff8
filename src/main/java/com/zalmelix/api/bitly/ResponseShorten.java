/*
 * Shorten response with its result nested under data; Gson maps each field by its exact name, so
 * renaming a field changes the JSON key it reads.
 */
package com.zalmelix.api.bitly;

public class ResponseShorten extends Response {

    /**
     * Null when the JSON has no data object, so check it before calling its getters.
     */
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        String global_hash;
        String hash;
        String long_url;
        /**
         * Read as an int, so a missing key leaves 0.
         */
        int new_hash;
        String url;

        public String getLong_url() {
            return long_url;
        }

        public String getUrl() {
            return url;
        }

        public String getHash() {
            return hash;
        }

        public String getGlobal_hash() {
            return global_hash;
        }

        public int getNew_hash() {
            return new_hash;
        }
    }
}
