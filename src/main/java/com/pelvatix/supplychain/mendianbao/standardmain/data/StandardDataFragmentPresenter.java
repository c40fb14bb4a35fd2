/*
 * Reads the scene model from HomeLocalSource and turns its comma-separated function and tool IDs
 * into the module list and tool array the view shows. start runs the first load once, gated by
 * UserConfig.isRight(), while load can be called any number of times. Both deliver results through
 * the view set by register.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.data;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.bean.ModuleBean;
import com.pelvatix.supplychain.mendianbao.source.HomeLocalSource;
import com.pelvatix.supplychain.mendianbao.util.ActionHelper;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class StandardDataFragmentPresenter implements StandardDataFragmentContract.IDataPresenter {

    /**
     * One-shot flag, cleared only when start actually loads; a start call made while
     * UserConfig.isRight() is false leaves it set, so a later start can still load.
     */
    private boolean needsLoad = true;
    private StandardDataFragmentContract.IDataView view;
    private HomeLocalSource localSource;

    private StandardDataFragmentPresenter() {
        localSource = HomeLocalSource.create();
    }

    public static StandardDataFragmentPresenter create() {
        return new StandardDataFragmentPresenter();
    }

    /**
     * Splits the function IDs, keeps those for which ActionHelper.hasWeatherIcon is true, and
     * passes the result through AllActionActivity.filterModules. For example, "a,b,c" where only a
     * and c pass gives two wrappers before filtering. A null model or empty ID string still goes
     * through filterModules, with an empty list.
     */
    private List<AllActionActivity.ModuleWrapper> buildModules(SceneModel model) {
        List<AllActionActivity.ModuleWrapper> checkedModules = new ArrayList<>();
        if (model != null && !TextUtils.isEmpty(model.getFuncIDs())) {
            String[] funcIDArray = model.getFuncIDs().split(",");
            for (String funcID : funcIDArray) {
                if (ActionHelper.hasWeatherIcon(funcID)) {
                    checkedModules.add(new AllActionActivity.ModuleWrapper(ModuleBean.createStandardBean(funcID)));
                }
            }
        }
        return AllActionActivity.filterModules(checkedModules);
    }

    /**
     * Java's split drops trailing empty entries, so "x,y," yields two IDs, while "x,,y" keeps an
     * empty middle entry; no IDs gives a zero-length array.
     */
    private String[] buildTools(SceneModel model) {
        if (model != null && !TextUtils.isEmpty(model.getToolIDs())) {
            return model.getToolIDs().split(",");
        }
        return new String[0];
    }

    @Override
    public void load() {
        localSource.getSceneOverview(new Callback() {

            public void onSceneLoaded(SceneModel model) {
                view.showModules(buildModules(model));
                view.showTools(buildTools(model));
            }

            @Override
            public void onError(UseCaseException e) {
                // Clearing modules and tools before showDialog leaves the tab empty behind its
                // reload prompt instead of showing earlier data.
                view.showModules(new ArrayList<>());
                view.showTools(new String[]{});
                view.showDialog(e);
            }

            @Override
            public void onLoaded(Object o) {
                // The callback only exposes onLoaded with an Object, so the result is cast here
                // and routed to onSceneLoaded.
                onSceneLoaded((SceneModel) o);
            }
        });
    }

    public void attachView(StandardDataFragmentContract.IDataView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        attachView((StandardDataFragmentContract.IDataView) view);
    }

    @Override
    public void start() {
        if (needsLoad && UserConfig.isRight()) {
            needsLoad = false;
            load();
        }
    }
}
