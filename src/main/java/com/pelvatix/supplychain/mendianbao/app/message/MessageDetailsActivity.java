/*
 * Shows a single notice. A MessageDetailsPresenter is created, registered and started, and then
 * asked to load the ID from the intent; it answers through showMessage. The presenter is not kept
 * in a field, and its callback reaches this view through the reference register gave it.
 */
package com.pelvatix.supplychain.mendianbao.app.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;

/**
 * One notice: title, publisher, date and text. Opened with the long extra "Message_ID" from the
 * message list or from a push notification.
 */
public class MessageDetailsActivity extends BaseLoadActivity implements View.OnClickListener,
        MessageDetailsContract.IMessageDetailsView {

    private TextView txtTitle;
    private TextView txtInfo;
    private TextView txtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("消息详情");
        toolbar.showLeft(this);
        txtTitle = findView(R.id.txt_message_title);
        txtInfo = findView(R.id.txt_message_info);
        txtContent = findView(R.id.txt_message_content);

        MessageDetailsContract.IMessageDetailsPresenter presenter = MessageDetailsPresenter.create();
        presenter.register(this);
        presenter.start();
        // If the extra is absent, message ID 0 is requested.
        presenter.loadMessage(getIntent().getLongExtra("Message_ID", 0));
    }

    @Override
    public void showMessage(NoticeMessage message) {
        txtTitle.setText(message.getMessageTitle());
        // A null publisher or date becomes empty, and trim removes the two-space gap when one of
        // them is missing. For example, an empty publisher and date "D" give "  D", which is shown
        // as "D".
        String publisher = message.getPublisherName() == null ? "" : message.getPublisherName();
        String date = message.getPublishDate() == null ? "" : message.getPublishDate();
        txtInfo.setText((publisher + "  " + date).trim());
        txtContent.setText(message.getMessageContent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            onBackPressed();
        }
    }

    @Override
    public String getPageID() {
        return "MessageDetailsActivity";
    }

    @Override
    public String getPageName() {
        return "消息详情";
    }
}
