/*
 * Supplies the grid of category tiles for a vlayout DelegateAdapter list, one tile per
 * CategoryModel. onCreateViewHolder inflates a tile and scales it with AutoUtils. onBindViewHolder
 * loads the tile picture with Glide and sizes the image to half the screen width. It also attaches
 * a click handler that opens the goods list for that category. The LayoutHelper passed in decides
 * how the tiles are arranged.
 */
package com.norralia.green_apple.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.norralia.green_apple.R;
import com.norralia.green_apple.models.CategoryModel;
import com.norralia.green_apple.utils.ScreenUtils;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 主菜单分类分类适配器
 */

public class CategoryAdapter extends DelegateAdapter.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * One tile per entry: getItemCount returns its size, so the list must not be null.
     */
    private List<CategoryModel> imagelist;

    public CategoryAdapter(Context context, LayoutHelper gridLayoutHelper, List<CategoryModel> imagelist) {
        this.context = context;
        this.layoutHelper = gridLayoutHelper;
        this.imagelist = imagelist;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_category, parent, false);
        // Scales the inflated view's dimensions to the screen before the holder binds its field.
        AutoUtils.auto(view);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {

        Glide.with(context).load(imagelist.get(position).getCat_pic()).skipMemoryCache(false).into(holder.category_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The click reads the entry at the position captured when the row was bound. It
                // puts that entry's name and id under the keys title and cat_id.
                bundle.putString("title", imagelist.get(position).getCat_name());
                bundle.putString("cat_id", imagelist.get(position).getCat_id());
                UIHelper.showGoodsListPage(context, bundle);
            }
        });
        // If either layout-params cast fails, for example when the image's parent is not a
        // FrameLayout, the exception is printed. The remaining sizing steps are then skipped.
        try {
            //设置item宽高
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.category_image.getLayoutParams();
            // Half the screen minus 4 dp. On a 1080 px screen where dp2px(4.0F) gives 12, the
            // width is 540 - 12 = 528 and the height is 528 / 2 = 264.
            lp.width = ScreenUtils.getScreenWidth(context) / 2 - DensityUtil.dp2px(4.0F);
            lp.height = (lp.width / 2) * 1;
            ViewGroup.MarginLayoutParams lpp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Every tile gets the same 2 dp right margin.
            lpp.rightMargin = DensityUtil.dp2px(2.0F);
            holder.itemView.setLayoutParams(lpp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return imagelist.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_category)
        ImageView category_image;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
