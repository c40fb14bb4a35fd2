package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the packages a shop signs for. Body of POST /taskPackage/tms/signPackageDetail. No
 * caller reads or sets a field yet.
 */
public class ShopSignDetailReq {
}
