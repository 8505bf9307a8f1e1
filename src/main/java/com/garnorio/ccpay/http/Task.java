package com.garnorio.ccpay.http;

/**
 * A unit of work with a priority; ApiRequest is one.
 */
public abstract class Task {

    /**
     * Both are left to subclasses such as ApiRequest.
     */
    public abstract boolean execute();

    public abstract int getPriority();
}
