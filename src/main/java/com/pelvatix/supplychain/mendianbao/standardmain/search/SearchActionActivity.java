/*
 * Builds the module list once in onCreate from the user's role, then filters it by name on every
 * text change and puts the matches into a four-column grid. allModules is filled before the text
 * listener is attached and is only read after that, so every search runs over the full list. The
 * adapter starts with no data, and each search replaces its data with a new list. The empty-state
 * label shows only for a non-empty keyword with no matches, so the screen opens on a blank grid.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelvatix.mendianbao.injecter.IconHelper;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.SearchView;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.bean.ModuleBean;
import com.pelvatix.supplychain.mendianbao.standardmain.ModuleAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.ModuleItemClickListener;
import com.pelvatix.supplychain.mendianbao.util.ActionHelper;
import com.pelvatix.supplychain.mendianbao.util.ITextWatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Searches the user's modules (the groups of the all-modules screen) by name; a tap opens the
 * module through AllActionActivity.onModuleClicked.
 */
@PageName("搜索功能")
public class SearchActionActivity extends BaseLoadActivity implements ITextWatcher {

    /**
     * The full candidate list, filled once by loadModules; search reads it and never changes it.
     */
    private final List<AllActionActivity.ModuleWrapper> allModules = new ArrayList<>();
    private ModuleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_action);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("搜索功能");
        toolbar.showLeft(v -> finish());

        RecyclerView recyclerView = findView(R.id.rv_search_action);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // No data at first; the search("") call at the end of onCreate sets an empty list.
        adapter = new ModuleAdapter(null);
        adapter.setOnItemClickListener(new ModuleItemClickListener(this));
        recyclerView.setAdapter(adapter);

        // Must be filled before the first search runs, or every keyword would match nothing.
        allModules.addAll(loadModules());
        SearchView searchView = findView(R.id.search_action);
        EditText editText = searchView.getEditText();
        editText.setHint("请输入功能名称");
        editText.addTextChangedListener(this);
        // The initial empty text clears the grid and hides the empty-state label.
        search("");
    }

    /**
     * The modules of the user's groups, each once, without those hidden for the user; a module with
     * a standard-home icon shows that icon.
     */
    private List<AllActionActivity.ModuleWrapper> loadModules() {
        // LinkedHashSet keeps the order in which keys are first added and drops a key listed in
        // more than one group, so each module appears once.
        Set<String> keys = new LinkedHashSet<>();
        // Distribution users get only their own key set; other users get the analysis and
        // base-data keys, plus the main keys unless isThirdGroup is true.
        if (UserConfig.isDistribution()) {
            keys.addAll(IconHelper.distributionKeys);
        } else {
            if (!UserConfig.isThirdGroup()) {
                keys.addAll(IconHelper.mainKeys);
            }
            keys.addAll(IconHelper.analysisKeys);
            keys.addAll(IconHelper.baseDataKeys);
        }
        List<AllActionActivity.ModuleWrapper> modules = new ArrayList<>();
        for (String key : keys) {
            // Keys with a standard-home icon get a bean that uses that icon; all others get the
            // plain bean.
            ModuleBean bean = ActionHelper.hasWeatherIcon(key) ? ModuleBean.createStandardBean(key)
                    : ModuleBean.newInstance(key);
            modules.add(new AllActionActivity.ModuleWrapper(bean));
        }
        // Hidden modules are removed here, so search never needs to check visibility.
        return AllActionActivity.filterModules(modules);
    }

    /**
     * Shows the modules whose name contains the text; an empty text shows none.
     */
    private void search(String text) {
        // Trimming makes "  abc " match the same modules as "abc", and whitespace-only input
        // counts as empty and shows nothing.
        String keyword = text.trim();
        List<AllActionActivity.ModuleWrapper> result = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            for (AllActionActivity.ModuleWrapper module : allModules) {
                String name = module.t.getName();
                // A plain case-sensitive substring test; a module with a null name never matches.
                if (name != null && name.contains(keyword)) {
                    result.add(module);
                }
            }
        }
        adapter.setNewData(result);
        // Label shown only when something was typed and nothing matched; an empty box shows
        // neither results nor the label.
        setVisible(R.id.txt_search_action_empty, !TextUtils.isEmpty(keyword) && result.isEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit reruns the whole filter over allModules.
        search(s.toString());
    }
}
