package com.pelvatix.supplychain.mendianbao.model;

/**
 * A holiday setting of the HR work check, handed to the HR detail screen as it comes.
 */
public class HrWorkHoliday {
}
