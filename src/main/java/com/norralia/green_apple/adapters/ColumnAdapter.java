/*
 * Supplies a row of icon entries for a vlayout DelegateAdapter list, one icon with a caption per
 * ColumnModel. Each model carries a drawable resource id and a name, which onBindViewHolder shows.
 * A tap's result depends on list position. Positions 1 and 2 call UIHelper.showYouHuiPage with the
 * app token and supplier id. Every other position opens the goods list for that model's category.
 */
package com.norralia.green_apple.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.ColumnModel;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 首页精选
 */
public class ColumnAdapter extends DelegateAdapter.Adapter<ColumnAdapter.ColumnViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * getImage must return a drawable resource id, since it is passed straight to
     * Resources.getDrawable.
     */
    private List<ColumnModel> columnModelList;

    public ColumnAdapter(Context context, LayoutHelper layoutHelper, List<ColumnModel> columnModelList) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.columnModelList = columnModelList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ColumnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_column, parent, false);
        AutoUtils.auto(view);
        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColumnViewHolder holder, final int position) {
        holder.iv_column.setImageDrawable(context.getResources().getDrawable(columnModelList.get(position).getImage()));
        holder.tv_column.setText(columnModelList.get(position).getName());
        // Only the icon reacts to taps; the caption does not.
        holder.iv_column.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by list position, not by model content. Position 1 passes
                // "2" and position 2 passes "1" as the last argument. Position 0 and positions 3
                // onwards fall through to the goods list.
                if(position == 1){
                    UIHelper.showYouHuiPage(context, MyApp.getInstance().getToken(), MyApp.supplier_id, "2");
                }else if(position == 2){
                    UIHelper.showYouHuiPage(context, MyApp.getInstance().getToken(), MyApp.supplier_id, "1");
                }else {
                    // The goods list gets cat_id, title and module from the model at the position
                    // captured when the row was bound.
                    Bundle bundle = new Bundle();
                    bundle.putString("cat_id", columnModelList.get(position).getCat_id());
                    bundle.putString("title", columnModelList.get(position).getName());
                    bundle.putString("module", columnModelList.get(position).getModule());
                    UIHelper.showGoodsListPage(context, bundle);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return columnModelList.size();
    }

    class ColumnViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.column_image)
        ImageView iv_column;

        @BindView(R.id.column_text)
        TextView tv_column;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
