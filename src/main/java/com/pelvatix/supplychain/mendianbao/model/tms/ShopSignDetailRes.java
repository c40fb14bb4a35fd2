package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A package a shop signs for. Reply of POST /taskPackage/tms/signPackageDetail. No caller reads or
 * sets a field yet.
 */
public class ShopSignDetailRes {
}
