/*
 * Filters a bill's lines in memory as the user types and lets the user open one for editing. Each
 * change to the search field runs search again over the list passed in the "goods" extra and
 * refills found, which the adapter displays. Selecting a result starts the detail screen with
 * editing on and finishes this one.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the goods already on the purchase bill (extra "goods") by name, code or mnemonic code.
 * A found line opens its detail screen; this screen closes so the detail's sticky update reaches
 * the bill.
 */
@PageName("采购单搜索品项")
public class PurchaseSearchActivity extends BaseLoadActivity {

    /**
     * Null when the extra is missing; search then finds nothing.
     */
    private List<PurchaseDetail> goods;
    /**
     * The adapter is built over this list, and search clears and refills it in place, so the list
     * object never changes.
     */
    private final List<PurchaseDetail> found = new ArrayList<>();
    private PurchaseAddDetailAdapter adapter;

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("搜索品项");
        toolbar.showLeft(v -> finish());

        RecyclerView listView = findView(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PurchaseAddDetailAdapter(this, found, "");
        // Quantities are changed on the detail screen only.
        adapter.setEditable(false);
        adapter.setOnItemClickListener((view, detail) -> openDetail(detail));
        listView.setAdapter(adapter);

        EditText searchEdit = findView(R.id.edt_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are trimmed, so a query of only spaces counts as
                // empty.
                search(s.toString().trim());
            }
        });
    }

    private static boolean matches(String text, String key) {
        // Both sides are lower-cased with Locale.ROOT, so the match ignores case whatever the
        // device language; for example, key "ab" matches code "XAB1". A null field never matches.
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    private void search(String keyword) {
        found.clear();
        if (!TextUtils.isEmpty(keyword) && goods != null) {
            String key = keyword.toLowerCase(Locale.ROOT);
            for (PurchaseDetail detail : goods) {
                if (matches(detail.getGoodsName(), key) || matches(detail.getGoodsCode(), key)
                        || matches(detail.getGoodsMnemonicCode(), key)) {
                    found.add(detail);
                }
            }
        }
        adapter.setDetails(found);
        // The empty hint appears only when a non-empty keyword found nothing; an empty query
        // clears the list without showing it.
        setVisible(R.id.txt_empty, !TextUtils.isEmpty(keyword) && found.isEmpty());
    }

    private void openDetail(PurchaseDetail detail) {
        // The keyboard is hidden before this screen starts the detail screen and finishes.
        ViewUtils.hideSoftInput(findView(R.id.edt_search));
        Intent intent = new Intent(this, PurchaseDetailGoodsActivity.class);
        intent.putExtra("goods", detail);
        intent.putExtra("editable", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_search);
        goods = getIntent().getParcelableArrayListExtra("goods");
        initViews();
    }
}
