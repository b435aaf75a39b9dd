/*
 * Lists report reasons in a RecyclerView, showing each bean's description as the left text of its
 * row. A row tap is passed as its position to an optional listener set through
 * setOnItemClickListener.
 */
package com.eltevik.ddfm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.bean.ReportDataBean;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

    public List<ReportDataBean> reportDataBeans;

    public OnItemClickListener onItemClickListener;

    public ReportAdapter(List<ReportDataBean> reportDataBeans) {
        this.reportDataBeans = reportDataBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's XML layout params are not applied, so the
        // RecyclerView supplies default ones.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_list_item_view, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mReportItem.getLeftTextView().setText(reportDataBeans.get(position).getFReportDesc());
        holder.mReportItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives taps. With no listener set, taps are ignored.
                if (onItemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reportDataBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final SuperTextView mReportItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mReportItem = itemView.findViewById(R.id.report_item);
        }
    }

    /**
     * Receives the index, within reportDataBeans, of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
