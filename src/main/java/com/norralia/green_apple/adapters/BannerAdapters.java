/*
 * Supplies a single-row section of a vlayout DelegateAdapter list that shows an auto-rotating
 * image carousel. The caller passes the image paths and the LayoutHelper that places the section.
 * onCreateViewHolder inflates the row and binds its Banner into the adapter's own field.
 * onBindViewHolder then fills that Banner, starts it and sizes it to the screen. Banner clicks
 * reach an optional listener set through setOnItemClickListener.
 */
package com.norralia.green_apple.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.orhanobut.logger.Logger;
import com.norralia.green_apple.R;
import com.norralia.green_apple.utils.ImageUtils;
import com.norralia.green_apple.utils.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * banner适配器
 */
public class BannerAdapters extends DelegateAdapter.Adapter<BannerAdapters.BannerViewHolder> {


    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Handed straight to the Banner, which passes each entry to displayImage as path.
     */
    private List<String> imagesList;
    /**
     * This field lives on the adapter, not on the holder, so it points at the view from the most
     * recent onCreateViewHolder. With one item there is one such view.
     */
    @BindView(R.id.convenientBanner)
    Banner bgaBanner;
    /**
     * May stay null, in which case banner clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;


    public BannerAdapters(Context context, LayoutHelper layoutHelper, List<String> imagesList) {

        this.context = context;
        this.layoutHelper = layoutHelper;
        this.imagesList = imagesList;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner, parent, false);
        // Binding on the adapter itself is what fills bgaBanner, and onBindViewHolder relies on it
        // having run first.
        ButterKnife.bind(this, view);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        /**
         * banner 加载数据
         */
        bgaBanner.setBannerStyle(2)
                .setImages(imagesList)
                .setDelayTime(3000)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Logger.d("Model====>" + path);
                        // The cast to String holds because imagesList is a list of strings.
                        ImageUtils.setImageView(context, imageView, (String) path);
                    }
                })
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        //点击事件回调
                        if (onItemClickListener != null) {
                            // The position is the banner page index reported by the Banner, not
                            // the adapter position, which is always 0.
                            onItemClickListener.onItemClickListener(position);
                        }
                    }
                }).start();


        ViewGroup.LayoutParams lp = bgaBanner.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(context);
        // Height is three quarters of the screen width, with the division done first. A 1080 px
        // width gives 1080 / 4 = 270, then 270 * 3 = 810. A 1081 px width also gives 810 because
        // the remainder is dropped.
        lp.height = lp.width / 4 * 3;
        bgaBanner.setLayoutParams(lp);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row: the whole carousel is a single item, however many images the list holds.
        return 1;
    }


    /**
     * 设置item点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * banner点击事件
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
