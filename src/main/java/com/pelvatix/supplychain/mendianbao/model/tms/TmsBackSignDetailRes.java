package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Packages signed back in. Reply of POST /package/tms/selectDetailByIdForBackSign. No caller reads
 * or sets a field yet.
 */
public class TmsBackSignDetailRes {
}
