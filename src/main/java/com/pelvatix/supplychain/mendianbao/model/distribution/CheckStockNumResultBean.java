package com.pelvatix.supplychain.mendianbao.model.distribution;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One goods short of stock, as listed in the message of a failed stock check. The callers parse it
 * with a plain ObjectMapper and read no property yet, so unknown properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckStockNumResultBean {
}
