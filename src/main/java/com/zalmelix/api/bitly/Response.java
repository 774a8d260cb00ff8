/*
 * Base for shorten responses; Gson fills the status fields by their exact names.
 */
package com.zalmelix.api.bitly;

public class Response {
    int status_code;
    String status_txt;

    /**
     * A missing status_code stays 0, so this returns false.
     */
    public boolean isOk() {
        return status_code == 200;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_txt() {
        return status_txt;
    }

}
