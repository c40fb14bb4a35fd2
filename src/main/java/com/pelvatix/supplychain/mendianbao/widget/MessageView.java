/*
 * Notice bar built on a ViewFlipper. setData replaces all children with one title view per notice
 * and starts flipping only for two or more, using the in and out animations set in the
 * constructor.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;

import java.util.List;

/**
 * Notice bar: shows the titles of the notices one at a time, switching every 3 seconds when there
 * is more than one.
 */
public class MessageView extends LinearLayout {

    /**
     * Milliseconds between titles.
     */
    private static final int FLIP_INTERVAL = 3000;

    private ViewFlipper mVfMessage;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.mdb_view_message, this);
        mVfMessage = findViewById(R.id.vf_message);
        mVfMessage.setFlipInterval(FLIP_INTERVAL);
        mVfMessage.setInAnimation(context, R.anim.mdb_message_in);
        mVfMessage.setOutAnimation(context, R.anim.mdb_message_out);
    }

    public void setData(List<NoticeMessage> messages) {
        // Flipping stops and the old titles are removed before the new ones are added, so repeated
        // calls do not stack views. A null list leaves the bar empty and still.
        mVfMessage.stopFlipping();
        mVfMessage.removeAllViews();
        if (messages == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (NoticeMessage message : messages) {
            TextView txtTitle = (TextView) inflater.inflate(R.layout.mdb_item_message, mVfMessage, false);
            txtTitle.setText(message.getMessageTitle());
            mVfMessage.addView(txtTitle);
        }
        // With one title there is nothing to flip to; with none, the bar stays empty.
        if (mVfMessage.getChildCount() > 1) {
            mVfMessage.startFlipping();
        }
    }
}
