package com.eltevik.ddfm.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.MoreBean;

import java.util.List;

/**
 * 描述：从 more_menu.json 读取更多菜单列表
 */

public final class MoreMenuUtils {


    public static List<MoreBean> getMoreMenuList(String menuKey) {
        // Defaults are no source id, position -1 and not self.
        return getMoreMenuList(menuKey, null, -1, false);
    }

    public static List<MoreBean> getMoreMenuList(String menuKey, String sourceId, int position, boolean isSelf) {
        // Returns the array under menuKey in more_menu.json as MoreBean items; a null key gives null.
        // With a creator id (sourceId), the comment switch (12) and delete (13) stay only for the
        // creator or an editor (isSelf), and the creator isn't offered to follow himself (11).
        if (menuKey == null) return null;
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String jsonString = getJsonDataUtil.getJson(JNTVApplication.getAppContext(), "more_menu.json");
        JSONObject jObject = JSON.parseObject(jsonString);
        JSONArray array =  jObject.getJSONArray(menuKey);
        List<MoreBean> moreMenulist = JSON.parseArray(array.toJSONString(), MoreBean.class);
        boolean mine = sourceId != null && sourceId.equals(LoginUserUtil.getLoginUser().getUser_id());
        if (sourceId != null) moreMenulist.removeIf(m -> mine ? m.getMenuType() == 11 : !isSelf && (m.getMenuType() == 12 || m.getMenuType() == 13));
        return moreMenulist;
    }

}
