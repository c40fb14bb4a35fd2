package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the packages signed back in. Body of POST /package/tms/selectDetailByIdForBackSign. No
 * caller reads or sets a field yet.
 */
public class TmsBackSignDetailReq {
}
