/* Stand-in for the zhy base-adapter library's MultiItemTypeAdapter (not served by a registry here): only the members this app calls. */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.AbstractItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter whose rows are drawn by the first delegate that claims the item; a row past the
 * data (a subclass counting an extra slot) gets a null item. */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        if (delegate instanceof AbstractItemViewDelegate) {
            ((AbstractItemViewDelegate<T>) delegate).setAdapter(this);
        }
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = position < mDatas.size() ? mDatas.get(position) : null;
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = mDelegates.get(viewType);
        // With no adapter context, this stub falls back to the parent's context, while the library
        // inflates from the adapter's own context only.
        Context context = mContext != null ? mContext : parent.getContext();
        View itemView;
        if (delegate instanceof AbstractItemViewDelegate) {
            itemView = ((AbstractItemViewDelegate<T>) delegate).getItemView(parent);
        } else {
            itemView = LayoutInflater.from(context).inflate(delegate.getItemViewLayoutId(), parent, false);
        }
        final ViewHolder holder = new ViewHolder(context, itemView);
        itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = position < mDatas.size() ? mDatas.get(position) : null;
        mDelegates.get(holder.getItemViewType()).convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows in this stub, while the library's adapter reads the list's
        // size directly, so a null list throws there.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Replaces the rows with the given list and redraws. */
    public void notifyDataSetChanged(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
