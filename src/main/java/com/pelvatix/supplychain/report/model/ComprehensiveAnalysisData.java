package com.pelvatix.supplychain.report.model;

/**
 * Monthly report: overall analysis.
 */
public class ComprehensiveAnalysisData {
}
