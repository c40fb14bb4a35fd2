/*
 * Declares how the composition screen and its presenter work together. The presenter loads five
 * breakdowns over a date range, and the view receives each one as its own list: four as
 * StructureResp rows and the channel breakdown as ChannelStructureResp rows. The view also handles
 * loading, dialog and toast feedback.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.composition;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.ChannelStructureResp;
import com.pelvatix.supplychain.mendianbao.model.StructureResp;

import java.util.List;

interface BusinessCompositionContract {

    interface IBusinessCompositionView extends ILoadView {

        void showBusinessStructure(List<StructureResp> respList);

        void showPersonStructure(List<StructureResp> respList);

        void showIncomeStructure(List<StructureResp> respList);

        void showDiscountStructure(List<StructureResp> respList);

        void showChannelStructure(List<ChannelStructureResp> respList);

        /**
         * Redeclared from the parent view; the presenter uses it to report a missing start or end
         * date.
         */
        @Override
        void showToast(String message);
    }

    interface IBusinessCompositionPresenter extends IPresenter<IBusinessCompositionView> {

        void loadPersonStructure(String startDate, String endDate);

        void loadChannelStructure(String targetType, String startDate, String endDate);

        void loadBusinessStructure(String startDate, String endDate);

        void loadIncomeStructure(String startDate, String endDate);

        void loadDiscountStructure(String startDate, String endDate);
    }
}
