/*
 * A DialogFragment wrapping a platform AlertDialog, with the question as its message and OK and
 * Cancel wired to OnAnswerListener. The question goes into the fragment's saved state and is read
 * back in onCreateDialog, so it survives recreation. The listener is not saved, so after
 * recreation both buttons only close the dialog. AlertDialog buttons dismiss the dialog after
 * their handler runs.
 */
package com.melsaro.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Yes-or-no dialog: setQuestion() sets the question, setListener() the listener told of the answer.
 */
public class YesOrNoDialog extends DialogFragment {

    public interface OnAnswerListener {
        void onConfirm();

        void onCancel();
    }

    private String message;
    private OnAnswerListener listener;

    public YesOrNoDialog setQuestion(String message) {
        this.message = message;
        return this;
    }

    public YesOrNoDialog setListener(OnAnswerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A fresh instance uses the field set by setQuestion; on recreation the saved text
            // replaces it.
            message = savedInstanceState.getString("message");
        }
        // getActivity is non-null here because onCreateDialog runs while the fragment is attached.
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }
}
