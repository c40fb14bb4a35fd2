/*
 * Runs a chat-like page for voice ordering. The speak button starts listening when pressed and
 * stops on release or cancel. The presenter answers through showVolume, showVoiceResult and
 * showGoodsList. Each answer is appended to messages as a ResultWrap, with type 1 for a text line
 * and type 2 for a goods result, and the list scrolls to the newest entry. The presenter starts in
 * onStart, stops listening in onPause and is released in onDestroy.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice ordering of the order bill flow: hold the button and say a goods name and quantity
 * ("鸡蛋十斤"); a single match goes into the cart, several matches are offered to pick from.
 */
@PageName("语音订货")
public class VoiceBillActivity extends BaseLoadActivity implements VoiceBillContract.IVoiceBillView {

    private VoiceBillContract.IVoiceBillPresenter presenter;
    /**
     * Backs the adapter and only grows; each addMessage appends one entry.
     */
    private final List<VoiceOrderAdapter.ResultWrap> messages = new ArrayList<>();
    private VoiceOrderAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar volumeBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_order);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("语音订货");
        toolbar.showLeft(v -> finish());

        recyclerView = findView(R.id.recycler_voice_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoiceOrderAdapter(messages);
        adapter.bindToRecyclerView(recyclerView);
        volumeBar = findView(R.id.pb_voice_volume);

        presenter = VoiceBillPresenter.create(this);
        addTitle(new SpannableString("请按住下方按钮，说出品项名称和数量，如“鸡蛋十斤”"));

        TextView speakButton = findView(R.id.txt_voice_speak);
        speakButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    speakButton.setText("松开结束");
                    presenter.startListening();
                    // Returning true on ACTION_DOWN is what lets the button receive the later UP
                    // or CANCEL, so listening can stop.
                    return true;
                case MotionEvent.ACTION_UP:
                // CANCEL is handled like UP, so a gesture taken over by a parent view still stops
                // listening and resets the volume bar.
                case MotionEvent.ACTION_CANCEL:
                    speakButton.setText("按住说话");
                    presenter.stopListening();
                    volumeBar.setProgress(0);
                    return true;
                default:
                    return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page stops listening even while the button is still held.
        presenter.stopListening();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    private void addTitle(Spannable title) {
        addMessage(new VoiceOrderAdapter.ResultWrap(1, null, title));
    }

    private void addMessage(VoiceOrderAdapter.ResultWrap message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
        // Scrolls to the newest entry so the latest answer stays in view.
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * The name is shown in the accent colour.
     */
    private Spannable highlight(String before, String name, String after) {
        String text = before + name + after;
        SpannableString spannable = new SpannableString(text);
        // The span covers exactly the name, from before.length() to before.length() +
        // name.length(). For example, a 4-character prefix and a 2-character name color characters
        // 4 to 6. Callers pass "" for a null name.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2D8CF0")), before.length(),
                before.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void showVoiceResult(VoiceResult result) {
        // A result is shown as a goods message if it is marked right or already carries a goods;
        // otherwise the spoken name is reported as not found.
        if (result.isRight() || result.getGoods() != null) {
            addMessage(new VoiceOrderAdapter.ResultWrap(2, result, null));
        } else {
            addTitle(highlight("没有找到“", result.getName() == null ? "" : result.getName(), "”，请重新说"));
        }
    }

    @Override
    public void showGoodsList(List<BillDetail> goods, VoiceResult voiceResult) {
        // The count of matches goes into the text, and the picker opens even when the list is
        // empty.
        addTitle(highlight("找到" + goods.size() + "个“", voiceResult.getName() == null ? "" : voiceResult.getName(), "”相关品项，请选择"));
        SingleSelectWindow<BillDetail> window = new SingleSelectWindow<>(this, goods, BillDetail::getGoodsName);
        window.setOnSingleSelectListener(detail -> {
            // The picked goods goes into the cart with the spoken quantity.
            BillCartManager.INSTANCE.addBillDetail(detail);
            // The quantity is set after the line is added so that updateGoodsNum finds it. The
            // message is then built from the cart line, so it shows the quantity actually stored.
            BillCartManager.INSTANCE.updateGoodsNum(detail.getGoodsID(), voiceResult.getNum());
            BillDetail cartLine = BillCartManager.INSTANCE.getGoods(detail.getGoodsID());
            VoiceResult picked = VoiceResult.fromBillDetail(cartLine);
            picked.setGoods(cartLine);
            addMessage(new VoiceOrderAdapter.ResultWrap(2, picked, null));
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void showVolume(int volume) {
        // Called for each volume level while listening; releasing the button resets the bar to 0.
        volumeBar.setProgress(volume);
    }
}
