/*
 * Pairs the image preview screen with its upload presenter: the view hands over its image list
 * with a context, and the presenter answers once through onImageUploaded.
 */
package com.pelvatix.supplychain.mendianbao.app.order.image;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;
import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;

import java.util.ArrayList;

/**
 * Contract between an order image preview and its presenter, which uploads the picked images.
 */
public interface OrderImagePreviewContract {

    interface IOrderImagePreviewView extends ILoadView {
        /**
         * urls: the image addresses joined by commas; empty when nothing was picked.
         */
        void onImageUploaded(String urls);
    }

    interface IOrderImagePreviewPresenter extends IPresenter<IOrderImagePreviewView> {
        void uploadImages(Context context, ArrayList<ImageItem> items);
    }
}
