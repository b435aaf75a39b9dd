/*
 * Feeds a list of host beans to an AdapterView, one wedget_anchor_focuse row per host. getView
 * reuses rows through the ViewHolder kept in the row's tag, then fills in the name, avatar and
 * follow button and stores the row position on that button. The ViewHolder is also the follow
 * button's click listener: it reads the stored position back and, after a login check, reports it
 * to the FocuseListener.
 */
package com.eltevik.ddfm.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.bean.ProgramInfoDataEntity;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class FocuseHostAdapter extends BaseAdapter {

    public List<ProgramInfoDataEntity.HostsBean> hostList;
    public FocuseListener mListener;

    public FocuseHostAdapter(List<ProgramInfoDataEntity.HostsBean> hostList, FocuseListener mListener) {
        super();
        this.hostList = hostList;
        this.mListener = mListener;
    }

    public int getCount()
    {
        return hostList.size();
    }

    /**
     * Returns null for every position, and every row reports id 0; row data is read from hostList
     * by position inside getView.
     */
    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // kept in the tag; later reuse then skips the view lookups.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wedget_anchor_focuse, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows are reset on every bind. Background 0 clears it, and the width is
        // MATCH_PARENT.
        holder.llAvaterBg.setBackgroundResource(0);

        holder.llAvaterBg.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        //save data in view
        holder.ivLiveFocuseHost.setTag(position);

        // A new params object on every bind: wrap_content width and height, weight 1, and a
        // 5dp left margin.
        ViewGroup.MarginLayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        mlp.setMargins(FileUtil.dip2px(parent.getContext(), 5), 0, 0, 0);
        holder.tvLiveHostName.setLayoutParams(mlp);

        holder.tvLiveHostName.setText(hostList.get(position).getFHostName());

        String icon = hostList.get(position).getImgIcon();

        // On an empty icon the avatar shows the default anchor image, so a reused row does not
        // keep the image it last showed.
        if (!TextUtils.isEmpty(icon)) {
            holder.hostAvatar.setImageURI(Uri.parse(icon));
        } else {
            holder.hostAvatar.setImageResource(R.mipmap.default_anchor);
        }

        // Liked hosts hide the follow button, while others show it with the unfocused icon and the
        // holder as its click listener. Both branches set visibility, so a reused row does not
        // keep the state of its previous host.
        if (hostList.get(position).isIsLike()) {
            holder.ivLiveFocuseHost.setVisibility(View.GONE);
        } else {
            holder.ivLiveFocuseHost.setVisibility(View.VISIBLE);
            holder.ivLiveFocuseHost.setOnClickListener(holder);
            holder.ivLiveFocuseHost.setImageResource(R.mipmap.ic_unfocused_whitefont_);
        }
        return convertView;
    }


    public class ViewHolder implements View.OnClickListener {
        @BindView(R.id.hostAvatar)
        ImageView hostAvatar;
        @BindView(R.id.hostAvatar2)
        ImageView hostAvatar2;
        @BindView(R.id.tv_live_host_name)
        TextView tvLiveHostName;
        @BindView(R.id.iv_live_focuse_host)
        ImageView ivLiveFocuseHost;
        @BindView(R.id.ll_avater_bg)
        LinearLayout llAvaterBg;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void onClick(View v) {
            // This unboxes the Integer position that getView stores on the follow button on every
            // bind, so the tag always matches the row's current host.
            int position = (int) v.getTag();

            switch (v.getId()) {
                case R.id.iv_live_focuse_host:
                    // The listener runs only when the login check passes and a listener was
                    // supplied; otherwise the tap has no further effect here.
                    boolean login = LoginUtils.loginToDo(v.getContext(), false);
                    if (login && mListener != null) {
                        mListener.onFocuse(position, v);
                    }
                    break;
                default:
                    break;
            }

        }


    }

    /**
     * Implemented by the owner of the list to act on a follow tap; it receives the row position
     * and the tapped button.
     */
    public interface FocuseListener {
        public void onFocuse(int position, View view);
    }

}
