/*
 * Edits one car record. The activity owns the views and pop-up pickers, while the presenter holds
 * the car being edited (the TmsInsertCarReq from getCarInfo), the chosen carrier, driver, label,
 * use character and dates, and runs the loads and saves. A tap on a picker row asks the presenter
 * to load its list, and the presenter then calls the matching show method, which builds the pop-up
 * once and reuses it. Photos live in carImages, shared with the adapter and the preview screen and
 * capped at two. Every add, edit or status change posts a RefreshTmsCarListEvent so the car list
 * reloads.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.carmanage;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTmsCarListEvent;
import com.pelvatix.supplychain.mendianbao.manager.PicassoImageManager;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarLabelRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsInsertCarReq;
import com.pelvatix.supplychain.mendianbao.widget.food.MDBFoodItemView;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.Utils;

import java.util.ArrayList;
import java.util.Date;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * A car's record: with extra "car_id" an existing car is shown, edited and enabled/disabled;
 * without it a new car is entered.
 */
@PageName("车辆详情")
public class CarManagerDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        CarManagerDetailContract.ICarManagerDetailView {
    /**
     * Intent key for the car id; an absent or empty value means a new car.
     */
    public static final String EXTRA_CAR_ID = "car_id";
    /**
     * Tells the photo pick apart from other results in onActivityResult.
     */
    private static final int REQUEST_CAR_PHOTO = 101;
    /**
     * Matches the two photo fields, carPhoto and carPhoto2, that the list is copied into.
     */
    private static final int MAX_IMAGE_COUNT = 2;

    private CarManagerDetailContract.ICarManagerDetailPresenter presenter;
    private String carId;
    private ClearEditText plateNumberEdit;
    private MDBFoodItemView carrierView;
    private MDBFoodItemView driverView;
    private MDBFoodItemView carLabelView;
    private MDBFoodItemView useCharacterView;
    private MDBFoodItemView registerDateView;
    private MDBFoodItemView issueDateView;
    private MDBFoodItemView expiryDateView;
    private TextView useButton;
    /**
     * Each pop-up is built on first use and reused after that; driverWindow is cleared when the
     * carrier changes.
     */
    private SingleSelectWindow<CarrierCompanyRes> carrierWindow;
    private SingleSelectWindow<TmsDriverListRes> driverWindow;
    private SingleSelectWindow<TmsCarLabelRes> carLabelWindow;
    private SingleSelectWindow<TmsCarLabelRes> useCharacterWindow;
    /**
     * One window serves all three date rows; its dismiss listener is replaced on every open so it
     * writes to the row that opened it.
     */
    private DateWindow dateWindow;
    /**
     * A single shared instance: the adapter, the preview screen and the upload call all read this
     * list, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<ImageItem> carImages = new ArrayList<>();
    private ImageSelectAdapter imageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_car_detail);
        carId = getIntent().getStringExtra(EXTRA_CAR_ID);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(TextUtils.isEmpty(carId) ? "新增车辆" : "车辆详情");
        toolbar.showLeft(this);

        plateNumberEdit = findView(R.id.cet_plateNumber);
        carrierView = findView(R.id.rl_carrierCompany);
        driverView = findView(R.id.rl_driver);
        carLabelView = findView(R.id.rl_carLabel);
        useCharacterView = findView(R.id.rl_useCharacter);
        registerDateView = findView(R.id.rl_registerDate);
        issueDateView = findView(R.id.rl_issueDate);
        expiryDateView = findView(R.id.rl_expiryDate);
        useButton = findView(R.id.btn_use);
        carrierView.setOnClickListener(this);
        driverView.setOnClickListener(this);
        carLabelView.setOnClickListener(this);
        useCharacterView.setOnClickListener(this);
        registerDateView.setOnClickListener(this);
        issueDateView.setOnClickListener(this);
        expiryDateView.setOnClickListener(this);
        useButton.setOnClickListener(this);
        setOnClickListener(R.id.txt_save, this);
        // Enabling or disabling applies only to an existing car, so the button is hidden for a new
        // one.
        useButton.setVisibility(TextUtils.isEmpty(carId) ? View.GONE : View.VISIBLE);
        initImageList();

        presenter = CarManagerDetailPresenter.newInstance();
        presenter.register(this);
        // A new car loads nothing, and its fields start empty.
        if (!TextUtils.isEmpty(carId)) {
            presenter.loadCarDetail(carId);
        }
    }

    private void initImageList() {
        RecyclerView photoList = findView(R.id.rv_car_photo);
        photoList.setNestedScrollingEnabled(false);
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each photo gets a 10dp gap on its right side only.
                outRect.set(0, 0, AutoSizeUtils.dp2px(Utils.getContext(), 10f), 0);
            }
        });
        imageAdapter = new ImageSelectAdapter(carImages, this, true);
        photoList.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                openImagePicker();
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CarManagerDetailActivity.this, ImagePreviewActivity.class);
                // The preview gets the live list and the tapped index.
                intent.putParcelableArrayListExtra("imageList", carImages);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // A long press asks before removing that photo.
        imageAdapter.setOnItemLongClickListener(this::confirmDeletePhoto);
    }

    private void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageManager());
        imagePicker.b(true);
        imagePicker.a(false);
        imagePicker.c(true);
        // MAX_IMAGE_COUNT minus the photos already present gives the free slots; with one photo
        // shown, 2 − 1 = 1.
        imagePicker.a(MAX_IMAGE_COUNT - carImages.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", false);
        startActivityForResult(intent, REQUEST_CAR_PHOTO);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for the photo request that carries data and this result code is handled;
        // any other result leaves the list unchanged.
        if (resultCode == 1004 && data != null && requestCode == REQUEST_CAR_PHOTO) {
            ArrayList<ImageItem> picked = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (picked == null) {
                return;
            }
            // The new picks are appended first. The whole list, including photos already shown,
            // then goes to the presenter for upload.
            imageAdapter.addImages(picked);
            presenter.uploadImages(getApplicationContext(), carImages);
        }
    }

    /**
     * Removes a photo and moves the rest into the car's two photo fields in list order.
     */
    private void confirmDeletePhoto(final int position) {
        TipsDialog.newBuilder(this)
                .setMessage("确认删除该图片？")
                .setButton((dialog, which) -> {
                    dialog.dismiss();
                    // The first button, cancel, only closes the dialog.
                    if (which == 0) {
                        return;
                    }
                    carImages.remove(position);
                    imageAdapter.notifyDataSetChanged();
                    TmsInsertCarReq car = presenter.getCarInfo();
                    // For example, deleting the first of two photos moves the second into carPhoto
                    // and empties carPhoto2.
                    car.setCarPhoto(carImages.size() > 0 ? carImages.get(0).path : "");
                    car.setCarPhoto2(carImages.size() > 1 ? carImages.get(1).path : "");
                }, "取消", "确定")
                .create()
                .show();
    }

    private void showDateWindow(final View anchor) {
        // Created lazily and kept for reuse.
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
        }
        Date current;
        // The anchor decides which date is read now and written on close; any view other than the
        // register or issue row is treated as expiry.
        if (anchor == registerDateView) {
            current = presenter.getRegisterDate();
        } else if (anchor == issueDateView) {
            current = presenter.getIssueDate();
        } else {
            current = presenter.getExpiryDate();
        }
        // An unset date opens the window on today.
        dateWindow.setCalendar(current == null ? new Date() : current);
        // The date is stored whenever the window closes, even if unchanged, so opening an unset
        // field and closing it stores today's date.
        dateWindow.setOnDismissListener(() -> {
            Date date = dateWindow.getSelectCalendar();
            if (anchor == registerDateView) {
                presenter.setRegisterDate(date);
            } else if (anchor == issueDateView) {
                presenter.setIssueDate(date);
            } else {
                presenter.setExpiryDate(date);
            }
            ((MDBFoodItemView) anchor).setName(CalendarUtils.format(date, "yyyy.MM.dd"));
        });
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void save() {
        // The plate is trimmed, so a plate of spaces alone counts as empty.
        String plateNumber = plateNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(plateNumber)) {
            showToast("请输入车牌号");
            return;
        }
        // The carrier is the only required choice; driver, labels and dates may stay unset.
        if (presenter.getSelectedCarrier() == null) {
            showToast("请选择承运商");
            return;
        }
        // The plate is written into the presenter's car only now, while the other fields were
        // written as they were picked.
        presenter.getCarInfo().setPlateNumber(plateNumber);
        // The mode follows carId: no id adds a car, and an id updates it.
        if (TextUtils.isEmpty(carId)) {
            presenter.addCar();
        } else {
            presenter.updateCar();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rl_carrierCompany) {
            presenter.loadCarrierCompanies();
        } else if (id == R.id.rl_driver) {
            presenter.loadDrivers();
        } else if (id == R.id.rl_carLabel) {
            presenter.loadCarLabels();
        } else if (id == R.id.rl_useCharacter) {
            presenter.loadUseCharacters();
        } else if (id == R.id.rl_registerDate || id == R.id.rl_issueDate || id == R.id.rl_expiryDate) {
            showDateWindow(v);
        } else if (id == R.id.btn_use) {
            presenter.toggleCarStatus();
        } else if (id == R.id.txt_save) {
            save();
        }
    }

    /**
     * Turns a stored yyyyMMdd string into yyyy.MM.dd for display; empty or null input gives an
     * empty string.
     */
    private static String dateText(String yyyyMMdd) {
        if (TextUtils.isEmpty(yyyyMMdd)) {
            return "";
        }
        return CalendarUtils.formatDate(CalendarUtils.parseDate(yyyyMMdd, "yyyyMMdd"), "yyyy.MM.dd");
    }

    private void showStatus(TmsInsertCarReq car) {
        // Status 1 offers 停用 (disable) and 2 offers 启用 (enable); any other status leaves the
        // button text as it was.
        if (car.getStatus() == 1) {
            useButton.setText("停用");
        } else if (car.getStatus() == 2) {
            useButton.setText("启用");
        }
    }

    @Override
    public void showCarDetail(TmsInsertCarReq car) {
        plateNumberEdit.setText(car.getPlateNumber());
        carrierView.setName(car.getCarrierCompanyName());
        driverView.setName(car.getDriverName());
        carLabelView.setName(car.getCarLabelName());
        useCharacterView.setName(car.getUseCharacterName());
        registerDateView.setName(dateText(car.getRegisterDate()));
        issueDateView.setName(dateText(car.getIssueDate()));
        expiryDateView.setName(dateText(car.getExpiryDate()));
        showStatus(car);
        // Photos are rebuilt from the loaded record as well.
        showCarPhotos(car);
    }

    @Override
    public void showCarPhotos(TmsInsertCarReq car) {
        // Only non-empty paths are kept, marked as URLs, in the order carPhoto then carPhoto2, so
        // a record with only carPhoto2 shows it at index 0.
        carImages.clear();
        for (String path : new String[]{car.getCarPhoto(), car.getCarPhoto2()}) {
            if (!TextUtils.isEmpty(path)) {
                ImageItem image = new ImageItem();
                image.path = path;
                image.isImageUrl = true;
                carImages.add(image);
            }
        }
        imageAdapter.setImages(carImages);
    }

    @Override
    public void showCarrierCompanies() {
        // Built from the presenter's list as it is at first use; later calls only update the
        // selection and show the window again.
        if (carrierWindow == null) {
            carrierWindow = new SingleSelectWindow<>(this, presenter.getCarrierCompanies(), CarrierCompanyRes::getCarrierCompanyName);
            carrierWindow.setOnSingleSelectListener(carrier -> {
                presenter.selectCarrier(carrier);
                carrierView.setName(carrier.getCarrierCompanyName());
                // the driver belonged to the former carrier
                driverView.setName("");
                // Dropping the window makes the next showDrivers build a new one from
                // presenter.getDrivers(), so the former carrier's driver list is not reused.
                driverWindow = null;
            });
        }
        // Marks the current choice before showing the list.
        carrierWindow.setSelected(presenter.getSelectedCarrier());
        carrierWindow.showAsDropDownFix(carrierView, Gravity.END);
    }

    @Override
    public void showDrivers() {
        if (driverWindow == null) {
            driverWindow = new SingleSelectWindow<>(this, presenter.getDrivers(), TmsDriverListRes::getDriverName);
            driverWindow.setOnSingleSelectListener(driver -> {
                presenter.selectDriver(driver);
                driverView.setName(driver.getDriverName());
            });
        }
        driverWindow.setSelected(presenter.getSelectedDriver());
        driverWindow.showAsDropDownFix(driverView, Gravity.END);
    }

    @Override
    public void showCarLabels() {
        if (carLabelWindow == null) {
            carLabelWindow = new SingleSelectWindow<>(this, presenter.getCarLabels(), TmsCarLabelRes::getItemName);
            carLabelWindow.setOnSingleSelectListener(label -> {
                presenter.selectCarLabel(label);
                carLabelView.setName(label.getItemName());
            });
        }
        carLabelWindow.setSelected(presenter.getSelectedCarLabel());
        carLabelWindow.showAsDropDownFix(carLabelView, Gravity.END);
    }

    @Override
    public void showUseCharacters() {
        if (useCharacterWindow == null) {
            useCharacterWindow = new SingleSelectWindow<>(this, presenter.getUseCharacters(), TmsCarLabelRes::getItemName);
            useCharacterWindow.setOnSingleSelectListener(useCharacter -> {
                presenter.selectUseCharacter(useCharacter);
                useCharacterView.setName(useCharacter.getItemName());
            });
        }
        useCharacterWindow.setSelected(presenter.getSelectedUseCharacter());
        useCharacterWindow.showAsDropDownFix(useCharacterView, Gravity.END);
    }

    @Override
    public void onCarAdded() {
        showToast("新增车辆成功");
        // The list screen reloads on this event before this screen closes.
        EventBus.getDefault().post(new RefreshTmsCarListEvent());
        finish();
    }

    @Override
    public void onCarUpdated() {
        showToast("编辑成功");
        EventBus.getDefault().post(new RefreshTmsCarListEvent());
        finish();
    }

    @Override
    public void onCarStatusChanged() {
        // The screen stays open after a status change; only the button label is refreshed from the
        // presenter's car.
        showStatus(presenter.getCarInfo());
        EventBus.getDefault().post(new RefreshTmsCarListEvent());
    }
}
