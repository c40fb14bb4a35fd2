/*
 * Backs a driver detail screen: it keeps one driver record, the chosen carrier and five dates,
 * loads an existing driver by id, and turns picked images into URLs on the record, uploading local
 * files first. It also sends add, update and status-toggle requests through the repository. Each
 * request shows loading, and its callback checks view.isActive() before hiding loading and
 * reporting, so a closed screen is never touched. attachView or register must run before any
 * method that uses the view, because view is set only there. Dates live here as Date fields and on
 * the record as yyyyMMdd strings, and submitDriverForm writes them back.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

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
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverStatusReq;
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

/**
 * Created only through newInstance. All state sits in instance fields that the asynchronous
 * callbacks read and write when they return.
 */
public class DriverManagerDetailPresenter implements DriverManagerDetailContract.IDriverManagerDetailPresenter {

    /**
     * Either set by the screen through setCarrierCompany or rebuilt from the loaded driver's
     * carrier name and id in loadDriverDetail.
     */
    private CarrierCompanyRes carrierCompany;
    private Date birthday;
    /**
     * setLicenseStartDate and getLicenseStartDate read and write idValidityStart;
     * getLicenseEndDate reads idValidityEnd, which setIdEndDate writes.
     */
    private Date idValidityStart;
    private Date idValidityEnd;
    /**
     * getIdStartDate and setIdStartDate use driverValidityStart; setLicenseEndDate writes
     * driverValidityEnd, which getIdEndDate returns.
     */
    private Date driverValidityStart;
    private Date driverValidityEnd;

    /**
     * Stays null until a carrier query returns a non-empty list; saveDriver uses the non-null
     * value as a cache.
     */
    private List<CarrierCompanyRes> carrierCompanies;

    private IHomeSource homeRepository;
    /**
     * Starts as an empty record from the constructor and is replaced by the first match in
     * loadDriverDetail; the upload, submit, status and add methods all change this same object.
     */
    private TmsDriverListRes driver;
    private DriverManagerDetailContract.IDriverManagerDetailView view;

    /**
     * Compressed copies of the local images from the most recent pick for each image group; each
     * upload method clears its own list first.
     */
    private ArrayList<File> identityCardFiles = new ArrayList<>();
    private ArrayList<File> driverPhotoFiles = new ArrayList<>();
    private ArrayList<File> drivingLicenceFiles = new ArrayList<>();
    /**
     * Remote URLs from the most recent pick, each followed by a comma; reset to empty at the start
     * of each upload call.
     */
    String identityCardUrls = "";
    String driverPhotoUrls = "";
    String drivingLicenceUrls = "";

    /**
     * Uses only the first two comma-separated entries: the first becomes the identity card front
     * and the second the back. For example "a.jpg,b.jpg," splits to ["a.jpg","b.jpg"], because
     * split drops trailing empty strings, so the trailing comma does no harm.
     */
    private void applyIdentityCardUrls(String send){
        String[] ImgUrls = send.split(",");
        for (int i = 0; i < ImgUrls.length; i++) {
            if (i == 0)
                driver.setIdentityCardFront(ImgUrls[i]);
            else if (i == 1)
                driver.setIdentityCardBack(ImgUrls[i]);
        }
    }

    /**
     * Same split rule as applyIdentityCardUrls, filling the driver photo and second driver photo.
     */
    private void applyDriverPhotoUrls(String send){
        String[] ImgUrls = send.split(",");
        for (int i = 0; i < ImgUrls.length; i++) {
            if (i == 0)
                driver.setDriverPhoto(ImgUrls[i]);
            else if (i == 1)
                driver.setDriverPhoto2(ImgUrls[i]);
        }
    }

    /**
     * Same split rule, filling the driving licence and second driving licence fields.
     */
    private void applyDrivingLicenceUrls(String send){
        String[] ImgUrls = send.split(",");
        for (int i = 0; i < ImgUrls.length; i++) {
            if (i == 0)
                driver.setDrivingLicence(ImgUrls[i]);
            else if (i == 1)
                driver.setDrivingLicence2(ImgUrls[i]);
        }
    }

    /**
     * Starts with a blank driver, so resetForm can add a new driver without loading one first.
     */
    private DriverManagerDetailPresenter() {
        homeRepository = HomeRepository.getInstance();
        driver = new TmsDriverListRes();
    }

    public static DriverManagerDetailPresenter newInstance() {
        return new DriverManagerDetailPresenter();
    }


    public void attachView(DriverManagerDetailContract.IDriverManagerDetailView baseView) {
        // Rejects a null view here, so callbacks can later dereference view without their own null
        // check.
        this.view = CommonUitls.requireNonNull(baseView);
    }

    @Override
    public void setCarrierCompany(CarrierCompanyRes model) {
        carrierCompany = model;
    }

    @Override
    public void setBirthDate(Date date) {
        birthday = date;
    }

    @Override
    public Date getBirthDate() {
        return birthday;
    }

    @Override
    public Date getLicenseStartDate() {
        return idValidityStart;
    }

    @Override
    public Date getLicenseEndDate() {
        return idValidityEnd;
    }

    @Override
    public Date getIdStartDate() {
        return driverValidityStart;
    }

    @Override
    public Date getIdEndDate() {
        return driverValidityEnd;
    }

    @Override
    public void setLicenseStartDate(Date date) {
        idValidityStart = date;
    }

    @Override
    public void setIdStartDate(Date date) {
        driverValidityStart = date;
    }

    @Override
    public void setIdEndDate(Date date) {
        idValidityEnd  = date;
    }

    @Override
    public void setLicenseEndDate(Date date) {
        driverValidityEnd = date;
    }

    @Override
    public CarrierCompanyRes getSelectedCarrier() {
        return carrierCompany;
    }

    @Override
    public List<CarrierCompanyRes> getCarrierCompanies() {
        return carrierCompanies;
    }

    @Override
    public void saveDriver() {
        // Once carriers have loaded, later calls skip the network and report success straight
        // away.
        if (carrierCompanies != null){
            view.onSaveSuccess();
            return;
        }
        CarrierCompanyReq req = new CarrierCompanyReq();
        req.setGroupID(UserConfig.getGroupID());
        // The carrier query is sent with status "1" and the current group id.
        req.setStatus("1");
        view.showLoading();
        homeRepository.queryCarrierCompanies(req, new Callback() {
            @Override
            public void onLoaded(Object values) {
                // Unchecked cast: the repository is expected to hand back a List of
                // CarrierCompanyRes.
                onCarrierCompaniesLoaded((List<CarrierCompanyRes>) values);
            }

            void onCarrierCompaniesLoaded(List<CarrierCompanyRes> companyRes) {
                if (!view.isActive()) return;
                view.hideLoading();
                // An empty or null result leaves carrierCompanies null, so the next saveDriver
                // call queries again.
                if (CommonUitls.isEmpty(companyRes)) {
                    view.showToast("未获取到承运商数据");
                    return;
                }
                carrierCompanies = companyRes;
                view.onSaveSuccess();
            }

            @Override
            public void onError(UseCaseException error) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(error);
            }
        });
    }

    @Override
    public void loadDriverDetail(long driverId) {
        // The query is sent with the group id and the single driver id, and only the first result
        // is used.
        final TmsDriverReq req = new TmsDriverReq();
        req.setGroupId(UserConfig.getGroupID());
        req.setId(driverId);
        view.showLoading();
        homeRepository.queryDriverList(req, new Callback() {
            @Override
            public void onLoaded(Object values) {
                onDriverLoaded((List<TmsDriverListRes>) values);
            }

            void onDriverLoaded(List<TmsDriverListRes> driverListRes) {
                if (!view.isActive()) return;
                view.hideLoading();
                // An empty result leaves the previous driver and dates in place and shows nothing.
                if (CommonUitls.isEmpty(driverListRes)) {
                    return;
                }
                driver = driverListRes.get(0);
                carrierCompany = new CarrierCompanyRes();
                carrierCompany.setCarrierCompanyName(driver.getCarrierCompanyName());
                carrierCompany.setId(driver.getCarrierCompanyId());
                // Each date string is parsed with the yyyyMMdd pattern, so "19900105" becomes 5
                // January 1990.
                birthday = parseDate(driver.getBirthday());
                idValidityEnd = parseDate(driver.getIdValidityEnd());
                idValidityStart = parseDate(driver.getIdValidityStart());
                driverValidityStart = parseDate(driver.getDriverValidityStart());
                driverValidityEnd = parseDate(driver.getDriverValidityEnd());
                // Copies the name and phone as loaded into the Old fields before the user edits
                // the record.
                driver.setDriverNameOld(driver.getDriverName());
                driver.setMobilePhoneOld(driver.getMobilePhone());
                view.showDriverInfo(driver);
            }

            @Override
            public void onError(UseCaseException error) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(error);
            }
        });
    }

    @Override
    public TmsDriverListRes getDriverInfo() {
        return driver;
    }

    @Override
    public void uploadDrivingLicense(Context context, ArrayList<ImageItem> images) {
        // A null list only shows a toast and leaves the fields unchanged; an empty list goes on
        // through the loop.
        if (images == null) {
            view.showToast("暂未选择图片");
            return;
        }
        identityCardFiles.clear();
        identityCardUrls = "";
        // Items flagged isImageUrl are already remote, so their path is kept as a URL; other items
        // are compressed and queued for upload.
        for(ImageItem item : images){
            if (!item.isImageUrl){
                File oldFile = new File(item.path);
                File file = CompressHelper.getDefault(context).compressToFile(oldFile);
                identityCardFiles.add(file);
            }else{
                // Despite its name, this method fills the identity card front and back fields.
                identityCardUrls = identityCardUrls.concat(item.path).concat(",");
            }
        }
        // With no local files there is no network call, and the kept URLs are applied at once.
        if (CommonUitls.isEmpty(identityCardFiles)){
            if(!TextUtils.isEmpty(identityCardUrls)){
                identityCardUrls = identityCardUrls.substring(0, identityCardUrls.length());
            }else{
                view.showToast("暂未选择图片");
            }
            String send = identityCardUrls;
            applyIdentityCardUrls(send);
        }else{
            MultipartBody.Builder builder = new MultipartBody.Builder();
            for (File file : identityCardFiles) {
                // Each compressed file becomes a form part named "file" with a JPEG media type.
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/JPEG"), file);
                builder.addFormDataPart("file", file.getName(), imageBody);
            }
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = builder.build();
            Call<HttpResult<Object>> call = RetrofitServiceFactory.create(APIService.class)
                    .uploadGoodsFile(multipartBody, UserConfig.accessToken());
            // Loading is shown only on the upload path, so hideLoading in the callbacks matches
            // it.
            view.showLoading();
            call.enqueue(new ScmCallback<Object>() {
                @Override
                public void onError(UseCaseException error) {
                    if (!view.isActive()) return;
                    view.hideLoading();
                    view.showDialog(error);
                }
                @Override
                public void onSuccess(HttpResult<Object> data) {
                    if (!view.isActive()) return;
                    view.hideLoading();
                    if(data == null){
                        view.showToast("数据异常请重试");
                    }else{
                        // Kept remote URLs go first and the uploaded result is appended, e.g.
                        // "a.jpg," + the returned url gives front a.jpg and back the returned url.
                        // The view is refreshed only in this mixed case.
                        if(!TextUtils.isEmpty(identityCardUrls)){
                            String send = identityCardUrls + data.getUrl();
                            applyIdentityCardUrls(send);
                            view.showDriverDetail(driver);
                        }else{
                            applyIdentityCardUrls(data.getUrl());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void uploadIdCardPhoto(Context context, ArrayList<ImageItem> images) {
        if (images == null) {
            view.showToast("暂未选择图片");
            return;
        }
        drivingLicenceFiles.clear();
        drivingLicenceUrls = "";
        for(ImageItem item : images){
            if (!item.isImageUrl){
                File oldFile = new File(item.path);
                File file = CompressHelper.getDefault(context).compressToFile(oldFile);
                drivingLicenceFiles.add(file);
            }else{
                drivingLicenceUrls = drivingLicenceUrls.concat(item.path).concat(",");
            }
        }
        if (CommonUitls.isEmpty(drivingLicenceFiles)){
            if(!TextUtils.isEmpty(drivingLicenceUrls)){
                drivingLicenceUrls = drivingLicenceUrls.substring(0, drivingLicenceUrls.length());
            }else{
                view.showToast("暂未选择图片");
            }
            String send = drivingLicenceUrls;
            applyDrivingLicenceUrls(send);
        }else{
            MultipartBody.Builder builder = new MultipartBody.Builder();
            for (File file : drivingLicenceFiles) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/JPEG"), file);
                builder.addFormDataPart("file", file.getName(), imageBody);
            }
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = builder.build();
            Call<HttpResult<Object>> call = RetrofitServiceFactory.create(APIService.class)
                    .uploadGoodsFile(multipartBody, UserConfig.accessToken());
            view.showLoading();
            call.enqueue(new ScmCallback<Object>() {
                @Override
                public void onError(UseCaseException error) {
                    if (!view.isActive()) return;
                    view.hideLoading();
                    view.showDialog(error);
                }
                @Override
                public void onSuccess(HttpResult<Object> data) {
                    if (!view.isActive()) return;
                    view.hideLoading();
                    if(data == null){
                        view.showToast("数据异常请重试");
                    }else{
                        if(!TextUtils.isEmpty(drivingLicenceUrls)){
                            String send = drivingLicenceUrls + data.getUrl();
                            applyDrivingLicenceUrls(send);
                            view.showEditableDriver(driver);
                        }else{
                            applyDrivingLicenceUrls(data.getUrl());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void uploadVehiclePhoto(Context context, ArrayList<ImageItem> images) {
        if (images == null) {
            view.showToast("暂未选择图片");
            return;
        }
        driverPhotoFiles.clear();
        driverPhotoUrls = "";
        for(ImageItem item : images){
            if (!item.isImageUrl){
                File oldFile = new File(item.path);
                File file = CompressHelper.getDefault(context).compressToFile(oldFile);
                driverPhotoFiles.add(file);
            }else{
                driverPhotoUrls = driverPhotoUrls.concat(item.path).concat(",");
            }
        }
        if (CommonUitls.isEmpty(driverPhotoFiles)){
            if(!TextUtils.isEmpty(driverPhotoUrls)){
                driverPhotoUrls = driverPhotoUrls.substring(0, driverPhotoUrls.length());
            }else{
                view.showToast("暂未选择图片");
            }
            String send = driverPhotoUrls;
            applyDriverPhotoUrls(send);
        }else{
            MultipartBody.Builder builder = new MultipartBody.Builder();
            for (File file : driverPhotoFiles) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/JPEG"), file);
                builder.addFormDataPart("file", file.getName(), imageBody);
            }
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = builder.build();
            Call<HttpResult<Object>> call = RetrofitServiceFactory.create(APIService.class)
                    .uploadGoodsFile(multipartBody, UserConfig.accessToken());
            view.showLoading();
            call.enqueue(new ScmCallback<Object>() {
                @Override
                public void onError(UseCaseException error) {
                    if (!view.isActive()) return;
                    view.hideLoading();
                    view.showDialog(error);
                }
                @Override
                public void onSuccess(HttpResult<Object> data) {
                    if (!view.isActive()) return;
                    view.hideLoading();
                    if(data == null){
                        view.showToast("数据异常请重试");
                    }else{
                        if(!TextUtils.isEmpty(driverPhotoUrls)){
                            String send = driverPhotoUrls + data.getUrl();
                            applyDriverPhotoUrls(send);
                            view.showDriverPreview(driver);
                        }else{
                            applyDriverPhotoUrls(data.getUrl());
                        }
                    }
                }
            });
        }
    }

    public Date parseDate(String value) {
        // Both directions use the yyyyMMdd pattern that the record's date strings use.
        return CalendarUtils.parseDate(value, "yyyyMMdd");
    }

    public String toCompactDate(Date date) {
        return CalendarUtils.formatDate(date, "yyyyMMdd");
    }

    @Override
    public String formatDriverField(String value) {
        // Turns a stored date string into the display form, e.g. "19900105" becomes "1990.01.05".
        Date date = CalendarUtils.parseDate(value, "yyyyMMdd");
        return CalendarUtils.formatDate(date, "yyyy.MM.dd");
    }

    @Override
    public void submitDriverForm() {
        // Writes the five Date fields back as yyyyMMdd strings and stamps the group and
        // distribution ids before sending the whole record as an update.
        driver.setGroupId(UserConfig.getGroupID());
        driver.setBirthday(toCompactDate(birthday));
        driver.setIdValidityStart(toCompactDate(idValidityStart));
        driver.setIdValidityEnd(toCompactDate(idValidityEnd));
        driver.setDriverValidityStart(toCompactDate(driverValidityStart));
        driver.setDriverValidityEnd(toCompactDate(driverValidityEnd));
        driver.setDistributionId(UserConfig.getOrgID());

        view.showLoading();
        homeRepository.updateDriver(driver, new Callback<Object>() {
            @Override
            public void onLoaded(Object value) {
                if (!view.isActive()) return;
                view.hideLoading();
                // On success the view's form is cleared; the driver object here is left as it was.
                view.clearForm();
            }

            @Override
            public void onError(UseCaseException error) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(error);
            }
        });
    }

    @Override
    public void deleteDriver() {
        final TmsDriverStatusReq req = new TmsDriverStatusReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setId(driver.getId());
        req.setOrgID(UserConfig.getOrgID());
        req.setMobilePhone(driver.getMobilePhone());
        // switches the status between 1 and 2
        req.setStatus(driver.getStatus() == 1 ? 2 : 1);
        req.setDistributionId(UserConfig.getOrgID());
        view.showLoading();
        homeRepository.updateDriverStatus(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object value) {
                if (!view.isActive()) return;
                view.hideLoading();
                // The local status is flipped only after the server accepts, so a failed call
                // leaves the record's status unchanged.
                driver.setStatus(driver.getStatus() == 1 ? 2 : 1);
                view.hideInput();
            }

            @Override
            public void onError(UseCaseException error) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(error);
            }
        });
    }

    @Override
    public void resetForm() {
        // Marks the record with status 1 and the current org's id and name, then submits it as a
        // new driver through addDriver.
        driver.setStatus(1);
        driver.setDistributionId(UserConfig.getOrgID());
        driver.setDistributionName(UserConfig.getOrgName());
        driver.setGroupId(UserConfig.getGroupID());
        view.showLoading();
        homeRepository.addDriver(driver, new Callback<Object>() {
            @Override
            public void onLoaded(Object value) {
                if (!view.isActive()) return;
                view.hideLoading();
                // Success of the add is reported through onDeleteSuccess.
                view.onDeleteSuccess();
            }

            @Override
            public void onError(UseCaseException error) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(error);
            }
        });
    }

    @Override
    public void register(IView iView) {
        // The cast throws ClassCastException if the view does not implement the detail contract's
        // view interface.
        attachView((DriverManagerDetailContract.IDriverManagerDetailView) iView);
    }

    @Override
    public void start() {

    }
}
