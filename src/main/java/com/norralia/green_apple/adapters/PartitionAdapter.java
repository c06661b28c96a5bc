/*
 * Supplies a one-row section of fixed content for a vlayout DelegateAdapter list; it holds no
 * data. The caller's LayoutHelper places the row. onCreateViewHolder inflates
 * layout_main_partition and scales it to the screen, and nothing is bound afterwards.
 */
package com.norralia.green_apple.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.norralia.green_apple.R;
import com.zhy.autolayout.utils.AutoUtils;

//分区适配器
public class PartitionAdapter extends DelegateAdapter.Adapter<PartitionAdapter.PartitionViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;

    public PartitionAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public PartitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_partition, parent, false);
        AutoUtils.auto(view);
        return new PartitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PartitionViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    class PartitionViewHolder extends RecyclerView.ViewHolder {

        public PartitionViewHolder(View itemView) {
            // The holder keeps only itemView and, unlike the other holders, binds no fields.
            super(itemView);
        }
    }
}
