/*
 * Declares the view and presenter pair for the data tab: the view renders module wrappers and tool
 * IDs, and the presenter adds load for explicit reloads beside the inherited start.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.data;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;

import java.util.List;

interface StandardDataFragmentContract {
    interface IDataView extends ILoadView {
        void showModules(List<AllActionActivity.ModuleWrapper> modules);

        void showTools(String[] tools);
    }

    interface IDataPresenter extends IPresenter<IDataView> {
        void load();
    }
}
