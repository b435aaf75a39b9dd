/*
 * Supplies the personal-centre menu rows from a list of Item beans, inflating the common item
 * layout for each row. setMenu and setScore store their data and call notifyDataSetChanged.
 * getView then rebinds the icon, title, description and divider from each Item, and applies
 * overrides picked by title, such as recolouring or hiding the number or showing mScore.
 * updateView works on a row view that getView has already bound, using the holder in its tag to
 * toggle the score badge container. A boolean table picks which rows show an extra separator.
 */
package com.eltevik.ddfm.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltevik.ddfm.bean.Item;
import com.eltevik.ddfm.utils.AppUtils;
import com.eltevik.ddfm.R;

import java.util.List;

/**
 * 个人中心菜单适配器
 */
public class UserCenterMenuAdapter extends BaseAdapter {

    public Activity mActivity;
    public List<Item> mMenus;
    /**
     * One flag per row, read by position in getView: true shows that row's itemDivide, false
     * removes it. The table needs at least as many entries as there are menu rows.
     */
    public boolean[] showItemDivde = { false, true,true, false ,true, false  , true, false, false};

    /**
     * Only the activity is stored, so mMenus stays null and getCount reports zero rows until
     * setMenu is called.
     */
    public UserCenterMenuAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setMenu(List<Item> menus) {
        mMenus = menus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMenus == null ? 0 : mMenus.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are declared, but getItemViewType returns 0 for every position, so only
        // the type-0 branch of getView builds holders.
        return 2;
    }

    @Override
    public Item getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemViewHolder viewHolder = null;
        // A null convertView means a new row: the child views are looked up once, cached in the
        // holder and stored as the view's tag for later reuse.
        if (convertView == null) {
            int type = getItemViewType(position);
            if (type == 0) {
                viewHolder = new MenuItemViewHolder();

                convertView = View.inflate(parent.getContext(),
                        R.layout.item_user_center_common_item, null);
                viewHolder.itemLayout = convertView.findViewById(R.id.item_layout);
                viewHolder.indicator = convertView.findViewById(R.id.indicator);
                viewHolder.title = convertView.findViewById(R.id.tv_title);
                viewHolder.gatherScoreFl = convertView.findViewById(R.id.gather_for_score_fl);
                viewHolder.number = convertView.findViewById(R.id.number);
                // Keeps the layout's own number colour so each bind can restore it after the
                // wallet row has switched that recycled view to red.
                viewHolder.numberColor = viewHolder.number.getTextColors();
                viewHolder.divider = convertView.findViewById(R.id.divider);
                viewHolder.itemDivide = convertView.findViewById(R.id.itemDivide);


            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuItemViewHolder) convertView.getTag();
        }
        // A recycled view may still show the badge from an earlier updateView call, so the badge
        // is hidden again on every bind.
        viewHolder.gatherScoreFl.setVisibility(View.GONE); // 初始化、重置角标状态

        Item item = getItem(position);
        if (getItemViewType(position) == 0) {
            // item.icon holds a mipmap resource name that is resolved at run time; getIdentifier
            // returns 0 when no resource has that name.
            int indicatorRes = mActivity.getResources().getIdentifier(item.icon, "mipmap",
                    mActivity.getPackageName());
            viewHolder.indicator.setImageResource(indicatorRes);
            viewHolder.title.setText(item.title);
            viewHolder.number.setText(item.desc);
            // The default colour and visibility are reset before the switch so that overrides made
            // for one title do not carry over to a recycled row with another title.
            viewHolder.number.setTextColor(viewHolder.numberColor);
            AppUtils.setViewVisibility(viewHolder.number, View.VISIBLE);
            AppUtils.setViewVisibility(viewHolder.divider, item.hasDivider ? View.VISIBLE : View.GONE);
            Log.d("UserCenterMenuAdapter", "getView: "+getItem(position).title);
            // Rows whose title matches no case keep their desc text in the default colour.
            switch (getItem(position).title) {
                case "我的钱包":
                    viewHolder.number.setTextColor(parent.getResources().getColor(R.color.theme_red1));
                    break;
                case "私信":
                    AppUtils.setViewVisibility(viewHolder.number, View.INVISIBLE);
                    break;
                case "我的积分":
                    Log.d("UserCenterMenuAdapter", "getView: "+getItemViewType(position));
                    // A score of 0 hides the number entirely, and the break inside the if leaves
                    // the switch early.
                    if (mScore == 0){
                        AppUtils.setViewVisibility(viewHolder.number, View.INVISIBLE);
                        break;
                    }
                    // For example, mScore 120 shows "120" in place of the item's desc.
                    viewHolder.number.setText(mScore + "");
                    // The number stays hidden while the badge container is visible, so the two
                    // never show together.
                    if (viewHolder.gatherScoreFl.getVisibility() == View.VISIBLE) {
                        viewHolder.number.setVisibility(View.INVISIBLE);
                    }else {
                        viewHolder.number.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
        // Runs for every row type and sets both visible and gone, because a recycled row may keep
        // the previous row's state.
        if (showItemDivde[position]){
            viewHolder.itemDivide.setVisibility(View.VISIBLE);
        }else {
            viewHolder.itemDivide.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Points shown on the score row; 0 hides the number there.
     */
    public int mScore;

    /**
     * Stores the score and rebinds every row so the score row picks up the new value.
     */
    public void setScore(int score) {
        mScore = score;
        notifyDataSetChanged();
    }

    /**
     * 显示剩余积分
     */
    public void updateView(View convertView, int point, int percentage) {
        // convertView must be a row created by getView, so that its tag holds a
        // MenuItemViewHolder; a null view is ignored.
        if (convertView == null) {
            return;
        }
        MenuItemViewHolder viewHolder = (MenuItemViewHolder) convertView.getTag();
        viewHolder.gatherScoreFl = convertView.findViewById(R.id.gather_for_score_fl);
        // A positive point count shows the badge container; zero or a negative count removes it.
        viewHolder.gatherScoreFl.setVisibility(point > 0 ? View.VISIBLE : View.GONE);
        viewHolder.recivePoint = convertView.findViewById(R.id.recive_point);
    }

    /**
     * Caches a row's child views so that they are found only once per inflated view.
     */
    public class MenuItemViewHolder {

        public LinearLayout itemLayout;
        public ImageView indicator;
        public TextView title;
        public TextView number;
        public ColorStateList numberColor;
        public View divider;
        public View gatherScoreFl;
        public TextView recivePoint;
        public View itemDivide;

    }
}
