/*
 * Builds an AlertDialog from collected settings: Builder stores a message and up to two labelled
 * buttons, and create() applies them to a fresh ConfirmDialog in one step. create() does not show
 * the dialog, so the caller must call show() on the result. The builder keeps its settings, so
 * each later create() call makes another dialog with the same message and buttons.
 */
package com.lanlenia.shoppingguide.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Confirmation dialog with a message and positive/negative buttons. */
public class ConfirmDialog extends AlertDialog {

    /**
     * Protected, so dialogs are made through Builder.create() or through a subclass.
     */
    protected ConfirmDialog(Context context) {
        super(context);
    }

    /** Collects the message and buttons, then creates the dialog. */
    public static class Builder {
        private final Context context;
        private CharSequence message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setMessage(message);
            // A button is added only when its label was set; its listener may be null.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
