package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of updating org parameters in batch (/orgapi/batchUpdateOrgParams); no caller fills it
 * yet.
 */
public class UpdateParamsReq {
}
