package com.pelvatix.supplychain.mendianbao.model.emp;

/**
 * A pay subject of the shop. Reply of POST /saas/base/getShopPaySubjectLst.ajax. No caller reads or
 * sets a field yet.
 */
public class EmpSubject {
}
