/*
 * Runs a keyword search for sounds and shows the results in the list inherited from
 * SelectMusicFragment, reusing that class's dataList, adapter, refresh layout and status view. The
 * keyword comes from the search field of the host activity, which must be a SelectMusicActivity.
 * Paging uses an offset that refresh resets and load-more advances.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;

import com.eltevik.ddfm.activities.SelectMusicActivity;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicSearch;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.GsonUtils;
import com.eltevik.ddfm.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchMusicFragment extends SelectMusicFragment {

    public static SearchMusicFragment newInstance(String param1, String param2, String param3) {
        SearchMusicFragment fragment = new SearchMusicFragment();
        Bundle args = new Bundle();
        args.putString("category", param1);
        args.putString("album_id", param2);
        args.putString("community_id", param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Offset of the first result to request, moved by LIMIT on each load-more, e.g. 0, 12, 24.
     */
    public Integer PAGE_NUM = 0;
    public Integer LIMIT = 12;

    @Override
    public void loadData(boolean isRefresh) {
        // The cast throws ClassCastException if the fragment sits in any other activity.
        String keyname = ((SelectMusicActivity) getActivity()).getEtSearchHint().getText().toString().trim();
        if (isRefresh) {
            PAGE_NUM = 0;
        } else {
            PAGE_NUM += LIMIT;
        }

        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).searchTopic(keyname, 2, PAGE_NUM, LIMIT)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicSearch>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicSearch> topicSearchCommonResonseBean) {
                        TopicSearch topicSearch = topicSearchCommonResonseBean.getData();
                        List<SoundBean> soundBeanList = null;
                        if (topicSearch.getObjects() != null) {
                            // The search objects are written to JSON and parsed back as a list of
                            // SoundBean.
                            soundBeanList = GsonUtils.jsonToList(GsonUtils.gsonString(topicSearch.getObjects()), SoundBean.class);
                            if (isRefresh) {
                                dataList.clear();
                            }
                            dataList.addAll(soundBeanList);
                            commonAdapter.notifyDataSetChanged(dataList);
                        } else {
                            // A null object list shows the empty state only on refresh; on
                            // load-more it changes nothing.
                            if (isRefresh) {
                                ToastUtils.showCustomeShortToast("没有符合的声音");
                                multipleStatusViewSmall.showEmpty("没有符合的声音", "刷新一下试试呗");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusViewSmall.showNoNetwork();
                    }
                });
        // These run as soon as the request is subscribed, not when the response arrives, so the
        // indicators stop at once.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


}
