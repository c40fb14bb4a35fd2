/*
 * Builds a title-less dialog with a transparent background from a category name and an income or
 * expense flag, both kept in the fragment's argument Bundle. newInstance is the entry point, and
 * the listener must be set before the user taps confirm. Confirm only forwards the trimmed name
 * and value to the listener and never closes the dialog; cancel dismisses it directly.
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
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;

/**
 * Asks for a new bookkeeping item (name and value) in a category. Arguments: the category name
 * and the kind, 1 income, 0 expense. The listener gets both texts on "确定"; the caller dismisses
 * the dialog once the item is saved.
 */
public class AddDictDialog extends DialogFragment {
    /**
     * Bundle keys. newInstance writes them and onCreateView reads them, so both sides must use
     * these constants.
     */
    private static final String ARG_CATEGORY = "categoryName";
    private static final String ARG_TYPE = "type";

    private OnButtonClickListener onButtonClickListener;

    public static AddDictDialog newInstance(String categoryName, int type) {
        AddDictDialog dialog = new AddDictDialog();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, categoryName);
        args.putInt(ARG_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before the layout is inflated, because requestFeature is refused
        // once content has been added to the window. The transparent background lets the layout's
        // own shape show.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_add_dict, container, false);
        Bundle args = getArguments();
        // Missing arguments fall back to an empty category and type 0, so the dialog then reads as
        // an expense item. For example, newInstance("Rent", 1) shows the income title and
        // "分类：Rent".
        String categoryName = args == null ? "" : args.getString(ARG_CATEGORY);
        int type = args == null ? 0 : args.getInt(ARG_TYPE);
        ((TextView) view.findViewById(R.id.txt_title)).setText(type == 1 ? "添加收入项" : "添加支出项");
        ((TextView) view.findViewById(R.id.txt_category)).setText("分类：" + (categoryName == null ? "" : categoryName));
        final EditText nameEdit = view.findViewById(R.id.edt_dict_name);
        final EditText valueEdit = view.findViewById(R.id.edt_dict_value);
        view.findViewById(R.id.txt_cancel).setOnClickListener(v -> dismiss());
        // Confirm does no validation, so empty strings reach the listener. It is the listener that
        // decides whether to save the item and dismiss the dialog.
        view.findViewById(R.id.txt_ok).setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.buttonClick(v, nameEdit.getText().toString().trim(),
                        valueEdit.getText().toString().trim());
            }
        });
        return view;
    }

    public interface OnButtonClickListener {
        void buttonClick(View view, String dictName, String dictValue);
    }
}
