package com.pelvatix.supplychain.mendianbao.model;

/**
 * A tax rate (税率) the shop supplier form offers; the list is handed to the form as it comes.
 */
public class Rate {
}
