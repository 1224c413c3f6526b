package com.zalmelia.probe.request;

public interface ResponseCallback {

    /**
     * errorCode is the HTTP status, or -1 when no status was obtained.
     */
    void onFail(int errorCode);

    void onSuccess(String result);
}
