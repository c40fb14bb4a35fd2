package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Confirms the back-signing of packages. Body of POST
 * /taskPackage/tms/confirmBackSignByDistribution. No caller reads or sets a field yet.
 */
public class TmsConfirmBackSignReq {
}
