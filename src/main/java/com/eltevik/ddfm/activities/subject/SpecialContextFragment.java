/*
 * Shows a special's modules as a vertical list and keeps it in step with a separate title index
 * over EventBus. newInstance packs the module list, background image and text colour into
 * arguments, which onCreate unpacks before onCreateView builds the list. While the list scrolls,
 * an IndexTitleEvent is posted whenever the first visible module changes and has a nav name. An
 * incoming IndexEvent scrolls the list to the requested module. The fromPopWindow flag carries one
 * jump from the event handler to the scroll listener, so that jump is not echoed back as a title
 * event. The fragment stays registered from onCreate until onDestroy.
 */
package com.eltevik.ddfm.activities.subject;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.subject.adapters.SpecialContextAdapter;
import com.eltevik.ddfm.activities.subject.beans.ModulesBean;
import com.eltevik.ddfm.events.IndexEvent;
import com.eltevik.ddfm.events.IndexTitleEvent;
import com.pansoft.dingdongfm3.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialContextFragment extends Fragment {

    public RecyclerView mRecyclerView;
    public SpecialContextAdapter mSpecialContextAdapter;
    public List<ModulesBean> mModulesBeans;
    public String mBackgroundImg;
    public String mTextColor;
    /**
     * Last first-visible position reported. Because it starts at 0, the first module at the top
     * never produces an event. Scrolling so that position 3 is on top posts 3 once, and repeated
     * scroll callbacks at 3 post nothing more.
     */
    public int firstVisibleItemPosition = 0;
    /**
     * Copied from the last IndexEvent and cleared by the next scroll that would otherwise post a
     * title event.
     */
    public boolean fromPopWindow;
    /**
     * Latest RecyclerView scroll state; onMessageEvent reads it to decide whether a jump is
     * allowed.
     */
    public int mScrollState;

    /**
     * Argument keys must match the ones read in onCreate. The list is cast to Serializable, so the
     * caller must pass a serializable List implementation or the cast throws.
     */
    public static SpecialContextFragment newInstance(List<ModulesBean> modulesBeans,String backgroundImg,String textColor) {
        SpecialContextFragment fragment = new SpecialContextFragment();
        Bundle args = new Bundle();
        args.putSerializable("Context_List", (Serializable) modulesBeans);
        args.putString("BackgroundImg",backgroundImg);
        args.putString("TEXT_Color",textColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime and not only while the view exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mModulesBeans = (List<ModulesBean>) getArguments().getSerializable("Context_List");
            mBackgroundImg = getArguments().getString("BackgroundImg");
            mTextColor = getArguments().getString("TEXT_Color");
        }

        //不更改字体大小
        Resources res = super.getResources();
        // setToDefaults leaves fontScale at 1, and applying it to these Resources replaces the
        // current configuration with default values.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
    }

    @SuppressLint("NotifyDataSetChanged")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_podcast, container, false);
        mRecyclerView = view.findViewById(R.id.rv_special_podcast);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter field outlives the view, so when the view is rebuilt the same adapter is
        // attached to the new RecyclerView and refreshed.
        if(mSpecialContextAdapter == null){
            mSpecialContextAdapter = new SpecialContextAdapter(mModulesBeans,mBackgroundImg,mTextColor);
            mRecyclerView.setAdapter(mSpecialContextAdapter);
        }else {
            mRecyclerView.setAdapter(mSpecialContextAdapter);
            mSpecialContextAdapter.notifyDataSetChanged();
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Child 0 is the topmost laid-out row, and its layout position indexes
                // mModulesBeans directly.
                final View firstChild = recyclerView.getChildAt(0);
                final int linearPosition = recyclerView.getChildLayoutPosition(firstChild);
                String fIdOne = mModulesBeans.get(linearPosition).getfId();

                // Post the new first visible position once another titled module exists
                for(int i = 0;i < mModulesBeans.size();i++){
                    String fIdTwo = mModulesBeans.get(i).getfId();
                    if(fIdOne.equals(fIdTwo)){
                        continue;
                    }else {
                        if(mModulesBeans.get(i).getfNvaName() != null){
                            if(linearPosition != firstVisibleItemPosition){
                                // Updated even when the new top module has no nav name, so only
                                // changes of position are ever considered.
                                firstVisibleItemPosition = linearPosition;
                                if(mModulesBeans.get(linearPosition).getfNvaName() != null){
                                    // A jump caused by an IndexEvent from the popup consumes the
                                    // flag here instead of posting.
                                    if(!fromPopWindow){
                                        EventBus.getDefault().post(new IndexTitleEvent(linearPosition,false));
                                    }else {
                                        fromPopWindow = false;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }

            }
        });
        return view;
    }

    /**
     * Delivered on the main thread because it moves the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IndexEvent event) {
        final int index = event.index;
        fromPopWindow = event.fromPopWindow;

        // Jumps only while the list is idle, so an IndexEvent that arrives during a drag or fling
        // is dropped, although its fromPopWindow value is still kept.
        if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // The offset of 0 puts the requested module at the top edge; onScrolled then decides,
            // through fromPopWindow, whether to report it.
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
