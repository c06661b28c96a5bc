/*
 * Binds goods rows in a search or goods list and lets a logged-in user add or remove one unit of a
 * goods at a time. A tap on the add or reduce icon first calls the cart API, and only the success
 * callback runs addAnimation or reduceAnimation. Those methods change the model's count, the row's
 * label and the shared allCount total. Adding also flies a small icon along a curve from the
 * tapped button to the cart icon inside the given layout, then writes allCount into the cart
 * badge. The reduce icon slides in from, and back to, the add icon's place, using left offsets
 * captured on first layout.
 */
package com.norralia.green_apple.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralia.green_apple.R;
import com.norralia.green_apple.activity.GoodsListActivity;
import com.norralia.green_apple.activity.SearchActivity;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.GoodsListModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.ImageUtils;
import com.norralia.green_apple.utils.TextUtil;
import com.norralia.green_apple.utils.Util;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SearchAdapter extends CommonAdapter<GoodsListModel> {

    private ImageView mIvShoppingCart;// 购物车
    private TextView mTvShoppingCartCount;// 购物车中商品总数
    /**
     * Running total shown on the cart badge. It starts at 0, changes only through adds and
     * reductions made in this adapter, and reduceAnimation clamps it at 0.
     */
    public int allCount;//总数量

    /**
     * Duration in milliseconds of the reduce icon's open and close animations.
     */
    private static final long TIME = 300;
    /**
     * Buffer that PathMeasure.getPosTan refills with an x,y pair on every frame of the flying-icon
     * animation.
     */
    private float[] mCurrentPosition = new float[2];// 当前点坐标

    /**
     * Left positions of the reduce and add icons within their parent, recorded on first layout.
     * Every row that is bound writes to these same fields, and addLeft - reduceLeft is how far the
     * reduce icon slides.
     */
    int reduceLeft = 0;
    int addLeft = 0;

    /**
     * Hosts the temporary flying icon, and all flight coordinates are computed relative to it.
     */
    private AutoRelativeLayout mCoordinatorLayout;

    /**
     * The badge, host layout and cart icon come from the hosting screen and must be laid out
     * before the flight animation can measure their window positions.
     */
    public SearchAdapter(Context context, int layoutId, List<GoodsListModel> datas, TextView mTvShoppingCartCount, AutoRelativeLayout coordinatorLayout, ImageView iv_shopping_cart) {
        super(context, layoutId, datas);
        this.mTvShoppingCartCount = mTvShoppingCartCount;
        this.mCoordinatorLayout = coordinatorLayout;
        this.mIvShoppingCart = iv_shopping_cart;
    }


    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        // Scales the freshly inflated row to the screen once per holder, not on every bind.
        AutoUtils.auto(itemView);
    }

    @Override
    protected void convert(final ViewHolder holder, final GoodsListModel shopCartModel, final int position) {
        holder.setText(R.id.search_item_shopName, shopCartModel.getGoods_name());
        // The image URL is read from mDatas at this position, while the other fields come from the
        // passed model.
        ImageUtils.setImageView(mContext, holder.getView(R.id.search_item_image), mDatas.get(position).getGoods_thumb());
        // The struck-through label shows the promote price and the current-price label the shop
        // price; click_count fills the monthly-sales text.
        holder.setText(R.id.search_item_oldprice, shopCartModel.getPromote_price())
                .setText(R.id.search_item_nowprice, shopCartModel.getShop_price())
                .setText(R.id.search_item_saleCount, "月销量" + shopCartModel.getClick_count() + "件");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail with the token, the goods id as a string, the supplier id
                // and request code 1000.
                UIHelper.showGoodsDetailPage((Activity) mContext, MyApp.getInstance().getToken(), shopCartModel.getGoods_id() + "", MyApp.supplier_id, 1000);
            }
        });

        TextView tv_goods_original_price = holder.getView(R.id.search_item_oldprice);
        TextUtil.drawStrikethrough(tv_goods_original_price);

        final ImageView iv_goods_add = holder.getView(R.id.search_item_increase);
        final ImageView iv_goods_reduce = holder.getView(R.id.search_item_reduce);
        final TextView tv_goodsCount = holder.getView(R.id.tv_cart_goods_count);

        // The listener removes itself after its first call, so the offset is read once per bind;
        // getLeft is relative to the icon's parent.
        iv_goods_reduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                reduceLeft = iv_goods_reduce.getLeft();
                iv_goods_reduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        iv_goods_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            // 提交修改
            public void onClick(View v) {
                // When logged out, the login page opens and no cart request is sent.
                if (!MyApp.getInstance().isLogin()) {
                    UIHelper.showLoginPage(mContext);
                } else {
                    updateCartCar(shopCartModel, iv_goods_reduce, tv_goodsCount);
                }
            }
        });

        iv_goods_add.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addLeft = iv_goods_add.getLeft();
                iv_goods_add.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        iv_goods_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MyApp.getInstance().isLogin()) {
                    UIHelper.showLoginPage(mContext);
                } else {
                    addCartCar(shopCartModel, iv_goods_add, iv_goods_reduce, tv_goodsCount);
                }
            }
        });

        // Holders are recycled, so each bind restores the row from the model's count. A count of 0
        // clears the number and makes the reduce icon invisible while it still takes up space.
        int count = mDatas.get(position).count;
        tv_goodsCount.setText(count == 0 ? "" : String.valueOf(count));
        iv_goods_reduce.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void addAnimation(GoodsListModel shopGoodsBean, ImageView iv_goods_add, ImageView iv_goods_reduce, TextView tv_goodsCount) {
        // Counts on the goods that was tapped, even when its row has since been scrolled away and
        // shows other goods.
        int count = shopGoodsBean.count;
        count++;
        allCount++;
        // After the increment allCount is at least 1, so the badge is always shown here.
        if (allCount > 0) {
            mTvShoppingCartCount.setVisibility(View.VISIBLE);
        }
        // Asks the hosting screen to reload its cart size.
        updateCartListSize();
        // On the first unit the reduce icon appears and slides out from the add icon's position.
        if (count == 1) {
            iv_goods_reduce.setVisibility(View.VISIBLE);
            animOpen(iv_goods_reduce);
        }
        // The badge text is written only when this flight ends.
        addGoods2CartAnim(iv_goods_add);
        tv_goodsCount.setText(String.valueOf(count));
        shopGoodsBean.count = count;
    }

    // 刷新所在页面的购物车数量
    private void updateCartListSize() {
        // Only these two screens are recognised; any other host gets no refresh.
        if (mContext instanceof SearchActivity) {
            SearchActivity searchActivity = (SearchActivity) mContext;
            searchActivity.getCartSize();
        } else if (mContext instanceof GoodsListActivity) {
            GoodsListActivity goodsListActivity = (GoodsListActivity) mContext;
            goodsListActivity.getCartSize();
        }
    }

    /**
     * Traces: a count of 2 becomes 1, takes the last branch, shows "1" and lowers allCount. A
     * count of 1 becomes 0, plays the close animation, clears the label and lowers allCount. A
     * count of 0 would become -1, is clamped to 0 and leaves allCount unchanged.
     */
    private void reduceAnimation(GoodsListModel shopGoodsBean, ImageView iv_goods_reduce, TextView tv_goodsCount) {
        int count = shopGoodsBean.count;
        count--;
        if (count == 0) {
            animClose(iv_goods_reduce);
            tv_goodsCount.setText("");
            allCount--;
        } else if (count < 0) {
            count = 0;
        } else {
            allCount--;
            tv_goodsCount.setText(String.valueOf(count));
        }
        // When the total reaches zero the badge is hidden and the host is not asked to refresh;
        // otherwise the host reloads its cart size.
        if (allCount <= 0) {
            allCount = 0;
            mTvShoppingCartCount.setVisibility(View.GONE);
        } else {
            updateCartListSize();
        }
        shopGoodsBean.count = count;
        // Label and visibility are set to the final count whichever branch ran.
        tv_goodsCount.setText(count == 0 ? "" : String.valueOf(count));
        iv_goods_reduce.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateCartCar(final GoodsListModel shopCartModel, final ImageView iv_goods_reduce, final TextView tv_goodsCount) {
        // Sends the count after the reduction; the local count only drops in the success callback.
        Api.updateGroupCart(MyApp.getInstance().getToken(), String.valueOf(shopCartModel.count - 1), String.valueOf(shopCartModel.rec_id), shopCartModel.getGoods_id(), MyApp.supplier_id, null, new WrapHttpCallback() {
            @Override
            protected void _onSuccess(Object o) {
                reduceAnimation(shopCartModel, iv_goods_reduce, tv_goodsCount);
            }
        });
    }

    private void addCartCar(final GoodsListModel shopCartModel, final ImageView iv_goods_add, final ImageView iv_goods_reduce, final TextView tv_goodsCount) {
        // Hand-built JSON body. Each tap adds one unit: goods_id "12" gives "goods_id": 12,
        // "number": "1". parseInt throws if goods_id is not an integer string.
        String good = String.format("{" +
                "    \"quick\": 1," +
                "    \"spec\": [" +
                "    ]," +
                "    \"goods_id\": %d," +
                "    \"number\": \"%s\"," +
                "     \"parent\": 0" +
                " }", Integer.parseInt(shopCartModel.getGoods_id()), String.valueOf(1));
        // Base64.DEFAULT wraps the output into lines and ends it with a newline. getBytes uses the
        // platform's default charset.
        String goods = new String(android.util.Base64.encode(good.getBytes(), Base64.DEFAULT));
        Api.addToCart(MyApp.getInstance().getToken(), goods, new WrapHttpCallback() {
            @Override
            protected void _onSuccess(Object cartListModels) {
                // The local count and the flight animation change only after the server accepts
                // the addition.
                addAnimation(shopCartModel, iv_goods_add, iv_goods_reduce, tv_goodsCount);
            }
        });

    }


    /**
     * The icon slides from addLeft - reduceLeft to its resting place while turning 0 to 180
     * degrees. For example, with addLeft 200 and reduceLeft 80 it starts 120 px to the right, over
     * the add icon.
     */
    public void animOpen(ImageView imageView) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(imageView, "translationX", addLeft - reduceLeft, 0);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(imageView, "rotation", 0, 180);
        set.play(translationAnim).with(rotationAnim);
        set.setDuration(TIME).start();
    }

    /**
     * This runs the reverse slide toward the add icon. When it ends, a zero-length animator snaps
     * the translation back to 0 and the icon is hidden with GONE, so the next open starts from its
     * resting place.
     */
    public void animClose(final ImageView imageView) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(imageView, "translationX", 0, addLeft - reduceLeft);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(imageView, "rotation", 0, 180);
        animatorSet.play(translationAnim).with(rotationAnim);
        animatorSet.setDuration(TIME).start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(imageView, "translationX", addLeft - reduceLeft, 0);
                oa.setDuration(0);
                oa.start();
                imageView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The temporary icon is 24dp square and is added to the host layout. Window positions minus
     * the host's own window position give coordinates relative to the host, which drive the icon's
     * translation.
     */
    public void addGoods2CartAnim(ImageView goodsImageView) {
        final ImageView goods = new ImageView(mContext);
        goods.setImageResource(R.mipmap.increase);
        int w = Util.dp2px(mContext, 24f);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, w);
        goods.setLayoutParams(lp);
        mCoordinatorLayout.addView(goods);
        // 获取mCoordinatorLayout的坐标
        int[] recyclerLocation = new int[2];
        mCoordinatorLayout.getLocationInWindow(recyclerLocation);
        // 获取起点坐标
        int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        goodsImageView.getLocationInWindow(startLocation);// 获取点击按钮的坐标
        // 获取购物车的坐标
        int[] endLocation = new int[2];
        mIvShoppingCart.getLocationInWindow(endLocation);
        // 计算起点相对坐标
        int startX = startLocation[0] - recyclerLocation[0];
        int startY = startLocation[1] - recyclerLocation[1];
        // 计算终点相对坐标
        int endX = endLocation[0] - recyclerLocation[0];
        int endY = endLocation[1] - recyclerLocation[1];
        // 用路径来定位动画路径
        Path path = new Path();
        path.moveTo(startX, startY);// 绘制路径
        // 开始绘制贝塞尔曲线
        // 平地：
        path.quadTo((startX + endX) / 2, startY, endX, endY);

        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        int tempX = Math.abs(startX - endX);
        int tempY = Math.abs(startY - endY);
        // 动画时长与移动距离成正比
        int time = (int) (0.3 * Math.sqrt(tempX * tempX + tempY * tempY));
        valueAnimator.setDuration(time);

        valueAnimator.start();
        valueAnimator.setInterpolator(new AccelerateInterpolator());// 设置加速插补器

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 得到每帧播放的位置
                float value = (Float) animation.getAnimatedValue();
                // getPosTan writes the point at this distance along the path. The tangent is not
                // needed, so null is passed.
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        // 抛物线完成后移除图标并更新购物车数量
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The temporary icon is removed and the current total is shown on the badge.
                mCoordinatorLayout.removeView(goods);
                mTvShoppingCartCount.setText(String.valueOf(allCount));
            }
        });
    }
}
