/*
 * Contract for voice ordering, split into a view and a presenter. The presenter is told to start
 * listening, stop listening and release. It answers through the view with the input volume, the
 * recognized text or goods, or a list of candidate goods when the spoken name is ambiguous.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;

import java.util.List;

/**
 * Voice ordering: speech in, matched goods into the cart.
 */
interface VoiceBillContract {

    /**
     * Each candidate shown by showGoodsList comes with the VoiceResult it was heard in, so the
     * chosen goods can keep the spoken quantity.
     */
    interface IVoiceBillView extends ILoadView {

        /**
         * right: the spoken text; otherwise the goods added to the cart (or none found when not
         * successful).
         */
        void showVoiceResult(VoiceResult result);

        /**
         * Several goods match the spoken name: the user picks one.
         */
        void showGoodsList(List<BillDetail> goods, VoiceResult voiceResult);

        void showVolume(int volume);
    }

    interface IVoiceBillPresenter extends IPresenter<IVoiceBillView> {

        void startListening();

        void stopListening();

        void release();
    }
}
