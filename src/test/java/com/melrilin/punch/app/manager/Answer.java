package com.melrilin.punch.app.manager;

import com.melrilin.punch.app.TestSupport;

import static org.junit.Assert.assertTrue;

/** Records a backend answer; get() waits for it on the main looper. */
class Answer<T> extends WithdrawCallback<T> {
    /**
     * Stays null until an answer arrives, and 0 marks success, so get() can wait on code alone. An
     * error leaves data untouched.
     */
    T data;
    Integer code;

    @Override
    public void onSuccess(T data) {
        this.data = data;
        code = 0;
    }

    @Override
    public void onError(int code, String msg) {
        this.code = code;
    }

    Answer<T> get() throws InterruptedException {
        // Fails the test if no answer came while waiting.
        assertTrue("no answer", TestSupport.await(() -> code != null));
        return this;
    }
}
