/*
 * Connects the notice detail view to a presenter that fetches one notice by ID and returns it
 * through showMessage.
 */
package com.pelvatix.supplychain.mendianbao.app.message;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;

/**
 * One notice, loaded by its message ID.
 */
public interface MessageDetailsContract {

    interface IMessageDetailsPresenter extends IPresenter<IMessageDetailsView> {

        void loadMessage(long messageID);
    }

    interface IMessageDetailsView extends ILoadView {

        void showMessage(NoticeMessage message);
    }
}
