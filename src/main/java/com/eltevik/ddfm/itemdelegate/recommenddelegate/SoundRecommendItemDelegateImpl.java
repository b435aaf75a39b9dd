package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.AlbumTypeActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.bean.SoundRecommendBean;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.eltevik.ddfm.view.DividerGridItemDecoration;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows module type 102 as a fixed three-column grid of sound items. type selects which header
 * control is visible and what the more link does. When type is 0 and the host is NewMainActivity,
 * the more link switches to the radio tab. Otherwise it reads category and categoryname from the
 * module's JSON ext and opens AlbumTypeActivity. The tv_list control asks the module for its next
 * set of sounds and pushes that set into the adapter created on this bind.
 */
public class SoundRecommendItemDelegateImpl extends RecommendBaseAdapterDelegate {
    /**
     * 0 shows tv_list and routes the more link to the radio tab. Any other value shows radioChoice
     * and uses the category JSON.
     */
    public int type;
    public float size;
    public float perBorder;
    public int spanCount = 3;
    /**
     * Holds the list fetched on the last tv_list tap.
     */
    public List<SoundRecommendBean> result;
    public SoundRecommendItemDelegateImpl(Activity context, int type) {
        super(context);
        this.type = type;
        // Screen width minus two 15dp side paddings, divided by spanCount. Example: a 1080px
        // screen at density 3 gives (1080 − 90) / 3 = 330.
        this.size = ((ScreenUtils.getScreenWidth() - (SizeUtils.dp2px(15) * 2)) / spanCount);
        // Two 7dp borders spread over the columns. Example: at density 3, 21px × 2 / 3 = 14.0.
        this.perBorder = (SizeUtils.dp2px(7) * 2.0F / spanCount);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        // The layout is attached to the container here and null is returned, so the base
        // getItemView adds nothing more.
        LayoutInflater.from(context).inflate(R.layout.item_recommend_sound, parent, true);
        return null;
    }

    @Override
    public boolean isForViewType(ModuleBean item, int position) {
        return item.getModuleType() == 102;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean moduleBean, int position) {
        super.convert(holder, moduleBean, position);
        if (type == 0) {
            holder.getView(R.id.tv_list).setVisibility(View.VISIBLE);
            holder.getView(R.id.radioChoice).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_list).setVisibility(View.GONE);
            holder.getView(R.id.radioChoice).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.recommend_more).setOnClickListener(v -> {
            if (type == 0) {
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity instanceof NewMainActivity) {
                    NewMainActivity mainActivity = (NewMainActivity) topActivity;
                    mainActivity.setCurrentItem(NewModuleEnum.RADIO);
                    return;
                }
            }
            // Reached when type is not 0, or when the top activity is not NewMainActivity.
            String moduleExt = moduleBean.getModuleExt();
            if (!TextUtils.isEmpty(moduleExt)) {
                try {
                    JSONObject jsonObject = new JSONObject(moduleExt);
                    // getString throws JSONException when a key is missing. The exception is
                    // caught and printed, so nothing opens. An empty category also opens nothing.
                    String category = jsonObject.getString("category");
                    String categoryname = jsonObject.getString("categoryname");
                    if (!TextUtils.isEmpty(category)) {
                        AlbumTypeActivity.open(category,categoryname);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        List<SoundRecommendBean> subRecommendSoundBeans = moduleBean.getSubRecommendSoundBeans();
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // The grid is reinstalled when the recycled view has no manager or a manager of another
        // kind. An existing GridLayoutManager is kept.
        if (recyclerView.getLayoutManager() == null || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
        }
        // A null sound list is replaced by an empty one, so the adapter always gets a non-null
        // list.
        CommonAdapter<SoundRecommendBean> adapter = createAdapter(subRecommendSoundBeans == null ? new ArrayList<>() : subRecommendSoundBeans);
        recyclerView.setAdapter(adapter);
        // The divider is added only when the view has no decorations. This stops rebinds from
        // stacking dividers. It is inserted at index 0.
        if (recyclerView.getItemDecorationCount() == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.divider_range_4dp);
            DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(context, drawable);
            recyclerView.addItemDecoration(dividerGridItemDecoration, 0);
        }
        holder.getView(R.id.tv_list).setOnClickListener(v -> {
            // Animates the level of the left compound drawable on sound_playing_tip across the
            // full drawable level range of 0 to 10000.
            ObjectAnimator.ofInt(((TextView) holder.getView(R.id.sound_playing_tip)).getCompoundDrawables()[0], "level", 0, 10000)
                    .start();
            // switchRecommendSounds changes what getSubRecommendSoundBeans returns. The new list
            // goes to the adapter captured from this bind.
            moduleBean.switchRecommendSounds();
            result = moduleBean.getSubRecommendSoundBeans();
            Log.d("SoundRecommendItemDeleg", "convert: " + result);
            if (result != null) {
                //这样显示刷新
                adapter.notifyDataSetChanged(result);
            }
        });
    }

    @NonNull
    public final CommonAdapter<SoundRecommendBean> createAdapter(List<SoundRecommendBean> subRecommendSoundBeans) {
        return new CommonAdapter<SoundRecommendBean>(context, R.layout.item_recommend_item_sound, subRecommendSoundBeans) {
            @Override
            public void convert(ViewHolder holder, SoundRecommendBean soundRecommendBean, int position) {
                bingListItems(holder, soundRecommendBean);
            }
        };
    }

    /**
     * Binds nothing when getFObj is null. An empty object picture falls back to the FObj picture,
     * and an empty object name falls back to the FObj name.
     */
    public final void bingListItems(ViewHolder holder, SoundRecommendBean bean) {
        String fObjPic = bean.getFObjPic();
        String fObjName = bean.getFObjName();
        SoundRecommendBean.OBJ fobj = bean.getFObj();
        if (fobj == null) {
            return;
        }
        String fAlbumName = fobj.getFAlbumName();
        String fName = fobj.getFName();
        String fPicture = fobj.getFPicture();
        if (TextUtils.isEmpty(fObjPic)) {
            fObjPic = fPicture;
        }
        if (TextUtils.isEmpty(fObjName)) {
            fObjName = fName;
        }
        // Glide loads only when some picture URL is present, with placehold_sound as the
        // placeholder and error image.
        if (!TextUtils.isEmpty(fObjPic)) {
            Glide.with(context).load(fObjPic).placeholder(R.mipmap.placehold_sound).error(R.mipmap.placehold_sound).into((ImageView) holder.getView(R.id.sound_cover));
        }
        holder.getView(R.id.sound_cover).setOnClickListener(v -> {
            // Opens the album by the FObj album id and the bean's object id.
            AlbumDetailActivity.open(bean.getFObj().getFAlbumId(), bean.getFObjId());
        });
        holder.setText(R.id.des, fAlbumName);
        holder.setText(R.id.sound_title, fObjName);
    }
}
