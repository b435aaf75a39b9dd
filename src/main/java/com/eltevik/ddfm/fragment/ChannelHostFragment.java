/*
 * Shows a grid of a channel's hosts. onCreateView reads the channel id from the "pid" argument,
 * sets up the adapter over an empty list, covers the grid with a skeleton placeholder and requests
 * the host list with that id and the login user's id. A non-null response is parsed as a JSON
 * array, appended to the adapter's list and shown, and the skeleton is hidden.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.adapter.ChannelHostAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelHostFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.gv_host)
    GridView gvHost;

    /**
     * 频道Id
     */
    public String mediaId;
    /**
     * 存储主播列表信息
     */
    public List<UserHostBean> hostsList;

    public ChannelHostAdapter channelHostAdapter;

    public Unbinder unbinder;
    public ViewSkeletonScreen mSkeletonScreen;

    /**
     * The id is stored under "pid", which onCreateView reads into mediaId.
     */
    public static ChannelHostFragment newInstance(String id) {
        ChannelHostFragment fragment = new ChannelHostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflator, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view.
        View view = inflator.inflate(R.layout.fragment_channel_host, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        mediaId = arguments.getString("pid");

        //列表数据初始化
        hostsList = new ArrayList<>();
        // The adapter wraps hostsList itself, so the later addAll plus notify is enough to show
        // results.
        channelHostAdapter = new ChannelHostAdapter(hostsList);
        gvHost.setAdapter(channelHostAdapter);

        //加载数据
        mSkeletonScreen = Skeleton.bind(gvHost)
            .load(R.layout.layout_host_skeleton)
            .show();
        // The request starts after the skeleton is shown, and its success handler hides it.
        loadNetData();

        gvHost.setOnItemClickListener(this);
        return view;
    }

    public final void loadNetData() {
        // The application context is used to read the login user, whose id is sent along with the
        // media id.
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        // Uses the shared Retrofit instance from PansoftRetrofitManager rather than building a
        // service per call.
        PansoftRetrofitInterface retrofit = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("mediaid", mediaId);
        map.put("userid", loginUser.getUser_id());
        retrofit.QueryHostList(map)
            .enqueue(new PansoftRetrofitCallback() {
                @Override
                public void onSucc(Object data) {
                    // Null data returns before hiding the skeleton, so the placeholder stays;
                    // onError leaves it in place as well.
                    if (null == data) return;
                    //隐藏骨架
                    mSkeletonScreen.hide();

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<UserHostBean>>() {
                    }.getType();
                    // The body is parsed as a JSON array of hosts and appended, not swapped in.
                    List<UserHostBean> hostBeans = gson.fromJson(data.toString(), type);
                    Log.d("主播列表：", "onSucc: " + data.toString());
                    hostsList.addAll(hostBeans);
                    //刷新
                    channelHostAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String msg) {

                }
            });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls gvHost and throws if called a second time.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
