/*
 * Fetches one notice for MessageDetailsActivity. loadMessage builds a NoticeMsgReq with the ID and
 * sends queryMessageById with the user's access token through a Retrofit service. It reports to
 * the registered view, which register must set before loadMessage is called. The loading indicator
 * is shown before the request and hidden in both callbacks, unless the view is no longer active.
 */
package com.pelvatix.supplychain.mendianbao.app.message;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;
import com.pelvatix.supplychain.mendianbao.model.NoticeMsgReq;

class MessageDetailsPresenter implements MessageDetailsContract.IMessageDetailsPresenter {

    private MessageDetailsContract.IMessageDetailsView view;

    private MessageDetailsPresenter() {
    }

    public static MessageDetailsPresenter create() {
        return new MessageDetailsPresenter();
    }

    @Override
    public void register(IView view) {
        // The cast means register must receive an IMessageDetailsView, or it throws
        // ClassCastException.
        this.view = (MessageDetailsContract.IMessageDetailsView) view;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadMessage(long messageID) {
        NoticeMsgReq req = new NoticeMsgReq();
        req.setMessageID(messageID);
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryMessageById(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<NoticeMessage>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<NoticeMessage> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        // A successful reply with null data hides the loading indicator and
                        // changes nothing else.
                        if (result.getData() != null) {
                            view.showMessage(result.getData());
                        }
                    }
                });
    }
}
