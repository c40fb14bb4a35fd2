package com.pelvatix.supplychain.mendianbao.model.emp;

/**
 * An employee of the shop. Reply of POST /saas/base/empQuery.ajax. No caller reads or sets a field
 * yet.
 */
public class EmployeeRes {
}
