/*
 * Runs push-to-talk voice ordering of the purchase flow. Pressing the button starts VoiceManager,
 * releasing it stops listening. Each final utterance is parsed into name, quantity and unit,
 * shown, and searched. One match with a quantity is chosen at once; any other result lists the
 * goods to pick from. Chosen goods build up in chosenGoods and are posted as a sticky event only
 * when finish runs.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.voicebill;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.manager.VoiceManager;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill.VoiceOrderAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill.VoiceResult;
import com.pelvatix.supplychain.util.CommonUitls;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Voice ordering of the purchase flow: hold the button and say a goods name and quantity
 * ("鸡蛋十斤"). The goods found (one match, or the one picked among several) are handed back to the
 * purchase screen as an AddGoodsEvent when this screen closes; it prices them for the chosen
 * supplier and puts them in the cart.
 */
@PageName("语音采购")
public class VoicePurchaseActivity extends BaseLoadActivity {

    /**
     * Shared with the adapter; it changes only through addMessage, which notifies the adapter and
     * scrolls.
     */
    private final List<VoiceOrderAdapter.ResultWrap> messages = new ArrayList<>();
    /**
     * At most one entry per goods ID, with the latest choice winning; emptied when finish posts
     * it.
     */
    private final List<Goods> chosenGoods = new ArrayList<>();
    private VoiceOrderAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar volumeBar;
    private IGoodsService goodsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_order);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("语音采购");
        toolbar.showLeft(v -> finish());

        recyclerView = findView(R.id.recycler_voice_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoiceOrderAdapter(messages);
        adapter.bindToRecyclerView(recyclerView);
        volumeBar = findView(R.id.pb_voice_volume);

        goodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
        // Init here and release in onDestroy bracket every startListening and stopListening call
        // on the shared manager.
        VoiceManager.instance.init();
        addTitle(new SpannableString("请按住下方按钮，说出品项名称和数量，如“鸡蛋十斤”"));

        TextView speakButton = findView(R.id.txt_voice_speak);
        speakButton.setOnTouchListener((v, event) -> {
            // Down, up and cancel all return true, so the button keeps the gesture and always
            // receives its release. A cancel stops listening just like a release.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    speakButton.setText("松开结束");
                    startListening();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    speakButton.setText("按住说话");
                    VoiceManager.instance.stopListening();
                    volumeBar.setProgress(0);
                    return true;
                default:
                    return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops recording while the screen is hidden, including a press still held when the screen
        // is paused.
        VoiceManager.instance.stopListening();
    }

    @Override
    protected void onDestroy() {
        VoiceManager.instance.release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The purchase screen picks the goods up when it is shown again.
        if (!chosenGoods.isEmpty()) {
            AddGoodsEvent event = new AddGoodsEvent();
            // The list is copied before clearing, so the event keeps the goods. Clearing also
            // stops a second finish call from posting them again.
            event.setGoodsList(new ArrayList<>(chosenGoods));
            chosenGoods.clear();
            // Sticky, so the purchase screen receives the goods even if it subscribes only after
            // this screen has closed.
            EventBus.getDefault().postSticky(event);
        }
        super.finish();
    }

    private void startListening() {
        VoiceManager.instance.startListening(new VoiceManager.OnVoiceListener() {
            @Override
            public void onResult3(String text, boolean isLast) {
                // Only the whole utterance is used.
                if (isLast && !TextUtils.isEmpty(text)) {
                    // Every utterance is shown before searching, even when no name can be found in
                    // it.
                    VoiceResult result = parseResult(text);
                    addMessage(new VoiceOrderAdapter.ResultWrap(2, result, null));
                    searchGoods(result);
                }
            }

            @Override
            public void onVolumeChanged2(int volume, byte[] bytes) {
                volumeBar.setProgress(volume);
            }
        });
    }

    /**
     * The last run of digits or Chinese numerals is the quantity, the text before it the name and
     * the text after it the unit: "鸡蛋十斤" gives 鸡蛋, 10, 斤. Without a number the quantity is 0.
     */
    private VoiceResult parseResult(String text) {
        VoiceResult result = new VoiceResult();
        result.setResult(text);
        // Example: "3号鸡蛋5斤" has runs "3" and "5". The last one wins, giving the name "3号鸡蛋",
        // quantity 5 and unit "斤".
        Matcher matcher = Pattern.compile("[.0123456789零一二三四五六七八九十两]+").matcher(text);
        int start = -1;
        int end = -1;
        while (matcher.find()) {
            // A run made only of dots never counts as the number.
            if (!matcher.group().matches("\\.+")) {
                start = matcher.start();
                end = matcher.end();
            }
        }
        double num = start < 0 ? 0 : toNumber(text.substring(start, end));
        // Without a number, or with a run toNumber rejects (such as "1.2.3"), the whole text
        // becomes the name with quantity 0. "十斤" gives an empty name, which searchGoods answers by
        // asking again.
        if (start < 0 || num < 0) {
            result.setNum(0);
            result.setName(text);
        } else {
            result.setNum(num);
            result.setName(text.substring(0, start));
            result.setUnit(text.substring(end));
        }
        return result;
    }

    /**
     * Arabic or Chinese numerals ("15", "十五", "三十", "两"); -1 when the text is no number.
     */
    private static double toNumber(String numeral) {
        String digits = "零一二三四五六七八九";
        // "两" counts as "二", so "两" gives 2.
        String text = numeral.replace('两', '二');
        int ten = text.indexOf('十');
        try {
            // Without "十", each Chinese digit maps to its Arabic digit and other characters are
            // kept: "一二" becomes "12", and "2.5" stays 2.5.
            if (ten < 0) {
                StringBuilder builder = new StringBuilder();
                for (char c : text.toCharArray()) {
                    int d = digits.indexOf(c);
                    builder.append(d >= 0 ? String.valueOf(d) : String.valueOf(c));
                }
                return Double.parseDouble(builder.toString());
            }
            String tens = text.substring(0, ten);
            String units = text.substring(ten + 1);
            // The text splits at the first "十". "三十五" gives 3 × 10 + 5 = 35, "十五" gives 10 + 5 =
            // 15, and "五十" gives 50.
            double value = tens.isEmpty() ? 10 : toNumber(tens) * 10;
            return units.isEmpty() ? value : value + toNumber(units);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void searchGoods(VoiceResult voiceResult) {
        // An empty name would search for everything, so the user is asked to speak again instead.
        if (TextUtils.isEmpty(voiceResult.getName())) {
            addTitle(new SpannableString("没有听清品项名称，请重新说"));
            return;
        }
        (UserConfig.isChainShop()
                ? goodsService.queryGoodsSearchList(voiceResult.getName(), 20, 1)
                : goodsService.queryShopGoodsBySearchKey(voiceResult.getName(), 20, 1))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Goods>>() {
                    @Override
                    protected void onSuccess(BaseData<Goods> data) {
                        if (!isActive()) {
                            return;
                        }
                        List<Goods> records = data.getRecords();
                        // A null or empty result asks the user to speak again, with the spoken
                        // name highlighted.
                        if (CommonUitls.isCollectionEmpty(records)) {
                            addTitle(highlight("没有找到“", voiceResult.getName(), "”，请重新说"));
                        } else if (records.size() == 1 && voiceResult.getNum() != 0) {
                            choose(records.get(0), voiceResult);
                        } else {
                            showGoodsList(records, voiceResult);
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        showDialog(e);
                    }
                });
    }

    private void showGoodsList(List<Goods> goods, VoiceResult voiceResult) {
        addTitle(highlight("找到" + goods.size() + "个“", voiceResult.getName(), "”相关品项，请选择"));
        // Each search opens its own window; picking an item chooses it with the quantity from this
        // utterance.
        SingleSelectWindow<Goods> window = new SingleSelectWindow<>(this, goods, Goods::getGoodsName);
        window.setOnSingleSelectListener(item -> choose(item, voiceResult));
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * A goods said again replaces its earlier quantity.
     */
    private void choose(Goods goods, VoiceResult voiceResult) {
        // The Goods object from the search result carries the quantity into the event.
        goods.setGoodsNum(voiceResult.getNum());
        for (int i = chosenGoods.size() - 1; i >= 0; i--) {
            if (chosenGoods.get(i).getGoodsID() == goods.getGoodsID()) {
                chosenGoods.remove(i);
            }
        }
        chosenGoods.add(goods);
        // Shown as a copy with the goods attached and right set to false, so the earlier
        // heard-text message keeps its own result.
        VoiceResult shown = voiceResult.copy();
        shown.setRight(false);
        shown.setGoods(BillDetail.createBillDetail(goods));
        addMessage(new VoiceOrderAdapter.ResultWrap(2, shown, null));
    }

    private void addTitle(Spannable title) {
        // Type 1 messages carry only styled text; type 2 messages carry only a VoiceResult.
        addMessage(new VoiceOrderAdapter.ResultWrap(1, null, title));
    }

    private void addMessage(VoiceOrderAdapter.ResultWrap message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
        // Scrolls so the newest message is always in view.
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    private Spannable highlight(String before, String name, String after) {
        SpannableString spannable = new SpannableString(before + name + after);
        // Only the name is colored. Example: before "找到3个“" is 5 characters, so "鸡蛋" is colored
        // from index 5 to 7.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2D8CF0")), before.length(),
                before.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
