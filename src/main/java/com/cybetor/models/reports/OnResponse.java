package com.cybetor.models.reports;

/**
 * Callback that receives a parsed answer.
 */
public interface OnResponse<T> {

    void onResponse(T response);
}
