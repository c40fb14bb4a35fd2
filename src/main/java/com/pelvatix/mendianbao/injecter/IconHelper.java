/*
 * Builds, once at class initialization, a fixed registry of menu entries keyed by short strings:
 * two maps from key to drawable id, one map from key to Action, and five ordered key lists. The
 * class has no methods, so other code reads these public static collections directly, and the key
 * string is the only link between them. The static blocks run in source order before any field is
 * first read, so every collection is already filled when read. Every key placed in the lists has
 * an entry in actions, but the two icon maps each cover a different subset of keys, so a lookup
 * there can return null.
 */
package com.pelvatix.mendianbao.injecter;

import com.pelvatix.mendianbao.lib.Action;
import com.pelvatix.supplychain.mendianbao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance fields, constructors or methods; all state lives in the static collections below
 * and is built by the static blocks.
 */
public class IconHelper {

    /**
     * Icon ids keyed by action key. Holds fastPurchase, which standardIconIds lacks. It lacks
     * yanhuo, auditReport, sale_amount, yingkuiFenXi, mySuppliers, myGoods, dayinji and zhiduodan,
     * which standardIconIds has, so HashMap.get returns null for those keys here.
     */
    public final static Map<String, Integer> iconIds = new HashMap<>();
    /**
     * A second icon set for mostly the same keys, using drawables prefixed standard_ (caipinfenlei
     * uses ic_standard_foodcategory). It covers every key in analysisKeys and baseDataKeys except
     * serviceHandle. Among mainKeys, only fastPurchase is missing.
     */
    public final static Map<String, Integer> standardIconIds = new HashMap<>();
    /**
     * Every entry passes its own map key again as the first Action argument, and each Action
     * carries its own drawable, separate from both icon maps. When adding a key, keep the two
     * strings equal.
     */
    public final static Map<String, Action> actions = new HashMap<>();
    /**
     * ArrayList keeps insertion order, so the order of the add calls below is the order readers
     * see, and nothing rejects duplicates. final only fixes the reference: any caller can still
     * add to or remove from these lists.
     */
    public final static List<String> mainKeys = new ArrayList<>();
    public final static List<String> distributionKeys = new ArrayList<>();
    public final static List<String> analysisKeys = new ArrayList<>();
    public final static List<String> baseDataKeys = new ArrayList<>();
    public final static List<String> visibleKeys = new ArrayList<>();

    static {
        // Each key is put once per map, and HashMap.put on an existing key replaces the earlier
        // value. A repeated key would therefore silently override, not add.
        iconIds.put("purchase", R.drawable.baohuo);
        iconIds.put("fastPurchase", R.drawable.shandian);
        iconIds.put("order", R.drawable.dinghuodan);
        iconIds.put("shopsupply", R.drawable.yanhuo);
        iconIds.put("voice", R.drawable.pandian);
        iconIds.put("shopPurchase", R.drawable.ic_purchase);
        iconIds.put("purchaseReject", R.drawable.ic_purchase_reject);
        iconIds.put("shopPurchaseOrd", R.drawable.ic_purchase_list);
        iconIds.put("report", R.drawable.baobiao);
        iconIds.put("yanhuoRuku", R.drawable.inhouse);
        iconIds.put("rukuTuihuo", R.drawable.rerugoodes);
        iconIds.put("voucher", R.drawable.danjuguanli);
        iconIds.put("baosun", R.drawable.baosun_two);
        iconIds.put("yuangongcan", R.drawable.ic_employeefood_list);
        // Stores 0 instead of a drawable id. Android never assigns 0 to a resource, so this key
        // has a present but empty icon value, unlike keys missing from the map, which return null.
        iconIds.put("shopmall", 0);
        iconIds.put("tongpeiTuiHuo", R.drawable.delivery);
        iconIds.put("saomaRuKu", R.drawable.saomaruku);
        iconIds.put("zhinengCaiGou", R.drawable.procurement);
        // zhinengCaiGou and zhinengDingHuo share one drawable here, and they also share one in
        // standardIconIds.
        iconIds.put("zhinengDingHuo", R.drawable.procurement);
        iconIds.put("autoChuKu", R.drawable.autochuku);

        iconIds.put("fayundan", R.drawable.fayundan);
        iconIds.put("fancang", R.drawable.fancang);

        // These keys reuse the drawables of the first group: distreport uses report's, fayun uses
        // order's, fancangdan uses shopsupply's, distInv uses voice's, and dinghuodanshenhe uses
        // shopPurchaseOrd's.
        iconIds.put("distreport", R.drawable.baobiao);
        iconIds.put("fayun", R.drawable.dinghuodan);
        iconIds.put("fancangdan", R.drawable.yanhuo);
        iconIds.put("distInv", R.drawable.pandian);
        iconIds.put("dinghuodanshenhe", R.drawable.ic_purchase_list);
        iconIds.put("caigouKanban", R.drawable.action_caigoukanban);

        iconIds.put("schedule", R.drawable.paiban);
        iconIds.put("hrCheck", R.drawable.kaoqinshenhe);
        iconIds.put("noteToday", R.drawable.jinribeizhu);
        iconIds.put("keepAccount", R.drawable.keepaccount);
        iconIds.put("yingyeYugu", R.drawable.yingyeyugu);
        iconIds.put("yingyeYuguFenxi", R.drawable.yingyeyugufenxi);
        // Both forecast keys map to the same drawable here, while standardIconIds gives them two
        // different ones.
        iconIds.put("caipinYuGu", R.drawable.foodestimateanalyze);
        iconIds.put("caipinYuGuFenxi", R.drawable.foodestimateanalyze);

        iconIds.put("cookbook", R.drawable.wodecaipu);
        iconIds.put("caipinfenlei", R.drawable.ic_foodcategory);
        iconIds.put("employee", R.drawable.dianyuanguanli);
        // This is the only entry that takes its drawable from com.pelvatix.supplychain.utility.R
        // instead of the app's own R. Its id comes from that library's resource class.
        iconIds.put("shuiDianQi", com.pelvatix.supplychain.utility.R.drawable.shuidianqi);

        iconIds.put("carManage", R.drawable.cheliangguanli);
        iconIds.put("driverManage", R.drawable.sijiguanli);

        // These reuse the shopPurchase and shopPurchaseOrd drawables, and dinghuoKanban reuses
        // caigouKanban's.
        iconIds.put("distriPurAdd", R.drawable.ic_purchase);
        iconIds.put("distriPurList", R.drawable.ic_purchase_list);
        iconIds.put("dinghuoKanban", R.drawable.action_caigoukanban);
        iconIds.put("disOrderQuery", R.drawable.ic_disorderquery);
        iconIds.put("realInventory", R.drawable.ic_realinventory);
        iconIds.put("transTask", R.drawable.ic_trans_task_scene);
    }

    static {
        // Keys are matched as exact strings, so a spelling that differs from actions or iconIds
        // only in case or underscores finds nothing.
        standardIconIds.put("purchase", R.drawable.standard_baohuo);
        standardIconIds.put("order", R.drawable.standard_dinghuodan);
        standardIconIds.put("shopsupply", R.drawable.standard_yanhuo);
        standardIconIds.put("voice", R.drawable.standard_pandian);
        standardIconIds.put("shopPurchase", R.drawable.standard_ic_purchase);
        standardIconIds.put("purchaseReject", R.drawable.standard_ic_purchase_reject);
        standardIconIds.put("shopPurchaseOrd", R.drawable.standard_ic_purchase_list);
        // yanhuo gets the same standard drawable as shopsupply but has no iconIds entry, even
        // though it is in mainKeys.
        standardIconIds.put("yanhuo", R.drawable.standard_yanhuo);
        standardIconIds.put("report", R.drawable.standard_baobiao);
        standardIconIds.put("yanhuoRuku", R.drawable.standard_inhouse);
        standardIconIds.put("rukuTuihuo", R.drawable.standard_rerugoodes);
        standardIconIds.put("voucher", R.drawable.standard_danjuguanli);
        standardIconIds.put("baosun", R.drawable.standard_baosun_two);
        standardIconIds.put("yuangongcan", R.drawable.standard_ic_employeefood_list);
        // shopmall has a real drawable here, unlike the 0 stored in iconIds.
        standardIconIds.put("shopmall", R.drawable.standard_shopmall);
        standardIconIds.put("tongpeiTuiHuo", R.drawable.standard_delivery);
        standardIconIds.put("saomaRuKu", R.drawable.standard_saomaruku);
        standardIconIds.put("zhinengCaiGou", R.drawable.standard_procurement);
        standardIconIds.put("zhinengDingHuo", R.drawable.standard_procurement);
        standardIconIds.put("autoChuKu", R.drawable.standard_autochuku);

        standardIconIds.put("fayundan", R.drawable.standard_fayundan);
        standardIconIds.put("fancang", R.drawable.standard_fancangdan);

        // auditReport has an icon only in this map, and analysisKeys lists it first.
        standardIconIds.put("auditReport", R.drawable.standard_auditreport);
        standardIconIds.put("distreport", R.drawable.standard_baobiao);
        standardIconIds.put("fayun", R.drawable.standard_dinghuodan);
        standardIconIds.put("fancangdan", R.drawable.standard_yanhuo);
        standardIconIds.put("distInv", R.drawable.standard_pandian);
        standardIconIds.put("dinghuodanshenhe", R.drawable.standard_ic_purchase_list);
        standardIconIds.put("caigouKanban", R.drawable.standard_ic_caigoukanban);

        standardIconIds.put("schedule", R.drawable.standard_paiban);
        standardIconIds.put("hrCheck", R.drawable.standard_kaoqinshenhe);
        standardIconIds.put("noteToday", R.drawable.standard_jinribeizhu);
        // The only underscore key. Callers must use sale_amount exactly as spelled in actions and
        // analysisKeys.
        standardIconIds.put("sale_amount", R.drawable.standard_ic_sale_amount);
        standardIconIds.put("keepAccount", R.drawable.standard_keepaccount);
        standardIconIds.put("yingyeYugu", R.drawable.standard_yingyeyugu);
        standardIconIds.put("yingyeYuguFenxi", R.drawable.standard_yingyeyugufenxi);
        standardIconIds.put("caipinYuGu", R.drawable.standard_foodestimate);
        standardIconIds.put("caipinYuGuFenxi", R.drawable.standard_foodestimateanalyze);
        standardIconIds.put("yingkuiFenXi", R.drawable.standard_yingkuifenxi);

        standardIconIds.put("cookbook", R.drawable.standard_wodecaipu);
        standardIconIds.put("caipinfenlei", R.drawable.ic_standard_foodcategory);
        standardIconIds.put("employee", R.drawable.standard_dianyuanguanli);
        standardIconIds.put("mySuppliers", R.drawable.standard_mysuppliers);
        standardIconIds.put("myGoods", R.drawable.standard_mygoods);
        // Unlike iconIds, the standard icon for shuiDianQi comes from the app's own R.
        standardIconIds.put("shuiDianQi", R.drawable.standard_shuidianqi);
        standardIconIds.put("dayinji", R.drawable.standard_dayinji);
        standardIconIds.put("zhiduodan", R.drawable.standard_zhizuodan);

        standardIconIds.put("carManage", R.drawable.standard_cheliangguanli);
        standardIconIds.put("driverManage", R.drawable.standard_sijiguanli);

        standardIconIds.put("distriPurAdd", R.drawable.standard_ic_purchase);
        standardIconIds.put("distriPurList", R.drawable.standard_ic_purchase_list);
        standardIconIds.put("dinghuoKanban", R.drawable.standard_ic_caigoukanban);
        standardIconIds.put("disOrderQuery", R.drawable.standard_ic_disorderquery);
        standardIconIds.put("realInventory", R.drawable.standard_ic_realinventory);
        standardIconIds.put("transTask", R.drawable.standard_trans_task);
    }

    static {
        // The arguments are: key, label, a comma-separated list of dotted names ending in .query,
        // .add or .update, the action's own drawable, then two boolean flags.
        actions.put("purchase",
                new Action("purchase", "订货", "mendianbao.mendianbaodinghuodan.add", R.drawable.ic_action_dinghuo, true, false));
        // fastPurchase combines the names of purchase, shopPurchase and the single-store purchase
        // into one comma-separated string.
        actions.put("fastPurchase",
                new Action("fastPurchase", "闪订",
                        "mendianbao.mendianbaodinghuodan.add,mendianbao.caigou.add,mendianbao.dandiancaigou.add", R.drawable.ic_action_shanding, true, true));
        actions.put("order", new Action("order", "订货单", "mendianbao.dinghuodan.query", R.drawable.ic_action_dinghuodan, true, false));
        actions.put("shopsupply", new Action("shopsupply", "验货", "mendianbao.yanhuo.query", R.drawable.ic_action_yanhuo, true, false));
        actions.put("voice", new Action("voice", "盘点", "mendianbao.pandian.query,mendianbao.dandianpandian.query", R.drawable.ic_action_pandian, true, true));
        actions.put("shopPurchase", new Action("shopPurchase", "采购", "mendianbao.caigou.add,mendianbao.dandiancaigou.add", R.drawable.ic_action_mendianzicai, false, true));
        actions.put("purchaseReject", new Action("purchaseReject", "采购退货", "mendianbao.caigoutuihuo.query", R.drawable.ic_action_purchase_reject, false, false));
        actions.put("shopPurchaseOrd", new Action("shopPurchaseOrd", "采购单", "mendianbao.caigou.query,mendianbao.dandiancaigou.query", R.drawable.ic_action_zicaidingdan, false, true));
        // yanhuo duplicates shopsupply's label, name list and drawable. Only the two trailing
        // flags are swapped (false, true against true, false).
        actions.put("yanhuo", new Action("yanhuo", "验货", "mendianbao.yanhuo.query", R.drawable.ic_action_yanhuo, false, true));
        actions.put("report", new Action("report", "报表", "mendianbao.baobiao.query,mendianbao.dandianbaobiao.query", R.drawable.ic_action_baobiao, true, true));
        actions.put("yanhuoRuku", new Action("yanhuoRuku", "验收入库", "mendianbao.yanhuorukudan.add,mendianbao.dandiandanju.add", R.drawable.ic_action_inhouse, true, true));
        actions.put("rukuTuihuo", new Action("rukuTuihuo", "入库退货", "mendianbao.rukutuihuodan.add,mendianbao.dandiandanju.add", R.drawable.ic_action_returngoods, true, true));
        actions.put("voucher", new Action("voucher", "库存单据", "mendianbao.danju.query,mendianbao.dandiandanju.query", R.drawable.ic_action_danjuguanli, true, true));
        actions.put("baosun", new Action("baosun", "报损", "mendianbao.baosun.query,mendianbao.dandianbaosun.query", R.drawable.ic_action_baosun, true, true));
        actions.put("yuangongcan", new Action("yuangongcan", "员工餐", "mendianbao.yuangongcan.query", R.drawable.ic_action_employeefood, true, true));
        actions.put("shopmall", new Action("shopmall", "22城", "mendianbao.shangcheng.query", R.drawable.ic_action_shopmall, false, true));
        actions.put("tongpeiTuiHuo", new Action("tongpeiTuiHuo", "统配退货", "mendianbao.tongpeituihuo.query", R.drawable.ic_action_delivery, false, false));
        actions.put("saomaRuKu", new Action("saomaRuKu", "扫码", "", R.drawable.ic_action_barcode, false, true));
        actions.put("zhinengCaiGou", new Action("zhinengCaiGou", "智能采购", "mendianbao.caigou.add, mendianbao.dandiancaigou.add", R.drawable.ic_action_zhinengcaigou, false, true));
        actions.put("zhinengDingHuo", new Action("zhinengDingHuo", "智能订货", "mendianbao.mendianbaodinghuodan.add,mendianbao.dandiandinghuodan.add", R.drawable.ic_action_zhinengcaigou, false, false));
        actions.put("autoChuKu", new Action("autoChuKu", "自动出库", "", R.drawable.action_autochuku, true, true));

        actions.put("fayundan", new Action("fayundan", "门店签收", "mendianbao.mendianyundan.query", R.drawable.ic_action_fayundan, false, false));
        actions.put("fancang", new Action("fancang", "返仓单", "mendianbao.mendianfancang.query", R.drawable.ic_action_fancang, false, false));
        // auditReport reuses report's name list exactly, under a different key and label.
        actions.put("auditReport", new Action("auditReport", "门店稽核报告", "mendianbao.baobiao.query,mendianbao.dandianbaobiao.query", R.drawable.ic_action_auditreport, false, true));

        // It has the same label as report but a different name list and key, so the two remain
        // separate entries in every map.
        actions.put("distreport", new Action("distreport", "报表", "mendianbao.zongbubaobiao.query", R.drawable.ic_action_baobiao, true, true));
        actions.put("fayun", new Action("fayun", "发运单", "mendianbao.zongbufayun.query", R.drawable.ic_action_dinghuodan, false, false));
        actions.put("fancangdan", new Action("fancangdan", "返仓签收", "mendianbao.fancang.query", R.drawable.ic_action_yanhuo, false, false));
        actions.put("distInv", new Action("distInv", "盘点", "mendianbao.zongbupandian.query", R.drawable.ic_action_pandian, true, true));
        actions.put("dinghuodanshenhe", new Action("dinghuodanshenhe", "订货单审核", "mendianbao.zongbudingdan.query", R.drawable.ic_action_zicaidingdan, true, false));
        actions.put("caigouKanban", new Action("caigouKanban", "采购看板", "mendianbao.zongbukanban.query", R.drawable.ic_action_zicaidingdan, true, false));


        actions.put("schedule", new Action("schedule", "排班", "mendianbao.paiban.query", R.drawable.ic_action_paiban, false, true));
        actions.put("hrCheck", new Action("hrCheck", "考勤审核", "mendianbao.kaoqin.query", R.drawable.ic_action_kaoqin, false, true));
        actions.put("noteToday", new Action("noteToday", "今日备注", "mendianbao.beizhu.query", R.drawable.ic_action_jinribeizhu, false, true));
        actions.put("sale_amount", new Action("sale_amount", "营业数据", "mendianbao.yingyeshuju.query,mendianbao.dandianyingyeshuju.query", R.drawable.ic_action_yingyeshuju, true, true));
        actions.put("keepAccount", new Action("keepAccount", "记账管理", "mendianbao.zhichu.query,mendianbao.dandianzhichu.query", R.drawable.ic_action_account, false, true));
        actions.put("yingyeYugu", new Action("yingyeYugu", "营业预估", "mendianbao.yingyeyugu.query,mendianbao.dandianyingyeyugu.query", R.drawable.ic_action_yingyeyugu, false, true));
        actions.put("yingyeYuguFenxi", new Action("yingyeYuguFenxi", "营业预估分析", "mendianbao.yingyeyugufenxi.query,mendianbao.dandianyingyeyugufenxi.query", R.drawable.ic_action_yingyeyugufenxi, false, true));
        actions.put("caipinYuGu", new Action("caipinYuGu", "菜品销售预估", "mendianbao.caipinyugu.query,mendianbao.dandiancaipinyugu.query", R.drawable.ic_action_foodestimate, false, true));
        actions.put("caipinYuGuFenxi", new Action("caipinYuGuFenxi", "菜品销售预估分析", "mendianbao.caipinyugufenxi.query,mendianbao.dandiancaipinyugufenxi.query", R.drawable.ic_action_foodestimate_analyze, false, true));
        // yingkuiFenXi reuses sale_amount's name list and differs only in label, drawable and
        // first flag.
        actions.put("yingkuiFenXi", new Action("yingkuiFenXi", "盈亏分析", "mendianbao.yingyeshuju.query,mendianbao.dandianyingyeshuju.query", R.drawable.ic_action_redline, false, true));


        actions.put("cookbook", new Action("cookbook", "我的菜谱", "mendianbao.caipu.query,mendianbao.dandiancaipu.query", R.drawable.ic_action_caipu, true, true));
        actions.put("caipinfenlei", new Action("caipinfenlei", "菜品分类管理", "mendianbao.caipinfenlei.query", R.drawable.ic_action_foodcategory, true, true));
        actions.put("employee", new Action("employee", "店员管理", "mendianbao.dianyuan.query,mendianbao.dandiandianyuan.query", R.drawable.ic_action_dianyuan, true, true));
        actions.put("mySuppliers", new Action("mySuppliers", "我的供应商", "mendianbao.gongyingshang.query,mendianbao.dandiangongyingshang.query,mendianbao.newgongyingshang.query", R.drawable.ic_action_supply, true, true));
        actions.put("myGoods", new Action("myGoods", "我的品项", "mendianbao.pinxiang.query,mendianbao.dandianpinxiang.query,mendianbao.newpinxiang.query", R.drawable.ic_action_goods, true, true));
        actions.put("shuiDianQi", new Action("shuiDianQi", "水电气管理", "mendianbao.shuiqianqi.query,mendianbao.dandianshuidanqi.query", R.drawable.ic_action_shuidianqi, false, true));
        actions.put("dayinji", new Action("dayinji", "打印机设置", "mendianbao.dayin.query,mendianbao.dandiandayin.query", R.drawable.ic_action_dayinji, true, true));
        actions.put("zhiduodan", new Action("zhiduodan", "制作单传菜单打印设置", "mendianbao.zhichuandan.query,mendianbao.dandianzhichuandan.query", R.drawable.ic_action_dispatch_printer, true, true));

        // carManage and driverManage both use the same action drawable as order, fayun and
        // dinghuoKanban.
        actions.put("carManage", new Action("carManage", "车辆管理", "mendianbao.cheliang.query", R.drawable.ic_action_dinghuodan, false, false));
        actions.put("driverManage", new Action("driverManage", "司机管理", "mendianbao.siji.query", R.drawable.ic_action_dinghuodan, false, false));

        actions.put("distriPurAdd", new Action("distriPurAdd", "采购", "mendianbao.zongbucaigou.add", R.drawable.ic_action_mendianzicai, false, false));
        actions.put("distriPurList", new Action("distriPurList", "采购单", "mendianbao.zongbucaigou.query", R.drawable.ic_action_zicaidingdan, false, false));
        actions.put("dinghuoKanban", new Action("dinghuoKanban", "订货看板", "mendianbao.zongbudinghuokanban.query", R.drawable.ic_action_dinghuodan, false, false));
        actions.put("disOrderQuery", new Action("disOrderQuery", "门店订货查询", "mendianbao.mendiandinghuo.query", R.drawable.ic_action_zicaidingdan, false, false));
        // serviceHandle is the only action with an .update name and the only key with no icon in
        // either icon map. A caller that looks up its icon and unboxes the Integer to int hits a
        // NullPointerException.
        actions.put("serviceHandle", new Action("serviceHandle", "业务开关", "mendianbao.yewukaiguan.update", R.drawable.ic_action_servicehandle, true, true));
        // realInventory appears in visibleKeys but not in distributionKeys, even though its icons
        // sit in the distribution group of both maps.
        actions.put("realInventory", new Action("realInventory", "实时库存查询", "mendianbao.shishikucun.query", R.drawable.ic_action_realinventory, false, true));
        actions.put("transTask", new Action("transTask", "运输任务", "mendianbao.yunshurenwu.query", R.drawable.ic_action_yanhuo, false, false));
    }

    static {
        // Store-side entries in display order. Every key here is also in visibleKeys. None of them
        // is in distributionKeys, analysisKeys or baseDataKeys.
        mainKeys.add("purchase");
        mainKeys.add("fastPurchase");
        mainKeys.add("order");
        mainKeys.add("shopsupply");
        mainKeys.add("voice");
        mainKeys.add("shopPurchase");
        mainKeys.add("shopPurchaseOrd");
        mainKeys.add("yanhuo");
        mainKeys.add("report");
        mainKeys.add("voucher");
        mainKeys.add("baosun");
        mainKeys.add("yuangongcan");
        mainKeys.add("tongpeiTuiHuo");

        // fayundan and fancang close the list and follow tongpeiTuiHuo. Adding a key means
        // choosing its position, not just appending it.
        mainKeys.add("fayundan");
        mainKeys.add("fancang");
    }

    static {
        // saomaRuKu is the only key in this list that also appears in visibleKeys.
        distributionKeys.add("saomaRuKu");
        distributionKeys.add("distreport");
        distributionKeys.add("fayun");
        distributionKeys.add("fancangdan");
        distributionKeys.add("distInv");
        distributionKeys.add("dinghuodanshenhe");
        distributionKeys.add("caigouKanban");

        // These keys have entries in actions, iconIds and standardIconIds. carManage and
        // driverManage share the same action drawable.
        distributionKeys.add("carManage");
        distributionKeys.add("driverManage");
        distributionKeys.add("distriPurAdd");
        distributionKeys.add("distriPurList");
        distributionKeys.add("dinghuoKanban");
        distributionKeys.add("disOrderQuery");
        distributionKeys.add("transTask");
    }

    static {
        // auditReport, sale_amount and yingkuiFenXi have no iconIds entry, and serviceHandle has
        // no icon in either map.
        analysisKeys.add("auditReport");
        analysisKeys.add("schedule");
        analysisKeys.add("hrCheck");
        analysisKeys.add("noteToday");
        analysisKeys.add("sale_amount");
        analysisKeys.add("keepAccount");
        analysisKeys.add("yingyeYugu");
        analysisKeys.add("yingyeYuguFenxi");
        analysisKeys.add("caipinYuGu");
        analysisKeys.add("caipinYuGuFenxi");
        analysisKeys.add("yingkuiFenXi");
        analysisKeys.add("shuiDianQi");
        // This is the last key in analysisKeys and the only one with no icon in either icon map.
        analysisKeys.add("serviceHandle");
    }

    static {
        // Four of these seven keys (mySuppliers, myGoods, dayinji, zhiduodan) exist only in
        // standardIconIds and actions, not in iconIds.
        baseDataKeys.add("cookbook");
        baseDataKeys.add("caipinfenlei");
        baseDataKeys.add("employee");
        baseDataKeys.add("mySuppliers");
        baseDataKeys.add("myGoods");
        baseDataKeys.add("dayinji");
        baseDataKeys.add("zhiduodan");
    }

    static {
        // A superset of mainKeys that also adds purchaseReject, yanhuoRuku, rukuTuihuo, shopmall,
        // saomaRuKu, zhinengCaiGou, zhinengDingHuo, autoChuKu and realInventory. A key can
        // therefore sit in this list and in one group list at once.
        visibleKeys.add("purchase");
        visibleKeys.add("fastPurchase");
        visibleKeys.add("order");
        visibleKeys.add("shopsupply");
        visibleKeys.add("voice");
        visibleKeys.add("shopPurchase");
        visibleKeys.add("purchaseReject");
        visibleKeys.add("shopPurchaseOrd");
        visibleKeys.add("yanhuo");
        visibleKeys.add("report");
        visibleKeys.add("yanhuoRuku");
        visibleKeys.add("rukuTuihuo");
        visibleKeys.add("voucher");
        visibleKeys.add("baosun");
        visibleKeys.add("yuangongcan");
        // shopmall is listed as visible although iconIds stores 0 for it, not a drawable id.
        visibleKeys.add("shopmall");
        visibleKeys.add("tongpeiTuiHuo");
        visibleKeys.add("saomaRuKu");
        visibleKeys.add("zhinengCaiGou");
        visibleKeys.add("zhinengDingHuo");
        visibleKeys.add("autoChuKu");

        visibleKeys.add("fayundan");
        visibleKeys.add("fancang");
        // realInventory closes the list and is the only key here that is absent from mainKeys and
        // from every group list.
        visibleKeys.add("realInventory");
    }
}
