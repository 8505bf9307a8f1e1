/*
 * Builds a no-title Dialog from one shared layout. create sets the title and message, and each
 * public create method then turns on the buttons it needs by id. The two-button dialog uses the
 * positive and negative settings, the single-button dialog the single settings, and the message
 * dialog adds no button. Setters only record values, so they must be called before a create method
 * to take effect.
 */
package com.velritec.fgsdk.module;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garnorio.pay.sdk.user.R;

/**
 * The SDK's message dialog: a title, a message and one, two or no buttons. A button calls its
 * listener; one without a listener closes the dialog.
 */
public class CustomMessageDialog extends Dialog {

    public CustomMessageDialog(Context context) {
        super(context);
    }

    /**
     * Keeps what it was given between dialogs, so one builder can make many.
     */
    public static class Builder {

        private final Context context;
        private String title, message, positiveText, negativeText, singleText;
        private View.OnClickListener positiveListener, negativeListener, singleListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setSingleButton(String text, View.OnClickListener listener) {
            singleText = text;
            singleListener = listener;
            return this;
        }

        public CustomMessageDialog createTwoButtonDialog() {
            // Each call makes a new dialog from the builder's current values; the builder itself
            // is not reset.
            CustomMessageDialog dialog = create();
            button(dialog, R.id.lion_fg_dialog_positive, positiveText, positiveListener);
            button(dialog, R.id.lion_fg_dialog_negative, negativeText, negativeListener);
            return dialog;
        }

        public CustomMessageDialog createSingleButtonDialog() {
            CustomMessageDialog dialog = create();
            button(dialog, R.id.lion_fg_dialog_single, singleText, singleListener);
            return dialog;
        }

        public CustomMessageDialog createMessageDialog() {
            return create();
        }

        private CustomMessageDialog create() {
            CustomMessageDialog dialog = new CustomMessageDialog(context);
            // requestWindowFeature must come before setContentView, or the platform throws when
            // the feature is requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.lion_fg_dialog_message);
            TextView titleView = dialog.findViewById(R.id.lion_fg_dialog_title);
            titleView.setText(title);
            // A null or empty title sets the title view to GONE, so it takes no space in the
            // layout.
            titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.lion_fg_dialog_message)).setText(message);
            return dialog;
        }

        private void button(final Dialog dialog, int id, String text, final View.OnClickListener listener) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            // Buttons are made visible here, so any button a create method does not set up keeps
            // the visibility the layout gives it.
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed only when there is no listener; a listener that is
                    // given must close the dialog itself if it should close.
                    if (listener != null) {
                        listener.onClick(v);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
