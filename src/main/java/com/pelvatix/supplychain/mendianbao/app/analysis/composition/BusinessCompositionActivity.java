/*
 * Shows the day's business broken down five ways, each in its own section of rows. onCreate wires
 * up the toolbar and the date text, creates and registers the presenter, then calls load, which
 * sends five requests for the chosen day. The presenter answers through the show methods. Each of
 * these rebuilds one section from its list through showStructure and addRow. Tapping the date
 * opens a reused date window; closing it stores the picked date and loads again.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.composition;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.ChannelStructureResp;
import com.pelvatix.supplychain.mendianbao.model.StructureResp;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Date;
import java.util.List;

/**
 * Business composition of a day: by person (member or not), channel, business type, income and
 * discount.
 */
@PageName("营业构成")
public class BusinessCompositionActivity extends BaseLoadActivity implements View.OnClickListener,
        BusinessCompositionContract.IBusinessCompositionView {
    /**
     * Created and registered once in onCreate before the first load(), since every load goes
     * through it.
     */
    private BusinessCompositionContract.IBusinessCompositionPresenter presenter;
    private TextView dateText;
    private DateWindow dateWindow;
    /**
     * The day all five sections show. It starts as today and is replaced each time the date window
     * closes.
     */
    private Date selectedDate = new Date();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_composition);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("营业构成");
        toolbar.showLeft(this);
        dateText = findView(R.id.txt_select_date);
        dateText.setOnClickListener(this);
        presenter = BusinessCompositionPresenter.create();
        presenter.register(this);
        load();
    }

    /**
     * Shows the chosen day as yyyy.MM.dd and passes it as both start and end, so each query covers
     * exactly one day. The five requests are independent and each answer fills only its own
     * section, so they may arrive in any order.
     */
    private void load() {
        dateText.setText(CalendarUtils.format(selectedDate, "yyyy.MM.dd"));
        String day = CalendarUtils.formatDate(selectedDate);
        presenter.loadPersonStructure(day, day);
        presenter.loadChannelStructure("1", day, day);
        presenter.loadBusinessStructure(day, day);
        presenter.loadIncomeStructure(day, day);
        presenter.loadDiscountStructure(day, day);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.txt_select_date) {
            // The window is built once and reused. Its dismiss listener reloads on every close,
            // even when the same date is kept.
            if (dateWindow == null) {
                dateWindow = new DateWindow(this);
                dateWindow.setOnDismissListener(() -> {
                    selectedDate = dateWindow.getSelectCalendar();
                    load();
                });
            }
            // Preset to the current choice so the picker opens on the day already shown.
            dateWindow.setCalendar(selectedDate);
            dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Inflates one row from the item layout. The amount gets two decimals, and a null order count
     * leaves that cell blank rather than building text from null.
     */
    private void addRow(LinearLayout section, String name, String amount, String orderNum) {
        View row = View.inflate(this, R.layout.item_business_structure, null);
        ((TextView) row.findViewById(R.id.txt_name)).setText(name);
        ((TextView) row.findViewById(R.id.txt_amount)).setText(CommonUitls.formatNumber(amount, 2));
        ((TextView) row.findViewById(R.id.txt_order_num)).setText(orderNum == null ? "" : orderNum + "单");
        section.addView(row);
    }

    private void showStructure(int sectionId, List<StructureResp> respList) {
        LinearLayout section = findView(sectionId);
        // Clearing first keeps rows from a previous date from piling up under the new ones. A null
        // list leaves the section empty.
        section.removeAllViews();
        if (respList == null) {
            return;
        }
        for (StructureResp resp : respList) {
            addRow(section, resp.getName(), resp.getAmount(), resp.getOrderNum());
        }
    }

    @Override
    public void showBusinessStructure(List<StructureResp> respList) {
        showStructure(R.id.llayout_business, respList);
    }

    @Override
    public void showPersonStructure(List<StructureResp> respList) {
        showStructure(R.id.llayout_person, respList);
    }

    @Override
    public void showIncomeStructure(List<StructureResp> respList) {
        showStructure(R.id.llayout_income, respList);
    }

    @Override
    public void showDiscountStructure(List<StructureResp> respList) {
        showStructure(R.id.llayout_discount, respList);
    }

    @Override
    public void showChannelStructure(List<ChannelStructureResp> respList) {
        // Works like showStructure, except that channel rows take their label from getChannelName.
        LinearLayout section = findView(R.id.llayout_channel);
        section.removeAllViews();
        if (respList == null) {
            return;
        }
        for (ChannelStructureResp resp : respList) {
            addRow(section, resp.getChannelName(), resp.getAmount(), resp.getOrderNum());
        }
    }
}
