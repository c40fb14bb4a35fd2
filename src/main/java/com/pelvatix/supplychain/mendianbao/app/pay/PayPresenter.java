/*
 * Runs a card payment flow for an Android screen. On the first start it copies the "config" asset
 * into GlobalPreference, decrypts and parses it into ConfigData, and sends an init request. After
 * init succeeds, start requests a new order instead. The card methods write into the TransData
 * held by DeliveryData, and the apply, SMS and confirm requests reuse the order's tn from
 * orderResp, so they send nothing until an order response has arrived. Every request is serialized
 * to JSON, encrypted with configData and POSTed to the same endpoint, and each has an inner
 * HttpCallBack that shows or hides loading and reports outcomes to the activity as Messages
 * through msgHandler.
 */
package com.pelvatix.supplychain.mendianbao.app.pay;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Message;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.http.OkHttpClientFactory;
import com.pelvatix.supplychain.mendianbao.http.HttpCallBack;
import com.pelvatix.supplychain.mendianbao.model.pay.AddCardBankInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.CardInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.ConfigData;
import com.pelvatix.supplychain.mendianbao.model.pay.CustomerInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.DeliveryData;
import com.pelvatix.supplychain.mendianbao.model.pay.InitReq;
import com.pelvatix.supplychain.mendianbao.model.pay.InitResp;
import com.pelvatix.supplychain.mendianbao.model.pay.NewOrderReq;
import com.pelvatix.supplychain.mendianbao.model.pay.NewOrderResp;
import com.pelvatix.supplychain.mendianbao.model.pay.PayApplyReq;
import com.pelvatix.supplychain.mendianbao.model.pay.PayApplyResp;
import com.pelvatix.supplychain.mendianbao.model.pay.PayConfirmData;
import com.pelvatix.supplychain.mendianbao.model.pay.PayConfirmReq;
import com.pelvatix.supplychain.mendianbao.model.pay.PayConfirmResp;
import com.pelvatix.supplychain.mendianbao.model.pay.SendSmsReq;
import com.pelvatix.supplychain.mendianbao.model.pay.SendSmsResp;
import com.pelvatix.supplychain.mendianbao.model.pay.TransData;
import com.pelvatix.supplychain.mendianbao.util.HttpUtils;
import com.pelvatix.supplychain.mendianbao.util.encryption.Base64Class;
import com.pelvatix.supplychain.mendianbao.util.encryption.Utils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.LogUtil;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PayPresenter implements PayContract.IPayPresenter {

    /**
     * Used to open the assets and to build the client agent string.
     */
    private Context context;
    /**
     * Null until start parses the stored config. After that it carries the client agent, and every
     * request body is encrypted with it.
     */
    private ConfigData configData;
    /**
     * Supplied at construction. It provides version, sign method, signature, data and the
     * TransData that the card methods fill. When it is null, each request method returns without
     * sending.
     */
    private DeliveryData deliveryData;
    /**
     * Written by NewOrderHttpCallBack for any non-empty, parseable response, even one with a
     * failing code. Its tn keys the apply, SMS and confirm requests, and its amount, subject and
     * merchant name are copied into a successful confirm result.
     */
    private NewOrderResp orderResp;
    /**
     * Set only through register or attachView. start and every callback call it, so it must be
     * attached before start runs.
     */
    private PayContract.IPayView view;

    /**
     * Receives every outcome. The callbacks touch the view only to show or hide loading and to
     * check isActive.
     */
    private PayActivity.MsgHandler msgHandler;

    /**
     * Set only by InitializationCallBack on a "0000" response, and never reset. It decides whether
     * start runs init or goes straight to requestOrder.
     */
    private boolean initialized; //初始化标志位

    /**
     * The constructor is private, so this is the only way to build an instance. The view is not
     * set here and has to be registered afterwards.
     */
    public static PayPresenter newInstance(Context context, DeliveryData deliveryData, PayActivity.MsgHandler handler){
        return new PayPresenter(context, deliveryData, handler);
    }

    private PayPresenter(Context context, DeliveryData deliveryData, PayActivity.MsgHandler handler) {
        // 初始化presenter
        this.context = context;
        this.deliveryData = deliveryData;
        this.msgHandler = handler;
    }

    /**
     * 读取config文件并保存到本地配置
     * @param context context
     */
    private boolean loadConfigFile(Context context) {
        // Once the stored flag reads "true", later calls return true without opening the asset,
        // and the content stored earlier is reused.
        if (!TextUtils.equals((String) GlobalPreference.getParam("pay_isExist", "false"), "true")) {
            try {
                InputStream fInput;
                //config文件为assets内文件
                AssetManager asset = context.getResources().getAssets();
                fInput = asset.open("config");

                //读取文件内容
                DataInputStream in = new DataInputStream(fInput);
                // The buffer is sized from available() and filled by a single read call.
                byte [] bts = new byte[in.available()];
                in.read(bts);
                in.close();
                fInput.close();
                String content = null;
                content = new String(bts, "UTF-8");
                // The content is stored before the flag is set. A failure at any earlier step
                // leaves the flag unset, so the next start reads the asset again.
                GlobalPreference.putParam("pay_content", content);
                GlobalPreference.putParam("pay_isExist", "true");
                return true;
            } catch (Exception e) {
                // Any failure is logged and returns false, which start reports to the user as a
                // toast.
                LogUtil.error("ZYS", "PayActivity_readConfig", e);
                return false;
            }
        }
        return true;
    }

    /** 加载配置实体 */
    private ConfigData loadConfigData() {
        ConfigData configData = null;
        String json = (String) GlobalPreference.getParam("pay_content", "");
        // The stored content is decrypted before parsing. A parse failure is logged and returns
        // null, which start turns into a toast.
        json = Utils.decryptConfig(json);
        try {
            configData = JsonUtils.fromJson(json, ConfigData.class);
        } catch (Exception e) {
            LogUtil.error("ZYS", "PayActivity_setConfig", e);
        }
        return configData;
    }

    @Override
    public void start() {
        // Example: on the first start the config loads and requestInit runs; its callback gets
        // "0000", sets initialized and sends 11. On a later start this branch is skipped and
        // requestOrder runs.
        if (!initialized) {
            //初始化APP
            if (!loadConfigFile(context)) {
                view.showToast("读取config文件错误！");
            } else {
                configData = loadConfigData();
                if (configData != null) {
                    // The device client agent is stored on configData so that the init and order
                    // requests both send it.
                    configData.setClientAgent(Utils.getClientAgent(context));
                    requestInit();
                } else {
                    view.showToast("解析config文件错误");
                }
            }
        } else {
            requestOrder();
        }
    }

    @Override
    public void bindNewCard(AddCardBankInfo addCardBankInfo) {
        // Writes into the shared TransData object itself, so applyPay and any other caller of
        // getTransData later see the new account and bank fields.
        TransData transData = getTransData();
        transData.setAccNo(addCardBankInfo.getAccNo());
        // The card's dcType and cardType are converted to text with String.valueOf before they are
        // stored.
        transData.setDcType(String.valueOf(addCardBankInfo.getDcType()));
        transData.setBankCode(addCardBankInfo.getBankCode());
        transData.setBankNo(addCardBankInfo.getBankNo());
        transData.setBankName(addCardBankInfo.getBankName());
        transData.setCardType(String.valueOf(addCardBankInfo.getCardType()));

        view.showNewCard();
    }

    @Override
    public void selectCard(CardInfo cardInfo) {
        TransData transData = getTransData();
        transData.setAccNo(cardInfo.getAccNo());
        transData.setDcType(cardInfo.getDcType());
        transData.setBankNo(cardInfo.getBankId());
        transData.setBankName(cardInfo.getBankName());
        // Here the card type takes the card's dcType value, whereas bindNewCard copies a separate
        // card type.
        transData.setCardType(cardInfo.getDcType());
        // An existing CustomerInfo is updated in place so its other fields are kept. A new one is
        // created only when none is present.
        if (transData.getCustomerInfo() != null) {
            transData.getCustomerInfo().setUserPhone(cardInfo.getPhoneNo());
            transData.getCustomerInfo().setCustomerNm(cardInfo.getCustomerNm());
        } else {
            CustomerInfo info = new CustomerInfo();
            info.setUserPhone(cardInfo.getPhoneNo());
            info.setCustomerNm(cardInfo.getCustomerNm());
            transData.setCustomerInfo(info);
        }
        view.showExistingCard();
    }

    @Override
    public void applyPay(PayApplyReq req) {

        // With no order response yet or a null req, nothing is sent and the user gets no feedback.
        if (deliveryData != null && orderResp != null && req != null) {

            req.setVersion(deliveryData.getVersion());
            req.setTn(orderResp.getTn());
            // The account number always comes from TransData, which holds the card chosen through
            // bindNewCard or selectCard.
            req.setAccNo(deliveryData.getTransData().getAccNo());

            //申请支付
            String data = JsonUtils.toJson(req);
            // Each request body is encrypted with configData and posted as "text/html;
            // charset=utf-8" to the shared "/mobilefront/common" path.
            data = Utils.encryptRequest(data, configData);
            Request httpReq = new Request.Builder()
                    .url(HttpConfig.getPayHost() + "/mobilefront/common")
                    .post(RequestBody.create(MediaType.parse("text/html; charset=utf-8"), data))
                    .build();
            // The callback sends 14 on a "0000" response and 101 on any error or other code.
            HttpUtils.requestString(OkHttpClientFactory.getInstance().newCall(httpReq), new PayApplyHttpCallBack());
        }
    }

    @Override
    public void confirmPay(String authCode) {
        // The code is sent exactly as given. It is paired with the current order's tn and the
        // merchant id from TransData.
        if (deliveryData != null && orderResp != null) {
            PayConfirmReq payConfirmReq = new PayConfirmReq();
            payConfirmReq.setVersion(deliveryData.getVersion());
            payConfirmReq.setTn(orderResp.getTn());
            payConfirmReq.setSmsCode(authCode);
            payConfirmReq.setMerId(deliveryData.getTransData().getMerId());
            String data = JsonUtils.toJson(payConfirmReq);
            data = Utils.encryptRequest(data, configData);

            //请求支付确认
            Request confirmReq = new Request.Builder()
                    .url(HttpConfig.getPayHost() + "/mobilefront/common")
                    .post(RequestBody.create(MediaType.parse("text/html; charset=utf-8"), data))
                    .build();
            HttpUtils.requestString(OkHttpClientFactory.getInstance().newCall(confirmReq), new PayConfirmHttpCallBack());
        }
    }

    @Override
    public void sendAuthCode() {
        if (deliveryData != null && orderResp != null) {
            // The SMS request carries only the order's tn and the version.
            SendSmsReq sendSmsReq = new SendSmsReq();
            sendSmsReq.setTn(orderResp.getTn());
            sendSmsReq.setVersion(deliveryData.getVersion());

            String data = JsonUtils.toJson(sendSmsReq);
            data = Utils.encryptRequest(data, configData);

            Request getCodeReq = new Request.Builder()
                    .url(HttpConfig.getPayHost() + "/mobilefront/common")
                    .post(RequestBody.create(MediaType.parse("text/html; charset=utf-8"), data))
                    .build();
            HttpUtils.requestString(OkHttpClientFactory.getInstance().newCall(getCodeReq), new GetCodeHttpCallBack());
        }
    }

    /** 请求新的订单 */
    @Override
    public void requestOrder() {

        // The signature and data are passed on unchanged from deliveryData. The client agent comes
        // from the configData that start prepared.
        if (deliveryData == null) return;

        NewOrderReq newOrderReq = new NewOrderReq();
        newOrderReq.setSignMethod(deliveryData.getSignMethod());
        newOrderReq.setVersion(deliveryData.getVersion());
        newOrderReq.setClientAgent(configData.getClientAgent());
        newOrderReq.setSignature(deliveryData.getSignature());
        newOrderReq.setData(deliveryData.getData());

        String req = JsonUtils.toJson(newOrderReq);
        req = Utils.encryptRequest(req, configData);

        Request httpRequest = new Request.Builder()
                .url(HttpConfig.getPayHost() + "/mobilefront/common")
                .post(RequestBody.create(MediaType.parse("text/html; charset=utf-8"), req))
                .build();
        // NewOrderHttpCallBack stores the parsed response in orderResp, which the later payment
        // steps depend on.
        HttpUtils.requestString(OkHttpClientFactory.getInstance().newCall(httpRequest), new NewOrderHttpCallBack());

    }

    @Override
    public NewOrderResp getOrderResp() {
        // Null until an order response has been parsed.
        return orderResp;
    }

    @Override
    public TransData getTransData() {
        // Returns the DeliveryData's own TransData rather than a copy, so callers change shared
        // state.
        return deliveryData.getTransData();
    }

    @Override
    public void register(IView iView) {
        // The cast means any IView that is not a PayContract.IPayView fails here with
        // ClassCastException.
        attachView((PayContract.IPayView) iView);
    }


    /** 请求初始化 */
    public void requestInit() {
        if (deliveryData == null) return;
        // The init request sends the version, client agent and certificate version id from the
        // config.
        InitReq req = new InitReq();
        req.setVersion(deliveryData.getVersion());
        req.setClientAgent(configData.getClientAgent());
        req.setCerVerId(configData.getCerVerId());

        String content = JsonUtils.toJson(req);
        content = Utils.encryptRequest(content, configData);

        //生成请求
        Request request = new Request.Builder()
                .url(HttpConfig.getPayHost() + "/mobilefront/common")
                .post(RequestBody.create(MediaType.parse("text/html; charset=utf-8"), content))
                .build();
        HttpUtils.requestString(OkHttpClientFactory.getInstance().newCall(request), new InitializationCallBack());
    }

    public void attachView(PayContract.IPayView view) {
        // The view passes through CommonUitls.checkNotNull before it is stored.
        this.view = CommonUitls.checkNotNull(view);
    }

    /** 初始化回调 */
    private class InitializationCallBack extends HttpCallBack{
        @Override
        public void onStart() {
            super.onStart();
            if (view.isActive()) {
                view.showLoading();
            }
        }

        @Override
        public void onError(int code, String error) {
            // In this callback the activity check runs before super.onError(). The other
            // callbacks call super first and check afterwards.
            if (!view.isActive()) return;
            super.onError(code, error);
            Message message = Message.obtain();
            message.obj = error;
            // A network or server error is sent with what 100, carrying the error text as obj.
            message.what = 100;
            msgHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(Object response) {
            handleResponse((String) response);
        }

        public void handleResponse(String response) {
            if (!view.isActive()) return;
            // An empty response sends no message. onFinish still hides the loading indicator.
            if (!TextUtils.isEmpty(response)) {
                InitResp initResp = JsonUtils.fromJson(response, InitResp.class);
                if (TextUtils.equals(initResp.getRespCode(), "0000")) {
                    // initialized is set before 11 is sent, so any start call made after the
                    // message is handled takes the requestOrder branch.
                    initialized = true;
                    //初始化成功
                    msgHandler.sendEmptyMessage(11);
                } else {
                    // A non-"0000" init response sends the server's respMsg with what 100.
                    Message message = Message.obtain();
                    message.obj = initResp.getRespMsg();
                    message.what = 100;
                    msgHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (view.isActive()) {
                view.hideLoading();
            }
        }
    }

    /** 创建订单回调 */
    private class NewOrderHttpCallBack extends HttpCallBack{

        @Override
        public void onStart() {
            super.onStart();
            if (!view.isActive()) return;
            view.showLoading();
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            if (!view.isActive()) return;
            Message message = Message.obtain();
            message.obj = error;
            message.what = 100;
            msgHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(Object response) {
            handleResponse((String) response);
        }

        public void handleResponse(String response) {
            if (!view.isActive()) return;
            if (!TextUtils.isEmpty(response)) {
                // orderResp is overwritten even when the code is not "0000", so later steps use
                // the latest tn.
                orderResp = JsonUtils.fromJson(response, NewOrderResp.class);
                // A body that cannot be parsed is reported through onError, so it shows as an
                // ordinary error message with what 100.
                if(orderResp == null) {
                    this.onError(1, "Unknow : " + response);
                    return;
                }
                Message message;
                // On success the whole NewOrderResp is sent with 12. Otherwise only its respMsg is
                // sent with 100.
                if (TextUtils.equals(orderResp.getRespCode(), "0000")) {
                    //请求成功
                    message = Message.obtain();
                    message.obj = orderResp;
                    message.what = 12;
                } else {
                    message = Message.obtain();
                    message.obj = orderResp.getRespMsg();
                    message.what = 100;
                }
                msgHandler.sendMessage(message);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (!view.isActive()) return;
            view.hideLoading();
        }
    }

    /** 申请支付的回调 */
    private class PayApplyHttpCallBack extends HttpCallBack {

        @Override
        public void onStart() {
            super.onStart();
            if (!view.isActive()) return;
            view.showLoading();
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            if (!view.isActive()) return;
            Message message = Message.obtain();
            message.obj = error;
            message.what = 101;
            msgHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(Object response) {
            handleResponse((String) response);
        }

        public void handleResponse(String response) {
            if (!view.isActive()) return;
            if (!TextUtils.isEmpty(response)) {
                PayApplyResp payApplyResp = JsonUtils.fromJson(response, PayApplyResp.class);
                if (TextUtils.equals(payApplyResp.getRespCode(), "0000")) {
                    //申请支付成功
                    Message message = Message.obtain();
                    // The success message carries no obj; only what 14 signals the result.
                    message.what = 14;
                    msgHandler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.obj = payApplyResp.getRespMsg();
                    message.what = 101;
                    //申请支付失败
                    msgHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (!view.isActive()) return;
            view.hideLoading();
        }
    }

    /** 申请短信验证码的回调 */
    private class GetCodeHttpCallBack extends HttpCallBack {
        @Override
        public void onStart() {
            super.onStart();
            if (!view.isActive()) return;
            view.showLoading();
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            if (!view.isActive()) return;
            Message message = Message.obtain();
            message.obj = error;
            message.what = 101;
            msgHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(Object response) {
            handleResponse((String) response);
        }

        public void handleResponse(String response) {
            if (!view.isActive()) return;
            if (!TextUtils.isEmpty(response)) {
                SendSmsResp sendSmsResp = JsonUtils.fromJson(response, SendSmsResp.class);
                if (TextUtils.equals(sendSmsResp.getRespCode(), "0000")) {
                    //获取短信验证码成功
                    Message message = Message.obtain();
                    // As with applying, success is signaled by what 15 alone.
                    message.what = 15;
                    msgHandler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.obj = sendSmsResp.getRespMsg();
                    message.what = 101;
                    //获取短信验证码失败
                    msgHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (!view.isActive()) return;
            view.hideLoading();
        }
    }

    /** 支付确认回调 */
    private class PayConfirmHttpCallBack extends HttpCallBack {
        @Override
        public void onStart() {
            super.onStart();
            if (!view.isActive()) return;
            view.showLoading();
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            if (!view.isActive()) return;
            Message message = Message.obtain();
            message.obj = error;
            message.what = 101;
            msgHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(Object response) {
            handleResponse((String) response);
        }

        public void handleResponse(String response) {
            if (!view.isActive()) return;
            if (!TextUtils.isEmpty(response)) {
                PayConfirmResp payConfirmResp = JsonUtils.fromJson(response, PayConfirmResp.class);
                PayConfirmData payConfirmData;
                String xml = null;
                try {
                    // Missing data or a failed decode leaves xml null, which the parse that
                    // follows reads as no data.
                    if (payConfirmResp.getData() != null)
                        xml = new String(Base64Class.decode(payConfirmResp.getData(), 0), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.error("ZYS", "PayResultActivity_transData", e);
                }
                // The decoded inner text is parsed as JSON into PayConfirmData, which may come out
                // null.
                payConfirmData = JsonUtils.fromJson(xml, PayConfirmData.class);
                Message message = Message.obtain();
                // An outer "0000" alone does not mean success; the inner code decides. Example:
                // outer "0000" and inner "2021" gives the inner message plus ",请重新获取验证码" with what
                // 101.
                if (TextUtils.equals(payConfirmResp.getRespCode(), "0000")) {
                    String respCode = payConfirmData == null ? null : payConfirmData.getRespCode();
                    // When there is no usable inner data, the outer respMsg is sent with what 101.
                    if (respCode == null) {
                        message.obj = payConfirmResp.getRespMsg();
                        message.what = 101;
                    } else switch (respCode) {
                        case "1002":
                            message.obj = payConfirmData.getRespMsg();
                            message.what = 101;
                            break;
                        case "2015":
                            // The appended text asks the user to enter the code again.
                            message.obj = payConfirmData.getRespMsg() + ",请重新输入";
                            message.what = 101;
                            break;
                        case "2021":
                            message.obj = payConfirmData.getRespMsg() + ",请重新获取验证码";
                            message.what = 101;
                            break;
                        default:
                            // Every inner code other than the three listed counts as success. The
                            // result is filled from orderResp so the receiver gets the amount,
                            // subject and merchant name.
                            payConfirmResp.setTxnAmt(orderResp.getTxnAmt());
                            payConfirmResp.setSubject(orderResp.getSubject());
                            payConfirmResp.setMerName(orderResp.getMerName());
                            message.obj = payConfirmResp;
                            message.what = 16;
                            break;
                    }
                } else {
                    //支付失败
                    message.obj = payConfirmResp.getRespMsg();
                    message.what = 101;
                }
                // Exactly one message is sent for each non-empty confirm response.
                msgHandler.sendMessage(message);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (!view.isActive()) return;
            view.hideLoading();
        }
    }
}
