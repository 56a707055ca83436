package com.network;

/**
 * Answer of a request run by RequestTask. Both methods are called on the main thread.
 */
public interface OnResponse {
    void response(String response);

    void error(Throwable e);
}
