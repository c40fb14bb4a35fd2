/*
 * Acts as a Picasso target that puts a payment icon on the left of a radio button and a checkbox
 * image on the right. The constructor picks a fallback left icon from the bank's payment way and
 * sizes both drawables. The placeholder and failure callbacks show that fallback, and a loaded
 * bitmap replaces it at the fallback's size.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

import com.pelvatix.supplychain.base.bean.pay.BankDetail;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class RadioButtonTarget implements Target {
    private final RadioButton radioButton;
    private Drawable drawableLeft;
    private Drawable drawableRight;

    public RadioButtonTarget(RadioButton radioButton, BankDetail bank) {
        this.radioButton = radioButton;
        if (bank != null) {
            // Payment ways 1 and 10 share one icon, while 2 and 16 each have their own; any other
            // way, or a null bank, gets the default card icon.
            switch (bank.getPaymentWay()) {
                case 1:
                    drawableLeft = Utils.getContext().getResources().getDrawable(R.drawable.weixin);
                    break;
                case 2:
                    drawableLeft = Utils.getContext().getResources().getDrawable(R.drawable.ic_alpay);
                    break;
                case 10:
                    drawableLeft = Utils.getContext().getResources().getDrawable(R.drawable.weixin);
                    break;
                case 16:
                    drawableLeft = Utils.getContext().getResources().getDrawable(R.drawable.balance_sel);
                    break;
                default:
                    drawableLeft = Utils.getContext().getResources().getDrawable(R.drawable.card_default);
                    break;
            }
        } else {
            drawableLeft = Utils.getContext().getResources().getDrawable(R.drawable.card_default);
        }

        drawableRight = Utils.getContext().getResources().getDrawable(R.drawable.checkbox_btn);
        // setCompoundDrawables draws with the bounds already set on each drawable, so both must be
        // sized here before any callback uses them.
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        radioButton.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Drawable bitDrawable = new BitmapDrawable(Utils.getContext().getResources(), bitmap);
        // The loaded bitmap takes the fallback icon's intrinsic size, so the left slot stays the
        // same size whichever icon is shown.
        bitDrawable.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        radioButton.setCompoundDrawables(bitDrawable, null, drawableRight, null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        radioButton.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }
}
