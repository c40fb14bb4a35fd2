package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Detail of a return to the warehouse. Reply of POST /taskPackage/tms/selectDetailById. No caller
 * reads or sets a field yet.
 */
public class ReturnHouseDetailRes {
}
