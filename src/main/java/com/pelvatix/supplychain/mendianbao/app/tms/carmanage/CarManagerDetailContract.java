/*
 * The presenter holds the car record being edited: the car request, a carrier, driver, car label
 * and use character, each picked from a list it loaded, and three dates. The view gets display and
 * result callbacks. Each list follows a load, get, getSelected and select pattern, so the view
 * reads both the list and the current choice back from the presenter.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.carmanage;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;
import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarLabelRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsInsertCarReq;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Contract between the car record (add, view, edit, enable/disable) and its presenter.
 */
public class CarManagerDetailContract {

    interface ICarManagerDetailPresenter extends IPresenter<ICarManagerDetailView> {

        void loadCarDetail(String id);

        /**
         * addCar and updateCar take no arguments, so they work from state the presenter already
         * holds. This returns that car as a TmsInsertCarReq, the same type showCarDetail and
         * showCarPhotos receive.
         */
        TmsInsertCarReq getCarInfo();

        void loadCarrierCompanies();

        List<CarrierCompanyRes> getCarrierCompanies();

        CarrierCompanyRes getSelectedCarrier();

        /**
         * Also clears the chosen driver, who belongs to the former carrier.
         */
        void selectCarrier(CarrierCompanyRes carrierCompany);

        /**
         * Needs a carrier first.
         */
        void loadDrivers();

        List<TmsDriverListRes> getDrivers();

        TmsDriverListRes getSelectedDriver();

        void selectDriver(TmsDriverListRes driver);

        void loadCarLabels();

        List<TmsCarLabelRes> getCarLabels();

        TmsCarLabelRes getSelectedCarLabel();

        void selectCarLabel(TmsCarLabelRes carLabel);

        void loadUseCharacters();

        /**
         * Use characters share the TmsCarLabelRes type with car labels but are a separate list
         * with their own selection.
         */
        List<TmsCarLabelRes> getUseCharacters();

        TmsCarLabelRes getSelectedUseCharacter();

        void selectUseCharacter(TmsCarLabelRes useCharacter);

        /**
         * Each date has a setter and a getter, so the chosen value lives in the presenter and not
         * only in the view.
         */
        void setRegisterDate(Date date);

        Date getRegisterDate();

        void setIssueDate(Date date);

        Date getIssueDate();

        void setExpiryDate(Date date);

        Date getExpiryDate();

        /**
         * Returns nothing, so an upload's outcome can reach the screen only through the view
         * callbacks.
         */
        void uploadImages(Context context, ArrayList<ImageItem> images);

        void addCar();

        void updateCar();

        /**
         * Switches the car between enabled (1) and disabled (2).
         */
        void toggleCarStatus();
    }

    /**
     * The list callbacks take no arguments, so the view has to fetch the lists and selections
     * through the presenter's getters.
     */
    interface ICarManagerDetailView extends ILoadView {

        void showCarDetail(TmsInsertCarReq car);

        void showCarPhotos(TmsInsertCarReq car);

        void showCarrierCompanies();

        void showDrivers();

        void showCarLabels();

        void showUseCharacters();

        /**
         * onCarAdded, onCarUpdated and onCarStatusChanged carry no data and only tell the view
         * that an operation finished.
         */
        void onCarAdded();

        void onCarUpdated();

        void onCarStatusChanged();
    }
}
