/*
 * Shows a row of module title tabs in a RecyclerView, one tab per ModulesBean. Each tab shows the
 * bean's fNvaName, and the selected module is drawn in bold with its indicator image visible. A
 * tap only reports its position through TitleItemClickListener; the adapter never changes
 * selection itself, so the listener's owner must update the beans' selected flags and refresh the
 * adapter. setTitleItemClickListener must be called before any tap, because the click handler
 * calls the listener without checking for null.
 */
package com.eltevik.ddfm.activities.subject.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.subject.beans.ModulesBean;
import com.eltevik.ddfm.utils.SpecialUtils;
import com.eltevik.ddfm.R;

import java.util.List;

public class ZhuanTiTitleAadpter extends RecyclerView.Adapter<ZhuanTiTitleAadpter.TestViewHolder> {
    public String textColor;

    public void setTitleItemClickListener(TitleItemClickListener titleItemClickListener) {
        mTitleItemClickListener = titleItemClickListener;
    }

    public TitleItemClickListener mTitleItemClickListener;
    public List<ModulesBean> mModulesBeans;

    public ZhuanTiTitleAadpter(List<ModulesBean> modulesBeans, String textColor) {
        mModulesBeans = modulesBeans;
        this.textColor = textColor;
    }

    @NonNull
    @Override
    public ZhuanTiTitleAadpter.TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhuan_ti_title, parent, false);
        TestViewHolder testViewHolder = new TestViewHolder(view);
        return testViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ZhuanTiTitleAadpter.TestViewHolder holder, int position) {
        // When a bean has no colour of its own, the TextView keeps whatever colour it already has.
        String ftextColor = mModulesBeans.get(position).getTextColor();
        if (ftextColor != null) {
            SpecialUtils.setTextColor(holder.mTextView, ftextColor);
        }
        // Both branches set the typeface and the indicator's visibility, so a reused tab shows
        // only this bean's selection state.
        if (mModulesBeans.get(position).isSelected()) {
            holder.mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.mIvTitleSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.mIvTitleSelect.setVisibility(View.GONE);
        }
        holder.mTextView.setText(mModulesBeans.get(position).getfNvaName());
        holder.itemView.setOnClickListener((v) -> {
            // Only the bind-time position is passed on; the listener has to look up the module
            // itself.
            mTitleItemClickListener.titleItemClick(position);
        });

    }

    @Override
    public int getItemCount() {
        return mModulesBeans.size();
    }

    public static class TestViewHolder extends RecyclerView.ViewHolder {

        public final TextView mTextView;
        public final ImageView mIvTitleSelect;

        public TestViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_title);
            mIvTitleSelect = itemView.findViewById(R.id.iv_title_select);
        }
    }

    /**
     * Callback that receives the adapter position of the tapped title.
     */
    public interface TitleItemClickListener {
        void titleItemClick(int position);
    }
}
