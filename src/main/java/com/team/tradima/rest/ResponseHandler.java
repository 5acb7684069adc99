/*
 * Result passed to ResponseCallBackHandler callbacks. Callers read isExecuted first, then use
 * getValue on success or getMessage on failure.
 */
package com.team.tradima.rest;

/**
 * Outcome of a service call: whether it executed, the server's message and code, and the parsed
 * value.
 */
public class ResponseHandler<T> {
    /**
     * False until setExecuted(true) is called, so a new handler, including one made with only a
     * message, reports failure.
     */
    private boolean mExecuted;
    private String mMessage;
    /**
     * Set and copied, but read only by toString.
     */
    private int mResponseCode;
    private T mValue;

    public ResponseHandler() {
    }

    public ResponseHandler(String message) {
        mMessage = message;
    }

    public boolean isExecuted() {
        return mExecuted;
    }

    public void setExecuted(boolean executed) {
        mExecuted = executed;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public T getValue() {
        return mValue;
    }

    public void setValue(T value) {
        mValue = value;
    }

    /**
     * Takes the outcome of another call (executed, message, code), not its value.
     */
    public void copy(ResponseHandler<?> other) {
        // The other handler's fields are read directly, so its value type does not matter.
        mExecuted = other.mExecuted;
        mMessage = other.mMessage;
        mResponseCode = other.mResponseCode;
    }

    @Override
    public String toString() {
        return "ResponseHandler{executed=" + mExecuted + ", code=" + mResponseCode + ", message='" + mMessage + "', value=" + mValue + "}";
    }
}
