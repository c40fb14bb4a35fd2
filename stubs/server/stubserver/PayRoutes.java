package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

/**
 * Payment, a plain stand-in for the pay provider (ChinaGPay, WeChat Pay, the pay page): the pay ways, a pay record
 * per payment kept in "payments", and the payment's state, which stays unpaid (1) unless a test's own call to the
 * control host ("markPaid") marks it paid (2).
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void register() {
        StubServer.route("purchaseBill/getShopMallPayWays", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(PurchaseRoutes.records(PurchaseRoutes.ofGroup("mallPayWays", user)))));
        StubServer.route("bill/billPay/v3/addBillPayRecorder", AuthRoutes.signedIn(PayRoutes::addPayRecord));
        StubServer.route("purchaseBill/payPurchaseBill", AuthRoutes.signedIn((call, user) -> state(call.param("payRefundKey"))));
        StubServer.route("stocks/payment/queryPaymentByPaymentInfo", AuthRoutes.signedIn((call, user) ->
                state(call.param("payRefundKey"))));
        // {"payOrderNo": "..."}: the payer has paid (only a test makes this call)
        StubServer.route(Routes.CONTROL, "markPaid", call -> {
            ObjectNode payment = Data.find("payments", "payOrderNo", call.param("payOrderNo"));
            if (payment == null) {
                return Envelope.fail("001", "no such payment");
            }
            payment.put("paymentState", 2);
            for (JsonNode billID : payment.path("billIDs")) {
                ObjectNode bill = Data.find("orderBills", "billID", billID.asText());
                if (bill != null) {
                    bill.put("paymentState", 2);
                }
            }
            return Envelope.ok(true);
        });
    }

    /** A pay record for the bills of the request, unpaid, with what the payer pays with: a QR code or the pay page. */
    private static Object addPayRecord(Call call, ObjectNode user) {
        JsonNode record = call.body.path("chainBillPayRecord");
        int way = record.path("paymentWay").asInt();
        String payOrderNo = "PAY" + Data.nextId();
        ObjectNode payment = Data.array("payments").addObject();
        payment.put("payOrderNo", payOrderNo).put("groupID", user.get("groupID").asLong()).put("paymentWay", way)
                .put("paymentAmount", record.path("paymentAmount").asDouble()).put("paymentState", 1);
        ArrayNode billIDs = payment.putArray("billIDs");
        for (JsonNode detail : call.body.path("chainBillPayDetailList")) {
            billIDs.add(detail.path("billID").asText());
        }
        String prePayInfo = way == 1 ? "weixin://wxpay/bizpayurl?pr=" + payOrderNo
                : way == 2 ? "https://qr.alipay.com/" + payOrderNo
                : "https://pay.vendor.example/cashier?payOrderNo=" + payOrderNo;
        Map<String, Object> data = new java.util.LinkedHashMap<>();
        data.put("payOrderNo", payOrderNo);
        data.put("outTradeNo", payOrderNo);
        data.put("prePayInfo", prePayInfo);
        return Envelope.ok(data);
    }

    /** The payment's state, in the flat reply that PaymentInfoRes reads. */
    private static Object state(String payOrderNo) {
        ObjectNode payment = Data.find("payments", "payOrderNo", payOrderNo);
        if (payment == null) {
            return Envelope.fail("001", "支付单不存在");
        }
        Map<String, Object> result = Envelope.ok(null);
        result.put("paymentState", payment.get("paymentState").asInt());
        result.put("payRefundKey", payOrderNo);
        result.put("paymentAmount", payment.get("paymentAmount").asText());
        result.put("billID", payment.path("billIDs").path(0).asText());
        return result;
    }
}
