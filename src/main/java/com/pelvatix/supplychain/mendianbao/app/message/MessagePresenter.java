/*
 * Pages through the user's notices for MessageActivity through the shared HomeRepository. start
 * resets paging and loads page 1, and loadMore asks for the next page. pageNo, hasMore and loading
 * are shared between these calls and the repository callback. The view gets each page with an
 * append flag that is true after the first page.
 */
package com.pelvatix.supplychain.mendianbao.app.message;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;
import com.pelvatix.supplychain.mendianbao.model.NoticeMsgReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;

import java.util.ArrayList;
import java.util.List;

class MessagePresenter implements MessageContract.IMessagePresenter {

    private static final int PAGE_SIZE = 20;

    private IHomeSource repository;
    private MessageContract.IMessageView view;
    /**
     * The last page loaded successfully; 0 before any page arrives.
     */
    private int pageNo;
    private boolean hasMore = true;
    /**
     * True while a request is pending, so the repeated scroll triggers in loadMore send only one
     * request.
     */
    private boolean loading;

    private MessagePresenter() {
        repository = HomeRepository.getInstance();
    }

    public static MessagePresenter create() {
        return new MessagePresenter();
    }

    @Override
    public void register(IView view) {
        this.view = (MessageContract.IMessageView) view;
    }

    @Override
    public void start() {
        // Resets paging, but the loading flag is left as it is.
        pageNo = 0;
        hasMore = true;
        load();
    }

    @Override
    public void loadMore() {
        if (hasMore && !loading) {
            load();
        }
    }

    private void load() {
        // pageNo only advances in onLoaded, so after a failure the next loadMore asks for the same
        // page again.
        final int page = pageNo + 1;
        NoticeMsgReq req = new NoticeMsgReq();
        req.setPageNo(String.valueOf(page));
        req.setPageSize(String.valueOf(PAGE_SIZE));
        loading = true;
        view.showLoading();
        repository.getNoticeMessages(req, new Callback<HttpRecords<NoticeMessage>>() {
            @Override
            public void onError(UseCaseException e) {
                // loading is cleared before the isActive check, so a dropped reply still lets
                // later loads through.
                loading = false;
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpRecords<NoticeMessage> data) {
                loading = false;
                if (!view.isActive()) return;
                view.hideLoading();
                List<NoticeMessage> messages = data.getRecords();
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                pageNo = page;
                // A short page is the last one.
                hasMore = messages.size() >= PAGE_SIZE;
                view.showMessages(messages, page > 1);
            }
        });
    }
}
