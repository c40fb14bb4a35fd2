package com.pelvatix.supplychain.mendianbao.model;

/**
 * An accounting subject (科目) of the shop, offered on the dish forms.
 */
public class SubjectQueryResp {
}
