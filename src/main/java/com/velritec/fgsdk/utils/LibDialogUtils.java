/*
 * Wraps one reusable CustomMessageDialog builder so an Activity can show one message dialog at a
 * time, with no, one or two buttons. Every step, including creating the builder, is posted through
 * runOnUiThread. From a background thread, those posts run in the order they were made, so the
 * builder exists before any later show call uses it. Each show method dismisses the dialog held in
 * mDialog before building a new one and storing it there. closeMessageDialog and getDialog act on
 * that same field.
 */
package com.velritec.fgsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velritec.bean.DialogParamsBean;
import com.velritec.fgsdk.module.CustomMessageDialog;

public class LibDialogUtils {

    /**
     * Supplies the UI thread for all dialog work and is the context the builder is created with.
     */
    private Activity activity;
    /**
     * Holds the last dialog shown; it stays null until the first show call has run on the UI
     * thread.
     */
    private CustomMessageDialog mDialog;
    /**
     * Assigned on the UI thread and reused for every dialog rather than recreated per call.
     */
    private CustomMessageDialog.Builder customMessageDialogBuilder;

    /**
     * Called on the UI thread, runOnUiThread runs the builder creation at once; called elsewhere,
     * it is queued ahead of any show call made afterwards.
     */
    public LibDialogUtils(Activity activity){
        this.activity=activity;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customMessageDialogBuilder = new CustomMessageDialog.Builder(LibDialogUtils.this.activity);
            }
        });
    }

    /**
     * The dialog is marked not cancelable, so the back key cannot close it and only the two
     * buttons' listeners decide what happens.
     */
    public void showTwoButtonDialog(final String alertText, final String confirmText, final String cancelText,
                                    final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Dismisses the earlier dialog first so that two message dialogs never stack on
                // screen.
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                mDialog = customMessageDialogBuilder
                        .setMessage(alertText)
                        .setPositiveButton(confirmText, confirmListener)
                        .setNegativeButton(cancelText, cancelListener)
                        .createTwoButtonDialog();
                mDialog.setCancelable(false);
                mDialog.show();
            }
        });
    }

    /**
     * Unlike the two-button version, this leaves the cancelable setting as the builder produces
     * it.
     */
    public void showSimpleButtonDialog(final String alertText, final String confirmText,final View.OnClickListener confirmListener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                mDialog = customMessageDialogBuilder
                        .setMessage(alertText)
                        .setSingleButton(confirmText,confirmListener)
                        .createSingleButtonDialog();
                mDialog.show();
            }
        });
    }

    /**
     * Takes message, button texts and listeners from the bean; no title is set and no cancel flags
     * are changed.
     */
    public void showLogoutDialog(final DialogParamsBean bean) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The field is not cleared here, but it is overwritten right after, which has the
                // same effect.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mDialog = customMessageDialogBuilder
                        .setMessage(bean.getContent())
                        .setPositiveButton(bean.getConfirmText(),bean.getConfirmListener())
                        .setNegativeButton(bean.getCancelText(), bean.getCancelListener())
                        .createTwoButtonDialog();
                mDialog.show();
            }
        });
    }

    public void showDialogIncludeButton(final DialogParamsBean bean) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Sets a title as well as the message.
                mDialog = customMessageDialogBuilder.setTitleText(bean.getTitle())
                        .setMessage(bean.getContent())
                        .setPositiveButton(bean.getConfirmText(),bean.getConfirmListener())
                        .setNegativeButton(bean.getCancelText(), bean.getCancelListener())
                        .createTwoButtonDialog();
                // Both flags are cleared, so neither a touch outside nor the back key closes it;
                // only a button does.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                mDialog.show();
            }
        });
    }

    public void showDialogNoButton(final DialogParamsBean bean) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // No buttons are set, so the dialog itself offers nothing to press;
                // closeMessageDialog dismisses it.
                mDialog = customMessageDialogBuilder.setTitleText(bean.getTitle())
                        .setMessage(bean.getContent())
                        .createMessageDialog();
                mDialog.show();
            }
        });
    }

    /**
     * 关闭提示框
     */
    public void closeMessageDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reference is kept after dismissing, so getDialog still returns the closed
                // dialog.
                if(mDialog!=null){
                    mDialog.dismiss();
                }
            }
        });

    }

    /**
     * Reads the field from the caller's thread; it may be null or already dismissed.
     */
    public Dialog getDialog(){
        return mDialog;
    }
}
