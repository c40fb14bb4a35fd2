/*
 * Lists the user's notices from MessagePresenter and opens one in MessageDetailsActivity on tap.
 * The presenter fetches pages and calls showMessages. The first page replaces the adapter data,
 * and later pages are appended. A scroll listener asks for the next page whenever the last row is
 * reached while scrolling down, and the presenter drops requests while one is running or after the
 * last page. The empty hint follows the adapter's whole list after each update.
 */
package com.pelvatix.supplychain.mendianbao.app.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: the notices the user has received, newest first as the server sends them; a tap
 * opens one in MessageDetailsActivity. Reached from the personal centre, the data tab and push
 * notifications.
 */
public class MessageActivity extends BaseLoadActivity implements View.OnClickListener,
        MessageContract.IMessageView {

    private MessageContract.IMessagePresenter presenter;
    private MessageAdapter adapter;
    private TextView txtEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
        presenter = MessagePresenter.create();
        presenter.register(this);
        presenter.start();
    }

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("消息中心");
        toolbar.showLeft(this);

        txtEmpty = findView(R.id.txt_empty);
        final RecyclerView recyclerView = findView(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(LinearLayoutManager.VERTICAL));
        adapter = new MessageAdapter(new ArrayList<NoticeMessage>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The ID goes under the key "Message_ID", which MessageDetailsActivity reads with
                // getLongExtra. If the value is not a long, that read falls back to 0.
                NoticeMessage message = adapter.getItem(position);
                Intent intent = new Intent(MessageActivity.this, MessageDetailsActivity.class);
                intent.putExtra("Message_ID", message.getMessageID());
                startActivity(intent);
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        // The next page is asked for once the last row comes into view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The check only fires on downward scrolls. With 20 rows, a last visible position
                // of 19 triggers it, and it can fire again on every further scroll event;
                // MessagePresenter's loading flag drops the repeats.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public void showMessages(List<NoticeMessage> messages, boolean append) {
        // Appending adds to the adapter's own list and then redraws every row; otherwise
        // replaceData swaps the whole list.
        if (append) {
            adapter.getData().addAll(messages);
            adapter.notifyDataSetChanged();
        } else {
            adapter.replaceData(messages);
        }
        txtEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            onBackPressed();
        }
    }

    @Override
    public String getPageID() {
        return "MessageActivity";
    }

    @Override
    public String getPageName() {
        return "消息中心";
    }

    /**
     * Each row shows the notice's title, publish date and content as they arrive, with no
     * formatting.
     */
    private static class MessageAdapter extends BaseQuickAdapter<NoticeMessage, BaseViewHolder> {

        MessageAdapter(List<NoticeMessage> data) {
            super(R.layout.item_notice_message, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeMessage item) {
            helper.setText(R.id.txt_message_title, item.getMessageTitle());
            helper.setText(R.id.txt_message_date, item.getPublishDate());
            helper.setText(R.id.txt_message_content, item.getMessageContent());
        }
    }
}
