/*
 * Collects a dialog's title, content and two labelled buttons through chained setters that return
 * this, and hands them back through getters. setConfirm and setCancel each set a label and its
 * listener together, so a later call replaces both.
 */
package com.velritec.bean;

import android.view.View;

/**
 * What a game asks a dialog to show: title, content, and the two buttons with their listeners.
 */
public class DialogParamsBean {

    private String title, content, confirmText, cancelText;
    /**
     * Listeners may be left null; the bean stores whatever it is given without checks.
     */
    private View.OnClickListener confirmListener, cancelListener;

    public DialogParamsBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogParamsBean setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogParamsBean setConfirm(String text, View.OnClickListener listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    public DialogParamsBean setCancel(String text, View.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }
}
