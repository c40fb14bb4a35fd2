/*
 * Screen for building a text-entry purchase order. It shows the order lines in a list, takes a
 * remark, a date and an ordering org, and forwards every change to the presenter created in
 * onCreate. Goods to add arrive as sticky EventBus events, as do edits and deletions of single
 * lines. The fragment registers for these events in onStart and unregisters in onStop, so events
 * posted while another screen is in front are delivered when it returns. The presenter owns the
 * line list and pushes it back through showTxtDetails, refresh and the other view callbacks, while
 * refresh2 uses delivery-schedule mode to decide which entry points and which date are offered.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.goods.GoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.data.history.HistoryActivity;
import com.pelvatix.supplychain.mendianbao.app.data.template.TemplateActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.add.AddGoodsByHistory;
import com.pelvatix.supplychain.mendianbao.bean.event.update.DeleteBillDetail;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateBillDetial;
import com.pelvatix.supplychain.mendianbao.dialog.SaveTemplateDialog;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxtBillFragment extends BaseBillFragment implements View.OnClickListener, BillContract.ITxtBillView {
    private BillContract.ITxtBillPresenter presenter;
    private AddBillAdapter adapter;

    /**
     * Shows the number of distinct goods, taken from the adapter's item count after each refresh.
     */
    private void showGoodsCount(int count) {
        setText(R.id.txt_goods_number, "共 " + count + " 种物品");
    }

    public static TxtBillFragment newInstance() {
        return new TxtBillFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the view exists, so the remark watcher and event
        // handlers have one to call; its constructor registers this fragment as its view.
        presenter = TxtBillPresenter.create(this);
        setPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_bill_txt, container, false);
        // Returns the bare layout before initViews runs, so in this case no adapter, click
        // listeners or delayed refresh2 are set up.
        if (presenter == null) return rootView;

        // A missing shop stops setup after a toast asking the user to go back to the home page and
        // refresh.
        if (UserConfig.getShop() == null) {
            ToastUtils.showShortToast(getContext(), "获取门店信息失败，请返回首页刷新");
            return rootView;
        }

        initViews();
        String stallName = "";
        // With no stalls configured, an org built from the shop becomes the selected org, so
        // commitBill has one without the user choosing. With stalls the name stays empty until an
        // org is chosen.
        if (!UserConfig.isExistStall()) {
            //创建默认仓口
            selectedOrg = UserOrg.createByShop(UserConfig.getShop());
            stallName = selectedOrg.getOrgName();
        }
        showStallName(stallName);
        showGoodsCount(0);


        // refresh2 is deferred by 500 ms on the root view's queue instead of being called
        // directly, so it runs after onCreateView has returned.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh2();
            }
        }, 500);
        return rootView;
    }

    private void initViews() {
        bindViews();
        RecyclerView view = rootView.findViewById(R.id.list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        view.setLayoutManager(layoutManager);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hides the soft keyboard only when the user starts dragging the list, not on
                // fling or settle.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    ViewUtils.hideSoftInput(recyclerView);
                }
            }
        });

        // Starts empty; showTxtDetails replaces its data each time the presenter pushes the line
        // list.
        adapter = new AddBillAdapter(getContext(), R.layout.item_goods_add, new ArrayList<BillDetail>());
        view.setAdapter(adapter);

        setOnClickListener(R.id.txt_init_read_template, this);
        setOnClickListener(R.id.txt_init_read_history, this);
        setOnClickListener(R.id.txt_init_add, this);
        setOnClickListener(R.id.txt_savetemplate, this);
        setOnClickListener(R.id.txt_commit, this);

        EditText editText = (EditText) findView(R.id.edt_bill_remark);
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit pushes the whole remark text to the presenter, so it always holds the
                // latest remark.
                if (presenter != null) {
                    presenter.setRemark(s.toString());
                }
            }
        };
        editText.addTextChangedListener(watcher);
    }

    /**
     * Shown in delivery-schedule mode unless the skip preference is set. Its only button closes
     * the tip and opens the template screen, since that mode allows ordering only from templates.
     */
    private void showDeliveryScheduleTip() {
        final TipsDialog tipsDialog = TipsDialog.newBuilder(getActivity())
                .setMessage("配送中心启用了配送班表，您仅能通过模板订货")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog tipsDialog, int i) {
                        tipsDialog.dismiss();
                        startActivity(new Intent(getContext(), TemplateActivity.class));
                    }
                }, "确定")
                .create();
        tipsDialog.show();
    }

    @Override
    public void refresh2() {
        // In delivery-schedule mode the date is fixed to today and is not clickable, and manual
        // add, history and save-template are hidden. The template screen then opens, either at
        // once or after a tip.
        if (UserConfig.isDeliverySchedule()) {
            setOnClickListener(R.id.txt_purchase_date, null);
            orderDateText.setText("订货日期");
            presenter.setTodayDate();
            setVisible(R.id.txt_init_add, false);
            setVisible(R.id.txt_init_read_history, false);
            setVisible(R.id.txt_savetemplate, false);

            // The stored templateNotCheckTip flag defaults to false; when it is true the tip is
            // skipped and the template screen opens straight away.
            if (GlobalPreference.getParam("templateNotCheckTip", false)) {
                startActivity(new Intent(getContext(), TemplateActivity.class));
            } else {
                showDeliveryScheduleTip();
            }
        } else {
            // In normal mode the date is pickable and defaults to tomorrow, and manual add and
            // save-template are shown; the history button is not made visible here.
            setOnClickListener(R.id.txt_purchase_date, this);
            orderDateText.setText("到货日期");
            presenter.loadTomorrowDate();
            setVisible(R.id.txt_init_add, true);
            setVisible(R.id.txt_savetemplate, true);
        }
    }

    @Override
    public void showTxtDetails(List<BillDetail> details) {
        LogUtil.debug("TxtBillFragment", Thread.currentThread().getName() + " -- " + details.size());
        // The start panel and the list are shown exclusively: an empty list shows the panel with
        // its template, history and add buttons, and any other list shows the list.
        setVisible(R.id.init_parent, CommonUitls.isEmpty(details));
        setVisible(R.id.list_view, !CommonUitls.isEmpty(details));
        adapter.replaceData(details);
        // Listeners are set again on every refresh. A tap opens the line as editable in
        // BillGoodsActivity, with bill_from set to add_bill.
        adapter.setOnItemClickListener(new AddBillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BillDetail detail) {
                ViewUtils.hideSoftInput(view);
                Intent intent = new Intent(getContext(), BillGoodsActivity.class);
                intent.putExtra("goods", detail);
                intent.putExtra("editable", true);
                intent.putExtra("bill_from", "add_bill");
                startActivity(intent);
            }
        });

        // A long press passes the adapter position so the confirm dialog can remove that row
        // directly.
        adapter.setOnItemLongClickListener(new AddBillAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, BillDetail billDetail, int position) {
                confirmDeleteBillDetail(billDetail, position);
            }
        });
        showGoodsCount(adapter.getItemCount());
    }

    public void confirmDeleteBillDetail(final BillDetail deleteBillDetail, final int position) {
        final TipsDialog tipsDialog = TipsDialog.newBuilder(getActivity())
                .setMessage("您确定要删除" + deleteBillDetail.getGoodsName() + "吗？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int type) {
                        dialog.dismiss();
                        // Only type 1 deletes; any other button just closes the dialog.
                        if (type == 1) {
                            if (adapter != null) {
                                // The position is checked again because the list may have changed
                                // while the dialog was open. If it is out of range nothing is
                                // removed, but the count and panels are still refreshed.
                                if (adapter.getItemCount() > position) {
                                    adapter.removeItem(position);
                                    // removeDetail also makes the presenter redraw, which replaces
                                    // the adapter data with its list.
                                    presenter.removeDetail(deleteBillDetail);
                                }
                                showGoodsCount(adapter.getItemCount());
                                setVisible(R.id.init_parent, adapter.getItemCount() == 0);
                                setVisible(R.id.list_view, adapter.getItemCount() == 0 ? false : true);
                            }
                        }
                    }
                }, "取消", "确定")
                .create();
        tipsDialog.show();
    }

    @Override
    public boolean isStallBill() {
        return presenter.isDetailsEmpty();
    }

    /**
     * Called by the presenter when some lines have a zero quantity. validateDetails has already
     * cleared their edit flag, so notifying the adapter redraws those lines before asking whether
     * to save.
     */
    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
        final TipsDialog tipsDialog = TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage("您有品项未填写订货数量，是否保存？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int type) {
                        dialog.dismiss();
                        // Saving first drops every zero-quantity line through saveDraft, then
                        // calls commitBill again. That call now passes validation, or reports that
                        // no items are selected if every line was empty.
                        if (type == 1) {
                            presenter.saveDraft();
                            commitBill();
                        }
                    }
                }, "取消", "保存")
                .create();
        tipsDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_init_read_template) {
            openTemplateActivity();
        } else if (v.getId() == R.id.txt_init_read_history) {
            openHistoryActivity();
        } else if (v.getId() == R.id.txt_init_add) {
            openGoodsActivity();
        } else if (v.getId() == R.id.txt_commit) {
            commitBill();
        } else if (v.getId() == R.id.txt_savetemplate) {
            // A template needs at least one line. The name is asked for in SaveTemplateDialog, and
            // an empty name keeps the dialog open with a toast.
            if (presenter.isDetailsEmpty()) {
                ToastUtils.showShortToast(getContext(), "没有选择品项");
                return;
            }
            final SaveTemplateDialog verifyDialog = new SaveTemplateDialog();
            verifyDialog.show(getChildFragmentManager(), "save_template");
            verifyDialog.setActionListener(new SaveTemplateDialog.OnDialogActionListener() {
                @Override
                public void onCancel(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onVerify(DialogFragment dialogFragment) {
                    SaveTemplateDialog dialog = (SaveTemplateDialog) dialogFragment;
                    if (TextUtils.isEmpty(dialog.getText())) {
                        ToastUtils.showShortToast(getContext(), "模板名称不能为空!");
                    } else {
                        dialogFragment.dismiss();
                        // The presenter builds the template from the current lines and posts it
                        // under this name.
                        presenter.updateText(dialog.getText());
                    }
                }
            });

        } else if (v.getId() == R.id.txt_purchase_date) {
            ViewUtils.moveCursorToEnd(orderDateText);
            showDatePicker();
        }
    }

    private void openTemplateActivity() {
        Intent intent = new Intent(getContext(), TemplateActivity.class);
        startActivity(intent);
    }

    private void openHistoryActivity() {
        Intent intent = new Intent(getContext(), HistoryActivity.class);
        startActivity(intent);
    }

    private void openGoodsActivity() {
        Intent intent = new Intent(getContext(), GoodsActivity.class);
        startActivity(intent);
    }

    /**
     * When stalls exist, an org must be chosen first. Ordering for the user's own org goes through
     * submitDetails to a shop or plain bill, and any other org goes through selectOrg to a stall
     * bill.
     */
    private void commitBill() {
        // Both submit paths validate the lines again and may call back refresh, which retries this
        // method after saving a draft.
        if (UserConfig.isExistStall() && selectedOrg == null) {
            showDialog(UseCaseException.newBuilder().setCode("提示").setMsg("请选择订货组织").create());
            return;
        }

        if (selectedOrg.getOrgID() == UserConfig.getOrgID()) {
            presenter.submitDetails();
        } else {
            presenter.selectOrg(selectedOrg);
        }
    }

    /**
     * Sticky and delivered on the main thread, so goods chosen while this fragment was stopped
     * arrive when it registers again in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AddGoodsEvent event) {
        // Removing the sticky event first makes each batch add only once; otherwise it would be
        // delivered again at every later onStart.
        EventBus.getDefault().removeStickyEvent(event);

        // Template IDs are collected in the presenter and later joined into the bill's
        // sourceTemplate.
        if (!TextUtils.isEmpty(event.getTemplates()))
            presenter.addOrgTypeIds(event.getTemplates());

        List<BillDetail> addBillDetails = new ArrayList<>();

        for (Goods goods : event.getGoodsList()) {
            BillDetail billDetail = BillDetail.createBillDetail(goods);
            // In delivery-schedule mode the execute date is left as createBillDetail set it;
            // otherwise each line takes the presenter's current bill date.
            if (!UserConfig.isDeliverySchedule()) {
                billDetail.setBillExecuteDate(presenter.getBillDate());
            }
            addBillDetails.add(billDetail);
        }

        // addDetails drops lines already present, so re-adding goods keeps the existing
        // quantities.
        presenter.addDetails(addBillDetails);
    }

    /**
     * Same flow for lines copied from a past order, except that no thread mode is given, so
     * EventBus's default posting mode applies.
     */
    @Subscribe(sticky = true)
    public void onEvent(AddGoodsByHistory event) {
        EventBus.getDefault().removeStickyEvent(event);
        List<BillDetail> addBillDetails = new ArrayList<>();
        for (BillDetail billDetail : event.getGoodsList()) {
            BillDetail copyBillDetail = BillDetail.createBillDetail(billDetail);
            if (!UserConfig.isDeliverySchedule()) {
                copyBillDetail.setBillExecuteDate(presenter.getBillDate());
            }
            addBillDetails.add(copyBillDetail);
        }
        presenter.addDetails(addBillDetails);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are handled only between onStart and onStop; the sticky flag on each handler is
        // what delivers events posted in the meantime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void oEvent(DeleteBillDetail deleteBillDetial) {
        EventBus.getDefault().removeStickyEvent(deleteBillDetial);
        // The line is removed from the presenter's list by equals, and the presenter then redraws
        // the list.
        presenter.removeDetail(deleteBillDetial.getDetail());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void oEvent(UpdateBillDetial updateBillDetial) {
        EventBus.getDefault().removeStickyEvent(updateBillDetial);
        // The edited line is merged into the matching entry through addDetail, which requires that
        // entry to still be in the list.
        presenter.addDetail(updateBillDetial.getDetail());
    }
}
