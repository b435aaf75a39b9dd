/*
 * Loads the province.json asset once, in the constructor, into three parallel lists and shows them
 * as a three-level linked picker. parse fills provinces, cities and areas so that index i in each
 * belongs to the same province, and index j in cities.get(i) matches areas.get(i).get(j). show
 * hands all three lists to the picker and maps the chosen indices back to names for the listener.
 */
package com.eltevik.ddfm.utils;

import android.app.Activity;

import com.bigkoo.pickerview.OptionsPickerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker over the asset province.json
 * ([{"name":..,"city":[{"name":..,"area":[..]}]}]).
 */
public class AddressUtils {
    public interface OnAddressSelectListener {
        void onSelect(String province, String city, String area);
    }

    private final Activity activity;
    private final List<String> provinces = new ArrayList<>();
    /**
     * One list of city names per province, in the same order as provinces.
     */
    private final List<List<String>> cities = new ArrayList<>();
    /**
     * Per province, per city, the list of area names; parse makes every level at least one entry
     * deep.
     */
    private final List<List<List<String>>> areas = new ArrayList<>();

    public AddressUtils(Activity activity) {
        this.activity = activity;
        parse(new GetJsonDataUtil().getJson(activity, "province.json"));
    }

    /**
     * The JSON is read with opt lookups, so a missing "name" gives an empty string and a missing
     * "city" or "area" array is skipped instead of throwing.
     */
    private void parse(String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                provinces.add(p.optString("name"));
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityAreas = new ArrayList<>();
                JSONArray cityArray = p.optJSONArray("city");
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject c = cityArray.getJSONObject(j);
                    cityNames.add(c.optString("name"));
                    List<String> areaNames = new ArrayList<>();
                    JSONArray areaArray = c.optJSONArray("area");
                    for (int k = 0; areaArray != null && k < areaArray.length(); k++) areaNames.add(areaArray.getString(k));
                    // A city without areas gets one "" area, so the third picker column always has
                    // an index 0 for it.
                    if (areaNames.isEmpty()) areaNames.add("");
                    cityAreas.add(areaNames);
                }
                // A province without cities gets one "" city holding one "" area; choosing it
                // reports (province, "", "").
                if (cityNames.isEmpty()) {
                    cityNames.add("");
                    List<String> empty = new ArrayList<>();
                    empty.add("");
                    cityAreas.add(empty);
                }
                cities.add(cityNames);
                areas.add(cityAreas);
            }
        } catch (Exception e) {
            LogUtils.e("AddressUtils", "province.json " + e);
        }
    }

    public void show(OnAddressSelectListener listener) {
        // When nothing was parsed, because the asset is missing or the JSON is bad, a toast is
        // shown instead of an empty picker.
        if (provinces.isEmpty()) {
            ToastUtils.showCustomeShortToast("地址数据加载失败");
            return;
        }
        OptionsPickerView<String> picker = new OptionsPickerView.Builder(activity, (o1, o2, o3, v) ->
                listener.onSelect(provinces.get(o1), cities.get(o1).get(o2), areas.get(o1).get(o2).get(o3)))
                .setTitleText("选择地区")
                .build();
        picker.setPicker(provinces, cities, areas);
        picker.show();
    }
}
