/*
 * Keeps the state of one vehicle form and connects the view to the home repository and the file
 * upload service. A TmsInsertCarReq held in carInfo collects everything the user picks: carrier,
 * driver, label, use character, dates and photo URLs. It is then sent to insertCar or updateCar,
 * or reloaded from queryCarDetail. The carrier, driver, label and use-character lists are fetched
 * once and cached in fields. Each load method then only asks the view to show the cached list. A
 * view must be attached through register or attachView before any other call, because every method
 * and callback uses detailView directly.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.carmanage;

import android.content.Context;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyReq;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarDetailReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarLabelReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarLabelRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarStatusReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsInsertCarReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.mendianbao.util.compresshelper.CompressHelper;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class CarManagerDetailPresenter implements
    CarManagerDetailContract.ICarManagerDetailPresenter {

  /**
   * Stays null until attachView runs, so any call that reaches the view before that throws a
   * NullPointerException.
   */
  private CarManagerDetailContract.ICarManagerDetailView detailView;
  private IHomeSource homeRepository;

  // 图片文件
  private ArrayList<File> imageFiles = new ArrayList<>();
  /**
   * Holds the remote photo URLs from the latest uploadImages call, joined with commas and ending
   * in a trailing comma, for example "r1,r2,". It is read again in the upload callback.
   */
  String photoPaths = "";

  /**
   * Creation goes through newInstance. An empty carInfo is created here so the select and date
   * setters can write into it before, or without, any loadCarDetail.
   */
  private CarManagerDetailPresenter() {
    homeRepository = HomeRepository.getInstance();
    carInfo = new TmsInsertCarReq();
  }

  /**
   * Replaced wholesale by the first server record in loadCarDetail. Any selections made earlier
   * are then dropped from the request object.
   */
  private TmsInsertCarReq carInfo;
  private CarrierCompanyRes selectedCarrier;
  /**
   * Null means "not fetched yet". An empty server result is not stored, so the next load call asks
   * the server again.
   */
  private List<CarrierCompanyRes> carrierCompanies;
  /**
   * Reset to null by selectCarrier, because this list depends on the carrier chosen when it was
   * fetched.
   */
  private List<TmsDriverListRes> drivers;
  private TmsDriverListRes selectedDriver;
  private List<TmsCarLabelRes> carLabels;
  private TmsCarLabelRes selectedCarLabel;
  private List<TmsCarLabelRes> useCharacters;
  private TmsCarLabelRes selectedUseCharacter;
  private Date registerDate;
  private Date issueDate;
  private Date expiryDate;

  public static CarManagerDetailPresenter newInstance() {
    return new CarManagerDetailPresenter();
  }

  @Override
  public List<CarrierCompanyRes> getCarrierCompanies() {
    return carrierCompanies;
  }

  @Override
  public void uploadImages(Context context, ArrayList<ImageItem> images) {
    if (images == null) {
      detailView.showToast("暂未选择图片");
      return;
    }

    // Clearing both accumulators makes each call reflect only the current selection.
    imageFiles.clear();
    photoPaths = "";
    for (ImageItem image : images) {
      if (!image.isImageUrl) {
        File actual = new File(image.path);
        // The compressed copy, not the original file, is what gets uploaded.
        File file = CompressHelper.getDefault(context).compressToFile(actual);
        imageFiles.add(file);
      } else {
        // Remote images are not re-uploaded; their URLs are appended with a trailing "," so a
        // later uploaded URL can be concatenated directly. photoPaths is reset on entry, so
        // repeated calls start from the current pick only.
        photoPaths = photoPaths.concat(image.path).concat(",");
      }
    }

    // With no local files there is nothing to upload, so the kept URLs are applied straight away.
    // For "r1,r2," the split gives r1 as photo 1 and r2 as photo 2, because String.split drops
    // trailing empty strings. With nothing kept, "" splits to a single empty entry, so carPhoto is
    // set to "" and carPhoto2 is left unchanged.
    if (CommonUitls.isEmpty(imageFiles)) {
      if (!TextUtils.isEmpty(photoPaths)) {
        photoPaths = photoPaths.substring(0, photoPaths.length());
      } else {
        detailView.showToast("暂未选择图片");
        photoPaths = "";
      }
      applyPhotoPaths(photoPaths);
      return;
    }

    MultipartBody.Builder builder = new MultipartBody.Builder();
    for (File file : imageFiles) {
      // Every part is labelled image/JPEG and shares the form field name "file".
      RequestBody requestBody = RequestBody
          .create(MediaType.parse("image/JPEG"), file);
      builder.addFormDataPart("file", file.getName(), requestBody);
    }
    builder.setType(MultipartBody.FORM);
    MultipartBody requestBodies = builder.build();

    Call<HttpResult<Object>> upload = RetrofitServiceFactory.create(APIService.class)
        .uploadGoodsFile(requestBodies,
            UserConfig.accessToken());
    // Loading is shown only once the request is built. The early returns above never leave a
    // spinner behind.
    detailView.showLoading();
    upload.enqueue(new ScmCallback<Object>() {
      @Override
      public void onError(UseCaseException e) {
        // Results that arrive after the view is gone are dropped, and the loading indicator is not
        // hidden in that case.
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        detailView.showDialog(e);
      }

      @Override
      public void onSuccess(HttpResult<Object> res) {
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        if (null == res) {
          detailView.showToast("数据异常请重试");
          return;
        }

        // Remote URLs come first, then the uploaded URL. For example, "r1," + "u1" becomes
        // "r1,u1", which sets photo 1 to r1 and photo 2 to u1.
        if (!TextUtils.isEmpty(photoPaths)) {
          applyPhotoPaths(photoPaths + res.getUrl());
          detailView.showCarPhotos(carInfo);
        } else {
          applyPhotoPaths(res.getUrl());
        }
      }
    });
  }

  public void attachView(CarManagerDetailContract.ICarManagerDetailView detailView) {
    // The view passes through CommonUitls.checkNotNull before it is stored.
    this.detailView = CommonUitls.checkNotNull(detailView);
  }

  @Override
  public void selectCarrier(CarrierCompanyRes carrierCompany) {
    selectedCarrier = carrierCompany;
    carInfo.setCarrierCompanyId(carrierCompany.getId());
    carInfo.setCarrierCompanyName(carrierCompany.getCarrierCompanyName());

    // Switching carrier clears the chosen driver and the cached driver list. The next loadDrivers
    // then fetches drivers for the new carrier instead of showing the old ones.
    selectedDriver = null;
    drivers = null;
    carInfo.setDriverId(0L);
    carInfo.setDriverName("");
  }

  @Override
  public void selectCarLabel(TmsCarLabelRes carLabel) {
    selectedCarLabel = carLabel;
    carInfo.setCarLabel(carLabel.getItemCode());
  }

  @Override
  public void selectDriver(TmsDriverListRes driver) {
    selectedDriver = driver;
    carInfo.setDriverId(driver.getId());
    carInfo.setDriverName(driver.getDriverName());
  }

  @Override
  public void loadCarDetail(String id) {
    TmsCarDetailReq req = new TmsCarDetailReq();
    req.setGroupId(UserConfig.getGroupID());
    req.setId(id);

    detailView.showLoading();
    homeRepository.queryCarDetail(req, new Callback<List<TmsInsertCarReq>>() {
      @Override
      public void onError(UseCaseException error) {
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        detailView.showDialog(error);
      }

      @Override
      public void onLoaded(List<TmsInsertCarReq> model) {
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        if (CommonUitls.isEmpty(model)) {
          return;
        }
        carInfo = model.get(0);
        detailView.showCarDetail(carInfo);

        selectedCarrier = new CarrierCompanyRes();
        selectedCarrier.setCarrierCompanyName(carInfo.getCarrierCompanyName());
        selectedCarrier.setId(carInfo.getCarrierCompanyId());

        selectedDriver = new TmsDriverListRes();
        selectedDriver.setDriverName(carInfo.getDriverName());
        selectedDriver.setId(carInfo.getDriverId());

        // Each date is parsed only when its string is non-empty. A missing date keeps whatever
        // Date the field already held.
        if (!TextUtils.isEmpty(carInfo.getRegisterDate())) {
          registerDate = CalendarUtils.parseDate(carInfo.getRegisterDate());
        }
        if (!TextUtils.isEmpty(carInfo.getIssueDate())) {
          issueDate = CalendarUtils.parseDate(carInfo.getIssueDate());
        }
        if (!TextUtils.isEmpty(carInfo.getExpiryDate())) {
          expiryDate = CalendarUtils.parseDate(carInfo.getExpiryDate());
        }
      }
    });
  }

  @Override
  public void setRegisterDate(Date date) {
    registerDate = date;
    // Keeps the Date for the picker and writes the same value into the request as an eight-digit
    // year-month-day string. setIssueDate and setExpiryDate follow the same pattern.
    carInfo.setRegisterDate(CalendarUtils.format(date, "yyyyMMdd"));
  }

  @Override
  public CarrierCompanyRes getSelectedCarrier() {
    return selectedCarrier;
  }

  @Override
  public void selectUseCharacter(TmsCarLabelRes useCharacter) {
    selectedUseCharacter = useCharacter;
    carInfo.setUseCharacter(useCharacter.getItemCode());
  }

  @Override
  public void setIssueDate(Date date) {
    issueDate = date;
    carInfo.setIssueDate(CalendarUtils.format(date, "yyyyMMdd"));
  }

  @Override
  public void loadCarrierCompanies() {
    // A cached list is shown without a network call. Only active companies are requested, via
    // status "1".
    if (carrierCompanies != null) {
      detailView.showCarrierCompanies();
    } else {
      CarrierCompanyReq req = new CarrierCompanyReq();
      req.setGroupID(UserConfig.getGroupID());
      req.setStatus("1");

      detailView.showLoading();
      homeRepository.queryCarrierCompanies(req, new Callback<List<CarrierCompanyRes>>() {
        @Override
        public void onError(UseCaseException error) {
          if (!detailView.isActive()) {
            return;
          }
          detailView.hideLoading();
          detailView.showDialog(error);
        }

        @Override
        public void onLoaded(List<CarrierCompanyRes> model) {
          if (!detailView.isActive()) {
            return;
          }
          detailView.hideLoading();
          if (CommonUitls.isEmpty(model)) {
            detailView.showToast("未获取到承运商数据");
            return;
          }
          carrierCompanies = model;
          detailView.showCarrierCompanies();
        }
      });
    }
  }

  @Override
  public void setExpiryDate(Date date) {
    expiryDate = date;
    carInfo.setExpiryDate(CalendarUtils.format(date, "yyyyMMdd"));
  }

  @Override
  public void loadDrivers() {
    // Drivers are fetched per carrier, so a carrier must be chosen or loaded first. Otherwise a
    // dialog is shown and nothing is requested.
    if (selectedCarrier == null) {
      detailView.showDialog(new UseCaseException("提示", "请先选择承运商后再选择司机"));
      return;
    }

    if (drivers != null) {
      detailView.showDrivers();
    } else {
      TmsDriverListReq req = new TmsDriverListReq();
      req.setGroupId(UserConfig.getGroupID());
      // The current organization ID is sent as the distribution condition, alongside the selected
      // carrier's ID.
      req.setDistributionCondition(UserConfig.getOrgID());
      req.setCarrierCompanyId(selectedCarrier.getId());

      detailView.showLoading();
      homeRepository.queryDrivers(req, new Callback<List<TmsDriverListRes>>() {
        @Override
        public void onError(UseCaseException error) {
          if (!detailView.isActive()) {
            return;
          }
          detailView.hideLoading();
          detailView.showDialog(error);
        }

        @Override
        public void onLoaded(List<TmsDriverListRes> model) {
          if (!detailView.isActive()) {
            return;
          }
          detailView.hideLoading();
          if (CommonUitls.isEmpty(model)) {
            detailView.showToast("未获取到司机数据");
            return;
          }
          drivers = model;
          detailView.showDrivers();
        }
      });
    }
  }

  @Override
  public List<TmsDriverListRes> getDrivers() {
    return drivers;
  }

  @Override
  public TmsDriverListRes getSelectedDriver() {
    return selectedDriver;
  }

  @Override
  public void loadCarLabels() {
    // Car labels and use characters use the same queryCarLabels endpoint. Only the item set code
    // differs ("S005" here, "S002" in loadUseCharacters), and each list has its own cache field.
    if (carLabels != null) {
      detailView.showCarLabels();
    } else {
      TmsCarLabelReq req = new TmsCarLabelReq();
      req.setItemSet("S005");
      // The group ID is fixed at 0 for this lookup, whereas most other requests use the user's
      // group ID.
      req.setGroupId(0L);

      detailView.showLoading();
      homeRepository.queryCarLabels(req, new Callback<List<TmsCarLabelRes>>() {
        @Override
        public void onError(UseCaseException error) {
          if (!detailView.isActive()) {
            return;
          }
          detailView.hideLoading();
          detailView.showDialog(error);
        }

        @Override
        public void onLoaded(List<TmsCarLabelRes> model) {
          if (!detailView.isActive()) {
            return;
          }
          detailView.hideLoading();
          if (CommonUitls.isEmpty(model)) {
            detailView.showToast("未获取到车辆标签数据");
            return;
          }
          carLabels = model;
          detailView.showCarLabels();
        }
      });
    }
  }

  @Override
  public List<TmsCarLabelRes> getCarLabels() {
    return carLabels;
  }

  @Override
  public TmsCarLabelRes getSelectedCarLabel() {
    return selectedCarLabel;
  }

  @Override
  public void addCar() {
    carInfo.setStatus(1);
    carInfo.setDistributionId(UserConfig.getOrgID());
    carInfo.setDistributionName(UserConfig.getOrgName());
    carInfo.setGroupId(UserConfig.getGroupID());

    detailView.showLoading();
    homeRepository.insertCar(carInfo, new Callback<Object>() {
      @Override
      public void onError(UseCaseException error) {
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        detailView.showDialog(error);
      }

      @Override
      public void onLoaded(Object model) {
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        // The view is told only after a successful insert. A failure shows the error dialog and
        // leaves carInfo as it is, so it can be resent.
        detailView.onCarAdded();
      }
    });
  }

  @Override
  public TmsInsertCarReq getCarInfo() {
    return carInfo;
  }

  @Override
  public void toggleCarStatus() {
    TmsCarStatusReq req = new TmsCarStatusReq();
    req.setGroupID(UserConfig.getGroupID());
    req.setId(carInfo.getId());
    req.setOrgID(UserConfig.getOrgID());
    req.setPlateNumber(carInfo.getPlateNumber());
    req.setStatus(carInfo.getStatus() == 1 ? 2 : 1);
    req.setDistributionId(UserConfig.getOrgID());

    detailView.showLoading();
    homeRepository.updateCarStatus(req, new Callback<Object>() {
      @Override
      public void onError(UseCaseException error) {
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        detailView.showDialog(error);
      }

      @Override
      public void onLoaded(Object model) {
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        // Flips the same way as the request, based on the status still held in carInfo. For
        // example, a status of 1 was sent as 2, and carInfo now becomes 2 as well.
        carInfo.setStatus(carInfo.getStatus() == 1 ? 2 : 1);
        detailView.onCarStatusChanged();
      }
    });
  }

  @Override
  public void loadUseCharacters() {
    if (useCharacters != null) {
      detailView.showUseCharacters();
    } else {
      TmsCarLabelReq req = new TmsCarLabelReq();
      req.setItemSet("S002");
      req.setGroupId(0L);

      detailView.showLoading();
      homeRepository.queryCarLabels(req, new Callback<List<TmsCarLabelRes>>() {
        @Override
        public void onError(UseCaseException error) {
          if (!detailView.isActive()) {
            return;
          }
          detailView.hideLoading();
          detailView.showDialog(error);
        }

        @Override
        public void onLoaded(List<TmsCarLabelRes> model) {
          if (!detailView.isActive()) {
            return;
          }
          detailView.hideLoading();
          if (CommonUitls.isEmpty(model)) {
            detailView.showToast("未获取到使用性质数据");
            return;
          }
          useCharacters = model;
          detailView.showUseCharacters();
        }
      });
    }
  }

  @Override
  public List<TmsCarLabelRes> getUseCharacters() {
    return useCharacters;
  }

  @Override
  public TmsCarLabelRes getSelectedUseCharacter() {
    return selectedUseCharacter;
  }

  @Override
  public Date getRegisterDate() {
    return registerDate;
  }

  @Override
  public Date getIssueDate() {
    return issueDate;
  }

  @Override
  public Date getExpiryDate() {
    return expiryDate;
  }

  @Override
  public void register(IView view) {
    attachView((CarManagerDetailContract.ICarManagerDetailView) view);
  }

  @Override
  public void updateCar() {
    carInfo.setDistributionId(UserConfig.getOrgID());

    detailView.showLoading();
    homeRepository.updateCar(carInfo, new Callback<Object>() {
      @Override
      public void onError(UseCaseException error) {
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        detailView.showDialog(error);
      }

      @Override
      public void onLoaded(Object model) {
        if (!detailView.isActive()) {
          return;
        }
        detailView.hideLoading();
        detailView.onCarUpdated();
      }
    });
  }

  @Override
  public void start() {

  }

  private void applyPhotoPaths(String paths) {
    // 前两个路径分别作为车辆照片1和照片2
    String[] array = paths.split(",");
    for (int i = 0; i < array.length; i++) {
      if (i == 0) {
        carInfo.setCarPhoto(array[i]);
      } else if (i == 1) {
        carInfo.setCarPhoto2(array[i]);
      }
    }
  }
}
