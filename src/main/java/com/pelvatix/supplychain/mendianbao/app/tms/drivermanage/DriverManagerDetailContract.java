/*
 * Declares the presenter and view for the driver record form. The presenter holds the form's
 * state: a carrier company chosen from a list it keeps, five dates with a setter and getter each,
 * and the loaded driver as a TmsDriverListRes. The view only receives callbacks, each carrying
 * either nothing or that driver. The image upload methods take a Context and picked ImageItems and
 * return nothing.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;
import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Contract between the driver record (add, view, edit, enable/disable) and its presenter.
 */
public class DriverManagerDetailContract {

    interface IDriverManagerDetailPresenter extends IPresenter<IDriverManagerDetailView> {

        /**
         * The carrier set here is read back through getSelectedCarrier, and the choices come from
         * getCarrierCompanies.
         */
        void setCarrierCompany(CarrierCompanyRes model);

        CarrierCompanyRes getSelectedCarrier();

        List<CarrierCompanyRes> getCarrierCompanies();

        /**
         * The licence dates and the identity dates each come as a start and an end pair, alongside
         * the single birth date.
         */
        void setBirthDate(Date date);

        Date getBirthDate();

        void setLicenseStartDate(Date date);

        Date getLicenseStartDate();

        void setLicenseEndDate(Date date);

        Date getLicenseEndDate();

        void setIdStartDate(Date date);

        Date getIdStartDate();

        void setIdEndDate(Date date);

        Date getIdEndDate();

        /**
         * Loads the carrier companies (once) and then asks the view to offer them.
         */
        void saveDriver();

        /**
         * Takes a long, the same type DriverManagerDetailActivity reads from the driver_id extra.
         */
        void loadDriverDetail(long driverId);

        /**
         * Returns the driver as a TmsDriverListRes, the same type the list screen shows, so one
         * model serves both list rows and the form.
         */
        TmsDriverListRes getDriverInfo();

        /**
         * Uploads the identity card images.
         */
        void uploadDrivingLicense(Context context, ArrayList<ImageItem> images);

        /**
         * Uploads the driving licence images.
         */
        void uploadIdCardPhoto(Context context, ArrayList<ImageItem> images);

        /**
         * Uploads the driver photos.
         */
        void uploadVehiclePhoto(Context context, ArrayList<ImageItem> images);

        /**
         * A stored yyyyMMdd date as yyyy.MM.dd.
         */
        String formatDriverField(String value);

        /**
         * Saves the edited driver.
         */
        void submitDriverForm();

        /**
         * Switches the driver between enabled (1) and disabled (2).
         */
        void deleteDriver();

        /**
         * Adds the filled-in driver.
         */
        void resetForm();
    }

    /**
     * Callbacks without arguments are notices for the view to react to; those with a
     * TmsDriverListRes hand it the driver to display.
     */
    interface IDriverManagerDetailView extends ILoadView {

        /**
         * The carrier companies are loaded: offer them for choice.
         */
        void onSaveSuccess();

        /**
         * Fills the whole form with a loaded driver.
         */
        void showDriverInfo(TmsDriverListRes driverInfo);

        /**
         * The identity card images.
         */
        void showDriverDetail(TmsDriverListRes driverInfo);

        /**
         * The driving licence images.
         */
        void showEditableDriver(TmsDriverListRes driverInfo);

        /**
         * The driver photos.
         */
        void showDriverPreview(TmsDriverListRes driverInfo);

        /**
         * A new driver was added.
         */
        void onDeleteSuccess();

        /**
         * The edited driver was saved.
         */
        void clearForm();

        /**
         * The driver's status changed.
         */
        void hideInput();
    }
}
