/*
 * Binds cart rows that show the name, price, market price, count and thumbnail, with buttons to
 * change the count. Each plus or minus tap works out the new count from the row's goods_number
 * string and sends it to the cart API. The model and label change only when that request succeeds.
 * Lowering a count of 1 asks for confirmation in a dialog instead and, if confirmed, deletes the
 * cart entry and removes the row.
 */
package com.norralia.green_apple.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.CartListModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.ImageUtils;
import com.norralia.green_apple.utils.TextUtil;
import com.norralia.green_apple.utils.helper.DialogHelper;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShopCartAdapter extends CommonAdapter<CartListModel.GoodsListBeanX.GoodsListBean> {

    public ShopCartAdapter(Context context, int layoutId, List<CartListModel.GoodsListBeanX.GoodsListBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(final ViewHolder holder, final CartListModel.GoodsListBeanX.GoodsListBean goodsListBean, int position) {
        holder.setText(R.id.tv_shopName, goodsListBean.getGoods_name() + "");
        holder.setText(R.id.tv_price, goodsListBean.getGoods_price() + "")
                .setText(R.id.tv_originalprice, goodsListBean.getMarket_price() + "")
                .setText(R.id.tv_count, goodsListBean.getGoods_number() + "");
        TextUtil.drawStrikethrough(holder.getView(R.id.tv_originalprice));
        ImageUtils.setImageView(mContext, holder.getView(R.id.iv_shop), goodsListBean.getGoods_thumb());
        // The tvXianGou view is made visible on every row.
        holder.setVisible(R.id.tvXianGou, true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showGoodsDetailPage((Activity) mContext, MyApp.getInstance().getToken(), goodsListBean.getGoods_id() + "", MyApp.supplier_id, 1000);
            }
        });

        holder.setOnClickListener(R.id.iv_reduce, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goods_number is kept as a string, and parseInt throws if it is not an integer. A
                // count of 1 becomes 0 and opens the delete dialog; a count of 3 becomes 2 and is
                // sent as an update.
                int count = Integer.parseInt(goodsListBean.getGoods_number());
                count--;
                if (count == 0) {
                    DialogHelper.createDialog(mContext, "提示", "确认删除此商品么？", new DialogHelper.OnClickListener() {

                        @Override
                        public void onNegative() {

                        }

                        @Override
                        public void onPositive() {
                            delCart(goodsListBean);
                        }
                    }).show();
                } else {
                    updateCartCar(goodsListBean, holder, count);
                }
            }
        }).setOnClickListener(R.id.iv_increase, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit here, so the server decides whether the higher count is
                // accepted.
                int count = Integer.parseInt(goodsListBean.getGoods_number());
                count++;
                updateCartCar(goodsListBean, holder, count);
            }
        });
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        AutoUtils.auto(itemView);
    }

    private void updateCartCar(final CartListModel.GoodsListBeanX.GoodsListBean goodsListBean, final ViewHolder holder, final int count) {
        // Sends the new count. It is written to the model and label only in the success callback.
        Api.updateGroupCart(MyApp.getInstance().getToken(), String.valueOf(count), String.valueOf(goodsListBean.getRec_id()), goodsListBean.getGoods_id(), MyApp.supplier_id, null, new WrapHttpCallback() {
            @Override
            protected void _onSuccess(Object o) {
                goodsListBean.setGoods_number(String.valueOf(count));
                holder.setText(R.id.tv_count, goodsListBean.getGoods_number() + "");

            }
        });
    }

    private void delCart(final CartListModel.GoodsListBeanX.GoodsListBean goodsListBean) {
        Api.cartDelete(MyApp.getInstance().getToken(), goodsListBean.getRec_id(), new WrapHttpCallback() {
            @Override
            protected void _onSuccess(Object o) {
                // The row is found through the model object rather than the bound position,
                // because positions may shift while the request is pending.
                int index = mDatas.indexOf(goodsListBean);
                mDatas.remove(index);
                notifyItemRemoved(index);
                // notifyDataSetChanged rebinds every remaining row after the removal animation is
                // requested.
                notifyDataSetChanged();
            }
        });
    }
}
