/*
 * Shows the cost-difference report, whose columns arrive with the data instead of being fixed.
 * Each row is a map from a column's dataIndex to its text. The row format reads the presenter's
 * latest columns every time it formats a row, so rows drawn later follow the current columns.
 * There is no filter panel, and every load sends the presenter's own request.
 */
package com.pelvatix.supplychain.report.costdiff;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelvatix.supplychain.report.BaseReportListActivity;
import com.pelvatix.supplychain.report.ReportRowAdapter;
import com.pelvatix.supplychain.report.model.ReportDate;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.List;
import java.util.Map;

/**
 * 成本差异: a table whose columns come with the data; each row shows its first column as title
 * and the other columns below.
 */
public class ReportCostDiffActivity extends BaseReportListActivity<Map<String, String>>
        implements ReportCostDiffContract.IReportCostDiffView {

    private ReportCostDiffContract.IReportCostDiffPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = ReportCostDiffPresenter.create();
        presenter.register(this);
        presenter.start();
    }

    @Override
    protected boolean hasFilter() {
        return false;
    }

    @Override
    protected String getReportTitle() {
        return "成本差异";
    }

    @Override
    protected ReportRowAdapter.RowFormat<Map<String, String>> getRowFormat() {
        return new ReportRowAdapter.RowFormat<Map<String, String>>() {
            @Override
            public String title(Map<String, String> row) {
                // The title is the first column's value. For example, columns [code, qty] and row
                // {code: C01, qty: 3} give "C01". A null or empty column list gives an empty
                // title.
                List<ReportDate.Column> columns = presenter.getColumns2();
                if (columns == null || columns.isEmpty()) {
                    return "";
                }
                return ReportRowAdapter.text(row.get(columns.get(0).getDataIndex()));
            }

            @Override
            public String detail(Map<String, String> row) {
                List<ReportDate.Column> columns = presenter.getColumns2();
                StringJoiner joiner = new StringJoiner("\n");
                // The loop starts at 1 because column 0 is already the title, and a null list
                // yields an empty detail. Each line reads label：value, using the column title or,
                // if that is blank, its dataIndex, e.g. "qty：3".
                for (int i = 1; columns != null && i < columns.size(); i++) {
                    ReportDate.Column column = columns.get(i);
                    String title = TextUtils.isEmpty(column.getTitle()) ? column.getDataIndex() : column.getTitle();
                    joiner.add(title + "：" + ReportRowAdapter.text(row.get(column.getDataIndex())));
                }
                return joiner.toString();
            }
        };
    }

    @Override
    protected void load(boolean showLoading, boolean loadMore) {
        presenter.loadReport(presenter.getRequest(), showLoading, loadMore);
    }

    @Override
    public void showData(List<Map<String, String>> rows, boolean canLoadMore) {
        showRows(rows, canLoadMore);
        // The count is the size of the list passed in this call.
        setSummary("已加载 " + rows.size() + " 条");
    }
}
