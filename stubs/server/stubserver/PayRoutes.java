/*
 * Registers the pay and shop-account routes on StubServer. All of them except the control route go
 * through AuthRoutes.signedIn. Payments are rows in "payments" that carry their state. A top-up's
 * moneyID is what links a paid payment to the new row that markPaid adds to "accountRecords".
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

/**
 * Payment, a plain stand-in for the pay provider (ChinaGPay, WeChat Pay, the pay page): the pay ways, a pay record
 * per payment kept in "payments", and the payment's state, which stays unpaid (1) unless a test's own call to the
 * control host ("markPaid") marks it paid (2). A shop's accounts with its distribution centres ("shopAccounts") hold
 * their money movements ("accountRecords"); an account's balance is the sum of its records. A top-up (充值) of an
 * account is a payment too, with the group's pay ways ("bankList"); once paid, the account gains a record of it.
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
        StubServer.route("shopinfo/v2/queryBankList", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(PurchaseRoutes.records(PurchaseRoutes.ofGroup("bankList", user)))));
        StubServer.route("stocks/payment/prePayment-V2", AuthRoutes.signedIn(PayRoutes::topUp));
        StubServer.route("stocks/payment/queryEachAllotMoney", AuthRoutes.signedIn(PayRoutes::shopAccounts));
        StubServer.route("stocks/payment/queryTransactionRecord", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode account : PurchaseRoutes.ofGroup("shopAccounts", user)) {
                if (account.path("demandID").asText().equals(call.param("demandID"))
                        && account.path("distributionID").asText().equals(call.param("distributionID"))) {
                    List<JsonNode> newestFirst = new ArrayList<>();
                    accountRecords(account).forEach(record -> newestFirst.add(0, record));
                    records.addAll(newestFirst);
                }
            }
            return Envelope.ok(PurchaseRoutes.records(records));
        }));
        // {"payOrderNo": "..."}: the payer has paid (only a test makes this call)
        StubServer.route(Routes.CONTROL, "markPaid", call -> {
            ObjectNode payment = Data.find("payments", "payOrderNo", call.param("payOrderNo"));
            if (payment == null) {
                return Envelope.fail("001", "no such payment");
            }
            if (payment.has("moneyID") && payment.get("paymentState").asInt() == 1) {
                Data.array("accountRecords").addObject().put("recordID", String.valueOf(Data.nextId()))
                        .put("moneyID", payment.get("moneyID").asText())
                        .put("monetary", BigDecimal.valueOf(payment.get("paymentAmount").asDouble()).setScale(2,
                                java.math.RoundingMode.HALF_UP).toPlainString())
                        .put("remark", "充值").put("paymentWay", payment.get("paymentWay").asText()).put("actionDate", "+0")
                        .put("time", java.time.LocalTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")));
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
        ObjectNode payment = newPayment(user, record.path("paymentWay").asInt(), record.path("paymentAmount").asDouble());
        ArrayNode billIDs = payment.putArray("billIDs");
        for (JsonNode detail : call.body.path("chainBillPayDetailList")) {
            billIDs.add(detail.path("billID").asText());
        }
        return payWith(payment);
    }

    /** A top-up of the shop's (demandID) account with the distribution centre, unpaid until the payer pays. */
    private static Object topUp(Call call, ObjectNode user) {
        for (JsonNode account : PurchaseRoutes.ofGroup("shopAccounts", user)) {
            if (account.path("demandID").asText().equals(call.param("demandID"))
                    && account.path("distributionID").asText().equals(call.param("distributionID"))) {
                ObjectNode payment = newPayment(user, (int) call.longParam("paymentWay", 0),
                        Double.parseDouble(call.param("paymentAmount")));
                payment.put("moneyID", account.path("moneyID").asText());
                return payWith(payment);
            }
        }
        return Envelope.fail("001", "门店在该配送中心没有账户");
    }

    private static ObjectNode newPayment(ObjectNode user, int way, double amount) {
        return Data.array("payments").addObject().put("payOrderNo", "PAY" + Data.nextId())
                .put("groupID", user.get("groupID").asLong()).put("paymentWay", way).put("paymentAmount", amount)
                .put("paymentState", 1);
    }

    /** What the payer pays the payment with: a QR code (1 WeChat, 2 Alipay) or the pay page. */
    private static Object payWith(ObjectNode payment) {
        String payOrderNo = payment.get("payOrderNo").asText();
        int way = payment.get("paymentWay").asInt();
        // These pay links are built here from the pay order number alone, and no pay provider is
        // asked for them. The pay-page link points at a reserved example host, so nothing the
        // payer opens can pay; only markPaid changes the state.
        String prePayInfo = way == 1 ? "weixin://wxpay/bizpayurl?pr=" + payOrderNo
                : way == 2 ? "https://qr.alipay.com/" + payOrderNo
                : "https://pay.vendor.example/cashier?payOrderNo=" + payOrderNo;
        Map<String, Object> data = new java.util.LinkedHashMap<>();
        data.put("payOrderNo", payOrderNo);
        data.put("outTradeNo", payOrderNo);
        data.put("prePayInfo", prePayInfo);
        return Envelope.ok(data);
    }

    /** The shop's (demandID) accounts: balance (avalid) from the records, credit, used credit and what is left. */
    private static Object shopAccounts(Call call, ObjectNode user) {
        ArrayNode accounts = StubServer.JSON.createArrayNode();
        for (JsonNode account : PurchaseRoutes.ofGroup("shopAccounts", user)) {
            if (!account.path("demandID").asText().equals(call.param("demandID"))) {
                continue;
            }
            ArrayNode records = accountRecords(account);
            String avalid = records.size() == 0 ? "0.00" : records.get(records.size() - 1).get("balance").asText();
            ObjectNode shop = Data.find("orgs", "orgID", account.path("demandID").asText());
            accounts.addObject().put("moneyID", account.path("moneyID").asText())
                    .put("groupID", account.path("groupID").asText()).put("shopID", account.path("demandID").asText())
                    .put("shopName", shop == null ? "" : shop.path("orgName").asText())
                    .put("distributionID", account.path("distributionID").asText())
                    .put("distributionName", account.path("distributionName").asText()).put("avalid", avalid)
                    .put("lineofCredit", account.path("lineofCredit").asText())
                    .put("frozenAmount", account.path("frozenAmount").asText())
                    .put("balance", new BigDecimal(avalid).add(new BigDecimal(account.path("lineofCredit").asText("0")))
                            .subtract(new BigDecimal(account.path("frozenAmount").asText("0"))).toPlainString());
        }
        return Envelope.ok(Collections.singletonMap("records", accounts));
    }

    /** The account's records, oldest first, each with its day, time and the balance after it. */
    private static ArrayNode accountRecords(JsonNode account) {
        List<JsonNode> kept = new ArrayList<>();
        for (JsonNode record : Data.array("accountRecords")) {
            if (record.path("moneyID").asText().equals(account.path("moneyID").asText())) {
                kept.add(record);
            }
        }
        kept.sort(Comparator.comparing(record -> HomeRoutes.date(record.path("actionDate").asText()) + record.path("time").asText()));
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode record : kept) {
            balance = balance.add(new BigDecimal(record.path("monetary").asText()));
            String day = HomeRoutes.date(record.path("actionDate").asText()).toString();
            records.addObject().put("recordID", record.path("recordID").asText())
                    .put("monetary", record.path("monetary").asText()).put("remark", record.path("remark").asText())
                    .put("paymentWay", record.path("paymentWay").asText()).put("actionDate", day)
                    .put("createTime", day + " " + record.path("time").asText()).put("balance", balance.toPlainString());
        }
        return records;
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
