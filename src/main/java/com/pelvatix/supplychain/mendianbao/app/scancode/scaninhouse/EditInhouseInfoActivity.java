/*
 * Collects the header of a scan-in voucher (supplier, warehouse and voucher date) and then opens
 * ScanInhouseActivity with them as extras. The warehouse starts as the current shop and the date
 * as today. The supplier starts empty until the presenter pushes a default through showSupplier.
 * The activity registers itself as the presenter's view: the presenter answers chooseSupplier and
 * chooseHouse by calling showSuppliers and showHouses, which open pickers anchored to the matching
 * text views. The chosen values live only in the supply, house and voucherDate fields, and the
 * commit button reads them.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.Date;
import java.util.List;

/**
 * First step of scan-in (扫码入库): supplier, warehouse and date of the voucher; then scanning.
 */
@PageName("扫码入库")
public class EditInhouseInfoActivity extends BaseLoadActivity implements View.OnClickListener,
        EditInhouseInfoContract.IEditInhouseInfoView {

    /**
     * Created and registered in onCreate; onClick uses it without a null check, which holds
     * because onCreate returns early only after finish().
     */
    private EditInhouseInfoContract.IEditInhouseInfoPresenter presenter;
    private TextView supplyText;
    private TextView houseText;
    private TextView dateText;
    private SingleSelectWindow<ShopSupply> supplyWindow;
    private SingleSelectWindow<UserOrg> houseWindow;
    private DateWindow dateWindow;
    /**
     * Null until the presenter's default arrives or the user picks one; commit is refused while it
     * is null.
     */
    private ShopSupply supply;
    private UserOrg house;
    /**
     * Today at creation time; replaced whenever the date window is dismissed.
     */
    private Date voucherDate = new Date();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_inhouse_info);
        ShopBean shop = UserConfig.getShop();
        // With no shop there is nothing to build the default warehouse from, so the user is logged
        // off and the screen closes before any view or presenter is set up.
        if (shop == null) {
            ToastUtils.showShortToast(MDBApplication.getContext(), "登录过期，请重新登录");
            MDBApp.logoff();
            finish();
            return;
        }
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("扫码入库");
        toolbar.showLeft(this);
        supplyText = findView(R.id.txt_supply_name);
        houseText = findView(R.id.txt_house_name);
        dateText = findView(R.id.txt_date_name);
        setOnClickListener(R.id.rLayout_supply, this);
        setOnClickListener(R.id.rLayout_house, this);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.btn_commit, this);
        // The shop itself is the default warehouse, so house is never null once onCreate gets past
        // the shop check.
        house = UserOrg.createByShop(shop);
        houseText.setText(house.getOrgName());
        dateText.setText(CalendarUtils.formatDate(voucherDate, "yyyy.MM.dd"));

        presenter = EditInhouseInfoPresenter.newInstance();
        // Register comes before loadByType and start, so any callback the presenter makes already
        // has a view to call.
        presenter.register(this);
        // "1": the first supplier is chosen by default
        presenter.loadByType("1");
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rLayout_supply) {
            presenter.chooseSupplier();
        } else if (id == R.id.rLayout_house) {
            presenter.chooseHouse();
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.btn_commit) {
            // The warehouse and date always have defaults, so the supplier is the only field that
            // can be missing.
            if (supply == null) {
                showToast("请选择供应商");
                return;
            }
            Intent intent = new Intent(this, ScanInhouseActivity.class);
            intent.putExtra(ScanInhouseActivity.EXTRA_SUPPLY, supply);
            intent.putExtra(ScanInhouseActivity.EXTRA_HOUSE, house);
            // Sent as "yyyyMMdd" (a 5 March 2024 date becomes "20240305"), unlike the "yyyy.MM.dd"
            // shown on screen. ScanInhouseActivity passes this string on to pricing and to the
            // saved voucher.
            intent.putExtra(ScanInhouseActivity.EXTRA_DATE, CalendarUtils.formatDate(voucherDate, "yyyyMMdd"));
            startActivity(intent);
        }
    }

    /**
     * The window is built once and reused. Its dismiss listener always copies the window's date
     * into voucherDate, so any way of closing it applies the date shown in it.
     */
    private void showDateWindow() {
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    voucherDate = dateWindow.getSelectCalendar();
                    dateText.setText(CalendarUtils.formatDate(voucherDate, "yyyy.MM.dd"));
                }
            });
        }
        // Called before each show, so the picker opens on the current voucher date rather than on
        // the last date scrolled to.
        dateWindow.setCalendar(voucherDate);
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showSuppliers(List<ShopSupply> supplies) {
        // The window is built on the first call with that call's list and kept after that. Later
        // calls only mark the current supplier and show it again.
        if (supplyWindow == null) {
            supplyWindow = new SingleSelectWindow<>(this, supplies, new SingleSelectWindow.ContentWarpper<ShopSupply>() {
                @Override
                public String getName(ShopSupply obj) {
                    return obj.getSupplierName();
                }
            });
            supplyWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<ShopSupply>() {
                @Override
                public void onSelected(ShopSupply selected) {
                    // The choice goes through showSupplier, so a picked supplier and the
                    // presenter's default update the same field and text.
                    showSupplier(selected);
                }
            });
        }
        supplyWindow.setSelected(supply);
        supplyWindow.showAsDropDownFix(supplyText, Gravity.END);
    }

    @Override
    public void showSupplier(ShopSupply supply) {
        this.supply = supply;
        supplyText.setText(supply.getSupplierName());
    }

    @Override
    public void showHouses(List<UserOrg> houses) {
        // Same pattern as the supplier window: built once from the first list, then reused with
        // the current house marked.
        if (houseWindow == null) {
            houseWindow = new SingleSelectWindow<>(this, houses, new SingleSelectWindow.ContentWarpper<UserOrg>() {
                @Override
                public String getName(UserOrg obj) {
                    return obj.getOrgName();
                }
            });
            houseWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
                @Override
                public void onSelected(UserOrg org) {
                    // Only the field and the label change. The presenter is not told, and the
                    // value is read on commit.
                    house = org;
                    houseText.setText(org.getOrgName());
                }
            });
        }
        houseWindow.setSelected(house);
        houseWindow.showAsDropDownFix(houseText, Gravity.END);
    }
}
