/*
 * Runs a picture-based purchase ordering screen: the left list shows goods categories or purchase
 * templates, the right list shows goods, and a bottom bar shows how many items are in the cart.
 * onCreateView inflates the layout and wires the views first, then creates and registers the
 * presenter. The presenter calls back into showCategories, showTemplates, showDetails and
 * refreshDetails, and user taps are passed on to the presenter. The presenter's purchase detail
 * list is the shared state, and the cart count is re-read from its size after every add, remove or
 * clear.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase.img;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.purchase.BasePurchaseFragment;
import com.pelvatix.supplychain.mendianbao.app.purchase.PurchaseContract;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the image purchase view for the presenter and as the click listener for the commit
 * button and the stall row; onClick picks a branch by view id.
 */
public class ImgPurchaseFragment extends BasePurchaseFragment implements View.OnClickListener,
		PurchaseContract.IImgPurView {

	/**
	 * Its measured height is copied onto both lists after the first layout, so each list gets a
	 * fixed height and scrolls on its own.
	 */
	private NestedScrollView scrollParent;
	private RecyclerView categoryList;
	private RecyclerView goodsList;
	private TextView cartNumText;

	/**
	 * Created on the first showDetails call and reused afterwards; until then the goods list has
	 * no adapter.
	 */
	private ImgPurchaseAdapter goodsAdapter;
	/**
	 * Assigned in onCreateView, after initViews2; listeners that use it only run on later user
	 * actions.
	 */
	private PurchaseContract.IImgPurPresenter presenter;

	/**
	 * Concatenation turns the number into a String, because TextView.setText(int) would read the
	 * number as a string resource id.
	 */
	private void showCartCount(int count) {
		cartNumText.setText("" + count);
	}

	/**
	 * Only reached when template-only ordering is on, the supplier type is "1" and items are
	 * already chosen. Button index 1 is "确定"; on "取消" nothing changes and the old template stays
	 * highlighted. Details are cleared before the new template loads, so old items are not kept.
	 */
	private void confirmTemplateSwitch(TemplateAdapter adapter, int position) {

		TipsDialog.newBuilder(getActivity())
				.setTitle("提示")
				.setMessage("您已启用'根据采购模板分单保存'参数，切换模版会清空已选品项，是否确定切换？")
				.setButton(new TipsDialog.OnClickListener() {
					@Override
					public void onItem(TipsDialog dialog, int which) {
						if (which == 1) {
							presenter.clearDetails();
							presenter.loadGoodsByTemplate(adapter.getTemplate(position));
							adapter.setSelectedPosition(position);
						}
					}
				}, "取消", "确定")
				.create().show();
	}

	public static ImgPurchaseFragment newInstance() {
		ImgPurchaseFragment f = new ImgPurchaseFragment();
		return f;
	}

	/**
	 * The base initViews runs first, then this method binds the fields and listeners used by this
	 * screen.
	 */
	private void initViews2() {
		initViews();
		cartNumText = (TextView) rootView.findViewById(R.id.cart_num);

		orgLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_stall_view);
		orgLayout.setOnClickListener(this);
		orgNameView = (TextView) rootView.findViewById(R.id.txt_stall_name);
		orgNameView.setText(UserConfig.getOrgName());

		scrollParent = findView(R.id.scroll_parent);
		categoryList = findView(R.id.list_view_category);
		categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		goodsList = findView(R.id.list_view_goods);
		goodsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		// Once laid out, give both lists the height of the scroll container
		scrollParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// removeOnGlobalLayoutListener exists only from API 16, so on older devices the
				// listener stays attached and sets the heights again on each layout. Example: a
				// 1200px scroll container gives both lists a height of 1200px.
				if (Build.VERSION.SDK_INT > 15) {
					scrollParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				ViewGroup.LayoutParams lp = categoryList.getLayoutParams();
				lp.height = scrollParent.getMeasuredHeight();
				categoryList.setLayoutParams(lp);
				ViewGroup.LayoutParams lp2 = goodsList.getLayoutParams();
				lp2.height = scrollParent.getMeasuredHeight();
				goodsList.setLayoutParams(lp2);
			}
		});

		findView(R.id.cart_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty cart only a toast is shown; otherwise a popup opens over the
				// presenter's own detail list.
				if (presenter.getPurchaseDetails().size() == 0) {
					ToastUtils.showShortToast(getContext(), "请点击+号添加品项");
				} else {
					ImgPurchaseSelectedWindow window = new ImgPurchaseSelectedWindow(getActivity(), presenter.getPurchaseDetails());
					window.setActionListener(new ImgPurchaseAdapter.OnActionListener() {
						@Override
						public void onEditStarted(PurchaseDetail detail) {
						}

						@Override
						public void onEditStopped(PurchaseDetail detail) {
							// Removing an item in the cart popup removes it from the presenter and
							// updates the count at once.
							presenter.removeDetail(detail);
							showCartCount(presenter.getPurchaseDetails().size());
						}
					});
					window.setOnCleanListener(new ImgPurchaseSelectedWindow.OnCleanListener() {
						@Override
						public void onClean() {
							// Only the presenter list is cleared here; the goods list and count
							// catch up in refreshDetails when the popup closes.
							presenter.clearDetails();
						}
					});
					window.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							refreshDetails();
						}
					});
					// The popup is placed at an offset of minus the bottom bar's height, measured
					// at the moment of the tap.
					window.showAtLocation((View) findView(R.id.bottom_parent), Gravity.NO_GRAVITY, 0, -findView(R.id.bottom_parent).getHeight());
				}
			}
		});

		setOnClickListener(R.id.btn_commit, this);

		remarkEdit = findView(R.id.bill_remark);
		remarkEdit.addTextChangedListener(new RemarkTextWatcher());

		// Under the delivery schedule limit the goods counts are checked; otherwise a bill is
		// created.
		findView(R.id.btn_init_read_template).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isDeliveryScheduleLimited()) {
					presenter.checkGoodsNums();
				} else {
					presenter.createBill();
				}
			}
		});
		findView(R.id.btn_init_read_category).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.loadCategories();
			}
		});
	}

	/**
	 * The dialog has a single button, and any tap dismisses it and runs checkGoodsNums, the same
	 * step taken when the tip is turned off by preference.
	 */
	private void showDeliveryScheduleTip() {
		TipsDialog.newBuilder(getActivity())
				.setMessage("配送中心启用了配送班表，您仅能通过模板订货")
				.setButton(new TipsDialog.OnClickListener() {
					@Override
					public void onItem(TipsDialog dialog, int which) {
						dialog.dismiss();
						presenter.checkGoodsNums();
					}
				}, "确定")
				.create().show();
	}

	@Override
	public void setSupplier(ShopSupply supplier) {
		super.setSupplier(supplier);
		boolean visiable = true;
		if((UserConfig.isDeliverySchedule()||UserConfig.isPurchaseTemplateOnly()) &&
				TextUtils.equals("1",presenter.getBill().getPurchaseSupplierType())) {
			visiable = false;
		}
		setVisible(R.id.btn_init_read_category,visiable);
	}

	@Override
	public void reloadGoods() {
		setVisible(R.id.read_parent, true);
		setVisible(R.id.data_parent, false);
		boolean visiable = true;
		if(isDeliveryScheduleLimited()) {
			executeDateLayout.setVisibility(View.GONE);
			setVisible(R.id.btn_init_read_category,false);
			if (GlobalPreference.getParam("templateNotCheckTip", false)) {
				presenter.checkGoodsNums();
			} else {
				showDeliveryScheduleTip();
			}
		} else {
			executeDateLayout.setVisibility(View.VISIBLE);
			if(UserConfig.isPurchaseTemplateOnly() &&
					TextUtils.equals("1",presenter.getBill().getPurchaseSupplierType())) {
				visiable = false;
			}
			setVisible(R.id.btn_init_read_category,visiable);
		}
	}

	@Override
	public void showDetails(List<PurchaseDetail> details) {
		if (goodsAdapter == null) {
			goodsAdapter = new ImgPurchaseAdapter(getContext(), R.layout.item_purchase_img_goods_add, new ArrayList<PurchaseDetail>());
			goodsAdapter.setRecyclerView(goodsList);
			goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
					ImgPurchaseDetailWindow window = new ImgPurchaseDetailWindow(getActivity(), goodsAdapter.getDetail(position),
							new ImgPurchaseAdapter.OnActionListener() {
								@Override
								public void onEditStarted(PurchaseDetail detail) {
									presenter.addDetail(detail);
									showCartCount(presenter.getPurchaseDetails().size());
								}

								@Override
								public void onEditStopped(PurchaseDetail detail) {
									presenter.removeDetail(detail);
									showCartCount(presenter.getPurchaseDetails().size());
								}
							});
					window.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							refreshDetails();
						}
					});
					// refreshDetails runs when the window closes, so quantities changed in the
					// popup show up in the list.
					window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				}

				@Override
				public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
					// Returning false leaves the long click unhandled.
					return false;
				}
			});
			goodsAdapter.setOnActionListener(new ImgPurchaseAdapter.OnActionListener() {
				@Override
				public void onEditStarted(PurchaseDetail detail) {
					presenter.addDetail(detail);
					showCartCount(presenter.getPurchaseDetails().size());
				}

				@Override
				public void onEditStopped(PurchaseDetail detail) {
					presenter.removeDetail(detail);
					showCartCount(presenter.getPurchaseDetails().size());
				}
			});
			goodsList.setAdapter(goodsAdapter);
		}
		goodsAdapter.setData(details);
		goodsList.scrollToPosition(0);
	}

	@Override
	public void showCategories(List<GoodsCategory> categories) {
		setVisible(R.id.read_parent, CommonUitls.isCollectionEmpty(categories));
		setVisible(R.id.data_parent, !CommonUitls.isCollectionEmpty(categories));
		if (CommonUitls.isCollectionEmpty(categories)) {
			return;
		}
		// A new adapter is made on each call; selectedPosition starts at 0, so the first row is
		// highlighted.
		final CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), R.layout.item_order_category_select, categories);
		categoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The selection moves right after the load request, with no confirmation.
				presenter.loadGoodsByCategory(categoryAdapter.getCategory(position));
				categoryAdapter.setSelectedPosition(position);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		categoryList.setAdapter(categoryAdapter);
	}

	@Override
	public void showTemplates(List<PurchaseTemplate> templates) {
		setVisible(R.id.read_parent, CommonUitls.isCollectionEmpty(templates));
		setVisible(R.id.data_parent, !CommonUitls.isCollectionEmpty(templates));
		if (CommonUitls.isCollectionEmpty(templates)) {
			return;
		}
		final TemplateAdapter templateAdapter = new TemplateAdapter(getActivity(), R.layout.item_order_category_select, templates);
		templateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Under the limit, the template's responses load directly. Otherwise a switch that
				// would drop chosen items goes through confirmTemplateSwitch, which moves the
				// highlight itself after confirmation; the early return skips the update below.
				if(isDeliveryScheduleLimited()) {
					presenter.loadTemplateResponses(templateAdapter.getTemplate(position));
				} else {
					if (UserConfig.isPurchaseTemplateOnly() &&
							TextUtils.equals("1", presenter.getBill().getPurchaseSupplierType()) &&
							!presenter.isDetailsEmpty()) {
						confirmTemplateSwitch(templateAdapter, position);
						return;
					}
					presenter.loadGoodsByTemplate(templateAdapter.getTemplate(position));
				}
				templateAdapter.setSelectedPosition(position);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		categoryList.setAdapter(templateAdapter);
	}

	@Override
	public void showUnsavedGoodsTips() {
		TipsDialog.newBuilder(getActivity())
				.setTitle("提示")
				.setMessage("您有品项未填写订货数量，是否保存？")
				.setButton(new TipsDialog.OnClickListener() {
					@Override
					public void onItem(TipsDialog dialog, int which) {
						dialog.dismiss();
						if (which == 1) {
							presenter.removeEmptyDetails();
							presenter.submit();
						}
					}
				}, "取消", "保存")
				.create().show();
	}

	@Override
	public void refreshDetails() {
		// The goods adapter is null until showDetails first runs; the cart count is updated either
		// way.
		RecyclerView.Adapter adapter = goodsList.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		showCartCount(presenter.getPurchaseDetails().size());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_commit) {
			presenter.submit();
		} else if (v.getId() == R.id.rlayout_supplier_view) {
			if (isEditable()) {
				ViewUtils.hideSoftInput(remarkEdit);
				presenter.loadSupplies(true);
			} else {
				ToastUtils.showShortToast(getActivity(), "已选择品项，不可修改");
			}
		} else if (v.getId() == R.id.rlayout_stall_view) {
			if (isEditable()) {
				//有档口权限才可选择新档口
				if (UserConfig.isExistStall()) {
					presenter.loadOrgs();
				}
			} else {
				ToastUtils.showShortToast(getActivity(), "已选择品项，不可修改");
			}
		} else if (v.getId() == R.id.cart_ll) {
			if (isEditable()) {
				ToastUtils.showShortToast(getActivity(), "请选择品项");
			}
		}
	}

	/**
	 * Uses a raw CommonAdapter, so items are cast to PurchaseTemplate when bound and fetched.
	 */
	static class TemplateAdapter extends CommonAdapter {

		private int selectedPosition = 0;

		public TemplateAdapter(Context context, int layoutId, List datas) {
			super(context, layoutId, datas);
		}

		/**
		 * Notifies both the old and the new row, so the old one loses its highlight and the new
		 * one gains it; for example, going from 0 to 3 rebinds rows 0 and 3.
		 */
		public void setSelectedPosition(int position) {
			int lastPosition = this.selectedPosition;
			this.selectedPosition = position;
			notifyItemChanged(lastPosition);
			notifyItemChanged(position);
		}

		/**
		 * The selected row gets the gray color background; every other row gets the default item
		 * drawable.
		 */
		protected void bindTemplate(ViewHolder holder, final PurchaseTemplate item, final int position) {
			int background = R.drawable.bg_item_add;
			if (selectedPosition == position) {
				background = R.color.base_gray_medium;
			}
			holder.itemView.setBackgroundResource(background);

			holder.setText(R.id.txt_select_name, item.getTemplateName());
		}

		/**
		 * A position outside the data throws instead of returning null.
		 */
		public PurchaseTemplate getTemplate(int position) {
			return (PurchaseTemplate) mDatas.get(position);
		}

		@Override
		protected void convert(ViewHolder holder, Object item, int position) {
			bindTemplate(holder, (PurchaseTemplate) item, position);
		}

		@Override
		public void onViewHolderCreated(ViewHolder holder, View itemView) {

		}
	}

	/**
	 * Same selection and binding logic as TemplateAdapter, with GoodsCategory items and their
	 * category name.
	 */
	static class CategoryAdapter extends CommonAdapter {

		private int selectedPosition = 0;

		public CategoryAdapter(Context context, int layoutId, List datas) {
			super(context, layoutId, datas);
		}

		public void setSelectedPosition(int position) {
			int lastPosition = this.selectedPosition;
			this.selectedPosition = position;
			notifyItemChanged(lastPosition);
			notifyItemChanged(position);
		}

		protected void bindCategory(ViewHolder holder, final GoodsCategory item, final int position) {
			int background = R.drawable.bg_item_add;
			if (selectedPosition == position) {
				background = R.color.base_gray_medium;
			}
			holder.itemView.setBackgroundResource(background);

			holder.setText(R.id.txt_select_name, item.getCategoryName());
		}

		public GoodsCategory getCategory(int position) {
			return (GoodsCategory) mDatas.get(position);
		}

		@Override
		protected void convert(ViewHolder holder, Object item, int position) {
			bindCategory(holder, (GoodsCategory) item, position);
		}

		@Override
		public void onViewHolderCreated(ViewHolder holder, View itemView) {

		}
	}

	/**
	 * rootView must be inflated before initViews2, because every lookup there reads from it.
	 */
	@android.support.annotation.Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_img_purchase, container, false);
		initViews2();

		// The presenter is created, handed to the base class, and registered with this view; the
		// count then starts at 0 before any details exist.
		presenter = ImgPurchasePresenter.newInstance(this);
		setPresenter(presenter);
		presenter.register(this);
		showCartCount(0);
		return rootView;
	}
}
