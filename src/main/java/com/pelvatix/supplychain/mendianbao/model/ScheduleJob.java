package com.pelvatix.supplychain.mendianbao.model;

/**
 * A job (岗位) for scheduling (/hr/job/query.htm); no caller reads it yet.
 */
public class ScheduleJob {
}
