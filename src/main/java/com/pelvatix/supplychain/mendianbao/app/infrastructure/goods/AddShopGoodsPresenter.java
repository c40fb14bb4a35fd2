/*
 * Presenter for a screen that creates or edits a goods item: it loads categories, a goods code, a
 * mnemonic code and a unit dictionary through HomeRepository, and sends add, update or add-relate
 * requests. loadCategories fills the categories cache, and addShopGoods and addShopGoodsFromSearch
 * later use it to turn a category name into an ID. Units given to setUnits become five adapter
 * rows in getUnitAdapter. A row click records the row and opens the unit dictionary, selectUnit
 * writes the chosen name back, and getUnits merges the rows into the request list. register must
 * come first because every callback uses view, and getUnitAdapter must run before selectUnit,
 * setUnitsEnabled or getUnits.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.goods.GoodsUnit;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.AddGoods;
import com.pelvatix.supplychain.mendianbao.model.AddGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.GoodsUnitDict;
import com.pelvatix.supplychain.mendianbao.model.GoodsUnitList;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.QueryCodeReq;
import com.pelvatix.supplychain.mendianbao.model.shopmall.SearchGoodsOutData;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class AddShopGoodsPresenter implements AddShopGoodsContract.IAddShopGoodsPresenter {

  private AddShopGoodsContract.IAddShopGoodsView view;
  private HomeRepository homeRepository;
  /**
   * Leaf categories from the first loadCategories that found any; null until then.
   */
  private List<GoodsCategory> categories;
  /**
   * Unit dictionary cache; once it is non-empty, setAutoSearch makes no more requests.
   */
  private List<GoodsUnitDict> unitDicts;

  /**
   * Units from setUnits; read only when getUnitAdapter builds its rows.
   */
  private List<GoodsUnit> units;
  private GoodsUnitAdapter unitAdapter;
  /**
   * Row last clicked in the unit list and its index 0–4; selectUnit edits this row, so a click
   * must come before it.
   */
  private GoodsUnit selectedUnit;
  private int selectedPosition;

  private AddShopGoodsPresenter(){
    homeRepository = HomeRepository.getInstance();

  }
  public static AddShopGoodsPresenter newInstance(){
      return new AddShopGoodsPresenter();
  }

  @Override
  public void loadCategories() {

      // A filled cache is shown again with no request, so categories are fetched at most once per
      // successful load.
      if (!CommonUitls.isCollectionEmpty(categories)){
          view.showCategoryWindow(categories);
          return;
      }

    UserInfo param = new UserInfo();
    param.setDemandID(UserConfig.getOrgID());
    param.setGroupID(UserConfig.getGroupID());
    view.showLoading();

    homeRepository.queryGoodsCategory(
        param,
        new Callback<HttpRecords<GoodsCategory>>() {
          @Override
          public void onLoaded(HttpRecords<GoodsCategory> recordsBean) {
              // The response arrives asynchronously, so it is dropped if the screen is no longer
              // active.
              if (!view.isActive()){
                  return;
              }
            view.hideLoading();
            // Collects only the grandchildren of each top-level record. For example, top A with
            // child B whose children are C and D gives [C, D], while A and B are never added.
            categories = new ArrayList<>();
            for (GoodsCategory category : recordsBean.getRecords()) {
              List<GoodsCategory> categoryList = category.getChilds();
              if(CommonUitls.isCollectionEmpty(categoryList)){
                  continue;
              }
              for (GoodsCategory category1 : categoryList) {
                  if(CommonUitls.isCollectionEmpty(category1.getChilds())){
                      continue;
                  }
                  categories.addAll(category1.getChilds());
              }
            }

              if (CommonUitls.isCollectionEmpty(categories)) {
                  view.showDialog(new UseCaseException("提示", "没有查到品项类别"));
              } else {
                  view.showCategoryWindow(categories);
              }
          }

          @Override
          public void onError(UseCaseException useCaseException) {
              if (!view.isActive()){
                  return;
              }
            view.hideLoading();
            view.showDialog(useCaseException);
          }
        });
  }

  @Override
  public void selectCategory(long categoryId) {
    view.showLoading();
    QueryCodeReq req = new QueryCodeReq();
    req.setDemandID(UserConfig.getOrgID());
    req.setGroupID(UserConfig.getGroupID());
    // The same ID is sent as both parent and category, with type 2; the returned code goes
    // straight to the view.
    req.setParentID(categoryId);
    req.setCategoryID(categoryId);
    req.setType(2);
    homeRepository.queryGoodsCode(
        req,
        new Callback<String>() {

          @Override
          public void onLoaded(String goodsCode) {
              if (!view.isActive()){
                  return;
              }
            view.hideLoading();
            view.setGoodsCode(goodsCode);
          }

          @Override
          public void onError(UseCaseException useCaseException) {
            view.hideLoading();
            view.showDialog(useCaseException);
          }
        });
  }

  public void setView(AddShopGoodsContract.IAddShopGoodsView presentationView) {
    this.view = CommonUitls.requireNonNull(presentationView);
  }

  @Override
  public void updateShopGoods(AddGoods addGoods) {
    // The current org fills both the demand and the distribution fields, with demand type 1.
    addGoods.setDemandType(1);
    addGoods.setDemandID(UserConfig.getOrgID());
    addGoods.setDemandName(UserConfig.getOrgName());
    addGoods.setDistributionID(UserConfig.getOrgID());
    addGoods.setDistributionName(UserConfig.getOrgName());
    AddGoodsReq req = new AddGoodsReq();
    req.setGoods(addGoods);
    // getUnits reads the adapter rows and changes them, so the unit list must have been built.
    req.setGoodsUnits(getUnits());
    req.setGroupID(UserConfig.getGroupID());
    view.showLoading();
    homeRepository.updateGoods(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
            if (!view.isActive()){
                return;
            }
            view.hideLoading();
            view.onUpdateSuccess();
          }

            @Override
            public void onError(UseCaseException useCaseException) {
                if (!view.isActive()){
                    return;
                }
                view.hideLoading();
                view.showDialog(useCaseException);
            }
        });
  }

  @Override
  public void addShopGoodsFromSearch(AddGoods addGoods, SearchGoodsOutData searchGoodsOutData) {
    // This path takes the org from the current shop instead of getOrgID and sets no distribution
    // fields or demand type.
    addGoods.setDemandID(UserConfig.getShop().getOrgID());
    addGoods.setDemandName(UserConfig.getShop().getOrgName());
    // A checked way of 0 is sent as 1; any other value is kept.
    if (addGoods.getCheckedWay() == 0) {
      addGoods.setCheckedWay(1);
    }
    // The first category whose name matches wins, and categories must have been loaded first.
    for (GoodsCategory category : categories) {
      if (TextUtils.equals(addGoods.getCategoryName(), category.getCategoryName())) {
        addGoods.setCategoryID(category.getCategoryID());
        break;
      }
    }
    // The units come from addGoods, not the adapter. The first one is forced to rate "1" and
    // supplies the goods' standard unit, so the list must not be empty.
    addGoods.getUnits().get(0).setUnitper("1");
    addGoods.setStandardUnit(addGoods.getUnits().get(0).getStandardUnit());
    view.showLoading();
    AddGoodsReq req = new AddGoodsReq();
    req.setGoods(addGoods);
    req.setShopGoods(searchGoodsOutData);
    req.setGoodsUnits(addGoods.getUnits());
    req.setGroupID(UserConfig.getGroupID());
    homeRepository.addRelateGoods(req, new Callback<Object>() {

          @Override
          public void onLoaded(Object httpPayload) {
              if (!view.isActive()){
                  return;
              }
            view.hideLoading();
            view.onAddRelateSuccess();
          }

          @Override
          public void onError(UseCaseException useCaseException) {
            view.hideLoading();
            view.showDialog(useCaseException);
          }
        });
  }

  @Override
  public void searchGoodsByName(String name) {
      // A null or empty name sends no request.
      if (TextUtils.isEmpty(name)){
          return;
      }
    UserInfo userInfo = new UserInfo();
    userInfo.setName(name);
    homeRepository.queryMnemonicCode(userInfo, new Callback<String>() {

          @Override
          public void onLoaded(String iCode) {
            view.setMnemonicCode(iCode);
          }

          @Override
          public void onError(UseCaseException useCaseException) {
            view.hideLoading();
            view.showDialog(useCaseException);
          }
        });
  }

  @Override
  public void setUnits(List<GoodsUnit> myData) {
    this.units = myData;
  }

  @Override
  public void setAutoSearch(boolean autoSearch) {
    // With the dictionary cached, the dialog opens only when autoSearch is true; a false call just
    // preloads the dictionary.
    if (!CommonUitls.isCollectionEmpty(unitDicts)){
        if (autoSearch){
            view.showUnitSelectDialog(unitDicts);
        }
        return;
    }
    UserInfo req = new UserInfo();
    req.setGroupID(UserConfig.getGroupID());
    homeRepository.queryGoodsUnitList(req, new Callback<GoodsUnitList>() {

          @Override
          public void onLoaded(GoodsUnitList goodsUnitList) {
              if (!view.isActive()){
                  return;
              }

            view.hideLoading();
              // A null or empty result leaves unitDicts unset, so the next call fetches again.
              if (goodsUnitList != null && !CommonUitls.isCollectionEmpty(goodsUnitList.getRecords())){
                  unitDicts = goodsUnitList.getRecords();
                  if (autoSearch){
                      view.showUnitSelectDialog(unitDicts);
                  }
              }
          }

          @Override
          public void onError(UseCaseException useCaseException) {
              if (!view.isActive()){
                  return;
              }
            view.hideLoading();
            view.showDialog(useCaseException);
          }
        });
  }

  @Override
  public GoodsUnitAdapter getUnitAdapter() {
    // Each call replaces the adapter and rebuilds its rows from units, so any edits in the
    // previous adapter are lost.
    unitAdapter =
        new GoodsUnitAdapter(view.getContext(), R.layout.item_goods_units, null);
    unitAdapter.setUnits(buildUnits(units));
    unitAdapter.setOnItemClickListener(
        new GoodsUnitAdapter.OnItemClickListener() {

          @Override
          public void onItemClick(GoodsUnit goodsUnit, int position) {
            selectedUnit = goodsUnit;
            selectedPosition = position;
            // Opens the dictionary dialog, fetching it first if needed; the name picked there
            // comes back through selectUnit.
            setAutoSearch(true);
          }
        });
    return unitAdapter;
  }

  @Override
  public void addShopGoods(AddGoods addGoods) {
    addGoods.setDemandType(1);
    addGoods.setDemandID(UserConfig.getOrgID());
    addGoods.setDemandName(UserConfig.getOrgName());
    addGoods.setDistributionID(UserConfig.getOrgID());
    addGoods.setDistributionName(UserConfig.getOrgName());
    // As in the search path, a checked way of 0 becomes 1.
    if (addGoods.getCheckedWay() == 0) {
      addGoods.setCheckedWay(1);
    }
    for (GoodsCategory category : categories) {
      // Like the search path, a goods without a category name matches no category.
      if (TextUtils.equals(addGoods.getCategoryName(), category.getCategoryName())) {
        addGoods.setCategoryID(category.getCategoryID());
        break;
      }
    }
    view.showLoading();
    AddGoodsReq req = new AddGoodsReq();
    req.setGoods(addGoods);
    req.setGoodsUnits(getUnits());
    req.setGroupID(UserConfig.getGroupID());
    homeRepository.addGoods(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object httpPayload) {
            if (!view.isActive()){
                return;
            }
            view.hideLoading();
            view.onAddSuccess();
          }

            @Override
            public void onError(UseCaseException useCaseException) {
                if (!view.isActive()){
                    return;
                }
            view.hideLoading();
            view.showDialog(useCaseException);
          }
        });
  }

  /**
   * Builds the row for one role, where index 0 is standard, 1 order, 2 cost, 3 purchase and 4
   * assist. With no data it returns a row holding only the group ID.
   */
  private GoodsUnit buildUnit(List<GoodsUnit> units, GoodsUnit unit, int index) {

    GoodsUnit vo = new GoodsUnit();
    vo.setGroupID(UserConfig.getGroupID());
    if (units == null) {
      // A single source unit is copied into every row along with that row's role flag. The assist
      // row keeps the assist flag but has its rate cleared.
      if (unit == null) {
        return vo;
      }
      vo.setStandardUnit(unit.getStandardUnit());
      vo.setTransUnit(unit.getTransUnit());
      vo.setUnitper(unit.getUnitper());
      if (index == 1) {
          vo.setOrderUnit(unit.getOrderUnit());
        } else if (index == 2) {
          vo.setCostUnit(unit.getCostUnit());
        } else if (index == 3) {
          vo.setPurchaseUnit(unit.getPurchaseUnit());
        } else if (index == 4) {
        vo.setAssistUnit(unit.getAssistUnit());
          vo.setUnitper("");
      }
    } else {
      // With several units, row 0 copies the first one, and each other row copies the first unit
      // whose flag for that role is "1". For example, [kg, box with order flag "1" and rate 10]
      // gives row 1 = box at 10, while rows 2–4 stay blank.
      if (index == 0) {
        GoodsUnit goodsUnit = units.get(0);
        vo.setStandardUnit(goodsUnit.getStandardUnit());
        vo.setTransUnit(goodsUnit.getTransUnit());
        vo.setUnitper(goodsUnit.getUnitper());
      } else if (index == 1) {
        for (GoodsUnit goods : units) {
          if ("1".equals(goods.getOrderUnit())) {
            vo.setStandardUnit(goods.getStandardUnit());
            vo.setTransUnit(goods.getTransUnit());
            vo.setUnitper(goods.getUnitper());
            vo.setOrderUnit(goods.getOrderUnit());
            break;
          }
        }
      } else if (index == 2) {
        for (GoodsUnit goods : units) {
          if ("1".equals(goods.getCostUnit())) {
            vo.setStandardUnit(goods.getStandardUnit());
            vo.setTransUnit(goods.getTransUnit());
            vo.setUnitper(goods.getUnitper());
            vo.setCostUnit(goods.getCostUnit());
            break;
          }
        }
      }else if (index == 3) {
          for (GoodsUnit goods : units) {
              if ("1".equals(goods.getPurchaseUnit())) {
                  vo.setStandardUnit(goods.getStandardUnit());
                  vo.setTransUnit(goods.getTransUnit());
                  vo.setUnitper(goods.getUnitper());
                  vo.setPurchaseUnit(goods.getPurchaseUnit());
                  break;
              }
          }
      } else if (index == 4) {
        for (GoodsUnit goods : units) {
          if ("1".equals(goods.getAssistUnit())) {
            vo.setStandardUnit(goods.getStandardUnit());
            vo.setTransUnit(goods.getTransUnit());
            vo.setUnitper(goods.getUnitper());
            vo.setAssistUnit(goods.getAssistUnit());
            break;
          }
        }
      }
    }
    return vo;
  }

  private List<GoodsUnit> buildUnits(List<GoodsUnit> goodsUnits) {
    List<GoodsUnit> result = new ArrayList<>();

    // Always five rows, one per role, whatever the input size.
    for (int i = 0; i < 5; i++) {
      GoodsUnit unit;
      if (goodsUnits == null || goodsUnits.size() == 0) {
        unit = buildUnit(null, null, i);
      } else if (goodsUnits.size() == 1) {
        unit = buildUnit(null, goodsUnits.get(0), i);
      } else {
        unit = buildUnit(goodsUnits, null, i);
      }
      result.add(unit);
    }
    return result;
  }

  @Override
  public void selectUnit(String unitName) {
    // The chosen name becomes both the standard and the trans unit of the clicked row.
    selectedUnit.setStandardUnit(unitName);
    selectedUnit.setTransUnit(unitName);
    switch (selectedPosition) {
      case 0: // 标准单位改变
        List<GoodsUnit> units = unitAdapter.getUnits();
        // Changing the standard unit fills each later row that has no standard unit with the same
        // name. Rows 1–3 also get their role flag and row 0's rate; row 4 gets only the name,
        // because continue skips the rate. For example, picking "kg" on a blank list makes rows
        // 1–3 kg at row 0's rate.
        for (int i = 1; i < units.size(); i++) {
          GoodsUnit goodsUnit = units.get(i);
          if (!TextUtils.isEmpty(goodsUnit.getStandardUnit())) {
            continue;
          }
          goodsUnit.setStandardUnit(unitName);
          goodsUnit.setTransUnit(unitName);
          if (i == 1) {
              goodsUnit.setOrderUnit("1");
          } else if (i == 2) {
            goodsUnit.setCostUnit("1");
          } else if (i == 3) {
            goodsUnit.setPurchaseUnit("1");
          } else {
            continue;
          }
          goodsUnit.setUnitper(selectedUnit.getUnitper());
        }
        unitAdapter.setUnits(units);
        break;
      case 1:
        selectedUnit.setOrderUnit("1");
        break;
      case 2:
        selectedUnit.setCostUnit("1");
        break;
      case 3:
          selectedUnit.setPurchaseUnit("1");
          break;
      case 4:
        selectedUnit.setAssistUnit("1");
        break;
    }
    // Puts the edited row back in place and refreshes the list.
    unitAdapter.setUnit(selectedPosition, selectedUnit);
  }

  @Override
  public void setUnitsEnabled(boolean enabled) {
    unitAdapter.setEditable(enabled);
  }

  @Override
  public List<GoodsUnit> getUnits() {
    // Row 0 is never removed. Any later row with an empty trans unit is dropped. For example, with
    // rows [kg, kg as order, box as cost, empty, kg as assist], rows 1 and 4 hand their flags to
    // row 0, and rows 1, 3 and 4 are dropped, giving [kg, box].
    List<GoodsUnit> goodsUnits = unitAdapter.getUnits();
    List<Integer> canRemove = new ArrayList<>();
    for (int i = 1; i < goodsUnits.size(); i++) {
      GoodsUnit goodsUnit = goodsUnits.get(i);
      if (TextUtils.isEmpty(goodsUnit.getTransUnit())) {
        canRemove.add(i);
        continue;
      }

      boolean canReset = false;

      // a unit equal to an earlier one passes its flag on to that one and is dropped
      for (int j = 0; j < i; j++) {
        GoodsUnit lastUnit = goodsUnits.get(j);
        // Only the first flag set, in the order order, cost, purchase, assist, is handed on. Flags
        // are written into the adapter's own rows, so the shown list changes too.
        if (goodsUnit.getTransUnit().equals(lastUnit.getTransUnit())) {
          if ("1".equals(goodsUnit.getOrderUnit())) {
              lastUnit.setOrderUnit("1");
          } else if ("1".equals(goodsUnit.getCostUnit())) {
            lastUnit.setCostUnit("1");
          } else if ("1".equals(goodsUnit.getPurchaseUnit())){
              lastUnit.setPurchaseUnit("1");
          }else if ("1".equals(goodsUnit.getAssistUnit())){
              lastUnit.setAssistUnit("1");
          }

          canReset = true;
          break;
        }
      }

      if (canReset) {
        canRemove.add(i);
      }
    }

    // Copies the rows in order, skipping each index found in the removal list.
    List<GoodsUnit> data = new ArrayList<>();
    for (int i = 0; i < goodsUnits.size(); i++) {
      GoodsUnit unitData = goodsUnits.get(i);
      boolean canRev = true;
      for (int j = 0; j < canRemove.size(); j++) {
        if (i == canRemove.get(j)) {
          canRev = false;
          break;
        }
      }

      if (canRev) {
        data.add(unitData);
      }
    }

    // The standard unit of row 0 is synced to its trans unit before sending.
    data.get(0).setStandardUnit(data.get(0).getTransUnit());
    return data;
  }

  @Override
  public void register(IView presentationView) {
    // The view must implement IAddShopGoodsView, or the cast throws.
    setView((AddShopGoodsContract.IAddShopGoodsView) presentationView);
  }

  @Override
  public void start() {}
}
