/*
 * Builds each set-up in memory on every call, so each caller gets new lists that no one else
 * shares. A scene getter passes three function strings and three tool strings, one per scene.
 * buildScenes pairs them by index with the fixed names, icons and time windows. A record getter
 * passes one function string and one tool string to buildRecords. Nothing is saved here, though
 * each scene is attached to the current DAO session.
 */
package com.pelvatix.supplychain.mendianbao.source;

import com.pelvatix.supplychain.base.DaoSessionManager;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.mendianbao.model.AccountPageInfoReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed home set-ups for the users whose scenes and account page are not read from the server:
 * scene lists (scene home) and account page records (standard home: "function" and "smallTools"
 * lists). All entries are module and tool keys of IconHelper / ContentPresenter.
 */
class ActionConfig {

    /**
     * These three arrays are parallel and indexed by scene number. buildScenes reads funcIDs and
     * toolIDs with the same index, so every array passed to it needs at least three entries, or
     * the loop throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] SCENE_ICONS = {"yingyeqian", "yingyezhong", "yingyehou"};
    private static final String[] SCENE_NAMES = {"营业前", "营业中", "营业后"};
    /**
     * Time windows of the three scenes, as hhmm: 0-1100, 1100-2100, 2100-0 (past midnight).
     */
    private static final int[][] SCENE_TIMES = {{0, 1100}, {1100, 2100}, {2100, 0}};

    private ActionConfig() {
    }

    /**
     * Scenes of a third-party group (business data only: estimates, analysis, accounts, base
     * data).
     */
    static List<SceneModel> getDefaultScenes() {
        return buildScenes(new String[]{
                "yingyeYugu,caipinYuGu,cookbook,employee",
                "sale_amount,yingyeYugu,caipinYuGu,keepAccount,cookbook",
                "sale_amount,auditReport,yingyeYuguFenxi,caipinYuGuFenxi,keepAccount,noteToday"
        }, new String[]{
                "customer,food_top",
                "sale_amount,customer,customer_increa,customer_consum",
                "sale_amount,customer,food_top"
        });
    }

    /**
     * Scenes of a distribution centre: dispatch and receipts first, purchasing during the day,
     * stocktaking, reports and transport at the end.
     */
    static List<SceneModel> getDistributionScenes() {
        return buildScenes(new String[]{
                "fayun,fancangdan,dinghuodanshenhe,dinghuoKanban,transTask",
                "distriPurAdd,distriPurList,caigouKanban,saomaRuKu,disOrderQuery",
                "distInv,distreport,carManage,driverManage"
        }, new String[]{"", "", ""});
    }

    /**
     * Account page of a third-party group.
     */
    static List<AccountPageInfoReq.RecordsBean> getBusinessRecords() {
        return buildRecords("sale_amount,yingkuiFenXi,auditReport,yingyeYugu,yingyeYuguFenxi,caipinYuGu,caipinYuGuFenxi,keepAccount,cookbook,employee",
                "sale_amount,customer,food_top");
    }

    /**
     * Account page of a distribution centre.
     */
    static List<AccountPageInfoReq.RecordsBean> getDistributionRecords() {
        return buildRecords("fayun,fancangdan,distInv,dinghuodanshenhe,caigouKanban,distriPurAdd,distriPurList,dinghuoKanban,disOrderQuery,distreport,transTask",
                "");
    }

    /**
     * Account page of the shop-level roles (shop manager, single-shop manager, storeman): ordering,
     * receiving and stock.
     */
    static List<AccountPageInfoReq.RecordsBean> getPurchaseRecords() {
        return buildRecords("purchase,order,shopsupply,voice,yanhuoRuku,rukuTuihuo,voucher,baosun,report",
                "kucun_zhouzhuan,topN");
    }

    /**
     * Account page of the other roles: ordering and stock plus the business data.
     */
    static List<AccountPageInfoReq.RecordsBean> getStoreRecords() {
        return buildRecords("purchase,order,shopsupply,voice,shopPurchase,shopPurchaseOrd,yanhuoRuku,rukuTuihuo,voucher,report,sale_amount",
                "yingkuiFenXi,sale_amount,kucun_zhouzhuan,customer,food_top,topN");
    }

    private static List<SceneModel> buildScenes(String[] funcIDs, String[] toolIDs) {
        List<SceneModel> scenes = new ArrayList<>();
        for (int i = 0; i < SCENE_NAMES.length; i++) {
            SceneModel scene = new SceneModel();
            // Attaching the current DAO session ties the scene, built in memory, to greenDAO in
            // the way an entity loaded from the database would be tied.
            scene.__setDaoSession(DaoSessionManager.getDaoSession());
            // Scene IDs are the loop indexes 0, 1 and 2. For example, scene 1 gets start 1100, end
            // 2100, the second function string and the second tool string.
            scene.setSceneID((long) i);
            scene.setSceneName(SCENE_NAMES[i]);
            scene.setIcon(SCENE_ICONS[i]);
            scene.setStartDate(SCENE_TIMES[i][0]);
            scene.setEndDate(SCENE_TIMES[i][1]);
            scene.setFuncIDs(funcIDs[i]);
            scene.setToolIDs(toolIDs[i]);
            scenes.add(scene);
        }
        return scenes;
    }

    private static List<AccountPageInfoReq.RecordsBean> buildRecords(String functions, String tools) {
        List<AccountPageInfoReq.RecordsBean> records = new ArrayList<>();
        // The order is fixed: the function record is always first and smallTools second.
        records.add(buildRecord("function", functions));
        records.add(buildRecord("smallTools", tools));
        return records;
    }

    private static AccountPageInfoReq.RecordsBean buildRecord(String name, String values) {
        AccountPageInfoReq.RecordsBean record = new AccountPageInfoReq.RecordsBean();
        record.setParamName(name);
        record.setParamValues(values);
        return record;
    }
}
