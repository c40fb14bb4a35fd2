/*
 * Pairs the message-list view with a presenter that pages through notices. The presenter's start
 * loads the first page, loadMore fetches each next one, and the view is told whether to replace or
 * extend what it shows.
 */
package com.pelvatix.supplychain.mendianbao.app.message;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;

import java.util.List;

/**
 * The list of notices the user has received, loaded a page at a time.
 */
public interface MessageContract {

    interface IMessagePresenter extends IPresenter<IMessageView> {

        /**
         * Loads the page after the last one shown; does nothing once the last page is in.
         */
        void loadMore();
    }

    interface IMessageView extends ILoadView {

        /**
         * @param append false for the first page (replaces the list), true for later pages
         */
        void showMessages(List<NoticeMessage> messages, boolean append);
    }
}
