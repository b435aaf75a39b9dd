/*
 * Slices one page out of the full gift list and shows it in a GiftsGridView through a
 * CustomGridViewAdapter. A tap passes the position to the adapter, redraws, and reports the gift
 * with this page's number to the registered callback. clearAdapter passes -1, so a page can drop
 * its selection when another is used.
 */
package com.eltevik.ddfm.activities.gifts;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import java.util.List;

/**
 * One page of the gift pager: a four-column grid of the gifts on page `type` (four per page).
 * Tapping a gift selects it and reports it; clearAdapter() drops the selection.
 */
public class CustomGrideView {

    public static final int PAGE_SIZE = 4;

    public interface OnGiftSelectCallBack {
        void onGiftSelect(String giftId, String giftsName, String giftImgUrl, int giftPoint, int type);
    }

    public final int type;
    public final GiftsGridView gridView;
    public final CustomGridViewAdapter adapter;
    public OnGiftSelectCallBack callBack;

    public CustomGrideView(Context context, List<GiftsListBean.GiftsBean> gifts, int type) {
        this.type = type;
        // Both ends are clamped to the list size: with 10 gifts, page 2 covers indexes 8 and 9,
        // and page 3 is empty.
        int from = Math.min(type * PAGE_SIZE, gifts.size());
        // subList is a view backed by gifts, so the caller's list must not change structurally
        // while this page is in use.
        List<GiftsListBean.GiftsBean> page = gifts.subList(from, Math.min(from + PAGE_SIZE, gifts.size()));
        adapter = new CustomGridViewAdapter(context, page, -1, true);
        gridView = new GiftsGridView(context, null);
        gridView.setNumColumns(PAGE_SIZE);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setIndex(position, false);
            adapter.notifyDataSetChanged();
            // position counts within this page, so the gift is taken from page, not from the full
            // list.
            GiftsListBean.GiftsBean gift = page.get(position);
            if (callBack != null) {
                callBack.onGiftSelect(gift.getFId(), gift.getFName(), gift.getFIcon(), gift.getFPoint(), type);
            }
        });
    }

    public View getViews() {
        return gridView;
    }

    public int getType() {
        return type;
    }

    public void setOnGiftSelectCallBack(OnGiftSelectCallBack callBack) {
        this.callBack = callBack;
    }

    public void clearAdapter() {
        adapter.setIndex(-1, true);
        adapter.notifyDataSetChanged();
    }
}
