/*
 * Declares how the work day detail screen and its presenter call each other. The view supplies the
 * employee id and the date. The presenter loads the detail, the shift and the holidays, and pushes
 * them back through the show methods.
 */
package com.pelvatix.supplychain.mendianbao.app.hrcheck.detail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.HrWorkDetail;
import com.pelvatix.supplychain.mendianbao.model.HrWorkHoliday;
import com.pelvatix.supplychain.mendianbao.model.HrWorkOrder;

import java.util.List;

/**
 * Contract between one employee's work day to check and its presenter (HR host).
 */
public class HrDetailContract {

    interface IHrDetailPresenter extends IPresenter<IHrDetailView> {

        /**
         * May be null until a detail is loaded. HrDetailActivity checks for this before resetting
         * or saving.
         */
        HrWorkDetail getDetail();

        List<HrWorkHoliday> getHolidays();

        List<HrWorkOrder> getWorkOrders();

        /**
         * Loads the holiday settings once; the first is shown.
         */
        void loadHolidays();

        void saveDetail(HrWorkDetail detail);

        /**
         * Reloads the work day as it was before any change.
         */
        void resetDetail(String workId);
    }

    interface IHrDetailView extends ILoadView {

        String getEmployeeId();

        /**
         * yyyyMMdd
         */
        String getWorkDate();

        /**
         * Receives null when there is no record. The view then keeps its fields and shows a toast.
         */
        void showDetail(HrWorkDetail detail);

        void refreshDetail(HrWorkDetail detail);

        void showOrder(HrWorkOrder order);

        void showHoliday(HrWorkHoliday holiday);

        void onSaveSuccess();
    }
}
