package com.melrilin.punch.app.manager;

/**
 * Answer of a backend request: the data on success, else the server's error code and message.
 */
public abstract class WithdrawCallback<T> {

    /**
     * Through HttpClient.api both methods run on the main thread, and data may be null on success.
     */
    public abstract void onSuccess(T data);

    public abstract void onError(int code, String msg);
}
