/*
 * Pops a full-width bottom panel with WeChat, QQ and cancel buttons, and turns a tap into a
 * share-type code for the one registered listener. Every tap closes the window first. The cancel
 * button, or a tap with no listener set, ends there. The two share buttons call onShare with
 * SHATE_TO_WECHAT or SHATE_TO_QQ.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;

/**
 * Bottom panel that asks where to share: WeChat or QQ.
 */
public class ShareWindow extends BaseShadowPopupWindow implements View.OnClickListener {
    /**
     * Codes passed to OnShareListener.onShare. Listeners compare against these values, so changing
     * them changes what every caller receives.
     */
    public static final int SHATE_TO_WECHAT = 1;
    public static final int SHATE_TO_QQ = 2;

    /**
     * Null until setListener is called. onClick checks it, so taps before then only close the
     * panel.
     */
    private OnShareListener listener;

    public ShareWindow(Activity activity) {
        super(activity);
        View rootView = View.inflate(activity, R.layout.window_share, null);
        rootView.findViewById(R.id.txt_share_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.txt_share_qq).setOnClickListener(this);
        rootView.findViewById(R.id.txt_share_cancel).setOnClickListener(this);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BaseBottomAnimation);
        setFocusable(true);
        // Focusable and outside-touchable with a transparent background drawable, so a tap outside
        // the panel or the back key closes it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Runs for all three buttons, so the panel is already closing when the listener is called.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.txt_share_wechat) {
            listener.onShare(SHATE_TO_WECHAT);
        } else if (v.getId() == R.id.txt_share_qq) {
            listener.onShare(SHATE_TO_QQ);
        }
    }

    public interface OnShareListener {
        void onShare(int shareType);
    }
}
