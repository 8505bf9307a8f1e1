package com.garnorio.ccpay.http;

/**
 * A parsed reply: first is the code (200 for success), second the value or the message.
 */
public class ApiResult<T> {

    public final Integer first;

    public final T second;

    /**
     * The cast is unchecked, so a wrong T fails only where second is used as T.
     */
    @SuppressWarnings("unchecked")
    public ApiResult(Integer first, Object second) {
        this.first = first;
        this.second = (T) second;
    }
}
