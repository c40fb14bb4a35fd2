/*
 * Turns a spoken order line into a cart entry or a list of goods to choose from. The instance
 * initializer wires the goods service through ARouter and prepares the shared VoiceManager.
 * startListening hands each final recognition text to parseResult, which splits it into name,
 * quantity and unit, and then to searchGoods, which looks up the name. The search outcome picks
 * the path: no hit reports failure, a single hit with a nonzero quantity goes straight into
 * BillCartManager, and anything else goes to the view as a list. A view must be set through
 * create, setView or register before listening starts, since every callback reports to it.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.mendianbao.manager.VoiceManager;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.util.CommonUitls;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceBillPresenter implements VoiceBillContract.IVoiceBillPresenter {

    private VoiceManager voiceManager;
    private boolean firstStart = true;
    private VoiceBillContract.IVoiceBillView view;
    /**
     * Filled by ARouter.inject in the initializer from the "/basic/goods" route; searchGoods needs
     * it to be set.
     */
    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;

    public VoiceBillPresenter() {
    }

    /**
     * Attaches the view at once; by the time setView runs, the initializer has already injected
     * the service and initialised the voice manager.
     */
    public static VoiceBillPresenter create(VoiceBillContract.IVoiceBillView view) {
        VoiceBillPresenter presenter = new VoiceBillPresenter();
        presenter.setView(view);
        return presenter;
    }

    {
        // An instance initializer runs before any constructor body, so injection and
        // VoiceManager.init happen for every presenter, including one made with the bare
        // constructor.
        ARouter.getInstance().inject(this);
        voiceManager = VoiceManager.instance;
        voiceManager.init();
    }

    /**
     * Splits recognised text at its last numeric run: "apple3box" gives name "apple", num 3 and
     * unit "box". Text with no run, such as "apple", gives num 0 and the whole text as the name,
     * with success left at its default true.
     */
    private VoiceResult parseResult(String s) {
        VoiceResult result = new VoiceResult();
        result.setResult(s);
        Matcher matcher = Pattern.compile("[.0123456789一二三四五六七八九十两]+").matcher(s);
        String num = "";
        // the last run of digits or Chinese numerals is taken as the quantity
        while (matcher.find()) {
            // Runs made only of dots, such as a trailing full stop, are skipped so they never
            // replace a real number.
            if (!matcher.group().matches("\\.+")) {
                num = matcher.group();
            }
        }
        if (!TextUtils.isEmpty(num)) {
            result.setSuccess(true);
            result.setNum(chineseToNumber(num));
            // The text is cut at the last occurrence of the run; if the text starts with the run,
            // ss[0] is an empty name.
            int idx = s.lastIndexOf(num);
            String[] ss = {s.substring(0, idx), s.substring(idx + num.length())};
            if (ss.length > 0) {
                result.setName(ss[0]);
            }
            // The unit is set only when text follows the number, so "apple3" leaves the unit null.
            if (ss.length > 1 && !TextUtils.isEmpty(ss[1])) {
                result.setUnit(ss[1]);
            }
        } else {
            result.setNum(0);
            result.setName(s);
        }
        return result;
    }

    private List<BillDetail> toBillDetails(List<Goods> goods) {
        List<BillDetail> billDetails = new ArrayList<>();
        for (Goods good : goods) {
            BillDetail billDetail = BillDetail.createBillDetail(good);
            billDetails.add(billDetail);
        }
        return billDetails;
    }

    /**
     * Searches by the parsed name only, not by quantity or unit. Chain shops use
     * queryGoodsSearchList and other shops use queryShopGoodsBySearchKey, both called with 20 and
     * 1.
     */
    private void searchGoods(VoiceResult voiceResult) {
        Observable<BaseData<Goods>> queryGoods =
                UserConfig.isChainShop() ?
                        mGoodsService.queryGoodsSearchList(voiceResult.getName(), 20, 1) :
                        mGoodsService.queryShopGoodsBySearchKey(voiceResult.getName(), 20, 1);
        // Loading is shown on subscribe and hidden in doFinally, so the indicator clears after
        // both success and failure.
        queryGoods.compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::onSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Goods>>() {
                    @Override
                    protected void onSuccess(BaseData<Goods> data) {
                        handleRecords(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // The error dialog appears only while the view reports itself active.
                        if (view.isActive()) {
                            view.showDialog(e);
                        }
                    }

                    protected void handleRecords(BaseData<Goods> data) {
                        // With no match, a copy marked not right and not successful is shown as
                        // the outcome.
                        if (CommonUitls.isCollectionEmpty(data.getRecords())) {
                            VoiceResult result = voiceResult.copy();
                            result.setRight(false);
                            result.setSuccess(false);
                            view.showVoiceResult(result);
                        } else if (data.getRecords().size() == 1 && voiceResult.getNum() != 0) {
                            // Exactly one match with a nonzero quantity is added to the cart
                            // without asking. A quantity of 0, as from text with no number, falls
                            // through to the list instead.
                            Goods goods = data.getRecords().get(0);
                            BillDetail billDetail = BillDetail.createBillDetail(goods);
                            BillCartManager.INSTANCE.addBillDetail(billDetail);
                            // The cart count for the new line is then set to the spoken quantity,
                            // for example 3 for "apple3box".
                            BillCartManager.INSTANCE.updateGoodsNum(Long.valueOf(billDetail.getGoodsID()), voiceResult.getNum());
                            // copy() does not carry success, so this result is successful by
                            // default, and the matched detail is attached for display.
                            VoiceResult result = voiceResult.copy();
                            result.setRight(false);
                            result.setGoods(billDetail);
                            view.showVoiceResult(result);
                        } else {
                            // Several matches, or one match with quantity 0, go to the view
                            // together with the parsed result.
                            view.showGoodsList(toBillDetails(data.getRecords()), voiceResult);
                        }
                    }
                });
    }

    /**
     * Its shape matches RxJava's Consumer, whose accept may throw, so it can be passed to
     * doOnSubscribe as a method reference.
     */
    private void onSubscribe(Disposable d) throws Exception {
        view.showLoading();
    }

    /**
     * Maps each numeral digit by digit; "十" is a 1 at the start and a 0 at the end: "十" yields "10",
     * "三十" "30", "十五" "15", "三十五" "35". Digits and '.' pass through unchanged; a string left
     * non-numeric throws NumberFormatException.
     */
    private double chineseToNumber(String chinese) {
        StringBuilder num = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            switch (chinese.charAt(i)) {
                case '零':
                    num.append("0");
                    break;
                case '一':
                    num.append("1");
                    break;
                case '二':
                case '两':
                    num.append("2");
                    break;
                case '三':
                    num.append("3");
                    break;
                case '四':
                    num.append("4");
                    break;
                case '五':
                    num.append("5");
                    break;
                case '六':
                    num.append("6");
                    break;
                case '七':
                    num.append("7");
                    break;
                case '八':
                    num.append("8");
                    break;
                case '九':
                    num.append("9");
                    break;
                case '十':
                    num.append(i == 0 ? "1" : "").append(i == chinese.length() - 1 ? "0" : "");
                    break;
                default:
                    num.append(chinese.charAt(i));
                    break;
            }
        }
        return Double.parseDouble(num.toString());
    }

    @Override
    public void startListening() {
        voiceManager.startListening(new VoiceManager.OnVoiceListener() {
            @Override
            public void onResult3(String s, boolean isLast) {
                // Only the final result of an utterance is parsed and searched; partial results
                // are dropped.
                if(isLast){
                    VoiceResult voiceResult = parseResult(s);
                    view.showVoiceResult(voiceResult);
                    searchGoods(voiceResult);
                }
            }

            @Override
            public void onVolumeChanged2(int i, byte[] bytes) {
                // Only the volume level is forwarded; the audio bytes are not passed on.
                view.showVolume(i);
            }
        });
    }

    @Override
    public void stopListening() {
        voiceManager.stopListening();
    }

    public void setView(VoiceBillContract.IVoiceBillView view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Releases the shared VoiceManager obtained in the initializer.
        voiceManager.release();
    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException for a view that is not an IVoiceBillView.
        setView(((VoiceBillContract.IVoiceBillView) view));
    }

    @Override
    public void start() {
        // Only the first call clears firstStart; later calls change nothing.
        if (firstStart) {
            firstStart = false;
        }

    }
}
