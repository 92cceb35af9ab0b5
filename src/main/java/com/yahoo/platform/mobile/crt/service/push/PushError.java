/*
 * Outcomes reported through ResultCallback, each with a short human-readable message; ERR_OK marks
 * success.
 */
package com.yahoo.platform.mobile.crt.service.push;

public enum PushError {
    ERR_OK("ok"),
    ERR_NETWORK("network not available"),
    ERR_HTTP("http exception"),
    ERR_SERVER_INTERNAL("server internal error"),
    ERR_APP_TOKEN("get appToken failure"),
    ERR_LIST_TOPICS("list topics failure"),
    ERR_EXCLUSIVE_SUBSCRIBE("exclusive subscribe failure");
    
    public String message;

    private PushError(String message) {
        this.message = message;
    }
}
