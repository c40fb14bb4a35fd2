/*
 * Collects one scrap record for a single day and hands it to the presenter to save, or to save and
 * audit. The day comes from the "scrapDate" extra and falls back to today in yyyyMMdd. The
 * warehouse starts as the current shop. The presenter answers through the view callbacks:
 * showOrgList, showDictionaries, showItemDictionaries, showFoodCost, showScrapTip and
 * hideScrapForm. Each callback fills a picker or a field. The chosen type decides how the item is
 * picked. A goods item arrives later as a sticky AddHouseGoods event, while a dish comes from a
 * shop food list that the presenter checks.
 */
package com.pelvatix.supplychain.mendianbao.app.scrap.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.warehouse.goods.HouseGoodsActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.add.AddHouseGoods;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.scrap.LoadSaveOrAuditReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryRes;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryShopFoodsReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryShopFoodsRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one scrap record (新增报损) for the day given in the "scrapDate" extra (yyyyMMdd): warehouse,
 * scrap type, the goods (原材料报损) or dish scrapped, quantity, reason (a new reason can be added)
 * and remark; saved (保存) or saved and audited (审核). RESULT_OK tells the list to reload.
 */
@PageName("新增报损")
public class AddScrapActivity extends BaseLoadActivity implements View.OnClickListener,
        AddScrapContract.IAddScrapView {

    /**
     * Compared with the type's item value, not its code, to tell goods scraps from dish scraps.
     * Any other type value counts as a dish scrap.
     */
    private static final String TYPE_GOODS = "原材料报损";

    private AddScrapContract.IAddScrapPresenter presenter;
    private TextView houseText;
    private TextView typeText;
    private TextView itemText;
    private TextView reasonText;
    private TextView unitText;
    private ClearEditText numEdit;
    private ClearEditText remarkEdit;
    private ClearEditText newReasonEdit;
    private SingleSelectWindow<UserOrg> houseWindow;
    private SingleSelectWindow<QueryDictionaryRes.Dictionary> typeWindow;
    private SingleSelectWindow<QueryDictionaryRes.Dictionary> reasonWindow;
    private SingleSelectWindow<QueryShopFoodsRes> foodWindow;

    /**
     * Day of the record in yyyyMMdd. It is sent unchanged as the request's scrapDate.
     */
    private String scrapDate;
    /**
     * Never null after onCreate: it starts as the shop's own org and is only replaced by a pick
     * from the org list.
     */
    private UserOrg house;
    private QueryDictionaryRes.Dictionary scrapType;
    /**
     * The picked reason entry. It is null when the reason was typed in as a new one; then
     * reasonName alone carries the text and the saved reason ID is "".
     */
    private QueryDictionaryRes.Dictionary reason;
    private String reasonName;
    /**
     * The four item fields are always set together through setItem, from either a goods event or a
     * dish that passed the cost check. They are all null when nothing is picked.
     */
    private String itemID;
    private String itemCode;
    private String itemName;
    private String itemUnit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scrap);
        scrapDate = getIntent().getStringExtra("scrapDate");
        // A missing or empty extra falls back to today, formatted the same way as the extra so
        // save can send it directly.
        if (TextUtils.isEmpty(scrapDate)) {
            scrapDate = CalendarUtils.formatDate(new java.util.Date(), "yyyyMMdd");
        }
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("新增报损");
        toolbar.showLeft(this);
        houseText = findView(R.id.txt_house_name);
        typeText = findView(R.id.txt_type_name);
        itemText = findView(R.id.txt_item_name);
        reasonText = findView(R.id.txt_reason_name);
        unitText = findView(R.id.txt_unit);
        numEdit = findView(R.id.cet_num);
        remarkEdit = findView(R.id.cet_remark);
        newReasonEdit = findView(R.id.cet_new_reason);
        setOnClickListener(R.id.rLayout_house, this);
        setOnClickListener(R.id.rLayout_type, this);
        setOnClickListener(R.id.rLayout_item, this);
        setOnClickListener(R.id.rLayout_reason, this);
        setOnClickListener(R.id.txt_add_reason, this);
        setOnClickListener(R.id.btn_save, this);
        setOnClickListener(R.id.btn_audit, this);
        setText(R.id.txt_date, CalendarUtils.formatDisplayDate(scrapDate));

        house = UserOrg.createByShop(UserConfig.getShop());
        houseText.setText(house.getOrgName());

        // The presenter is registered before start so any callback it makes during start already
        // has a view to reach.
        presenter = AddScrapPresenter.newInstance();
        presenter.register(this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rLayout_house) {
            presenter.loadOrgs();
        } else if (id == R.id.rLayout_type) {
            // Dictionary "3" is requested for the type picker and "4" for the reason picker. The
            // answers arrive through showDictionaries and showItemDictionaries.
            presenter.loadDictionary("3");
        } else if (id == R.id.rLayout_item) {
            chooseItem();
        } else if (id == R.id.rLayout_reason) {
            presenter.loadDictionary("4");
        } else if (id == R.id.txt_add_reason) {
            // The typed reason is trimmed, so input made only of spaces is treated as empty and
            // not sent.
            String text = newReasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast("请输入报损原因");
            } else {
                presenter.addDictionaryItem(text);
            }
        } else if (id == R.id.btn_save) {
            // "0" is sent for the save button and "1" for the audit button, as the request's
            // saveOrAudit.
            save("0");
        } else if (id == R.id.btn_audit) {
            save("1");
        }
    }

    private boolean isGoodsScrap() {
        // Null-safe: with no type chosen this returns false, so a dish scrap is the default kind.
        return scrapType != null && TextUtils.equals(scrapType.getItemValue(), TYPE_GOODS);
    }

    private void chooseItem() {
        if (scrapType == null) {
            showToast("请选择报损类型");
            return;
        }
        // Goods are chosen on another screen in single-pick mode and come back through onEvent.
        // Dishes are listed here in a drop-down.
        if (isGoodsScrap()) {
            Intent intent = new Intent(this, HouseGoodsActivity.class);
            intent.putExtra("isSingleCheck", true);
            startActivity(intent);
        } else {
            loadFoods();
        }
    }

    private void loadFoods() {
        showLoading();
        HomeRepository.getInstance().queryShopFoods(new QueryShopFoodsReq(), new Callback<HttpRecords<QueryShopFoodsRes>>() {
            @Override
            public void onLoaded(HttpRecords<QueryShopFoodsRes> data) {
                // The callback can arrive after the screen has closed; isActive stops it from
                // touching the views then.
                if (!isActive()) return;
                hideLoading();
                // A null response and an empty record list both end with the same toast and no
                // window.
                if (data == null || CommonUitls.isCollectionEmpty(data.getRecords())) {
                    showToast("没有菜品数据");
                    return;
                }
                showFoods(data.getRecords());
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) return;
                hideLoading();
                showDialog(e);
            }
        });
    }

    private void showFoods(List<QueryShopFoodsRes> foods) {
        foodWindow = new SingleSelectWindow<>(this, foods, new SingleSelectWindow.ContentWarpper<QueryShopFoodsRes>() {
            @Override
            public String getName(QueryShopFoodsRes obj) {
                return obj.getFoodName();
            }
        });
        foodWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<QueryShopFoodsRes>() {
            @Override
            public void onSelected(QueryShopFoodsRes food) {
                // A dish can be scrapped only when it has a cost card.
                presenter.queryFoodHasCost(food);
            }
        });
        foodWindow.showAsDropDownFix(itemText, Gravity.END);
    }

    /**
     * Called with all nulls to clear the pick. That empties both the item and unit texts and makes
     * save ask for an item again, because it checks itemName.
     */
    private void setItem(String id, String code, String name, String unit) {
        itemID = id;
        itemCode = code;
        itemName = name;
        itemUnit = unit;
        itemText.setText(name);
        unitText.setText(unit);
    }

    private void save(String saveOrAudit) {
        String num = numEdit.getText().toString().trim();
        // Checks run in form order, and the first failure shows its toast and stops: type, item,
        // quantity, reason. For example, with a type and item set but the quantity field holding
        // "abc", only "请输入报损数量" is shown.
        if (scrapType == null) {
            showToast("请选择报损类型");
            return;
        }
        if (TextUtils.isEmpty(itemName)) {
            showToast(isGoodsScrap() ? "请选择品项" : "请选择菜品");
            return;
        }
        // The quantity is trimmed before the numeric check and is sent as that trimmed string.
        if (TextUtils.isEmpty(num) || !CommonUitls.isNumeric(num)) {
            showToast("请输入报损数量");
            return;
        }
        if (TextUtils.isEmpty(reasonName)) {
            showToast("请选择报损原因");
            return;
        }
        LoadSaveOrAuditReq req = new LoadSaveOrAuditReq();
        req.setDemandID(String.valueOf(UserConfig.getOrgID()));
        req.setDemandName(UserConfig.getOrgName());
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setScrapDate(scrapDate);
        req.setSaveOrAudit(saveOrAudit);
        LoadSaveOrAuditReq.LoadSaveOrAuditDetail detail = new LoadSaveOrAuditReq.LoadSaveOrAuditDetail();
        // goodID is always sent empty; the item is identified by itemID and itemCode.
        detail.setGoodID("");
        detail.setHouseID(String.valueOf(house.getOrgID()));
        detail.setHouseName(house.getOrgName());
        detail.setScrapTypeID(scrapType.getItemCode());
        detail.setScrapTypeName(scrapType.getItemValue());
        detail.setItemID(itemID);
        detail.setItemCode(itemCode);
        detail.setItemName(itemName);
        detail.setItemUnit(itemUnit);
        detail.setNum(num);
        // A reason typed in as new has no entry, so its ID is sent as "" and only its name is
        // sent.
        detail.setScrapReasonID(reason == null ? "" : reason.getItemCode());
        detail.setScrapReasonName(reasonName);
        detail.setRemark(remarkEdit.getText().toString().trim());
        // The request always carries exactly one detail, the record on this screen.
        List<LoadSaveOrAuditReq.LoadSaveOrAuditDetail> details = new ArrayList<>();
        details.add(detail);
        req.setDetails(details);
        presenter.saveScrap(req);
    }

    /**
     * Sticky, because the event is posted while HouseGoodsActivity is in front and this screen is
     * stopped and unregistered. It is delivered when onStart registers again.
     */
    @Subscribe(sticky = true)
    public void onEvent(AddHouseGoods event) {
        // The sticky copy is removed so it does not fire again on the next onStart and overwrite a
        // later pick.
        EventBus.getDefault().removeStickyEvent(event);
        if (CommonUitls.isCollectionEmpty(event.getGoodsList())) return;
        // Only the first goods of the event is used, matching the single-pick mode requested in
        // chooseItem.
        Goods goods = event.getGoodsList().iterator().next();
        setItem(String.valueOf(goods.getGoodsID()), goods.getGoodsCode(), goods.getGoodsName(), goods.getStandardUnit());
    }

    @Override
    public void showOrgList(List<UserOrg> orgList) {
        houseWindow = new SingleSelectWindow<>(this, orgList, new SingleSelectWindow.ContentWarpper<UserOrg>() {
            @Override
            public String getName(UserOrg obj) {
                return obj.getOrgName();
            }
        });
        houseWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
            @Override
            public void onSelected(UserOrg org) {
                house = org;
                houseText.setText(org.getOrgName());
            }
        });
        // Marks the current warehouse in the list. It starts as the shop org set in onCreate.
        houseWindow.setSelected(house);
        houseWindow.showAsDropDownFix(houseText, Gravity.END);
    }

    /**
     * Saved: the list reloads.
     */
    @Override
    public void hideScrapForm() {
        showToast("保存成功");
        // RESULT_OK is set before finish so the opening screen gets it as the activity result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDictionaries(List<QueryDictionaryRes.Dictionary> dictionaries) {
        // An empty or null list shows a toast and opens no window, so the current type stays as it
        // was.
        if (CommonUitls.isCollectionEmpty(dictionaries)) {
            showToast("没有报损类型");
            return;
        }
        typeWindow = new SingleSelectWindow<>(this, dictionaries, new SingleSelectWindow.ContentWarpper<QueryDictionaryRes.Dictionary>() {
            @Override
            public String getName(QueryDictionaryRes.Dictionary obj) {
                return obj.getItemValue();
            }
        });
        typeWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<QueryDictionaryRes.Dictionary>() {
            @Override
            public void onSelected(QueryDictionaryRes.Dictionary type) {
                // The kind is read before scrapType is replaced. For example, going from the goods
                // type to a dish type turns true into false and clears the item, while going
                // between two dish types keeps it.
                boolean wasGoods = isGoodsScrap();
                scrapType = type;
                typeText.setText(type.getItemValue());
                // Goods and dishes are different items: a change of kind clears the item.
                if (wasGoods != isGoodsScrap()) {
                    setItem(null, null, null, null);
                }
            }
        });
        // A null scrapType, before the first pick, is passed as the current selection.
        typeWindow.setSelected(scrapType);
        typeWindow.showAsDropDownFix(typeText, Gravity.END);
    }

    @Override
    public void showItemDictionaries(List<QueryDictionaryRes.Dictionary> dictionaries) {
        if (CommonUitls.isCollectionEmpty(dictionaries)) {
            showToast("没有报损原因，请先添加");
            return;
        }
        reasonWindow = new SingleSelectWindow<>(this, dictionaries, new SingleSelectWindow.ContentWarpper<QueryDictionaryRes.Dictionary>() {
            @Override
            public String getName(QueryDictionaryRes.Dictionary obj) {
                return obj.getItemValue();
            }
        });
        reasonWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<QueryDictionaryRes.Dictionary>() {
            @Override
            public void onSelected(QueryDictionaryRes.Dictionary selected) {
                // A picked entry replaces any typed-in reason, and its item code is then saved as
                // the reason ID.
                reason = selected;
                reasonName = selected.getItemValue();
                reasonText.setText(reasonName);
            }
        });
        reasonWindow.setSelected(reason);
        reasonWindow.showAsDropDownFix(reasonText, Gravity.END);
    }

    @Override
    public void showFoodCost(QueryShopFoodsRes food) {
        // Only dishes that come back through this callback become the item. Picking a dish in the
        // window alone sets nothing.
        setItem(food.getFoodID(), food.getFoodCode(), food.getFoodName(), food.getFoodUnit());
    }

    /**
     * A new reason was added: it becomes the chosen reason.
     */
    @Override
    public void showScrapTip(String scrapTip) {
        // The entry is dropped so save sends an empty reason ID with the new name. The input is
        // cleared to show that the text has been taken over.
        reason = null;
        reasonName = scrapTip;
        reasonText.setText(scrapTip);
        newReasonEdit.setText("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits events to the time the screen
        // is visible. Events sent while it is stopped reach it only if they are sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
