/*
 * Shows report reasons as radio buttons in a RecyclerView. Each button's checked state comes from
 * its ReportDataBean. A tap only passes the row index to OnCheckListener, which must update the
 * beans' checked flags and refresh the list for the change to show.
 */
package com.eltevik.ddfm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.bean.ReportDataBean;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {

    public List<ReportDataBean> dataBeanList;
    public OnCheckListener onCheckListener;

    public FeedbackAdapter(List<ReportDataBean> list) {
        dataBeanList = list;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, null,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.checkBox.setText(dataBeanList.get(position).getFReportDesc());
        // The listener reports only the bound position. The button itself toggles on a tap,
        // whatever the bean says.
        holder.checkBox.setOnClickListener(v -> {
            if (onCheckListener != null) {
                onCheckListener.check(position);
            }
        });
        // Set on every bind so a recycled button shows its own row's state. setChecked fires no
        // click, so binding never calls the listener.
        holder.checkBox.setChecked(dataBeanList.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        // dataBeanList must not be null.
        return dataBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final RadioButton checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbx_item);
        }
    }

    /**
     * 自定义多选按钮 被选中时交互事件
     */
    public interface OnCheckListener {
        void check(int pos);
    }
}
