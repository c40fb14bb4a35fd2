/*
 * Shows one shop's details read-only and lets the user switch to editing and save them.
 * presenter.start() runs on each resume, and the record comes back through showShopInfo. That
 * callback fills the views, locks the edit fields, and marks the shop on a map that takes no
 * gestures. The save button works in two presses: enableEditing wires the picker rows, unlocks the
 * fields, hides the map and relabels the button, and the second press validates the views, copies
 * them into the presenter's record and sends it as a form string. Picker rows ask the presenter
 * for lists, which return through the show callbacks as popups; a choice is kept as view text plus
 * its id in the view's tag, and saveShopInfo reads both back. A picked image is cropped into
 * cropFile, and the crop result starts the upload.
 */
package com.pelvatix.supplychain.mendianbao.app.shopinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.AreaInfoResp;
import com.pelvatix.supplychain.mendianbao.model.BusinessModelResp;
import com.pelvatix.supplychain.mendianbao.model.CityInfoResp;
import com.pelvatix.supplychain.mendianbao.model.CuisineInfoResp;
import com.pelvatix.supplychain.mendianbao.model.ImageUploadResp;
import com.pelvatix.supplychain.mendianbao.model.OperationModelResp;
import com.pelvatix.supplychain.mendianbao.model.ShopInfoResp;
import com.pelvatix.supplychain.mendianbao.widget.CircleImageView;
import com.pelvatix.supplychain.mendianbao.widget.FoodSelectPopupWindow;
import com.pelvatix.supplychain.mendianbao.widget.ShopInfoSearchPopupWindow;
import com.pelvatix.supplychain.mendianbao.widget.TimeIntervalWindow;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.FileManager;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.ToastUtils;
import com.lzy.imagepicker.util.CropUtils;
import com.lzy.imagepicker.view.SelectPicPopupWindow;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 店铺信息
 */
public class ShopInfoActivity extends BaseLoadActivity implements View.OnClickListener, ShopInfoContract.IShopInfoView {


    /**
     * Holds the ShopInfoResp record through getShopInfo(); the view both reads and writes that
     * same object. It is created and registered in onCreate, before any click can reach it.
     */
    private ShopInfoContract.IShopInfoPresenter presenter;
    /**
     * Created on the first opening-hours click and reused afterwards.
     */
    private TimeIntervalWindow timeIntervalWindow;
    private SelectPicPopupWindow selectPicPopupWindow;

    /**
     * Both paths are new on each pickImage call. They go into the saved bundle and are restored in
     * onCreate, so onActivityResult still has them if the activity was recreated while the picker
     * or crop screen was in front.
     */
    private File photoFile;
    private File cropFile;

    private CircleImageView shopImageView;
    private TextView brandNameView;
    private TextView shopNameView;
    private TextView orgCodeView;
    private ClearEditText telEdit;
    private ClearEditText addressEdit;
    private ClearEditText pcclEdit;
    private ClearEditText noticeEdit;
    private TextView businessModelView;
    private TextView operationModelView;
    private TextView openingHourView;
    private TextView cityNameView;
    private TextView areaNameView;
    private TextView cuisineName1View;
    private TextView cuisineName2View;
    private TextView saveButton;
    /**
     * Comes from mapView in onCreate with all gestures off, so the map only shows what
     * showShopInfo places on it.
     */
    private AMap aMap;
    private MapView mapView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The files are restored before the views exist because only the image flow reads them,
        // not the layout.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            cropFile = (File) savedInstanceState.getSerializable("cropFile");
        }
        setContentView(R.layout.activity_shop_info);
        initViews();
        //地图设置
        mapView = (MapView) findViewById(R.id.map);
        // The same bundle is passed on so the map gets back the state stored by
        // mapView.onSaveInstanceState in onSaveInstanceState.
        mapView.onCreate(savedInstanceState);//必须在所创建地图的活动或片段的onCreate中调用

        aMap = mapView.getMap();
        //禁用全部手势
        aMap.getUiSettings().setAllGesturesEnabled(false);

        // Loading is not started here; presenter.start() in onResume does that.
        presenter = ShopInfoPresenter.create();
        presenter.register(this);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();//销毁地图
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // This runs on each resume, not only the first, including the return from the picture and
        // crop screens.
        presenter.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read back in onCreate.
        bundle.putSerializable("photoFile", photoFile);
        bundle.putSerializable("cropFile", cropFile);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(this, message);
    }

    /**
     * Picasso in showUploadedImage gets its context from this.
     */
    public Context getContext() {
        return this;
    }

    @Override
    public String getPageID() {
        return ShopInfoActivity.class.getSimpleName();
    }

    @Override
    public String getPageName() {
        return "店铺信息";
    }


    /**
     * Keeps the per-capita field to whole numbers from 1 to 99999999. Deleting from the Editable
     * runs the watcher again. It is static, so it shows its toast through App.application rather
     * than through an activity. For example, the text "0" fails the check and becomes "", and the
     * empty text is then skipped.
     */
    private static class MoneyInputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                // Parses the whole text on every edit. Over the limit, or at 0, the last character
                // is removed, so typing a ninth digit after "99999999" is dropped. Text longer
                // than eight characters is trimmed without parsing. Other text Integer.parseInt
                // cannot read (a sign, a decimal point) throws here, so this relies on the field
                // accepting digits only.
                if (s.length() > 8 || Integer.parseInt(s.toString()) > 99999999 || Integer.parseInt(s.toString()) < 1) {
                    //超出1-99999999范围
                    s.delete(s.length() - 1, s.length());
                    // The field is also filled by setText in showShopInfo, so a loaded value goes
                    // through this same check.
                    ToastUtils.showReusedToast(App.application, "人均消费必须是在1-99999999之间的整数");
                }
            }
        }
    }


    /**
     * Rejects notice text containing \ " ' { } or [ ]. Each delete runs the watcher again, so
     * characters come off the end until none of those remain: pasting "a{b" becomes "a{" and then
     * "a".
     */
    private static class NoticeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                //不能输入 \ " ' { } [ ] 特殊字符
                if (hasSpecialChar(s.toString())) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtils.showReusedToast(App.application, "请不要输入反斜杠、单引号、双引号、大括号、中括号等特殊字符");
                }
            }
        }

        private boolean hasSpecialChar(String str) {
            // The pattern is an alternation that matches any one of the seven characters. It is
            // compiled again on every call.
            Pattern pattern = Pattern.compile("\\\\|'|\"|\\{|\\}|\\[|\\]");
            Matcher matcher = pattern.matcher(str);
            return matcher.find();
        }

    }


    /**
     * Binds only the read-only parts. The picker rows (rl_*) get their click listener only in
     * enableEditing, so they do nothing until the user starts editing.
     */
    private void initViews() {

        Toolbar toolbar = (Toolbar) findView(com.pelvatix.supplychain.mendianbao.R.id.toolbar);
        toolbar.setTitle("我的店铺");
        toolbar.showLeft(this);

        shopImageView = (CircleImageView) findView(com.pelvatix.supplychain.mendianbao.R.id.iv_shop_img);
        brandNameView = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_shop_brandName);
        shopNameView = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_shop_name);
        orgCodeView = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_orgCode);
        telEdit = (ClearEditText) findView(com.pelvatix.supplychain.mendianbao.R.id.et_shop_tel);
        addressEdit = (ClearEditText) findView(com.pelvatix.supplychain.mendianbao.R.id.et_address);
        pcclEdit = (ClearEditText) findView(com.pelvatix.supplychain.mendianbao.R.id.et_pccl);
        // The watchers are attached before showShopInfo runs, so text loaded from the record also
        // passes through them.
        pcclEdit.addTextChangedListener(new MoneyInputTextWatcher());
        noticeEdit = (ClearEditText) findView(com.pelvatix.supplychain.mendianbao.R.id.et_notice);
        noticeEdit.addTextChangedListener(new NoticeTextWatcher());
        businessModelView = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_businessModel);
        operationModelView = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_operationModel);
        openingHourView = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_openingHour);
        cityNameView = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_cityName);
        areaNameView = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_areaName);
        cuisineName1View = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_cuisineName1);
        cuisineName2View = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.tv_cuisineName2);


        saveButton = (TextView) findView(com.pelvatix.supplychain.mendianbao.R.id.btn_save);
        saveButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // btn_left is the toolbar's left button, wired through toolbar.showLeft(this).
        if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.btn_left) {
            super.onBackPressed();
        } else if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.btn_save) {
            // The button label serves as the mode flag: enableEditing sets it to "保存修改", so the
            // first press enters editing and the next one saves.
            if (TextUtils.equals("保存修改", saveButton.getText().toString())) {
                saveShopInfo();
            } else {
                // Editing is allowed only once a record has arrived. Later steps call
                // presenter.getShopInfo() without checking for null, so they depend on this check.
                if (presenter.getShopInfo() == null) {
                    showToast("没有获取到门店信息！");
                    return;
                }
                enableEditing();
            }
        } else if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.rl_pick_img) {
            pickImage();
        } else if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.rl_businessModel) {
            presenter.loadBusinessModels();
        } else if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.rl_operationModel) {
            presenter.loadOperationModels();
        } else if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.rl_openingHour) {
            showOpeningHourPicker();
        } else if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.rl_shop_cityName) {
            presenter.loadCities();
        } else if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.rl_areaName) {
            // The area and cuisine lookups need the city id kept in cityNameView's tag, set by
            // showShopInfo or selectCity; without it the click does nothing. The second argument
            // (-1 here, 1 or 2 for the cuisines) goes to the presenter unchanged.
            if (!TextUtils.isEmpty((String) cityNameView.getTag())) {
                presenter.loadAreas((String) cityNameView.getTag(), -1);
            }
        } else if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.rl_cuisineName1) {
            if (!TextUtils.isEmpty((String) cityNameView.getTag())) {
                presenter.loadCuisines((String) cityNameView.getTag(), 1);
            }
        } else if (v.getId() == com.pelvatix.supplychain.mendianbao.R.id.rl_cuisineName2) {
            if (!TextUtils.isEmpty((String) cityNameView.getTag())) {
                presenter.loadCuisines((String) cityNameView.getTag(), 2);
            }
        }

    }

    /**
     * Seeds the window with the start and end values that showShopInfo split out of the record's
     * opening-hours string. It uses the record without a null check, which is why enableEditing
     * must come first.
     */
    public void showOpeningHourPicker() {
        if (timeIntervalWindow == null) {
            timeIntervalWindow = new TimeIntervalWindow(this);
        }

        timeIntervalWindow.setEndTime(presenter.getShopInfo().getOpeningHoursEnd());
        timeIntervalWindow.setStartTime(presenter.getShopInfo().getOpeningHoursStart());

        timeIntervalWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Any dismiss writes back, even without a change. For example, a start of "09:00" and an
        // end of "22:00" are stored separately, then joined as "09:00-22:00" into both the record
        // and the label.
        timeIntervalWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                presenter.getShopInfo().setOpeningHoursStart(timeIntervalWindow.getStartTime());
                presenter.getShopInfo().setOpeningHoursEnd(timeIntervalWindow.getEndTime());

                String openingHour = timeIntervalWindow.getStartTime() + "-" + timeIntervalWindow.getEndTime();
                presenter.getShopInfo().setOpeningHours(openingHour);
                openingHourView.setText(openingHour);
            }
        });


    }


    /**
     * Fills the area with a single value and no popup. The id goes in the tag so saveShopInfo
     * copies it into the record.
     */
    @Override
    public void showSelectedArea(AreaInfoResp area) {
        areaNameView.setText(area.getAreaName());
        areaNameView.setTag(area.getAreaID());
    }

    /**
     * Sets cuisine 1 and clears cuisine 2's text and tag to "". An empty tag is not null, so
     * saveShopInfo then writes an empty CuisineID2 and name into the record.
     */
    @Override
    public void showSelectedCuisine(CuisineInfoResp cuisineInfoResp) {
        cuisineName1View.setText(cuisineInfoResp.getCuisineName());
        cuisineName1View.setTag(cuisineInfoResp.getCuisineID());
        cuisineName2View.setText("");
        cuisineName2View.setTag("");
    }

    /**
     * Keeps the returned path in the record and shows it from IMAGEHOST plus that path, not from
     * the local file. The local crop file is then deleted. Nothing happens if either the response
     * or the record is missing.
     */
    @Override
    public void showUploadedImage(ImageUploadResp imageUploadResp) {
        if (imageUploadResp == null || presenter.getShopInfo() == null) {
            return;
        }

        presenter.getShopInfo().setImagePath(imageUploadResp.getUrl());

        Picasso.with(getContext())
                .load(HttpConfig.IMAGEHOST + imageUploadResp.getUrl())
                .placeholder(R.drawable.temp_icon)
                .error(R.drawable.temp_icon)
                .fit().centerCrop()
                .into(shopImageView);

        if (cropFile != null) {
            boolean result = cropFile.delete();
            LogUtil.debug("ZYS", result ? "图片删除成功" : "图片删除失败");
        }

    }

    /**
     * Fills every view from the record and disables the four edit fields until enableEditing.
     * City, area and cuisine tags other than the city's are not set here, so saving keeps the
     * record's loaded ids unless the user picks again.
     */
    @Override
    public void showShopInfo(ShopInfoResp shopInfo) {
        if (shopInfo == null) {
            return;
        }

        Picasso.with(this)
                .load(HttpConfig.IMAGEHOST + shopInfo.getImagePath())
                .placeholder(R.drawable.temp_icon)
                .error(R.drawable.temp_icon)
                .fit().centerCrop()
                .into(shopImageView);

        brandNameView.setText(shopInfo.getBrandName());

        shopNameView.setText(shopInfo.getShopName());
        orgCodeView.setText(shopInfo.getOrgCode());
        telEdit.setText(shopInfo.getTel());
        telEdit.setEnabled(false);
        addressEdit.setText(shopInfo.getAddress());
        addressEdit.setEnabled(false);

        pcclEdit.setText(shopInfo.getpCCL());
        pcclEdit.setEnabled(false);
        noticeEdit.setText(shopInfo.getShopNotice());
        noticeEdit.setEnabled(false);

        String businessModel = "";
        // A switch on a String needs a non-null value. Codes other than "1" to "3" leave the label
        // empty, and validateInput then refuses to save. The tag is not set here, so the record's
        // own code stays unless a new pick sets the tag.
        switch (shopInfo.getBusinessModel()) {
            case "1":
                businessModel = "直营";
                break;
            case "2":
                businessModel = "加盟";
                break;
            case "3":
                businessModel = "托管";
                break;
        }
        businessModelView.setText(businessModel);

        // Only "0" shows 正餐. Any other value, including null or empty, shows 快餐, because
        // TextUtils.equals accepts null.
        String operationMode = TextUtils.equals("0", shopInfo.getOperationMode()) ? "正餐" : "快餐";
        operationModelView.setText(operationMode);

        openingHourView.setText(shopInfo.getOpeningHours());
        if (!TextUtils.isEmpty(shopInfo.getOpeningHours())) {
            // "09:00-22:00" splits into two parts and fills start and end. A value without exactly
            // one "-" leaves them as they were.
            String[] openingHours = shopInfo.getOpeningHours().split("-");
            if (openingHours.length == 2) {
                shopInfo.setOpeningHoursStart(openingHours[0]);
                shopInfo.setOpeningHoursEnd(openingHours[1]);
            }
        }
        cityNameView.setText(shopInfo.getCityName());
        cityNameView.setTag(shopInfo.getCityID());

        areaNameView.setText(shopInfo.getAreaName());
        cuisineName1View.setText(shopInfo.getCuisineName1());
        cuisineName2View.setText(shopInfo.getCuisineName2());

        // The record stores coordinates in the Baidu system. They are parsed, then converted to
        // AMap's system before the marker is placed.
        double latitude = CommonUitls.parseYuanAmount(shopInfo.getMapLatitudeValueBaiDu());
        double longitude = CommonUitls.parseYuanAmount(shopInfo.getMapLongitudeValueBaiDu());
        LatLng latLng = new LatLng(latitude, longitude);

        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(latLng);
        LatLng destLatLng = converter.convert();

        String snippet = "电话：" + shopInfo.getTel() + "\n" + "地址：" + shopInfo.getAddress();
        addShopMarker(shopInfo.getShopName(), snippet, destLatLng);

        // The bounds hold a single point, and the zoomTo(16) that follows replaces their zoom. The
        // net effect is centring on the shop at level 16.
        LatLngBounds bounds = new LatLngBounds.Builder().include(destLatLng).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));


    }


    /**
     * Adds a fixed, non-draggable marker and opens its info window at once, showing the shop name
     * and the phone/address snippet.
     */
    public void addShopMarker(String title, String snippet, LatLng latLng) {
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .snippet(snippet)
                .title(title)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(210.0F))
                .draggable(false))
                .showInfoWindow();
    }


    @Override
    public void showBusinessModels(List<BusinessModelResp> businessModelRespList) {
        // A new popup is built on each call. A choice puts the name in the view's text and the
        // code in its tag, and saveShopInfo reads the tag.
        FoodSelectPopupWindow<BusinessModelResp> popupWindow = new FoodSelectPopupWindow<>(this);
        popupWindow.refreshListView(businessModelRespList);
        popupWindow.setSelectListener(new FoodSelectPopupWindow.OnSelectListener() {

            @Override
            public void onSelectItem(Object object) {
                selectBusinessModel((BusinessModelResp) object);
            }


            public void selectBusinessModel(BusinessModelResp businessModelResp) {
                businessModelView.setText(businessModelResp.getBusinessModelName());
                businessModelView.setTag(businessModelResp.getBusinessModel());
            }


        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showOperationModels(List<OperationModelResp> operationModelRespList) {
        FoodSelectPopupWindow<OperationModelResp> popupWindow = new FoodSelectPopupWindow<>(this);
        popupWindow.refreshListView(operationModelRespList);
        popupWindow.setSelectListener(new FoodSelectPopupWindow.OnSelectListener() {
            @Override
            public void onSelectItem(Object object) {
                selectOperationModel((OperationModelResp) object);

            }

            public void selectOperationModel(OperationModelResp operationModelResp) {
                operationModelView.setText(operationModelResp.getOperationModelName());
                operationModelView.setTag(operationModelResp.getOperationModel());
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onUpdateSucceeded() {
        // Called after a successful update; the page closes rather than returning to read-only
        // mode.
        finish();
    }

    @Override
    public void showCities(List<CityInfoResp> cityInfoRespList) {
        ShopInfoSearchPopupWindow<CityInfoResp> popupWindow = new ShopInfoSearchPopupWindow<>(this);
        popupWindow.refreshListView(cityInfoRespList);
        popupWindow.setSelectListener(new ShopInfoSearchPopupWindow.OnSelectListener() {
            @Override
            public void onSelectItem(Object object) {
                selectCity((CityInfoResp) object);
            }

            public void selectCity(CityInfoResp cityInfoResp) {
                // Picking the city already shown does nothing. A new city replaces the tag, then
                // asks the presenter to fetch areas and cuisines for it, which may come back
                // through showSelectedArea and showSelectedCuisine.
                if (!TextUtils.equals(cityInfoResp.getCityName(), cityNameView.getText().toString())) {
                    cityNameView.setText(cityInfoResp.getCityName());
                    cityNameView.setTag(cityInfoResp.getCityID());

                    presenter.fetchAreas(cityInfoResp.getCityID(), 0);

                    presenter.fetchCuisines(cityInfoResp.getCityID(), 0);
                }
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Unlocks editing: the picker rows become clickable only here, and the button label switches
     * onSaveClick to saving. No code in this class makes the map visible again.
     */
    public void enableEditing() {
        setOnClickListener(com.pelvatix.supplychain.mendianbao.R.id.rl_pick_img, this);
        telEdit.setEnabled(true);
        addressEdit.setEnabled(true);
        pcclEdit.setEnabled(true);
        noticeEdit.setEnabled(true);
        setOnClickListener(com.pelvatix.supplychain.mendianbao.R.id.rl_businessModel, this);
        setOnClickListener(com.pelvatix.supplychain.mendianbao.R.id.rl_operationModel, this);
        setOnClickListener(com.pelvatix.supplychain.mendianbao.R.id.rl_openingHour, this);
        setOnClickListener(com.pelvatix.supplychain.mendianbao.R.id.rl_shop_cityName, this);
        setOnClickListener(com.pelvatix.supplychain.mendianbao.R.id.rl_areaName, this);
        setOnClickListener(com.pelvatix.supplychain.mendianbao.R.id.rl_cuisineName1, this);
        setOnClickListener(com.pelvatix.supplychain.mendianbao.R.id.rl_cuisineName2, this);
        saveButton.setText("保存修改");


        mapView.setVisibility(View.GONE);
    }

    @Override
    public void showAreas(List<AreaInfoResp> areaInfoRespList) {
        ShopInfoSearchPopupWindow<AreaInfoResp> popupWindow = new ShopInfoSearchPopupWindow<>(this);
        popupWindow.refreshListView(areaInfoRespList);
        popupWindow.setSelectListener(new ShopInfoSearchPopupWindow.OnSelectListener() {


            @Override
            public void onSelectItem(Object object) {
                selectArea((AreaInfoResp) object);
            }

            public void selectArea(AreaInfoResp areaInfoResp) {
                areaNameView.setText(areaInfoResp.getAreaName());
                areaNameView.setTag(areaInfoResp.getAreaID());
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Order matters. First check there is a record and that the fields are valid, then copy the
     * trimmed texts, then copy picked values. A null tag means nothing was picked, so the loaded
     * value in the record is kept.
     */
    public void saveShopInfo() {
        if (presenter.getShopInfo() == null) {
            return;
        }
        if (!validateInput()) {
            return;
        }
        presenter.getShopInfo().setTel(telEdit.getText().toString().trim());
        presenter.getShopInfo().setAddress(addressEdit.getText().toString().trim());
        presenter.getShopInfo().setpCCL(pcclEdit.getText().toString().trim());
        presenter.getShopInfo().setShopNotice(noticeEdit.getText().toString().trim());

        if (businessModelView.getTag() != null) {
            presenter.getShopInfo().setBusinessModel((String) businessModelView.getTag());
        }
        if (operationModelView.getTag() != null) {
            presenter.getShopInfo().setOperationMode((String) operationModelView.getTag());
        }
        if (cityNameView.getTag() != null) {
            presenter.getShopInfo().setCityID((String) cityNameView.getTag());
        }
        if (cuisineName1View.getTag() != null) {
            presenter.getShopInfo().setCuisineID1((String) cuisineName1View.getTag());
            presenter.getShopInfo().setCuisineName1(cuisineName1View.getText().toString());
        }
        if (cuisineName2View.getTag() != null) {
            presenter.getShopInfo().setCuisineID2((String) cuisineName2View.getTag());
            presenter.getShopInfo().setCuisineName2(cuisineName2View.getText().toString());
        }
        if (areaNameView.getTag() != null) {
            presenter.getShopInfo().setAreaName(areaNameView.getText().toString());
            presenter.getShopInfo().setAreaID((String) areaNameView.getTag());
        }

        //keywordLst格式：店铺名|地址|菜系1|菜系2|地标
        String keywordLst = presenter.getShopInfo().getShopName() + (TextUtils.isEmpty(presenter.getShopInfo().getAddress()) ? "" : "|" + presenter.getShopInfo().getAddress()) + (TextUtils.isEmpty(presenter.getShopInfo().getCuisineName1()) ? "" : "|" + presenter.getShopInfo().getCuisineName1()) + (TextUtils.isEmpty(presenter.getShopInfo().getCuisineName2()) ? "" : "|" + presenter.getShopInfo().getCuisineName2()) + (TextUtils.isEmpty(presenter.getShopInfo().getAreaName()) ? "" : "|" + presenter.getShopInfo().getAreaName());
        presenter.getShopInfo().setKeywordLst(keywordLst);

        // On success the presenter calls onUpdateSucceeded, which closes the page.
        presenter.updateShop(presenter.getShopInfo().toFormString());


    }


    /**
     * Fills cuisine slot 1. showCuisineSelection does the same for slot 2.
     */
    @Override
    public void showCuisines(List<CuisineInfoResp> cuisineInfoRespList) {
        ShopInfoSearchPopupWindow<CuisineInfoResp> popupWindow = new ShopInfoSearchPopupWindow<>(this);
        popupWindow.refreshListView(cuisineInfoRespList);
        popupWindow.setSelectListener(new ShopInfoSearchPopupWindow.OnSelectListener() {


            @Override
            public void onSelectItem(Object object) {
                selectCuisine((CuisineInfoResp) object);
            }


            public void selectCuisine(CuisineInfoResp cuisineInfoResp) {
                cuisineName1View.setText(cuisineInfoResp.getCuisineName());
                cuisineName1View.setTag(cuisineInfoResp.getCuisineID());
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each file name has its own suffix, so the two names differ even when both timestamps are
     * equal. The popup gets the photo path; the crop path is used later in onActivityResult.
     */
    public void pickImage() {
        photoFile = new File(FileManager.getImagesDir(), System.currentTimeMillis() + "_shop_food.jpg");
        cropFile = new File(FileManager.getImagesDir(), System.currentTimeMillis() + "crop_shop_food.jpg");

        if (selectPicPopupWindow == null) {
            selectPicPopupWindow = new SelectPicPopupWindow(this);
        }

        selectPicPopupWindow.a(photoFile);
        selectPicPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Fills cuisine slot 2 without touching slot 1.
     */
    @Override
    public void showCuisineSelection(List<CuisineInfoResp> cuisineInfoRespList) {
        ShopInfoSearchPopupWindow<CuisineInfoResp> popupWindow = new ShopInfoSearchPopupWindow<>(this);
        popupWindow.refreshListView(cuisineInfoRespList);
        popupWindow.setSelectListener(new ShopInfoSearchPopupWindow.OnSelectListener() {


            @Override
            public void onSelectItem(Object object) {
                selectCuisine((CuisineInfoResp) object);
            }


            public void selectCuisine(CuisineInfoResp cuisineInfoResp) {
                cuisineName2View.setText(cuisineInfoResp.getCuisineName());
                cuisineName2View.setTag(cuisineInfoResp.getCuisineID());
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Fields are checked in order, and only the first empty one is reported in a single toast.
     * Cuisine 2 is optional. For the picker fields only the label text is checked, not the tag.
     */
    private boolean validateInput() {
        String info = null;
        if (TextUtils.isEmpty(brandNameView.getText().toString())) {
            info = "店铺品牌不能为空";
        } else if (TextUtils.isEmpty(shopNameView.getText().toString())) {
            info = "店铺名称不能为空";
        } else if (TextUtils.isEmpty(orgCodeView.getText().toString())) {
            info = "组织编码不能为空";
        } else if (TextUtils.isEmpty(telEdit.getText().toString().trim())) {
            info = "店铺电话不能为空";
        } else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            info = "店铺地址不能为空";
        } else if (TextUtils.isEmpty(pcclEdit.getText().toString().trim())) {
            info = "人均消费不能为空";
        } else if (TextUtils.isEmpty(noticeEdit.getText().toString().trim())) {
            info = "店铺公告不能为空";
        } else if (TextUtils.isEmpty(businessModelView.getText().toString().trim())) {
            info = "经营方式不能为空";
        } else if (TextUtils.isEmpty(operationModelView.getText().toString().trim())) {

            info = "运行方式不能为空";
        } else if (TextUtils.isEmpty(openingHourView.getText().toString().trim())) {
            info = "营业时间不能为空";
        } else if (TextUtils.isEmpty(cityNameView.getText().toString().trim())) {
            info = "所在城市不能为空";
        } else if (TextUtils.isEmpty(areaNameView.getText().toString().trim())) {
            info = "地标不能为空";
        } else if (TextUtils.isEmpty(cuisineName1View.getText().toString().trim())) {
            info = "菜系1不能为空";
        }
        if (info != null) {
            showToast(info);
            return false;
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result stops here, so deleteTempPhoto is only reached with RESULT_OK.
        if (resultCode != RESULT_OK) return;
        Uri sourceUri;

        switch (requestCode) {
            case 100:
                // For request 100 the image comes as a URI in the returned intent.
                sourceUri = data.getData();
                break;
            case 101:
                // For request 101 the image is the file at photoFile, exposed through
                // FileProvider. The authority, package name plus ".fileProvider", has to match the
                // provider declared for this app.
                sourceUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile);
                break;
            case 102:
                // Request 102 is the end of the crop step, so the result is not cropped again.
                deleteTempPhoto(resultCode);
                return;
            default:
                return;
        }
        // Both routes crop into cropFile, which is later uploaded and then deleted in
        // showUploadedImage.
        Uri targetUri = Uri.fromFile(cropFile);
        CropUtils.a(sourceUri, targetUri).a().a(600, 600).a(this);
    }

    /**
     * Upload happens only when photoFile is set, that is after pickImage has run; photoFile and
     * cropFile are kept in the saved instance state.
     */
    private void deleteTempPhoto(int resultCode) {
        if (resultCode == RESULT_OK) {
            if (photoFile != null) {
                // Only the original photo is deleted here. cropFile must stay until the upload
                // returns, since showUploadedImage deletes it.
                boolean result = photoFile.delete();
                LogUtil.debug("ZYS", result ? "图片删除成功" : "图片删除失败");
                presenter.uploadImage(cropFile);
            }
        }
    }


}
