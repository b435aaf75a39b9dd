/*
 * Shows a work's pictures as a three-column grid of thumbnails and opens a preview when one is
 * tapped. newInstance stores the WorkInfoBean in the arguments, and onCreate reads it back.
 * onCreateView sets up the RecyclerView through initRecyclerView before it splits the bean's
 * comma-separated picture string into dataList. dataList must exist before it is filled, and the
 * click listener reads that same list to build the preview array.
 */
package com.eltevik.ddfm.activities.votedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.view.DividerGridItemDecoration;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class VoteDetailPictureFragment extends Fragment {


    /**
     * Argument key used by both newInstance and onCreate; the bean only round-trips if both use
     * it.
     */
    private static final String ARG_PARAM1 = "param1";


    public RecyclerView mRecyclerView;
    public WorkInfoBean mWorkInfoBean;
    public ArrayList<String> dataList;
    public CommonAdapter<String> commonAdapter;

    public VoteDetailPictureFragment() {
        // Required empty public constructor
    }


    /**
     * The bean goes in the arguments Bundle because the system recreates fragments through the
     * empty constructor and restores only their arguments.
     */
    public static VoteDetailPictureFragment newInstance(WorkInfoBean bean) {
        VoteDetailPictureFragment fragment = new VoteDetailPictureFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWorkInfoBean = getArguments().getParcelable(ARG_PARAM1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_vote_detail_picture, container, false);
        mRecyclerView = inflate.findViewById(R.id.rv_vote_detail_picture);
        initRecyclerView();

        // Relies on newInstance having supplied the bean; a null or empty picture string leaves
        // the grid empty.
        String fPictureContent = mWorkInfoBean.getFPictureContent();
        if (!TextUtils.isEmpty(fPictureContent)) {
            // For example "a.jpg,b.jpg," gives two URLs because String.split drops trailing empty
            // strings, while "a.jpg,,b.jpg" keeps an empty middle entry as its own cell.
            String[] split = fPictureContent.split(",");

            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    String url = split[i];
                    dataList.add(url);
                }
                // One refresh after the loop, because the URLs were added straight into the list
                // the adapter was built with.
                commonAdapter.notifyDataSetChanged();
            }
        }
        return inflate;
    }


    public final void initRecyclerView() {
        // Three columns, so seven URLs fill three rows with one cell in the last row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable(R.drawable.item_divider)));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<String>(getActivity(), R.layout.vote_rv_item_layout, dataList) {
            @Override
            public void convert(ViewHolder holder, String item, final int position) {
                // The shared item layout also holds iv_item_video, which is hidden for picture
                // cells; INVISIBLE keeps its space in the layout.
                holder.getView(R.id.iv_item_video).setVisibility(View.INVISIBLE);

                ImageView imageView = holder.getView(R.id.iv_item_pic);
                // Each cell shows default_icon while loading and again if the URL fails.
                Glide.with(getActivity())
                        .load(item)
                        .placeholder(R.mipmap.default_icon)
                        .error(R.mipmap.default_icon)
                        .into(imageView);
            }
        };
        mRecyclerView.setAdapter(commonAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Copies the current list into an array and passes it with the tapped position, so
                // the preview gets every picture plus the index to start from.
                String[] str = new String[dataList.size()];
                ImageUtils.preview(dataList.toArray(str), getActivity(), position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
}
