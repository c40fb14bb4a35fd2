/*
 * Builder carries the context and the UpdateInfo into the dialog. info must be set before create,
 * because onCreate reads its version name and code. Confirming asks UpgradeManager to start the
 * download service and then cancels the dialog; the other button only cancels.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.manager.UpgradeManager;
import com.pelvatix.supplychain.mendianbao.model.UpdateInfo;

/**
 * Offers a newer app version: "立即更新" starts the download in the background and goes on, "以后再说"
 * cancels.
 */
public class UpgradeDialog extends Dialog {

    private final UpdateInfo info;

    /**
     * Private, so Builder.create is the only way to get an instance.
     */
    private UpgradeDialog(Builder builder) {
        super(builder.context);
        this.info = builder.info;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        ((TextView) findViewById(R.id.txt_upgrade_version))
                .setText("发现新版本 " + info.getVersionName() + "(" + info.getVersionCode() + ")");
        // cancel rather than dismiss, so an OnCancelListener set by the caller also runs for both
        // buttons.
        findViewById(R.id.txt_upgrade_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.txt_upgrade_ok).setOnClickListener(v -> {
            // The download is requested before the dialog closes, and the dialog holds nothing
            // that the download needs afterwards.
            UpgradeManager.instance.startDownloadService(info);
            cancel();
        });
    }

    public static class Builder {
        private final Context context;
        private UpdateInfo info;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder info(UpdateInfo info) {
            this.info = info;
            return this;
        }

        public UpgradeDialog create() {
            return new UpgradeDialog(this);
        }
    }
}
