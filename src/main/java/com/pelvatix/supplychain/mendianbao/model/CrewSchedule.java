package com.pelvatix.supplychain.mendianbao.model;

/**
 * A crew schedule row (/hr/work/order/query.htm); no caller reads it yet.
 */
public class CrewSchedule {
}
