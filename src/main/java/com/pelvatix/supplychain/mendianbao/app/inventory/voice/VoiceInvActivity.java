/*
 * Runs the count screen together with VoiceInvPresenter. Two RecyclerViews use VoiceInvAdapter:
 * one shows the count rows, and the other shows search results only while the toolbar search bar
 * is open. Taps on the date row, the toolbar buttons, save, submit and voice are passed to the
 * presenter, which redraws the rows, the header and the dialogs through the IVoiceInvView
 * callbacks. The editMode flag is shared by both adapters and by the save and submit buttons. For
 * voice, a BNF grammar is built from presenter values and handed to AsrManager, and each
 * recognised text is matched to a detail and added through the presenter.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.voice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.BusinessException;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.inventory.scan.ScanInvActivity;
import com.pelvatix.supplychain.mendianbao.manager.AsrManager;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.util.JsonParser;
import com.pelvatix.supplychain.mendianbao.widget.MainOnVoiceClickListener;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock take (盘点) of a shop or stall on a date: goods to count, numbers typed or spoken, saved as
 * a draft (暂存) or submitted. Voice input recognises "goods name + number + unit" with the
 * offline grammar built from the goods of the count.
 */
@PageName("盘点")
public class VoiceInvActivity extends BaseLoadActivity implements View.OnClickListener,
        VoiceInvContract.IVoiceInvView {

    /**
     * Status codes that the save and submit buttons pass to commit, which forwards them unchanged
     * to presenter.selectPosition.
     */
    private static final int STATUS_DRAFT = 0;
    private static final int STATUS_SUBMIT = 1;

    /**
     * The count rows, drawn by dataAdapter; showDetails replaces their data as a whole.
     */
    @BindView(R.id.rv_data)
    RecyclerView mRvData;
    /**
     * The search results, drawn by searchAdapter; kept GONE unless the toolbar search bar is open.
     */
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;

    private Unbinder unbinder;
    private Toolbar toolbar;
    private TextView houseText;
    private TextView dateText;
    private TextView emptyText;
    private VoiceInvAdapter dataAdapter;
    private VoiceInvAdapter searchAdapter;
    private SingleSelectWindow<UserOrg> orgWindow;
    private DateWindow dateWindow;
    /**
     * Counting mode: the rows can be edited and the presenter hands out the goods still to count.
     */
    private boolean editMode = true;
    /**
     * Created in onCreate after initViews. The listeners that initViews installs read this field
     * only when they fire, so it is set by then.
     */
    private VoiceInvPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_inv);
        unbinder = ButterKnife.bind(this);
        // initViews must not call the presenter directly, because the presenter does not exist
        // until the next line.
        initViews();
        presenter = VoiceInvPresenter.create4();
        // The view is registered before start, so anything start reports back already has a view
        // to reach.
        presenter.register(this);
        presenter.start();
    }

    private void initViews() {
        toolbar = findView(R.id.toolbar);
        toolbar.setTitle("盘点");
        toolbar.showLeft(this);
        toolbar.showSearch();
        toolbar.showRight(R.drawable.saomaruku, this);
        toolbar.getRightView().setContentDescription("扫码盘点");
        toolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this));
        // Every keystroke runs a search, but only while the bar is shown; text set while the bar
        // is hidden is ignored.
        toolbar.getSearchView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (toolbar.isShowSearch()) {
                    presenter.searchGoods(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        toolbar.setOnSearchbarChangeListener(new Toolbar.OnSearchbarChangeListener() {
            @Override
            public void onChange(boolean isShowing) {
                // The result list is visible exactly while the bar is open. Opening the bar runs
                // an empty-keyword search so the list has content straight away.
                mRvSearch.setVisibility(isShowing ? View.VISIBLE : View.GONE);
                if (isShowing) {
                    presenter.searchGoods("");
                } else {
                    // Numbers typed in the results belong to the same goods: show them in the list.
                    dataAdapter.notifyDataSetChanged();
                }
            }
        });

        houseText = findView(R.id.txt_house_name);
        dateText = findView(R.id.txt_date);
        emptyText = findView(R.id.txt_empty);
        setOnClickListener(R.id.rLayout_house, this);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.btn_voice, this);
        setOnClickListener(R.id.btn_save, this);
        setOnClickListener(R.id.btn_submit, this);

        // Both adapters start with empty lists and take the editable flag from editMode, which is
        // true at first.
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        dataAdapter = new VoiceInvAdapter(new ArrayList<InventoryDetail>());
        dataAdapter.setEditable(editMode);
        dataAdapter.bindToRecyclerView(mRvData);

        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.addItemDecoration(new LineItemDecoration());
        searchAdapter = new VoiceInvAdapter(new ArrayList<InventoryDetail>());
        searchAdapter.setEditable(editMode);
        searchAdapter.bindToRecyclerView(mRvSearch);
        // Hidden at first; the search bar listener above is the only code that shows it.
        mRvSearch.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The btn_left and btn_right ids are the toolbar views that showLeft and showRight
        // register with this listener.
        int id = v.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        } else if (id == R.id.btn_right) {
            // Opens ScanInvActivity with no extras.
            startActivity(new Intent(this, ScanInvActivity.class));
        } else if (id == R.id.rLayout_house) {
            presenter.submit();
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.btn_voice) {
            startVoice();
        } else if (id == R.id.btn_save) {
            commit(STATUS_DRAFT);
        } else if (id == R.id.btn_submit) {
            commit(STATUS_SUBMIT);
        }
    }

    /**
     * Refuses with a toast when no warehouse is chosen or when the detail list is empty, as judged
     * by isCollectionEmpty. Otherwise it forwards the status, so the save button sends 0 and
     * submit sends 1.
     */
    private void commit(int status) {
        if (presenter.getCurrentOrg() == null) {
            showToast("请选择盘点仓库");
            return;
        }
        if (CommonUitls.isCollectionEmpty(presenter.getDetails())) {
            showToast("没有需要盘点的数据");
            return;
        }
        presenter.selectPosition(status);
    }

    private void showDateWindow() {
        // The window is built once, and its dismiss listener is attached once. Any dismissal
        // writes the window's selected calendar back to the presenter.
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.setInventoryDate(dateWindow.getSelectCalendar());
                    // The goods to count depend on the date.
                    if (presenter.getCurrentOrg() != null) {
                        // Keeps the current count's inventory type, so getInventory must be
                        // non-null whenever a warehouse is set.
                        presenter.selectOrg(presenter.getCurrentOrg(), presenter.getInventory().getInventoryType());
                    }
                }
            });
        }
        // Every time the window opens it starts from the presenter's date, not from the last value
        // picked.
        dateWindow.setCalendar(presenter.getInventoryDate());
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Voice needs the offline recognition resource; the presenter fetches it and asks back through
     * showConfirmDialog.
     */
    private void startVoice() {
        if (CommonUitls.isCollectionEmpty(presenter.getDetails())) {
            showToast("没有需要盘点的数据");
            return;
        }
        presenter.reset();
    }

    /**
     * BNF grammar of one utterance: goods name, a number in Chinese digits, the unit.
     */
    private String buildGrammar() {
        // The grammar's start rule is goods, then a number of one to six digit words, then an
        // optional unit. The goods and unit alternatives are the presenter's getInventoryNo and
        // getSearchKeyword strings, pasted in as they are. For "土豆五公斤" to match, 土豆 must be a
        // goods alternative and 公斤 a unit alternative. A number like 二十五 uses three digit words,
        // 二, 十 and 五.
        return "#BNF+IAT 1.0 UTF-8;\n"
                + "!grammar call;\n"
                + "!slot <goods>;\n"
                + "!slot <digit>;\n"
                + "!slot <unit>;\n"
                + "!start <callstart>;\n"
                + "<callstart>:<goods><number>[<unit>];\n"
                + "<number>:<digit>[<digit>][<digit>][<digit>][<digit>][<digit>];\n"
                + "<digit>:零|一|二|两|三|四|五|六|七|八|九|十|百|千|万|点;\n"
                + "<goods>:" + presenter.getInventoryNo() + ";\n"
                + "<unit>:" + presenter.getSearchKeyword() + ";\n";
    }

    private void listen() {
        // The shared AsrManager singleton is initialised with this activity each time voice
        // starts.
        final AsrManager asr = AsrManager.getInstance();
        asr.init(this, null);
        try {
            // The grammar is built asynchronously. Its callback drops the result if the activity
            // is no longer active. On success it sets the grammar id and then starts recognition
            // with a new listener. The inner catch covers the start, which runs inside the
            // callback; the outer catch covers the buildGrammar call itself.
            asr.buildGrammar(this, buildGrammar(), (grammarId, error) -> {
                if (!isActive()) return;
                if (error != null) {
                    showToast("语音识别：" + error.toString());
                    return;
                }
                asr.setGrammar(grammarId);
                try {
                    asr.startRecognition(VoiceInvActivity.this, new InventoryRecognizerListener());
                } catch (BusinessException e) {
                    showToast(e.getMessage());
                }
            });
        } catch (BusinessException e) {
            showToast(e.getMessage());
        }
    }

    /**
     * Each piece of recognised text goes through presenter.findInventoryDetail. No text, or text
     * with no matching detail, only shows a toast. A match is handed to presenter.addDetail.
     */
    private void onSpoken(String text) {
        if (TextUtils.isEmpty(text)) {
            showToast("没有识别到品项");
            return;
        }
        InventoryDetail detail = presenter.findInventoryDetail(text);
        if (detail == null) {
            showToast("没有匹配的品项：" + text);
            return;
        }
        presenter.addDetail(detail);
    }

    private void refreshList() {
        showDetails(presenter.getDetails());
    }

    @Override
    public void showDetails(ArrayList<InventoryDetail> details) {
        // editMode is applied again before the new data, so the rebound rows use the current flag.
        // The details list must be non-null, because isEmpty is called on it.
        dataAdapter.setEditable(editMode);
        dataAdapter.setNewData(details);
        emptyText.setVisibility(details.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scrollToPosition(int position) {
        mRvData.scrollToPosition(position);
    }

    /**
     * Refreshes count rows starting at index; positions outside the list are ignored.
     */
    @Override
    public void notifyItemChanged(int index, int count) {
        int size = dataAdapter.getItemCount();
        // The range is clipped to the list's end. With 5 rows, index 3 and count 4 refresh rows 3
        // and 4, which is 2 rows. An index of 5 does nothing.
        if (index >= 0 && index < size && count > 0) {
            dataAdapter.notifyItemRangeChanged(index, Math.min(count, size - index));
        }
    }

    @Override
    public void showInventoryResult(final Long id, String no, final ArrayList<InventoryDetail> details) {
        // The dialog cannot be cancelled, so the user must pick. which 1 is the second button,
        // 继续盘点: it loads draft id and shows the details passed in. The id and details are final so
        // the click handler can use them. The no argument is formatted as the date shown in the
        // message.
        TipsDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage("该仓库在" + CalendarUtils.formatDisplayDate(no) + "已有暂存的盘点单，是否继续盘点？")
                .setCancelable(false)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                        if (which == 1) {
                            presenter.loadInventory(id);
                            showDetails(details);
                        } else {
                            // Starting over deletes the draft, then loads the goods again.
                            presenter.loadInventoryPage(id, presenter.getInventory().getInventoryType());
                        }
                    }
                }, "重新盘点", "继续盘点")
                .create()
                .show();
    }

    @Override
    public void showOrgList(List<UserOrg> orgs) {
        // The window is built on the first call only. Later calls reuse it with the list it was
        // first built with, and only update which entry is selected.
        if (orgWindow == null) {
            orgWindow = new SingleSelectWindow<>(this, orgs, new SingleSelectWindow.ContentWarpper<UserOrg>() {
                @Override
                public String getName(UserOrg obj) {
                    return obj.getOrgName();
                }
            });
            orgWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
                @Override
                public void onSelected(UserOrg org) {
                    // Picking a warehouse reloads it with the current inventory type, then
                    // closeView redraws the header.
                    presenter.selectOrg(org, presenter.getInventory().getInventoryType());
                    closeView();
                }
            });
        }
        orgWindow.setSelected(presenter.getCurrentOrg());
        orgWindow.showAsDropDownFix(houseText, Gravity.END);
    }

    @Override
    public void setEditMode(boolean b) {
        // The search adapter takes the flag here. The data adapter takes it through refreshList,
        // in showDetails. When the flag is false, the save and submit buttons are hidden.
        editMode = b;
        searchAdapter.setEditable(b);
        setVisible(R.id.btn_save, b);
        setVisible(R.id.btn_submit, b);
        refreshList();
    }

    /**
     * After the count is submitted: the search closes and the rows are read only.
     */
    @Override
    public void clearSearch() {
        toolbar.hideSearchBar();
        setEditMode(false);
    }

    @Override
    public void showSearchResult(List<InventoryDetail> list) {
        searchAdapter.setNewData(list);
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The rows changed (added, updated or marked): shows the list again, or the empty hint.
     */
    @Override
    public void showEmptyView() {
        refreshList();
    }

    @Override
    public void hideKeyboard() {
        ViewUtils.hideSoftInput(mRvData);
    }

    /**
     * Shows the count header (warehouse, date); the presenter calls it whenever the header changes.
     */
    @Override
    public void closeView() {
        // A null warehouse shows as empty text. The date is shown in the yyyy.MM.dd pattern.
        UserOrg org = presenter.getCurrentOrg();
        houseText.setText(org == null ? "" : org.getOrgName());
        dateText.setText(CalendarUtils.formatDate(presenter.getInventoryDate(), "yyyy.MM.dd"));
    }

    /**
     * The recognition resource is ready.
     */
    @Override
    public void showConfirmDialog() {
        TipsDialog.newBuilder(this)
                .setMessage("请说出“品项名称 + 数量 + 单位”，例如“土豆五公斤”")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                        // which 1 is the 开始 button; 取消 only closes the dialog.
                        if (which == 1) {
                            listen();
                        }
                    }
                }, "取消", "开始")
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // The first Back press closes an open search bar, and only the next one leaves the screen.
        if (toolbar.isShowSearch()) {
            toolbar.hideSearchBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The shared recogniser is released here, and the listener callbacks check isActive before
        // touching the views.
        AsrManager.getInstance().release();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Only results and errors are used. isLast is not checked, so every result callback is parsed
     * to text and sent to onSpoken.
     */
    private class InventoryRecognizerListener implements RecognizerListener {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            if (!isActive() || result == null) return;
            onSpoken(JsonParser.parseTextFromJson(result.getResultString()));
        }

        @Override
        public void onError(SpeechError error) {
            if (!isActive()) return;
            showToast("语音识别：" + error.toString());
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    }
}
