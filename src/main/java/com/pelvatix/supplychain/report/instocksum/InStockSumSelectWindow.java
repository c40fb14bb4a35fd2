/*
 * A filter panel that slides in from the right for an in-stock summary report. The user picks
 * goods on a separate screen, then a date interval and warehouse tags; confirming writes these
 * into an InStockSumReq and passes it to a listener. The constructor starts two asynchronous
 * lookups, for suppliers and for warehouse orgs, and shows a loading indicator while they run. The
 * request object is shared state that the date picker, the goods event and confirmation all
 * change. Reset replaces it with a default. EventBus registration is tied to showing and
 * dismissing, so goods results arrive only while the panel is shown.
 */
package com.pelvatix.supplychain.report.instocksum;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyAndOrg;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.base.widget.DateIntervalWindow;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.InStockSumReq;
import com.pelvatix.supplychain.report.source.ReportHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Popup that keeps one mutable report request and fills it from the panel's controls.
 */
@SuppressWarnings("unchecked")
public class InStockSumSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

	/**
	 * Used for loading indicators and error dialogs, and checked with isActive before async
	 * callbacks touch the UI.
	 */
	private BaseLoadActivity activity;

	//选择商品
	private TextView goodsText;

	//时间
	private TextView dateText;
	/**
	 * Created on the first date click and reused afterwards, so its listener is attached only
	 * once.
	 */
	private DateIntervalWindow dateIntervalWindow;

	//供应商
	private ImageView supplyArrow;
	/**
	 * Shown or hidden by clicking the supplier header; it holds supplier tags only when
	 * supplyAdapter has been set.
	 */
	private TagFlowLayout supplyFlowLayout;

	//仓位
	private ImageView houseArrow;
	private TagFlowLayout houseFlowLayout;

	//数据
	private InStockSumReq request ;

	/**
	 * When null, confirming only dismisses the panel and fills nothing into the request.
	 */
	private InStockSelectListener selectListener;
	/**
	 * Stays null until data is bound; bindRequest and confirmSelection depend on that state.
	 */
	private SupplyAdapter supplyAdapter;
	private StallAdapter stallAdapter;

	/**
	 * initViews must run before resetRequest, because bindRequest writes into the text views it
	 * finds.
	 */
	InStockSumSelectWindow(BaseLoadActivity activity) {
		super(activity);
		this.activity = activity ;
		View view = View.inflate(activity, R.layout.window_instock_sum_select, null);
		setContentView(view);
		setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.BaseRightAnimation);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets a touch outside the panel
		// dismiss it.
		setBackgroundDrawable(new ColorDrawable(0x0B000000));
		initViews(view);
		loadData();
		resetRequest();
	}

	/**
	 * Each header row routes its clicks to onClick; the arrows and flow layouts are kept so those
	 * rows can toggle them.
	 */
	private void initViews(View view) {
		view.findViewById(R.id.rl_goods).setOnClickListener(this);
		goodsText = (TextView) view.findViewById(R.id.txt_goods);

		view.findViewById(R.id.rl_date).setOnClickListener(this);
		dateText = (TextView) view.findViewById(R.id.txt_date);

		view.findViewById(R.id.rl_supply).setOnClickListener(this);
		supplyArrow = (ImageView) view.findViewById(R.id.img_supply_arrow);
		supplyFlowLayout = (TagFlowLayout) view.findViewById(R.id.flowlayout_supply);

		view.findViewById(R.id.rl_house).setOnClickListener(this);
		houseArrow = (ImageView) view.findViewById(R.id.img_house_arrow);
		houseFlowLayout = (TagFlowLayout) view.findViewById(R.id.flowlayout_house);

		view.findViewById(R.id.txt_ok_select).setOnClickListener(this);
		view.findViewById(R.id.txt_reset_select).setOnClickListener(this);
	}

	/**
	 * Flips the arrow between 0 and -180 degrees; any rotation other than 0 resets to 0.
	 */
	private void rotateArrow(ImageView arrow) {
		float rotation = arrow.getRotation();
		arrow.setRotation(rotation == 0 ? -180 : 0);
	}

	/**
	 * Dates are stored as yyyyMMdd and shown as yyyy.MM.dd. The goods count is the number of
	 * comma-separated ids, so "12,34,56" shows 3 and an empty string shows all items.
	 */
	private void bindRequest(InStockSumReq request) {
		Date date1 = CalendarUtils.parseDate(request.getBdate(), "yyyyMMdd");
		Date date2 = CalendarUtils.parseDate(request.getEdate(), "yyyyMMdd");
		String dateStr = CalendarUtils.formatDate(date1, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(date2, "yyyy.MM.dd");
		dateText.setText(dateStr);
		int count = 0;
		if (!TextUtils.isEmpty(request.getGoodsIDs())) {
			count = request.getGoodsIDs().split(",").length;
		}
		goodsText.setText(count == 0 ? "全部品项" : "已选 " + count + " 种品项");

		//供应商 仓位
		if(supplyAdapter != null) {
			// An empty id string leaves every tag unselected: "".split(",") has length 1 and
			// contains no id. notifyDataChanged makes the adapter ask setSelected again for each
			// tag.
			supplyAdapter.setSelectedIds("");
			supplyAdapter.notifyDataChanged();
		}

		if(stallAdapter != null) {
			stallAdapter.setSelectedIds("");
			stallAdapter.notifyDataChanged();
		}
	}

	/**
	 * Two independent requests; each one shows the loading indicator and hides it when its own
	 * callback arrives.
	 */
	private void loadData() {
		loadSupplies();
		loadStalls();
	}

	/**
	 * Queries active suppliers in the user's group, with the current org as the demand side.
	 */
	private void loadSupplies() {
		SupplyReq req = new SupplyReq();
		req.setGroupID(UserConfig.getGroupID());
		req.setIsActive(1);
		req.setDemandID(UserConfig.getOrgID());
		activity.showLoading();
		ReportHomeSource.create().querySupplies(req, new Callback<List<SupplyAndOrg>>() {
			@Override
			public void onLoaded(List<SupplyAndOrg> supplyAndOrgs) {
				handleSupplies(supplyAndOrgs);
			}

			@Override
			public void onError(UseCaseException e) {
				// Skips UI work if the activity is no longer active, so no dialog is shown on a
				// finished screen.
				if (activity.isActive()) {
					activity.hideLoading();
					activity.showDialog(e);
				}
			}
		});
	}

	/**
	 * Returns early if the activity is gone; otherwise it only hides the loading indicator.
	 */
	private void handleSupplies(List<SupplyAndOrg> supplyAndOrgs) {
		if(!activity.isActive()) return;
		activity.hideLoading();
	}

	/**
	 * Replaces the request with a new default object, which clears the goods, date and tag
	 * choices, then refreshes the labels.
	 */
	private void resetRequest() {
		request = InStockSumReq.getDefault();
		bindRequest(request);
	}

	/**
	 * Lets the user choose from one year before today up to today, starting from the request's
	 * current interval.
	 */
	private void showDatePicker() {
		if (dateIntervalWindow == null) {
			dateIntervalWindow = new DateIntervalWindow(activity);
			dateIntervalWindow.setOnDateIntervalSelectListener(new DateIntervalWindow.OnDateIntervalSelectListener() {
				@Override
				public void onIntervalSelected(Date beginDate, Date endDate) {
					// Updates the label and the request right away, before confirmation; resetting
					// afterwards discards these values.
					String dateStr = CalendarUtils.formatDate(beginDate, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(endDate, "yyyy.MM.dd");
					dateText.setText(dateStr);
					request.setBdate(CalendarUtils.formatDate(beginDate, "yyyyMMdd"));
					request.setEdate(CalendarUtils.formatDate(endDate, "yyyyMMdd"));
					request.setBdate(CalendarUtils.formatDate(beginDate, "yyyyMMdd"));
					request.setEdate(CalendarUtils.formatDate(endDate, "yyyyMMdd"));
				}
			});
		}
		Calendar minDate = Calendar.getInstance();
		// Subtracting one from YEAR gives the same calendar day one year earlier.
		minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 1);

		Calendar maxDate = Calendar.getInstance();

		Date date1 = CalendarUtils.parseDate(request.getBdate(), "yyyyMMdd");
		 Date date2 = CalendarUtils.parseDate(request.getEdate(), "yyyyMMdd");

		// The picker takes dates without zero padding, in yyyy-M-d form.
		String startTime = CalendarUtils.formatDate(date1, "yyyy-M-d");
		String endTime = CalendarUtils.formatDate(date2, "yyyy-M-d");

		dateIntervalWindow.initDate(minDate, maxDate, startTime, endTime);
		dateIntervalWindow.setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
		dateIntervalWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		dateIntervalWindow.setAnimationStyle(R.style.BaseRightAnimation);
		// Anchored to the activity's decor view at END, so it overlays this panel on the same
		// side.
		dateIntervalWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.END, 0, 0);
	}

	void setSelectListener(InStockSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * Turns selected tag positions into comma-separated ids. For example, positions {0,2} with org
	 * ids 5 and 9 give "5,9", and an empty selection gives "". The positions index into the
	 * adapters, so a non-empty selection needs the matching adapter to be set.
	 */
	private void confirmSelection() {
		if (selectListener != null) {
			if(CommonUitls.isCollectionEmpty(houseFlowLayout.getSelectedList())) {
				request.setHouseIDs("");
			} else {
				StringJoiner joiner = new StringJoiner(",");
				for (Integer i : houseFlowLayout.getSelectedList()) {
					joiner.add(stallAdapter.getItem(i).getOrgID() + "");
				}
				request.setHouseIDs(joiner.toString());
			}

				if(CommonUitls.isCollectionEmpty(supplyFlowLayout.getSelectedList())) {
				request.setSupplierIDs("");
				} else {
					StringJoiner joiner = new StringJoiner(",");
					for (Integer i : supplyFlowLayout.getSelectedList()) {
						joiner.add(String.valueOf(supplyAdapter.getItem(i).getSupplierID()));
					}
					request.setSupplierIDs(joiner.toString());
				}

			// The listener receives the same request instance that this window keeps changing, not
			// a copy.
			selectListener.onSelected(request);
		}
		dismiss();
	}

	/**
	 * Queries active store-duty orgs under the current org, filtered by org type ids. House
	 * authority is sent as "1" or "".
	 */
	public void loadStalls() {
		UserInfo req = new UserInfo();
		req.setIsActive(1);
		req.setOrgDuty("store");
		req.setParentID(UserConfig.getOrgID());
		req.setOrgTypeIDs("7,8,9,10,11,12");
		req.setHouseAuthority(UserConfig.isHouseAuthority() ? "1" : "");
		req.setPageSize(-1);
		activity.showLoading();
		ReportHomeSource.create().queryUserOrgs(req, new Callback<List<UserOrg>>() {
			@Override
			public void onLoaded(List<UserOrg> userOrgs) {
				handleStalls(userOrgs);
			}

			@Override
			public void onError(UseCaseException e) {
				if (activity.isActive()) {
					activity.hideLoading();
					activity.showDialog(e);
				}
			}
		});
	}

	/**
	 * A null result leaves stallAdapter unset. Otherwise the current org is added as the last tag
	 * so it can be chosen too.
	 */
	private void handleStalls(List<UserOrg> orgs) {
		if(!activity.isActive()) return;
		activity.hideLoading();
		if (orgs == null) return;
		List<UserOrg> data = CommonUitls.toArrayList(orgs);
		UserOrg org = new UserOrg();
		org.setOrgID(UserConfig.getOrgID());
		org.setOrgName(UserConfig.getOrgName());
		data.add(org);
		stallAdapter = new StallAdapter(activity, data);
		houseFlowLayout.setAdapter(stallAdapter);
	}

	/**
	 * Unregisters here to match the registration in showAtLocation.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_goods) {
			// The goods screen returns its choice as a sticky AddGoodsEvent, which onEvent handles
			// while the panel is registered.
			ARouter.getInstance().build("/main/GoodsActivity").withString("type", "inventory").navigation();
		} else if (v.getId() == R.id.rl_date) {
			showDatePicker();
		} else if (v.getId() == R.id.rl_supply) {
			rotateArrow(supplyArrow);
			supplyFlowLayout.setVisibility(supplyFlowLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v.getId() == R.id.rl_house) {
			rotateArrow(houseArrow);
			houseFlowLayout.setVisibility(houseFlowLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v.getId() == R.id.txt_ok_select) {
			confirmSelection();
		} else if (v.getId() == R.id.txt_reset_select) {
			resetRequest();
		}
	}

	/**
	 * Being sticky, an event posted while the panel was hidden is delivered on the next
	 * registration. Removing it right away stops a later show from applying it again.
	 */
	@Subscribe(sticky = true)
	public void onEvent(AddGoodsEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		Collection<Goods> goodses = event.getGoodsList();
		if (CommonUitls.isCollectionEmpty(goodses)) {
			goodsText.setText("全部品项");
			request.setGoodsIDs("");
		} else {
			// Same wording as bindRequest, but counted from the event's collection rather than
			// from the id string.
			goodsText.setText(String.format(Locale.getDefault(), "已选 %d 种品项", goodses.size()));
			StringJoiner joiner = new StringJoiner(",");
			for (Goods goods : goodses) {
				joiner.add(goods.getGoodsID() + "");
			}
			request.setGoodsIDs(joiner.toString());
		}
	}

	/**
	 * Registration happens after the panel is shown, so the sticky goods event is delivered once
	 * the views are visible.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		EventBus.getDefault().register(this);
	}


	/**
	 * Renders supplier-name tags and decides which tags start out checked from a comma-separated
	 * id string.
	 */
	private static class SupplyAdapter extends TagAdapter<ShopSupply> {

		private LayoutInflater inflater;

		SupplyAdapter(Context context, List<ShopSupply> datas) {
			super(datas);
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Ignores the supply argument and reads the item by position.
		 */
		public View createItemView(FlowLayout parent, int position, ShopSupply supply) {
			TextView view = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
			ShopSupply item = getItem(position);
			String supplyName = item.getSupplierName();
			view.setText(supplyName);
			return view;
		}

		@Override
		public View getView(FlowLayout parent, int position, ShopSupply o) {
			return createItemView(parent,position,o);
		}

		@Override
		public boolean setSelected(int position, ShopSupply o) {
			return isItemSelected(position,o);
		}

		private String selectedIds;

		public void setSelectedIds(String selectedString) {
			selectedIds = selectedString;
		}

		/**
		 * True only when the ids string is non-null, the id count differs from the tag count, and
		 * the string contains this supplier id. With "5,9" over four tags, only the tags for 5 and
		 * 9 are checked; listing all four ids checks none.
		 */
		public boolean isItemSelected(int position, ShopSupply t) {
			if(selectedIds == null
					|| selectedIds.split(",").length == getCount()
					|| !selectedIds.contains(String.valueOf(t.getSupplierID()))) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Same tag rendering and preselection rule as SupplyAdapter, but for warehouse orgs by name
	 * and org id.
	 */
	private static class StallAdapter extends TagAdapter<UserOrg> {

		private LayoutInflater inflater;

		StallAdapter(Context context, List<UserOrg> datas) {
			super(datas);
			inflater = LayoutInflater.from(context);
		}

		public View createItemView(FlowLayout parent, int position, UserOrg o) {
			TextView view = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
			view.setText(this.getItem(position).getOrgName());
			return view;
		}

		@Override
		public View getView(FlowLayout parent, int position, UserOrg o) {
			return createItemView(parent,position,o);
		}

		@Override
		public boolean setSelected(int position, UserOrg o) {
			return isItemSelected(position,o);
		}


		private String selectedIds;

		public void setSelectedIds(String selectedString) {
			selectedIds = selectedString;
		}

		/**
		 * A string listing as many ids as there are tags counts as no selection, as in
		 * SupplyAdapter.
		 */
		public boolean isItemSelected(int position, UserOrg t) {
			if(selectedIds == null
					|| selectedIds.split(",").length == getCount()
					|| !selectedIds.contains(String.valueOf(t.getOrgID()))) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Receives the filled request when the user confirms.
	 */
	public interface InStockSelectListener {
		void onSelected(InStockSumReq request);
	}
}
