package com.pelvatix.supplychain.mendianbao.model.smartorder;

/**
 * Query of suggested order quantities by templates. Body of POST
 * /bill/querySuggestBillNumsByTemplates. No caller reads or sets a field yet.
 */
public class SuggestBillNumsByTemplatesReq {
}
