/*
 * Subclasses supply the two hooks, and onFail receives every failure as one message string,
 * whether it comes from HTTP, the transport or an exception thrown inside onSuccess.
 */
package com.jalnoren.utils.downloadutils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback split into success (a 2xx answer with a body) and failure.
 */
public abstract class BBCallback<T> implements Callback<T> {

    protected abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;

    protected abstract void onFail(String errorMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // A 404 arrives as "http 404", and a 2xx answer with a null body arrives as "http
            // 200".
            onFail("http " + response.code());
            return;
        }
        try {
            onSuccess(call, response);
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so onFail never gets null.
            onFail(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(String.valueOf(t.getMessage()));
    }
}
