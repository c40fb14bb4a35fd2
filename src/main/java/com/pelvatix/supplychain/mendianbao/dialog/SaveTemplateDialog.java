/*
 * Prompts for a template name in a title-less DialogFragment. Both buttons delegate to an optional
 * listener that receives the dialog itself, so the caller can read getText() and dismiss the
 * dialog when it is done. Without a listener, cancel still closes the dialog while confirm does
 * nothing. The EditText captured in onCreateView is the only state that getText reads.
 */
package com.pelvatix.supplychain.mendianbao.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.pelvatix.supplychain.mendianbao.R;

/**
 * Asks for a template name. The listener may be set after show(); the buttons read it when
 * tapped, and the caller dismisses the dialog itself.
 */
public class SaveTemplateDialog extends DialogFragment {

    /**
     * Assigned in onCreateView. It is null before then, which getText checks.
     */
    private EditText nameEdit;
    private OnDialogActionListener actionListener;

    public void setActionListener(OnDialogActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The trimmed name typed so far; empty before the view exists.
     */
    public String getText() {
        return nameEdit == null ? "" : nameEdit.getText().toString().trim();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window gets no title bar and a transparent background before the layout is inflated.
        // requestFeature has to precede the content being added to the window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_save_template, container, false);
        nameEdit = view.findViewById(R.id.edt_template_name);
        // With a listener set, cancel hands over control, so the caller decides whether and when
        // to close. Only without a listener does the dialog dismiss itself.
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCancel(SaveTemplateDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        // Confirm never dismisses. The listener receives the fragment, so it can read the name
        // through getText() and close the fragment once the name is accepted.
        view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onVerify(SaveTemplateDialog.this);
                }
            }
        });
        return view;
    }

    public interface OnDialogActionListener {
        void onCancel(DialogFragment dialogFragment);

        void onVerify(DialogFragment dialogFragment);
    }
}
