/*
 * Static helpers that act on views, contexts and windows and keep no state of their own. Unit
 * conversions read the display density from the context's resources. requestEditTextFocus makes a
 * field focusable, focuses it and then calls moveCursorToEnd. The methods that change views or
 * windows must run on the thread that owns those views.
 */
package com.pelvatix.supplychain.util;

import android.app.Activity;
import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * View helpers: unit conversion, screen size, keyboard and focus handling.
 */
public class ViewUtils {

    /** How long a view stays disabled after a click in preventDoubleClick. */
    private static final long DOUBLE_CLICK_DELAY_MS = 500;

    private ViewUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5, which gives 5; 10 dp gives 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float pxToDp(Context context, float px) {
        // No rounding: the result is a float and can be fractional.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // The width of the current display metrics, so it changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token says which window's keyboard to hide; a null service leaves
            // it shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void moveCursorToEnd(TextView view) {
        if (view == null) return;
        CharSequence text = view.getText();
        // An EditText moves its own selection. Any other TextView moves the cursor only when its
        // text is Spannable; plain text is left alone.
        if (view instanceof EditText) {
            ((EditText) view).setSelection(text.length());
        } else if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    /**
     * Gives the edit text the focus with the cursor after its text.
     */
    public static void requestEditTextFocus(EditText editText) {
        if (editText == null) return;
        // Both focusable flags are set first, because requestFocus does nothing for a view that
        // cannot take focus in touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The cursor moves after the focus request, so the caret is at the end once the field is
        // focused.
        moveCursorToEnd(editText);
    }

    /**
     * Disables the view for a moment, so a second tap right after the first is not taken.
     */
    public static void preventDoubleClick(final View view) {
        if (view == null) return;
        view.setEnabled(false);
        // The enabling runnable is posted on the view itself, so it runs on the UI thread after
        // DOUBLE_CLICK_DELAY_MS.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DOUBLE_CLICK_DELAY_MS);
    }

    /**
     * Sets the list's height to that of all its rows, for a list inside a scrolling parent.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position, and every
            // row is measured even if it is never shown.
            View item = adapter.getView(i, null, listView);
            // MeasureSpec 0 is UNSPECIFIED, so each row takes its natural height without a width
            // limit; rows that wrap at the real width can end up taller than this.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 40 px with a 2 px divider give 120 + 2 × 2 =
        // 124. The max keeps an empty adapter at 0 instead of minus one divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Turns the given window flag bits on or off.
     */
    public static void setWindowFlag(Activity activity, int bits, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            // OR turns on the given bits, and AND with the complement clears only those bits,
            // leaving the other flags as they were.
            params.flags |= bits;
        } else {
            params.flags &= ~bits;
        }
        // The changed attributes take effect only when written back to the window.
        window.setAttributes(params);
    }
}
