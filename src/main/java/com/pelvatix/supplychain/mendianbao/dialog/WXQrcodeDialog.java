/*
 * Title-less dialog that can be built only through Builder, which collects the context and the
 * ticket; create() copies them into the dialog. In onCreate the ticket is URL-encoded into a
 * showqrcode address on HttpConfig.WECHAT_HOST. Picasso then loads that image into the view
 * asynchronously, so the code appears once the download finishes. The close text dismisses the
 * dialog.
 */
package com.pelvatix.supplychain.mendianbao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the QR code of the WeChat official account for the ticket the server issued
 * (/wx/hll/qrcodeTicket); the image comes from WeChat's showqrcode page.
 */
public class WXQrcodeDialog extends Dialog {

    private final String ticket;

    /**
     * Private, so every instance comes through Builder.create().
     */
    private WXQrcodeDialog(Builder builder) {
        super(builder.context);
        this.ticket = builder.ticket;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because the window refuses feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wx_qrcode);
        ImageView qrcode = findViewById(R.id.img_wx_qrcode);
        // Uri.encode escapes characters such as '+', '/' and '=', which would otherwise change the
        // meaning of the query string.
        String url = HttpConfig.WECHAT_HOST + "/cgi-bin/showqrcode?ticket=" + Uri.encode(ticket);
        Picasso.with(getContext()).load(url).into(qrcode);
        findViewById(R.id.txt_wx_qrcode_close).setOnClickListener(v -> dismiss());
    }

    public static class Builder {
        private final Context context;
        private String ticket;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public WXQrcodeDialog create() {
            return new WXQrcodeDialog(this);
        }
    }
}
