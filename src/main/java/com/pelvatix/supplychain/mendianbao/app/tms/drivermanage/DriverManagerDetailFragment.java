/*
 * Drives a driver-record form with text inputs, a carrier choice, five date pickers and three
 * image lists of up to two pictures each, backed by a presenter that owns the working
 * TmsDriverListRes record. The arguments pick the mode: the revise value loads the driver, starts
 * the form read-only and shows the use button, and any other value gives an editable blank form.
 * Date picks, carrier picks and image deletions write straight into the presenter's record. Text
 * inputs are copied in only by fillDriverFromInputs, just before a submit call. Presenter
 * callbacks fill the views, open the carrier window or close the screen and post a list-refresh
 * event. initViews must run first, because it creates the presenter and binds every view the other
 * methods use.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLazyFragment;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.tms.carmanage.ImagePreviewActivity;
import com.pelvatix.supplychain.mendianbao.app.tms.carmanage.ImageSelectAdapter;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTmsDriverListEvent;
import com.pelvatix.supplychain.mendianbao.manager.PicassoImageManager;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.widget.food.MDBFoodItemView;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;
import com.pelvatix.supplychain.util.ViewUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

public class DriverManagerDetailFragment extends BaseLazyFragment implements View.OnClickListener,
        DriverManagerDetailContract.IDriverManagerDetailView {

    /**
     * Bundle keys written by newInstance and read back in initViews.
     */
    private static final String KEY_DRIVER_ID = "driver_id";
    private static final String KEY_COME_FROM = "come_from";
    /**
     * The comeFrom value that selects revise mode; every other value is handled as the new-driver
     * path in bindViews, initData and onSaveClicked.
     */
    private static final int COME_FROM_VALUE_REVISE = 100002;

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them to route
     * picked images to the matching list.
     */
    private static final int REQUEST_CODE_ID_CARD = 100;
    private static final int REQUEST_CAR_PHOTO = 101;
    private static final int REQUEST_CODE_DRIVING_LICENCE = 102;

    /**
     * Picker types for showDatePicker. START and END read and write the presenter's license dates
     * and show them in the id-validity labels, while DRIVER_START and DRIVER_END use the
     * presenter's id dates and the driver-validity labels.
     */
    private static final int PICKER_TYPE_BIRTH = 200001;
    private static final int PICKER_TYPE_START = 200002;
    private static final int PICKER_TYPE_END = 200003;
    private static final int PICKER_TYPE_DRIVER_START = 200004;
    private static final int PICKER_TYPE_DRIVER_END = 200005;

    //bind views
    private ImageView basicInfoArrow;
    /**
     * Arrows for the three collapsible sections, turned by rotateArrow when a section header is
     * clicked.
     */
    private ImageView moreInfoArrow;
    private ImageView driverLicenseArrow;
    /**
     * Section bodies whose current visibility decides, in onClick, whether a header click opens or
     * closes them.
     */
    private FrameLayout basicInfoView;
    private FrameLayout moreInfoView;
    private FrameLayout driverLicenseView;
    /**
     * Parent of the text inputs; setFieldsEnabled switches its descendant focusability, which is
     * how the inputs become unfocusable in read-only mode.
     */
    private LinearLayout contentLayout;

    private MDBFoodItemView carrierView;
    private MDBFoodItemView birthdayView;

    private TextView idValidityStartView;
    private TextView idValidityEndView;
    private TextView driverValidityStartText;
    private TextView driverValidityEndText;
    private TextView saveText;
    private TextView useButton;

    private ClearEditText driverNameInput;
    private ClearEditText phoneInput;
    private ClearEditText identityCardCodeInput;
    private ClearEditText addressInput;
    private ClearEditText idIssuedInput;
    private ClearEditText drivingLicenceCodeInput;
    private ClearEditText driverClassInput;

    private RecyclerView identityCardListView;
    private RecyclerView carListView;
    private RecyclerView drivingLicenceListView;

    /**
     * Built lazily in onSaveSuccess and reused on later calls, so its entries come from the
     * carrier list the presenter returned on the first call.
     */
    private SingleSelectWindow<CarrierCompanyRes> carrierWindow;
    /**
     * One date window shared by all five pickers; showDatePicker creates it on first use and
     * replaces its dismiss listener on every call.
     */
    private DateWindow dateWindow;

    private DriverManagerDetailContract.IDriverManagerDetailPresenter presenter;
    private Context context;

    private long driverId;
    private int comeFrom;
    /**
     * Cap per image list, matching the two record fields each list is written back to;
     * openImagePicker subtracts the current count from it.
     */
    private int maxImageCount = 2;
    /**
     * Starts true, is set false by bindViews in revise mode and is flipped by toggleEditMode; the
     * picker and the three delete dialogs do nothing while it is false.
     */
    private boolean editable = true;

    private ImagePicker imagePicker;
    /**
     * Each list pairs a backing list for its adapter with a list of items that came from the
     * picker. The result handlers first strip earlier picks from the backing list before adding
     * the accumulated picks again.
     */
    private ArrayList<ImageItem> identityCardImages;
    private ArrayList<ImageItem> identityCardSelected;
    private ImageSelectAdapter identityCardAdapter;
    private ArrayList<ImageItem> drivingLicenceImages;
    private ArrayList<ImageItem> drivingLicenceSelected;
    private ImageSelectAdapter drivingLicenceAdapter;
    private ArrayList<ImageItem> carImages;
    private ArrayList<ImageItem> carSelected;
    private ImageSelectAdapter carAdapter;
    /**
     * Latest picker result for each list; null until a result arrives, and each result handler
     * returns at once while its field is still null.
     */
    private ArrayList<ImageItem> newIdentityCardImages = null;
    private ArrayList<ImageItem> newDrivingLicenceImages = null;
    private ArrayList<ImageItem> newCarImages = null;

    /**
     * Trimming makes whitespace-only input count as empty in validateInputs and keeps stray spaces
     * out of the saved record.
     */
    private String getTrimmedText(ClearEditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * The id and mode travel in the arguments bundle rather than fields, so initViews can read
     * them again when the fragment is recreated.
     */
    public static DriverManagerDetailFragment newInstance(long driverId, int comeFrom) {
        DriverManagerDetailFragment fragment = new DriverManagerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_DRIVER_ID, driverId);
        bundle.putInt(KEY_COME_FROM, comeFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Only revise mode loads a record; in new-driver mode the form stays blank, and every date
        // picker then opens on today.
        if (comeFrom == COME_FROM_VALUE_REVISE) {
            presenter.loadDriverDetail(driverId);
        }
    }

    /**
     * Seeds the shared window with the stored presenter date for the chosen picker, or with today
     * when none is stored. When the window is dismissed, the selected date goes back into the
     * presenter and into the label as yyyy.MM.dd, for example 1990.05.03. Any dismissal writes
     * back whatever getSelectCalendar returns.
     */
    private void showDatePicker(final int pickerType) {
        if (dateWindow == null) {
            dateWindow = new DateWindow(getActivity());
        }
        if (pickerType == PICKER_TYPE_BIRTH) {
            dateWindow.setCalendar(presenter.getBirthDate() == null ? new Date() : presenter.getBirthDate());
        } else if (pickerType == PICKER_TYPE_START) {
            dateWindow.setCalendar(presenter.getLicenseStartDate() == null ? new Date() : presenter.getLicenseStartDate());
        } else if (pickerType == PICKER_TYPE_END) {
            dateWindow.setCalendar(presenter.getLicenseEndDate() == null ? new Date() : presenter.getLicenseEndDate());
        } else if (pickerType == PICKER_TYPE_DRIVER_START) {
            dateWindow.setCalendar(presenter.getIdStartDate() == null ? new Date() : presenter.getIdStartDate());
        } else if (pickerType == PICKER_TYPE_DRIVER_END) {
            dateWindow.setCalendar(presenter.getIdEndDate() == null ? new Date() : presenter.getIdEndDate());
        }
        // A new listener is set on each call so the captured pickerType belongs to the picker just
        // opened, not an earlier one.
        dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pickerType == PICKER_TYPE_BIRTH) {
                    presenter.setBirthDate(dateWindow.getSelectCalendar());
                    birthdayView.setName(CalendarUtils.format(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                } else if (pickerType == PICKER_TYPE_START) {
                    presenter.setLicenseStartDate(dateWindow.getSelectCalendar());
                    idValidityStartView.setText(CalendarUtils.format(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                } else if (pickerType == PICKER_TYPE_END) {
                    presenter.setLicenseEndDate(dateWindow.getSelectCalendar());
                    idValidityEndView.setText(CalendarUtils.format(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                } else if (pickerType == PICKER_TYPE_DRIVER_START) {
                    presenter.setIdStartDate(dateWindow.getSelectCalendar());
                    driverValidityStartText.setText(CalendarUtils.format(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                } else if (pickerType == PICKER_TYPE_DRIVER_END) {
                    presenter.setIdEndDate(dateWindow.getSelectCalendar());
                    driverValidityEndText.setText(CalendarUtils.format(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                }
            }
        });
        // Anchored to the activity's decor view so the window sits along the bottom of the screen
        // whatever field opened it.
        dateWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Animates to 0 degrees when the section is opening and to 180 when it is closing; callers
     * compute isOpen before the visibility changes.
     */
    private void rotateArrow(final ImageView img, boolean isOpen) {
        img.animate().rotation(isOpen ? 0f : 180f);
    }

    /**
     * Does nothing while read-only. Button index 0 is the first label ("取消", cancel) and only
     * closes the dialog. Any other index removes the photo and rewrites both record fields from
     * scratch: both are cleared, then filled by position from what is left. Example: with two
     * photos, deleting the first moves the old second photo to index 0, so driverPhoto gets its
     * path and driverPhoto2 stays "".
     */
    private void confirmDeleteCarPhoto(final ArrayList<ImageItem> images, final int position) {
        if (!editable) return;
        TipsDialog.newBuilder(getActivity())
                .setMessage("确认删除该图片？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        if (index == 0) {
                            return;
                        }
                        // The caller passes carImages as images, so the loop below over carImages
                        // already sees this removal.
                        images.remove(position);
                        carAdapter.notifyDataSetChanged();
                        presenter.getDriverInfo().setDriverPhoto("");
                        presenter.getDriverInfo().setDriverPhoto2("");
                        for (int i = 0; i < carImages.size(); i++) {
                            if (i == 0) {
                                presenter.getDriverInfo().setDriverPhoto(carImages.get(0).path);
                            } else if (i == 1) {
                                presenter.getDriverInfo().setDriverPhoto2(carImages.get(1).path);
                            }
                        }
                    }
                }, "取消", "确定")
                .create()
                .show();
    }

    /**
     * Same dialog flow as the car photos, but for the identity-card list, whose index 0 and 1 map
     * to the card front and back.
     */
    private void confirmDeleteIdentityCard(final List<ImageItem> images, final int position) {
        if (!editable) return;
        TipsDialog.newBuilder(getActivity())
                .setMessage("确认删除该图片？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        if (index == 0) {
                            return;
                        }
                        // remove(position) returns the removed item, which is then dropped from
                        // identityCardSelected, so a later picker result does not try to strip or
                        // re-add it.
                        identityCardSelected.remove(images.remove(position));
                        identityCardAdapter.notifyDataSetChanged();

                        presenter.getDriverInfo().setIdentityCardFront("");
                        presenter.getDriverInfo().setIdentityCardBack("");
                        for (int i = 0; i < identityCardImages.size(); i++) {
                            if (i == 0) {
                                presenter.getDriverInfo().setIdentityCardFront(identityCardImages.get(0).path);
                            } else if (i == 1) {
                                presenter.getDriverInfo().setIdentityCardBack(identityCardImages.get(1).path);
                            }
                        }
                    }
                }, "取消", "确定")
                .create()
                .show();
    }

    /**
     * The two MDBFoodItemViews get both setEnabled and setEdit, while the four date labels only
     * get setEnabled. Text inputs are not switched one by one; blocking focus on contentLayout
     * stops them taking input. Each adapter is also told whether adding an image is allowed.
     */
    private void setFieldsEnabled(boolean editable) {
        carrierView.setEnabled(editable);
        carrierView.setEdit(editable);
        birthdayView.setEnabled(editable);
        birthdayView.setEdit(editable);
        idValidityStartView.setEnabled(editable);
        idValidityEndView.setEnabled(editable);
        driverValidityStartText.setEnabled(editable);
        driverValidityEndText.setEnabled(editable);
        contentLayout.setDescendantFocusability(editable ?
                ViewGroup.FOCUS_AFTER_DESCENDANTS :
                ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        carAdapter.setCanAddImage(editable);
        drivingLicenceAdapter.setCanAddImage(editable);
        identityCardAdapter.setCanAddImage(editable);
    }

    /**
     * Opens the preview screen at the tapped image, passing the whole list under "imageList" and
     * the index under "position". There is no editable check, so previews also work in read-only
     * mode.
     */
    private void openImagePreview(ArrayList<ImageItem> imageItems, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("imageList", imageItems);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Same dialog flow again for the driving-licence list; its index 0 and 1 map to drivingLicence
     * and drivingLicence2.
     */
    private void confirmDeleteDrivingLicence(final List<ImageItem> images, final int position) {
        if (!editable) return;
        TipsDialog.newBuilder(getActivity())
                .setMessage("确认删除该图片？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        if (index == 0) {
                            return;
                        }
                        drivingLicenceSelected.remove(images.remove(position));
                        drivingLicenceAdapter.notifyDataSetChanged();
                        presenter.getDriverInfo().setDrivingLicence("");
                        presenter.getDriverInfo().setDrivingLicence2("");
                        for (int i = 0; i < drivingLicenceImages.size(); i++) {
                            if (i == 0) {
                                presenter.getDriverInfo().setDrivingLicence(drivingLicenceImages.get(0).path);
                            } else if (i == 1) {
                                presenter.getDriverInfo().setDrivingLicence2(drivingLicenceImages.get(1).path);
                            }
                        }
                    }
                }, "取消", "确定")
                .create()
                .show();
    }

    /**
     * Passes the remaining free slots to imagePicker.a before launching, because the picker
     * instance is shared across all three lists. Example: maxImageCount 2 with one image already
     * shown gives 1, and a null list gives 2. The result comes back in onActivityResult under
     * requestCode.
     */
    private void openImagePicker(List<ImageItem> currentImages, final int requestCode) {
        if (!editable) return;
        imagePicker.a(currentImages == null ? maxImageCount : maxImageCount - currentImages.size());
        Intent intent = new Intent(getContext(), ImageGridActivity.class);
        intent.putExtra("TAKE", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * initImagePicker runs first because it creates the three selected lists. The three list
     * setups must come before the mode branch, because setFieldsEnabled calls into their adapters.
     */
    private void bindViews() {
        initImagePicker();
        driverNameInput = (ClearEditText) findView(R.id.cet_diverName);
        phoneInput = (ClearEditText) findView(R.id.cet_phoneNum);
        identityCardCodeInput = (ClearEditText) findView(R.id.cet_identityCardCode);
        addressInput = (ClearEditText) findView(R.id.cet_address);
        idIssuedInput = (ClearEditText) findView(R.id.cet_idIssued);

        contentLayout = (LinearLayout) findView(R.id.llayout_content);

        carrierView = (MDBFoodItemView) findView(R.id.rl_carrierCompany);
        idValidityStartView = (TextView) findView(R.id.txt_idValidityStart);
        idValidityEndView = (TextView) findView(R.id.txt_idValidityEnd);

        carrierView.setOnClickListener(this);

        basicInfoArrow = (ImageView) findView(R.id.img_basic_arrow);
        moreInfoArrow = (ImageView) findView(R.id.img_more_info_arrow);
        driverLicenseArrow = (ImageView) findView(R.id.img_driver_license_arrow);

        basicInfoView = (FrameLayout) findView(R.id.fllayout_basic_view);
        moreInfoView = (FrameLayout) findView(R.id.fllayout_more_info_view);
        driverLicenseView = (FrameLayout) findView(R.id.fllayout_driver_license_view);

        birthdayView = (MDBFoodItemView) findView(R.id.rl_birthday);
        driverValidityStartText = (TextView) findView(R.id.txt_driverValidityStart);
        driverValidityEndText = (TextView) findView(R.id.txt_driverValidityEnd);

        saveText = (TextView) findView(R.id.txt_save);
        useButton = (TextView) findView(R.id.btn_use);
        drivingLicenceCodeInput = (ClearEditText) findView(R.id.cet_drivingLicenceCode);
        driverClassInput = (ClearEditText) findView(R.id.cet_driverClass);

        // Every registered id below goes to this fragment's onClick, which switches on the view
        // id.
        setOnClickListener(R.id.txt_save, this);
        setOnClickListener(R.id.rl_birthday, this);
        setOnClickListener(R.id.rlayout_basic_information, this);
        setOnClickListener(R.id.rlayout_more_info, this);
        setOnClickListener(R.id.rlayout_driver_license, this);
        setOnClickListener(R.id.txt_idValidityEnd, this);
        setOnClickListener(R.id.txt_idValidityStart, this);
        setOnClickListener(R.id.txt_driverValidityStart, this);
        setOnClickListener(R.id.txt_driverValidityEnd, this);
        setOnClickListener(R.id.btn_use, this);

        identityCardListView = (RecyclerView) findView(R.id.rv_idcard_img_list);
        carListView = (RecyclerView) findView(R.id.rv_car_list);
        drivingLicenceListView = (RecyclerView) findView(R.id.rv_drivingLicence_list);

        initCarList();
        initIdentityCardList();
        initDrivingLicenceList();

        // Revise mode starts read-only with the use button shown and the save label reading "编辑"
        // (edit). The adapters were built while editable was still true, and
        // setFieldsEnabled(false) then tells them adding is not allowed.
        if (comeFrom == COME_FROM_VALUE_REVISE) {
            setFieldsEnabled(false);
            useButton.setVisibility(View.VISIBLE);
            saveText.setText("编辑");
            editable = false;
        } else {
            useButton.setVisibility(View.GONE);
        }
    }

    // configures the shared image picker instance
    private void initImagePicker() {
        // getInstance returns the library's shared picker, so the settings applied here also apply
        // to any other screen that uses the same instance.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageManager());
        imagePicker.b(true);
        imagePicker.a(false);
        imagePicker.c(true);
        imagePicker.a(maxImageCount); //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.d(800);
        imagePicker.e(800);
        imagePicker.b(1000);
        imagePicker.c(1000);

        // Created here rather than in the list setups, so the picker-result and delete paths can
        // rely on them once bindViews has run.
        identityCardSelected = new ArrayList<>();
        drivingLicenceSelected = new ArrayList<>();
        carSelected = new ArrayList<>();
    }

    /**
     * Horizontal list with nested scrolling off, so it moves with the outer page, and a 10dp gap
     * to the right of each item. Tapping an image previews it, a long press asks to delete it, and
     * the add slot opens the picker with REQUEST_CODE_DRIVING_LICENCE.
     */
    private void initDrivingLicenceList() {
        drivingLicenceListView.setHasFixedSize(true);
        drivingLicenceListView.setNestedScrollingEnabled(false);
        drivingLicenceListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        drivingLicenceListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, AutoSizeUtils.dp2px(Utils.getContext(), 10f), 0);
            }
        });
        drivingLicenceImages = new ArrayList<>();
        drivingLicenceAdapter = new ImageSelectAdapter(drivingLicenceImages, getActivity(), editable);
        drivingLicenceListView.setAdapter(drivingLicenceAdapter);

        drivingLicenceAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                openImagePicker(drivingLicenceImages, REQUEST_CODE_DRIVING_LICENCE);
            }

            @Override
            public void onItemClick(int position) {
                openImagePreview(drivingLicenceImages, position);
            }
        });
        drivingLicenceAdapter.setOnItemLongClickListener(new ImageSelectAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                confirmDeleteDrivingLicence(drivingLicenceImages, position);
            }
        });
    }

    /**
     * Same setup as the licence list for the driver-photo list, with REQUEST_CAR_PHOTO for picker
     * results and confirmDeleteCarPhoto for long presses.
     */
    private void initCarList() {
        carListView.setHasFixedSize(true);
        carListView.setNestedScrollingEnabled(false);
        carListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        carListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, AutoSizeUtils.dp2px(Utils.getContext(), 10f), 0);
            }
        });
        carImages = new ArrayList<>();
        carAdapter = new ImageSelectAdapter(carImages, getActivity(), editable);
        carListView.setAdapter(carAdapter);

        carAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                openImagePicker(carImages, REQUEST_CAR_PHOTO);
            }

            @Override
            public void onItemClick(int position) {
                openImagePreview(carImages, position);
            }
        });
        carAdapter.setOnItemLongClickListener(new ImageSelectAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                confirmDeleteCarPhoto(carImages, position);
            }
        });
    }

    /**
     * Same setup for the identity-card list, with REQUEST_CODE_ID_CARD for picker results and
     * confirmDeleteIdentityCard for long presses.
     */
    private void initIdentityCardList() {
        identityCardListView.setHasFixedSize(true);
        identityCardListView.setNestedScrollingEnabled(false);
        identityCardListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        identityCardListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, AutoSizeUtils.dp2px(Utils.getContext(), 10f), 0);
            }
        });
        identityCardImages = new ArrayList<>();
        identityCardAdapter = new ImageSelectAdapter(identityCardImages, getActivity(), editable);
        identityCardListView.setAdapter(identityCardAdapter);

        identityCardAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                openImagePicker(identityCardImages, REQUEST_CODE_ID_CARD);
            }

            @Override
            public void onItemClick(int position) {
                openImagePreview(identityCardImages, position);
            }
        });
        identityCardAdapter.setOnItemLongClickListener(new ImageSelectAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                confirmDeleteIdentityCard(identityCardImages, position);
            }
        });
    }

    /**
     * In revise mode the right "mendianbao.siji.update" is required. Without it a dialog is shown
     * and nothing else happens; with it the button toggles edit mode. New-driver mode skips the
     * right check and submits at once.
     */
    private void onSaveClicked() {
        if (comeFrom == COME_FROM_VALUE_REVISE) {
            if (!RightUtils.checkRight("mendianbao.siji.update")) {
                DialogUtils.showDialog(getActivity(), "无权限", "您没有门店宝编辑司机的权限",
                        "确定",
                        new TipsDialog.OnClickListener() {
                            @Override
                            public void onItem(TipsDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        });
                return;
            }
            toggleEditMode();
        } else {
            submitNewDriver();
        }
    }

    /**
     * The first press enters edit mode and relabels the button "保存" (save). The second press hides
     * the keyboard and makes the form read-only before validating. So when validation fails, the
     * form is already read-only, the label reads "编辑" again and nothing is submitted. Only a valid
     * form is copied into the record and handed to presenter.submitDriverForm.
     */
    private void toggleEditMode() {
        if (!editable) {
            saveText.setText("保存");
            editable = true;
            setFieldsEnabled(editable);
        } else {
            saveText.setText("编辑");
            editable = false;
            ViewUtils.hideSoftInput(driverNameInput);

            setFieldsEnabled(editable);

            if (!validateInputs()) {
                return;
            }

            fillDriverFromInputs();
            presenter.submitDriverForm();
        }
    }

    /**
     * Validates, copies the inputs into the presenter's record, then calls presenter.resetForm;
     * nothing is copied when validation fails.
     */
    private void submitNewDriver() {
        if (!validateInputs()) return;
        fillDriverFromInputs();
        presenter.resetForm();
    }

    /**
     * Dereferences the selected carrier without a null check, so callers must call validateInputs
     * first, which rejects a missing carrier. Dates and image paths are not copied here because
     * the pickers and delete dialogs already wrote them into the record.
     */
    private void fillDriverFromInputs() {
        TmsDriverListRes driverInfo = presenter.getDriverInfo();
        driverInfo.setDriverName(getTrimmedText(driverNameInput));
        driverInfo.setMobilePhone(getTrimmedText(phoneInput));
        driverInfo.setCarrierCompanyId(presenter.getSelectedCarrier().getId());
        driverInfo.setCarrierCompanyName(presenter.getSelectedCarrier().getCarrierCompanyName());
        driverInfo.setIdentityCardCode(getTrimmedText(identityCardCodeInput));
        driverInfo.setAddress(getTrimmedText(addressInput));
        driverInfo.setIdIssued(getTrimmedText(idIssuedInput));
        driverInfo.setDrivingLicenceCode(getTrimmedText(drivingLicenceCodeInput));
        driverInfo.setDriverClass(getTrimmedText(driverClassInput));
    }

    /**
     * Checks run in a fixed order (name, phone, carrier) and only the first failure is shown.
     * Example: with both name and phone empty, the dialog asks only for the name. Returns true
     * when every check passes.
     */
    private boolean validateInputs() {
        UseCaseException exception = null;
        if (TextUtils.isEmpty(getTrimmedText(driverNameInput))) {
            exception = new UseCaseException("提示", "请输入司机姓名");
        } else if (TextUtils.isEmpty(getTrimmedText(phoneInput))) {
            exception = new UseCaseException("提示", "请输入手机号");
        } else if (presenter.getSelectedCarrier() == null) {
            exception = new UseCaseException("提示", "请选择承运商");
        }

        if (exception != null) {
            showDialog(exception);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled, and a null data intent is ignored. The picked items
        // are read from the "extra_result_items" serializable extra into the field for the
        // matching request code.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_ID_CARD) {
                //返回多张照片
                newIdentityCardImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                handleIdentityCardResult();
            } else if (data != null && requestCode == REQUEST_CODE_DRIVING_LICENCE) {
                newDrivingLicenceImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                handleDrivingLicenceResult();
            } else if (data != null && requestCode == REQUEST_CAR_PHOTO) {
                newCarImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                handleCarPhotoResult();
            }
        }
    }

    /**
     * Strips earlier picks from the shown list, adds the new picks to drivingLicenceSelected, then
     * passes the whole accumulated selection to addImages. Example: shown [A] from the server,
     * nothing selected, pick B gives selected [B] and addImages([B]). The full licence list is
     * then passed to presenter.uploadIdCardPhoto.
     */
    private void handleDrivingLicenceResult() {
        if (newDrivingLicenceImages == null) return;
        if (drivingLicenceImages == null) {
            drivingLicenceImages = new ArrayList<>();
        }
        drivingLicenceImages.removeAll(drivingLicenceSelected);
        drivingLicenceSelected.addAll(newDrivingLicenceImages);
        if (drivingLicenceAdapter == null) {
            drivingLicenceImages.addAll(drivingLicenceSelected);
            drivingLicenceAdapter = new ImageSelectAdapter(drivingLicenceImages, getActivity(), editable);
        } else {
            drivingLicenceAdapter.addImages(drivingLicenceSelected);
        }
        presenter.uploadIdCardPhoto(context.getApplicationContext(), drivingLicenceImages);
    }

    /**
     * Same accumulate-and-add flow for the identity-card list; the full list is then passed to
     * presenter.uploadDrivingLicense.
     */
    private void handleIdentityCardResult() {
        if (newIdentityCardImages == null) return;
        if (identityCardImages == null) {
            identityCardImages = new ArrayList<>();
        }
        identityCardImages.removeAll(identityCardSelected);
        identityCardSelected.addAll(newIdentityCardImages);
        if (identityCardAdapter == null) {
            identityCardImages.addAll(identityCardSelected);
            identityCardAdapter = new ImageSelectAdapter(identityCardImages, getActivity(), editable);
        } else {
            identityCardAdapter.addImages(identityCardSelected);
        }
        presenter.uploadDrivingLicense(context.getApplicationContext(), identityCardImages);
    }

    /**
     * For driver photos, the new picks are appended straight to carImages and carSelected is what
     * gets passed to addImages. The full carImages list then goes to presenter.uploadVehiclePhoto.
     */
    private void handleCarPhotoResult() {
        if (newCarImages == null) return;
        if (carImages == null) {
            carImages = new ArrayList<>();
        }
        carImages.removeAll(carSelected);
        carImages.addAll(newCarImages);
        if (carAdapter == null) {
            carImages.addAll(carSelected);
            carAdapter = new ImageSelectAdapter(carImages, getActivity(), editable);
        } else {
            carAdapter.addImages(carSelected);
        }
        presenter.uploadVehiclePhoto(context.getApplicationContext(), carImages);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_save:
                onSaveClicked();
                break;
            case R.id.rlayout_basic_information:
                // Both calls read the visibility before setVisible changes it, so the arrow and
                // the section agree. A GONE section opens and its arrow turns to 0 degrees.
                rotateArrow(basicInfoArrow, basicInfoView.getVisibility() == View.GONE);
                setVisible(R.id.fllayout_basic_view, basicInfoView.getVisibility() == View.GONE);
                break;
            case R.id.rlayout_more_info:
                rotateArrow(moreInfoArrow, moreInfoView.getVisibility() == View.GONE);
                setVisible(R.id.fllayout_more_info_view, moreInfoView.getVisibility() == View.GONE);
                break;
            case R.id.rlayout_driver_license:
                rotateArrow(driverLicenseArrow, driverLicenseView.getVisibility() == View.GONE);
                setVisible(R.id.fllayout_driver_license_view, driverLicenseView.getVisibility() == View.GONE);
                break;
            case R.id.rl_carrierCompany:
                // A click on the carrier row calls presenter.saveDriver; the carrier list window
                // is opened later from onSaveSuccess.
                presenter.saveDriver();
                break;
            case R.id.rl_birthday:
                showDatePicker(PICKER_TYPE_BIRTH);
                break;
            case R.id.txt_idValidityStart:
                showDatePicker(PICKER_TYPE_START);
                break;
            case R.id.txt_idValidityEnd:
                showDatePicker(PICKER_TYPE_END);
                break;
            case R.id.txt_driverValidityStart:
                showDatePicker(PICKER_TYPE_DRIVER_START);
                break;
            case R.id.txt_driverValidityEnd:
                showDatePicker(PICKER_TYPE_DRIVER_END);
                break;
            case R.id.btn_use:
                // Uses the same right check as the edit button before calling
                // presenter.deleteDriver; a failed check only shows the no-permission dialog.
                if (!RightUtils.checkRight("mendianbao.siji.update")) {
                    DialogUtils.showDialog(getActivity(), "无权限", "您没有门店宝编辑司机的权限",
                            "确定",
                            new TipsDialog.OnClickListener() {
                                @Override
                                public void onItem(TipsDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }
                presenter.deleteDriver();
                break;
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is cached first because the list setups use it for their layout managers.
        // The presenter is created and registered before bindViews, and the arguments are read
        // before bindViews because it branches on comeFrom. The arguments are only present when
        // the fragment was created through newInstance.
        context = getContext();
        rootView = View.inflate(context, R.layout.fragment_tms_driver_manager_detail, null);
        presenter = DriverManagerDetailPresenter.newInstance();
        presenter.register(this);
        Bundle bundle = getArguments();
        driverId = bundle.getLong(KEY_DRIVER_ID);
        comeFrom = bundle.getInt(KEY_COME_FROM);
        bindViews();
        return rootView;
    }

    @Override
    public void onSaveSuccess() {
        // The window is built once, labels each entry with its company name, and on selection
        // stores the carrier in the presenter and shows its name on carrierView. Every call
        // pre-selects the current carrier and drops the window below carrierView, aligned to its
        // end.
        if (carrierWindow == null) {
            carrierWindow = new SingleSelectWindow<>(getActivity(), presenter.getCarrierCompanies(),
                    new SingleSelectWindow.ContentWarpper<CarrierCompanyRes>() {
                        @Override
                        public String getName(CarrierCompanyRes carrierCompanyRes) {
                            return carrierCompanyRes.getCarrierCompanyName();
                        }
                    });
            carrierWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<CarrierCompanyRes>() {
                @Override
                public void onSelected(CarrierCompanyRes carrierCompanyRes) {
                    presenter.setCarrierCompany(carrierCompanyRes);
                    carrierView.setName(carrierCompanyRes.getCarrierCompanyName());
                }
            });
        }
        carrierWindow.setSelected(presenter.getSelectedCarrier());
        carrierWindow.showAsDropDownFix(carrierView, Gravity.END);
    }

    @Override
    public void showDriverInfo(TmsDriverListRes driverInfo) {
        // Text fields are set straight from the record, while the five dates go through
        // presenter.formatDriverField. The three image lists are then rebuilt from the record's
        // URL fields.
        driverNameInput.setText(driverInfo.getDriverName());
        phoneInput.setText(driverInfo.getMobilePhone());
        carrierView.setName(driverInfo.getCarrierCompanyName());
        birthdayView.setName(presenter.formatDriverField(driverInfo.getBirthday()));
        idValidityStartView.setText(presenter.formatDriverField(driverInfo.getIdValidityStart()));
        idValidityEndView.setText(presenter.formatDriverField(driverInfo.getIdValidityEnd()));
        driverValidityStartText.setText(presenter.formatDriverField(driverInfo.getDriverValidityStart()));
        driverValidityEndText.setText(presenter.formatDriverField(driverInfo.getDriverValidityEnd()));
        identityCardCodeInput.setText(driverInfo.getIdentityCardCode());
        addressInput.setText(driverInfo.getAddress());
        idIssuedInput.setText(driverInfo.getIdIssued());
        drivingLicenceCodeInput.setText(driverInfo.getDrivingLicenceCode());
        driverClassInput.setText(driverInfo.getDriverClass());

        showDriverDetail(driverInfo);
        showEditableDriver(driverInfo);
        showDriverPreview(driverInfo);

    }

    @Override
    public void onDeleteSuccess() {
        // Shows a toast, closes the host activity, then posts RefreshTmsDriverListEvent so
        // subscribers can reload the driver list.
        showToast("新增司机成功");
        getActivity().finish();
        EventBus.getDefault().post(new RefreshTmsDriverListEvent());
    }

    @Override
    public void showDriverDetail(TmsDriverListRes driverInfo) {
        // Rebuilds the list from the front and back URLs, skipping empty ones, and marks each item
        // as a URL. Front always comes before back, matching the index 0 and 1 mapping in
        // confirmDeleteIdentityCard. Example: with only the back set, the list holds one item at
        // index 0.
        identityCardImages.clear();
        List<String> idCardPaths = new ArrayList<>();
        if (!TextUtils.isEmpty(driverInfo.getIdentityCardFront())) {
            idCardPaths.add(driverInfo.getIdentityCardFront());
        }
        if (!TextUtils.isEmpty(driverInfo.getIdentityCardBack())) {
            idCardPaths.add(driverInfo.getIdentityCardBack());
        }
        for (String idCardPath : idCardPaths) {
            ImageItem image = new ImageItem();
            image.path = idCardPath;
            image.isImageUrl = true;
            identityCardImages.add(image);
        }
        identityCardAdapter.setImages(identityCardImages);

    }

    @Override
    public void clearForm() {
        // Same close-and-refresh sequence as onDeleteSuccess, with a different toast message.
        showToast("编辑成功");
        getActivity().finish();
        EventBus.getDefault().post(new RefreshTmsDriverListEvent());
    }

    @Override
    public void showEditableDriver(TmsDriverListRes driverInfo) {
        // Same rebuild for the two driving-licence URLs, in drivingLicence then drivingLicence2
        // order.
        drivingLicenceImages.clear();
        List<String> drivingLicencePaths = new ArrayList<>();
        if (!TextUtils.isEmpty(driverInfo.getDrivingLicence())) {
            drivingLicencePaths.add(driverInfo.getDrivingLicence());
        }
        if (!TextUtils.isEmpty(driverInfo.getDrivingLicence2())) {
            drivingLicencePaths.add(driverInfo.getDrivingLicence2());
        }
        for (String drivingLicencePath : drivingLicencePaths) {
            ImageItem image = new ImageItem();
            image.path = drivingLicencePath;
            image.isImageUrl = true;
            drivingLicenceImages.add(image);
        }
        drivingLicenceAdapter.setImages(drivingLicenceImages);
    }

    @Override
    public void hideInput() {
        // Status 1 labels the use button "停用" and status 2 labels it "启用"; any other status leaves
        // the label unchanged. The refresh event is posted in every case.
        if (presenter.getDriverInfo().getStatus() == 1) {
            useButton.setText("停用");
        } else if (presenter.getDriverInfo().getStatus() == 2) {
            useButton.setText("启用");
        }
        EventBus.getDefault().post(new RefreshTmsDriverListEvent());
    }

    @Override
    public void showDriverPreview(TmsDriverListRes driverInfo) {
        // Same rebuild for the two driver-photo URLs, in driverPhoto then driverPhoto2 order,
        // matching confirmDeleteCarPhoto's index mapping.
        carImages.clear();
        List<String> carPaths = new ArrayList<>();
        if (!TextUtils.isEmpty(driverInfo.getDriverPhoto())) {
            carPaths.add(driverInfo.getDriverPhoto());
        }
        if (!TextUtils.isEmpty(driverInfo.getDriverPhoto2())) {
            carPaths.add(driverInfo.getDriverPhoto2());
        }
        for (String carPath : carPaths) {
            ImageItem image = new ImageItem();
            image.path = carPath;
            image.isImageUrl = true;
            carImages.add(image);
        }
        carAdapter.setImages(carImages);
    }

    @Override
    public void showToast(String message) {
        // Uses the context cached in initViews, so it must not be called before initViews has run.
        ToastUtils.showShortToast(context, message);
    }
}
