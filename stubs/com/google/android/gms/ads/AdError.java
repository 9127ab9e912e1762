/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves. There is no ad
 * service: only the members that this app calls, and no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
