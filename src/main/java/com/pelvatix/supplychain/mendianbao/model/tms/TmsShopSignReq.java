package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Signs packages for a shop. Body of POST /taskPackage/tms/confirmSignByDemand. No caller reads or
 * sets a field yet.
 */
public class TmsShopSignReq {
}
