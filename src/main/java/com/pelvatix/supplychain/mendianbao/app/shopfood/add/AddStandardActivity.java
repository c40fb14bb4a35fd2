/*
 * Lets the user edit one food spec (a unit bean received through the launching Intent) across
 * eleven price and name fields, and returns the result as a sticky AddStandardEvent. onCreate
 * reads the bean, initViews finds the fields and registers the activity as the shared TextWatcher
 * and click listener, and bindUnit fills the fields. Each keystroke in a price field passes
 * through afterTextChanged. A save button then runs validate, copies the trimmed field texts back
 * into the same bean, posts it and finishes.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.add;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.update.AddStandardEvent;
import com.pelvatix.supplychain.mendianbao.model.AddFoodResp;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AddStandardActivity extends BaseLoadActivity implements TextWatcher, View.OnClickListener {

    private ClearEditText unitInput;
    private ClearEditText priceInput;
    private ClearEditText prePriceInput;
    private ClearEditText vipPriceInput;
    private ClearEditText wdPriceInput;
    private ClearEditText foodEstimateCostInput;
    private ClearEditText specialPrice1Input;
    private ClearEditText specialPrice2Input;
    private ClearEditText onlineTsPriceInput;
    private ClearEditText onlineZtPriceInput;
    private ClearEditText onlineWmPriceInput;

    /**
     * The bean passed in by the caller; save writes the edited values into this same object before
     * posting it.
     */
    private AddFoodResp.UnitsBean unitBean;
    /**
     * Set by bindUnit; save uses it to choose between code 2 (edit) and code 1 (new) in the posted
     * event.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_food_add_standard);
        // Without a bean there is nothing to edit or post, so the activity toasts and closes
        // before any view lookups.
        unitBean = (AddFoodResp.UnitsBean) getIntent().getParcelableExtra("intent_food_unit");
        if(unitBean == null){
            ToastUtils.show(this,"传递的数据为空");
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("菜品规格");
        toolbar.showLeft(this);
        unitInput = (ClearEditText) findView(R.id.et_unit);
        prePriceInput = (ClearEditText) findView(R.id.et_prePrice);
        // Every price field shares this activity as its TextWatcher, so afterTextChanged handles
        // all of them alike; the unit-name field gets no watcher and accepts any text.
        prePriceInput.addTextChangedListener(this);
        vipPriceInput = (ClearEditText) findView(R.id.et_vipPrice);
        vipPriceInput.addTextChangedListener(this);
        priceInput = (ClearEditText) findView(R.id.et_price);
        priceInput.addTextChangedListener(this);

        foodEstimateCostInput = (ClearEditText) findView(R.id.et_foodEstimatfeCost);
        foodEstimateCostInput.addTextChangedListener(this);
        specialPrice1Input = (ClearEditText) findView(R.id.et_specialPrice1);
        specialPrice1Input.addTextChangedListener(this);
        specialPrice2Input = (ClearEditText) findView(R.id.et_specialPrice2);
        specialPrice2Input.addTextChangedListener(this);

        wdPriceInput = (ClearEditText) findView(R.id.et_wdPrice);
        wdPriceInput.addTextChangedListener(this);

        onlineTsPriceInput = (ClearEditText) findView(R.id.et_onlineTsPrice);
        onlineTsPriceInput.addTextChangedListener(this);
        onlineWmPriceInput = (ClearEditText) findView(R.id.et_onlineWmPrice);
        onlineWmPriceInput.addTextChangedListener(this);
        onlineZtPriceInput = (ClearEditText) findView(R.id.et_onlineZtPrice);
        onlineZtPriceInput.addTextChangedListener(this);
        setOnClickListener(R.id.btn_save_again, this);
        setOnClickListener(R.id.btn_save, this);
        // Binding runs last because bindUnit writes into every field found above.
        bindUnit(unitBean);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs after each edit of any watched field. When the whole text no longer passes
     * CommonUitls.isValidNumber, the final character is removed and a short toast is shown. The
     * delete edits the Editable, so this method runs again on the shortened text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (CommonUitls.isValidNumber(s.toString())) {
            return;
        }
        // An empty text fails the check with length -1, and then nothing is deleted.
        int length = s.length() - 1;
        if (length < 0) {
            return;
        }
        // drop the character that made the input invalid
        s.delete(length, length + 1);
        ToastUtils.showShort(App.application, "请输入正确的数值");
    }

    @Override
    public void onClick(View v) {
        // btn_left is the toolbar back button wired by toolbar.showLeft(this).
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_save_again) {
            save(true);
        } else if (v.getId() == R.id.btn_save) {
            save(false);
        }
    }

    /**
     * Validation failure leaves the bean untouched and keeps the screen open. On success every
     * field, including empty ones, overwrites the matching bean value as a trimmed string.
     */
    private void save(boolean again) {
        if (!validate()) {
            return;
        }
        unitBean.setUnit(unitInput.getText().toString().trim());
        unitBean.setPrePrice(prePriceInput.getText().toString().trim());
        unitBean.setVipPrice(vipPriceInput.getText().toString().trim());
        unitBean.setPrice(priceInput.getText().toString().trim());

        unitBean.setFoodEstimateCost(foodEstimateCostInput.getText().toString().trim());
        unitBean.setSpecialPrice(specialPrice1Input.getText().toString().trim());
        unitBean.setSpecialPrice2(specialPrice2Input.getText().toString().trim());

        unitBean.setWdPrice(wdPriceInput.getText().toString().trim());
        unitBean.setOnlineTsPrice(onlineTsPriceInput.getText().toString().trim());
        unitBean.setOnlineWmPrice(onlineWmPriceInput.getText().toString().trim());
        unitBean.setOnlineZtPrice(onlineZtPriceInput.getText().toString().trim());
        // The event carries an action code: -1 for the save-again button, otherwise 2 when isEdit
        // is true and 1 when it is false. The event is posted sticky, so a subscriber that
        // registers later still receives it.
        EventBus.getDefault().postSticky(new AddStandardEvent(unitBean,again ? -1 : isEdit ? 2 : 1));
        finish();
    }

    /**
     * Checks run in order, and only the first failure is toasted. A spec name is required. The
     * regular price is required and must be at least the member price. A nonzero original price
     * must be at least the regular price.
     */
    private boolean validate() {
        String msg = null;
        String unitName = unitInput.getText().toString().trim();
        if (TextUtils.isEmpty(unitName)) {
            msg = "规格名称不能为空";
        } else {
            String priceStr = priceInput.getText().toString().trim();
            if (TextUtils.isEmpty(priceStr)) {
                msg = "常规售价不能为空";
            } else {
                String vipPrice = vipPriceInput.getText().toString().trim();
                String prePrice = prePriceInput.getText().toString().trim();
                double price = CommonUitls.toDouble(priceStr);
                double vipPriceD = CommonUitls.toDouble(vipPrice);
                double prePriceD = CommonUitls.toDouble(prePrice);
                // Example: price 20 with member price 25 fails here. With member price 18 and an
                // original price that isZero accepts, the next check is skipped and the spec is
                // saved.
                if (price < vipPriceD) {
                    msg = "会员价不能大于常规售价";
                }else if(!CommonUitls.isZero(prePriceD) && prePriceD < price){
                    msg = "常规售价不能大于原价";
                }
            }
        }
        if (msg != null) {
            ToastUtils.show(this, msg);
            return false;
        }
        return true;
    }

    @Override
    public String getPageName() {
        return "我的菜品新增规格";
    }

    @Override
    public String getPageID() {
        return "AddStandardActivity";
    }

    /**
     * Fills the fields from the bean and decides isEdit.
     */
    public void bindUnit(AddFoodResp.UnitsBean unitsBean) {
        // Specs already attached to a food keep their name: the name field is greyed and disabled,
        // and the save-again button is hidden.
        if(unitsBean.isSetFood()){
            setVisible(R.id.btn_save_again,false);
            unitInput.setTextColor(0xff909cab);
            unitInput.setEnabled(false);
            isEdit = true;
        }
        String unit = unitsBean.getUnit();
        // The regular-price field text comes from CommonUitls.displayPrice using both the original
        // and regular price, not from getPrice alone.
        String priceStr = CommonUitls.displayPrice(unitsBean.getPrePrice(), unitsBean.getPrice());
        unitInput.setText(unit);
        priceInput.setText(priceStr);
        // A bean that already has a name and a displayable price also counts as an edit, even when
        // isSetFood is false.
        if(!TextUtils.isEmpty(unit) && !TextUtils.isEmpty(priceStr)){
            isEdit = true;
        }

        // The string "-1.0" shows as an empty field. This applies to the member price and each
        // optional price below.
        vipPriceInput.setText(TextUtils.equals("-1.0",unitsBean.getVipPrice()) ? "": unitsBean.getVipPrice());
        prePriceInput.setText(CommonUitls.displayPrePrice(unitsBean.getPrePrice(), unitsBean.getPrice()));

        foodEstimateCostInput.setText(TextUtils.equals("-1.0",unitsBean.getFoodEstimateCost()) ? "": unitsBean.getFoodEstimateCost());
        specialPrice1Input.setText(TextUtils.equals("-1.0",unitsBean.getSpecialPrice()) ? "": unitsBean.getSpecialPrice());
        specialPrice2Input.setText(TextUtils.equals("-1.0",unitsBean.getSpecialPrice2()) ? "": unitsBean.getSpecialPrice2());

        wdPriceInput.setText(TextUtils.equals("-1.0",unitsBean.getWdPrice()) ? "": unitsBean.getWdPrice());
        onlineTsPriceInput.setText(TextUtils.equals("-1.0",unitsBean.getOnlineTsPrice()) ? "": unitsBean.getOnlineTsPrice());
        onlineWmPriceInput.setText(TextUtils.equals("-1.0",unitsBean.getOnlineWmPrice()) ? "": unitsBean.getOnlineWmPrice());
        onlineZtPriceInput.setText(TextUtils.equals("-1.0",unitsBean.getOnlineZtPrice()) ? "": unitsBean.getOnlineZtPrice());

    }
}
