/*
 * A DialogFragment that offers an app update, set up with chained setters before it is shown.
 * onSaveInstanceState keeps the four texts and onCreateView reads them back, so a recreated dialog
 * shows the same words; the listener is not saved. With a listener, each button hands the decision
 * to it; without one, the button dismisses the dialog itself.
 */
package com.melsaro.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.raltarex.mobilebus.R;

/**
 * The dialog that offers a newer version: title, what is new, confirm and cancel; when it may not
 * be cancelled, back does not close it.
 */
public class UpdateDialog extends DialogFragment {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private Listener listener;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;

    public UpdateDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public UpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public UpdateDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public UpdateDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * DialogFragment keeps the cancelable flag in its own saved state, so it survives recreation
     * without being stored here. When false, neither back nor an outside tap closes the dialog.
     */
    public UpdateDialog setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("confirmText", confirmText);
        outState.putString("cancelText", cancelText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bundle is null on first show, so the values from the setters are used; after
        // recreation the saved texts replace them.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            confirmText = savedInstanceState.getString("confirmText");
            cancelText = savedInstanceState.getString("cancelText");
        }
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        ((TextView) view.findViewById(R.id.tv_update_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(content);
        TextView confirmView = view.findViewById(R.id.btn_update_confirm);
        // Confirm has no fallback text: a null confirmText leaves the button blank.
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog restored after recreation has no listener: its buttons just close it.
                if (listener != null) {
                    // With a listener set, confirm does not close the dialog; the listener decides
                    // whether to dismiss.
                    listener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        TextView cancelView = view.findViewById(R.id.btn_update_cancel);
        // A null cancel text falls back to the dlg_later string.
        cancelView.setText(cancelText != null ? cancelText : getString(R.string.dlg_later));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }
}
