/*
 * Shows the logged-in user's cart for the current supplier in a pull-to-refresh list, with a total
 * count and price. It also lets the user change quantities, delete items, clear the cart and start
 * checkout. Each resume triggers a refresh whose listener fetches the cart and the user profile.
 * The cart response fills shopList, which the adapter displays, and stores the model that
 * displayData sums and topay reads. Quantity changes, deletions and clearing go to the server
 * first and touch the list and totals only in their success callbacks.
 */
package com.norralia.green_apple.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseFragment;
import com.norralia.green_apple.models.CartListModel;
import com.norralia.green_apple.models.OrderLimitModel;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.models.UserInfoModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.ImageUtils;
import com.norralia.green_apple.utils.TextUtil;
import com.norralia.green_apple.utils.ToastUtils;
import com.norralia.green_apple.utils.helper.DialogHelper;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Fragment_ShopCart extends BaseFragment {

    /**
     * These fields are filled by ButterKnife in initView and stay null until that call.
     */
    @BindView(R.id.recyclerview_shopcart)
    RecyclerView rv_cart;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.rel_pay)
    View rel_pay;
    @BindView(R.id.img_back)
    View img_back;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;

    /**
     * No arguments are set; the fragment reads the token and supplier from MyApp when it loads.
     */
    public static Fragment_ShopCart newInstance() {
        Fragment_ShopCart fragment = new Fragment_ShopCart();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in rootView so that showback can post to it later.
        rootView = inflater.inflate(R.layout.layout_fragment_shopcart, container, false);
        // img_back is looked up by hand before initView binds it, and ButterKnife then assigns the
        // same view again.
        img_back = rootView.findViewById(R.id.img_back);
        // AutoUtils scales the inflated layout before its views are bound.
        AutoUtils.auto(rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //进入购物车读取数据
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Holds the latest cart response, replaced on every successful load, including empty or null
     * ones. Quantity changes recompute totals from it.
     */
    private CartListModel cartListModel;

    private void initView(View view) {
        ButterKnife.bind(this, view);
        // Only pull-down refresh is used, because the whole cart arrives in one response.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both requests run at once, and only the cart request ends the refresh spinner.
                getCartList();
                getUserInfo();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.createDialog(mContext, "提示", "确认清空购物车么？", new DialogHelper.OnClickListener() {
                    @Override
                    public void onPositive() {
                        // Clearing runs only on confirm; cancelling the dialog does nothing.
                        clearCartCar();
                    }

                    @Override
                    public void onNegative() {

                    }
                }).show();
            }
        });
        rv_cart.setLayoutManager(new LinearLayoutManager(getActivity()));
        // shopList is the adapter's backing list, so later clear and addAll calls on it change
        // what the list shows once the adapter is notified.
        shopList = new ArrayList<>();
        adapter = new ShopCartAdapter(getActivity(), R.layout.layout_item_shopcart, shopList);
        rv_cart.setAdapter(adapter);
        // The order matters: index 0 is pickup and index 1 is delivery, as matched in
        // onSingleClick. A view made again starts from an empty list.
        items.clear();
        items.add("上门取货");
        items.add("送货上门");
    }

    /**
     * Set only when a loaded cart has goods, so it keeps the last non-empty cart; topay builds the
     * checkout ids from it.
     */
    private CartListModel mCartListModel;

    @OnClick(R.id.topay)
    public void topay(View view) {
        // With user info present but no pickup point, checkout stops and opens the profile page to
        // set one. With no user info, the check is skipped.
        if (MyApp.getInstance().getUserInfoBean() != null) {
            if (!TextUtils.isEmpty(MyApp.getInstance().getUserInfoBean().pickup_point_id)) {

            } else {
                ToastUtils.toast(mContext, "请设置自提点位置");
                UIHelper.showChangeUserInfoPage(mContext);
                return;
            }
        }
        // Rec ids from every group are joined with commas; for example, ids 12 and 15 give "12,15"
        // once the trailing comma is dropped below.
        StringBuffer sel_cartgoods = new StringBuffer();
        for (CartListModel.GoodsListBeanX goodsListBeanX : mCartListModel.getGoods_list()) {
            for (CartListModel.GoodsListBeanX.GoodsListBean goodsListBean : goodsListBeanX.getGoods_list()) {
                sel_cartgoods.append(goodsListBean.getRec_id()).append(",");
            }
        }
        if (sel_cartgoods.length() > 0) {
            sel_cartgoods.deleteCharAt(sel_cartgoods.length() - 1);
        }
        //判断可不可以下单，服务器时间
        Api.orderLimitTime(MyApp.getInstance().getToken(), new WrapHttpCallback<OrderLimitModel>(this) {
            @Override
            protected void _onSuccess(OrderLimitModel orderLimitModel) {
                // An ok value of 1 opens the pickup-or-delivery choice, and any other value shows
                // the server's message instead.
                if (orderLimitModel.getOk() == 1) {
                    DialogHelper.showListDialog(getActivity(), items, new DialogHelper.OnSingleListener() {
                        @Override
                        public void onSingleClick(int which) {
                            // Any index other than 0 opens the delivery page.
                            if (which == 0) {
                                //上门取货
                                UIHelper.showOrderConfirmPage(getActivity(), MyApp.getInstance().getToken(), sel_cartgoods.toString(), MyApp.supplier_id, 1000);
                            } else {
                                //送货上门
                                UIHelper.showOrderConfirmDistributionPage(getActivity(), MyApp.getInstance().getToken(), sel_cartgoods.toString(), MyApp.supplier_id, 1000);
                            }
                        }
                    }).show();
                } else {
                    ToastUtils.toast(mContext, String.valueOf(orderLimitModel.getMsg()));
                }
            }
        });

    }

    private void getCartList() {
        // A logged-out user gets no request.
        if (MyApp.getInstance().isLogin()) {
            Api.getCartList(MyApp.getInstance().getToken(), MyApp.supplier_id, new WrapHttpCallback<CartListModel>() {

                @Override
                protected void _onSuccess(CartListModel cartListModel) {
                    // The model is stored before the null check, so a null response also clears
                    // it.
                    Fragment_ShopCart.this.cartListModel = cartListModel;
                    smartRefreshLayout.finishRefresh();
                    // The list is emptied on every success. A null model therefore leaves an empty
                    // list while the no-data text and pay bar keep their earlier visibility.
                    shopList.clear();
                    adapter.notifyDataSetChanged();
                    if (cartListModel != null) {
                        if (cartListModel.getGoods_list().isEmpty()) {
                            tvNoData.setVisibility(View.VISIBLE);
                            // An empty cart hides the pay bar and shows the no-data text.
                            rel_pay.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                            rel_pay.setVisibility(View.VISIBLE);
                            mCartListModel = cartListModel;
                            for (CartListModel.GoodsListBeanX goodsListBeanX : cartListModel.getGoods_list()) {
                                // Groups are flattened into one list of items, and the adapter
                                // shows no group headers.
                                shopList.addAll(goodsListBeanX.getGoods_list());
                                adapter.notifyDataSetChanged();
                            }
                            // Totals are computed locally from the same model rather than taken
                            // from the server's total.
                            displayData(cartListModel);
                        }
                    }
                }

                @Override
                public void _onError(Exception e) {
                    super._onError(e);
                    // On error or failure the list keeps its previous contents and only the
                    // spinner stops.
                    smartRefreshLayout.finishRefresh();
                }

                @Override
                protected void _onFail(String msg) {
                    super._onFail(msg);
                    smartRefreshLayout.finishRefresh();
                }
            });
        } else {
            // Nothing to load when logged out, so the spinner ends at once.
            smartRefreshLayout.finishRefresh();
        }
    }

    private List<CartListModel.GoodsListBeanX.GoodsListBean> shopList;
    private ShopCartAdapter adapter;
    /**
     * Labels for the checkout choice dialog, filled in initView.
     */
    private List<String> items = new ArrayList<>();

    /**
     * 购物车列表适配器
     */
    public class ShopCartAdapter extends CommonAdapter<CartListModel.GoodsListBeanX.GoodsListBean> {

        public ShopCartAdapter(Context context, int layoutId, List<CartListModel.GoodsListBeanX.GoodsListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final CartListModel.GoodsListBeanX.GoodsListBean goodsListBean, final int position) {
            holder.setText(R.id.tv_shopName, "" + goodsListBean.getGoods_name());
            holder.setText(R.id.tv_price, "" + goodsListBean.getGoods_price())
                    .setText(R.id.tv_originalprice, "" + goodsListBean.getMarket_price())
                    .setText(R.id.tv_count, "" + goodsListBean.getGoods_number());
            // The market price is drawn struck through so it reads as the price before discount.
            TextUtil.drawStrikethrough((TextView) holder.getView(R.id.tv_originalprice));
            ImageUtils.setImageView(mContext, (ImageView) holder.getView(R.id.iv_shop), goodsListBean.getGoods_thumb());

            holder.setVisible(R.id.tvXianGou, true);//有没有显示

            //进入商品详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showGoodsDetailPage((Activity) mContext, MyApp.getInstance().getToken(), goodsListBean.getGoods_id() + "",
                            MyApp.supplier_id, 1000);
                }
            });
            //减少
            holder.setOnClickListener(R.id.iv_reduce, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // count is the quantity after one decrement. Reaching 0 asks to delete the
                    // item instead of updating; for example, a quantity of 1 gives 0 and the
                    // confirm dialog.
                    int count = Integer.parseInt(goodsListBean.getGoods_number());
                    if (--count == 0) {
                        DialogHelper.createDialog(mContext, "提示", "确认删除此商品么？", new DialogHelper.OnClickListener() {
                            @Override
                            public void onPositive() {
                                delCart(goodsListBean);
                            }

                            @Override
                            public void onNegative() {
                            }
                        }).show();
                        return;
                    }
                    // number equals count here. number is sent to the server and count is stored
                    // locally on success; for example, 3 becomes 2 for both.
                    int number = Integer.parseInt(goodsListBean.getGoods_number()) - 1;
                    updateCartCar(goodsListBean, holder, count, number);
                }
            }).setOnClickListener(R.id.iv_increase, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(goodsListBean.getGoods_number());
                    count++;

                    // As with reduce, number equals count; for example, 3 becomes 4. No upper
                    // limit is checked here.
                    int number = Integer.parseInt(goodsListBean.getGoods_number()) + 1;
                    updateCartCar(goodsListBean, holder, count, number);
                }
            });
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
            AutoUtils.auto(itemView);
        }


        /**
         * Sends the new quantity for the item's rec id. Only on success are the item, its count
         * label and the totals updated, so a failed request leaves the shown quantity unchanged.
         */
        private void updateCartCar(final CartListModel.GoodsListBeanX.GoodsListBean goodsListBean, final ViewHolder holder, final int count, int number) {
            Api.updateGroupCart(MyApp.getInstance().getToken(), String.valueOf(number),
                    String.valueOf(goodsListBean.getRec_id()), goodsListBean.getGoods_id(), MyApp.supplier_id, null, new WrapHttpCallback() {
                        @Override
                        protected void _onSuccess(Object o) {
                            goodsListBean.setGoods_number(String.valueOf(count));
                            holder.setText(R.id.tv_count, "" + goodsListBean.getGoods_number());
                            // The totals change because shopList holds the same item objects as
                            // cartListModel, so the new quantity set above is already in the
                            // model.
                            displayData(cartListModel);
                        }
                    });
        }

        private void delCart(final CartListModel.GoodsListBeanX.GoodsListBean goodsListBean) {
            Api.cartDelete(MyApp.getInstance().getToken(), goodsListBean.getRec_id(), new WrapHttpCallback() {
                @Override
                protected void _onSuccess(Object o) {
                    // mDatas is the list this adapter was built with, which is shopList, so the
                    // item is removed from what the fragment shows.
                    int index = mDatas.indexOf(goodsListBean);
                    mDatas.remove(index);
                    notifyItemRemoved(index);
                    notifyDataSetChanged();
                    // After the local removal, a reload fetches the server's cart and shows the
                    // no-data state if nothing is left.
                    smartRefreshLayout.autoRefresh();
                }
            });
        }
    }

    /**
     * Copies the pickup point from the fresh profile into the stored user and saves it through
     * login, so topay's pickup-point check sees current data. Nothing is saved if no stored user
     * exists.
     */
    private void getUserInfo() {
        if (MyApp.getInstance().isLogin()) {
            Api.userinfo(MyApp.getInstance().getToken(), new WrapHttpCallback<UserInfoModel>() {
                @Override
                protected void _onSuccess(UserInfoModel userInfoModel) {
                    RegisterModel registerModel = MyApp.getInstance().getUserInfoBean();
                    if (registerModel != null) {
                        registerModel.pickup_point_id = userInfoModel.getPickup_point_id();
                        registerModel.pickupPointDefaultBean = userInfoModel.getPickup_point_default();
                        MyApp.getInstance().login(registerModel);
                    }
                }
            });
        }
    }

    /**
     * Runs only after the confirm dialog. On success the list is emptied locally and then
     * reloaded, which shows the no-data state when the server returns no goods.
     */
    private void clearCartCar() {
        Api.cartClear(MyApp.getInstance().getToken(), new WrapHttpCallback() {
            @Override
            protected void _onSuccess(Object o) {
                ToastUtils.toast(mContext, "购物车清除成功");
                shopList.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Sums quantity and quantity times unit price across all groups; for example, 2 at "3.50" plus
     * 1 at "1.25" gives a count of 3 and a price of 8.25. It runs only when both the model and its
     * total object are non-null. Quantities and prices are parsed from strings, so a non-numeric
     * value throws NumberFormatException.
     */
    private void displayData(CartListModel cartListModel) {
        if (cartListModel == null) {

        } else {
            if (cartListModel.getTotal() == null) {

            } else {

                int totalCount = 0;
                double totalPrice = 0.00;
                for (CartListModel.GoodsListBeanX goodsListBeanX : cartListModel.getGoods_list()) {
                    for (CartListModel.GoodsListBeanX.GoodsListBean goodsListBean : goodsListBeanX.getGoods_list()) {
                        totalCount += Integer.parseInt(goodsListBean.getGoods_number());
                        totalPrice += Integer.parseInt(goodsListBean.getGoods_number()) * Double.parseDouble(goodsListBean.getGoods_price());

                    }
                }
                tvTotalCount.setText(String.format("总计 %d 件", totalCount));
                // The price is rounded to two decimals but shown as a double, so 8.5 displays as
                // "8.5" and not "8.50".
                tvTotalPrice.setText(String.valueOf(getTwoDecimal(totalPrice)));
            }
        }
    }

    /**
     * Formats to two decimals with DecimalFormat's default half-even rounding, then parses the
     * result back. For example, 3.14159 becomes "3.14" and then 3.14. The pattern has no leading
     * zero, so 0.5 formats as ".50" and parses back as 0.5. The point is always '.', whatever the
     * device's language, so that Double.valueOf can read it.
     */
    public static double getTwoDecimal(double num) {
        DecimalFormat dFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String formatted = dFormat.format(num);
        return Double.valueOf(formatted);
    }

    /**
     * Refetches the cart only to update the totals, leaving the list unchanged. Unlike
     * displayData, it sums just the count locally and takes the price from the server's total
     * object.
     */
    private void getTotalCountAndPrice() {
        Api.getCartList(MyApp.getInstance().getToken(), MyApp.supplier_id, new WrapHttpCallback<CartListModel>() {

            @Override
            protected void _onSuccess(CartListModel cartListModel) {
                if (cartListModel == null) {

                } else {
                    if (cartListModel.getTotal() == null) {

                    } else {

                        int totalCount = 0;
                        for (CartListModel.GoodsListBeanX goodsListBeanX : cartListModel.getGoods_list()) {
                            for (CartListModel.GoodsListBeanX.GoodsListBean goodsListBean : goodsListBeanX.getGoods_list()) {
                                totalCount += Integer.parseInt(goodsListBean.getGoods_number());
                            }
                        }
                        tvTotalCount.setText(String.format("总计 %d 件", totalCount));
                        tvTotalPrice.setText(String.valueOf(cartListModel.getTotal().getGoods_price()));
                    }
                }
            }

        });
    }

    public void showback() {
        // Posting to rootView queues the change on the view's message queue. rootView is set in
        // onCreateView, so this method needs the view to have been created first.
        rootView.post(new Runnable() {

            @Override
            public void run() {
                img_back.setVisibility(View.VISIBLE);
                img_back.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The back button finishes the host activity rather than popping this
                        // fragment.
                        getActivity().finish();
                    }
                });
            }
        });


    }
}
