/*
 * Deserializes the home-page RecommendEntity, then walks the JSON module array and parses each
 * moduleContent into the typed list that matches its moduleType, 101 to 108. JSON modules are
 * matched to the already-parsed ModuleBean list by index. For several types, each item's fObj is
 * parsed again with a given class and written by reflection into its fObject field. Topic modules
 * are instead wrapped into EventEntity objects with objType 0.
 */
package com.eltevik.ddfm.gsonadapter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.bean.ADBean;
import com.eltevik.ddfm.bean.ActivityRecommendBean;
import com.eltevik.ddfm.bean.ColumnRecommendBean;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.HostBean;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.LiveRecommendBean;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.bean.ProjectBean;
import com.eltevik.ddfm.bean.RecommendEntity;
import com.eltevik.ddfm.bean.SoundRecommendBean;
import com.eltevik.ddfm.bean.TopicEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * 解析首页RecommendEntity中module内数据
 */
@SuppressWarnings("Convert2streamapi")
public class RecommendEntityGsonAdapter implements JsonDeserializer<RecommendEntity> {

    @Override
    public RecommendEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A plain Gson without this adapter does the base parse, so it does not recurse; module
        // contents are filled in afterwards.
        RecommendEntity recommendEntity = new Gson().fromJson(json, RecommendEntity.class);
        if (json == null) {
            return recommendEntity;
        }
        final JsonArray modules = json.getAsJsonObject().getAsJsonArray("module");
        final List<ModuleBean> moduleBeans = recommendEntity.getModule();
        // Without a module array the base parse is returned unchanged.
        if (modules == null) {
            return recommendEntity;
        }
        final int size = modules.size();
        // The loop bound is the JSON array size, so the ModuleBean list from the base parse must
        // have at least as many entries.
        for (int i = 0; i < size; i++) {
            //按下标与json中的module一一对应
            ModuleBean moduleBean = moduleBeans.get(i);
            final JsonObject jsonObject = modules.get(i).getAsJsonObject();
            final JsonElement moduleJson = jsonObject == null ? null : jsonObject.get("moduleContent");
            // A module lacking moduleContent ends the whole method, so modules after it keep only
            // their base fields.
            if (moduleJson == null) {
                return recommendEntity;
            }
            final Gson gson = new Gson();
            // Module types outside 101 to 108 match no case and are left as parsed.
            switch (moduleBean.getModuleType()) {
                case 101:
                    moduleBean.setColumnRecommendBeans(gson.<ArrayList<ColumnRecommendBean>>fromJson(moduleJson, new TypeToken<ArrayList<ColumnRecommendBean>>() {
                    }.getType()));
                    break;
                case 102:
                    final ArrayList<SoundRecommendBean> soundRecommendBeans = gson.<ArrayList<SoundRecommendBean>>fromJson(moduleJson, new TypeToken<ArrayList<SoundRecommendBean>>() {
                    }.getType());
                    moduleBean.setSoundRecommendBeans(soundRecommendBeans);
                    // A reflection or parse failure is printed and swallowed; items before the
                    // failing one already have fObject set, later ones do not.
                    try {
                        parseFObjParams(soundRecommendBeans, SoundRecommendBean.OBJ.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 103:
                    moduleBean.setHostBeans(gson.<ArrayList<HostBean>>fromJson(moduleJson, new TypeToken<ArrayList<HostBean>>() {
                    }.getType()));
                    break;
                case 104:
                    final ArrayList<ActivityRecommendBean> activityRecommendBeans = gson.<ArrayList<ActivityRecommendBean>>fromJson(moduleJson, new TypeToken<ArrayList<ActivityRecommendBean>>() {
                    }.getType());
                    moduleBean.setActivityBeans(activityRecommendBeans);
                    try {
                        parseFObjParams(activityRecommendBeans, ActivityRecommendBean.OBJ.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 105:
                    final ArrayList<ProjectBean> projectBeans = gson.<ArrayList<ProjectBean>>fromJson(moduleJson, new TypeToken<ArrayList<ProjectBean>>() {
                    }.getType());
                    moduleBean.setProjectBeans(projectBeans);
                    try {
                        parseFObjParams(projectBeans, ProjectBean.Obj.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 106:
                    final ArrayList<LiveRecommendBean> liveRecommendBeans = gson.<ArrayList<LiveRecommendBean>>fromJson(moduleJson, new TypeToken<ArrayList<LiveRecommendBean>>() {
                    }.getType());
                    moduleBean.setLiveRecommendBeans(liveRecommendBeans);
                    try {
                        // Live items are reparsed as LiveBean rather than as a nested OBJ class.
                        parseFObjParams(liveRecommendBeans, LiveBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 107:
                    // A null list becomes an empty stream through Optional, so the module gets an
                    // empty list rather than null. Each topic is parsed with parseObj and wrapped
                    // in an EventEntity with objType 0, the topic type that EventEntityGsonAdapter
                    // also uses.
                    moduleBean.setEventEntity(Optional.ofNullable(gson.<ArrayList<TopicEntity>>fromJson(moduleJson, new TypeToken<ArrayList<TopicEntity>>() {
                    }.getType()))
                            .stream()
                            .flatMap(StreamSupport::stream)
                            .peek(TopicEntity::parseObj)
                            .map(item -> {
                                final EventEntity eventEntity = new EventEntity();
                                eventEntity.setObjType(0);
                                eventEntity.setTopicItemBean(item);
                                return eventEntity;
                            })
                            .collect(Collectors.toList()));
                    break;
                case 108:
                    moduleBean.setAdBeans(gson.<ArrayList<ADBean>>fromJson(moduleJson, new TypeToken<ArrayList<ADBean>>() {
                    }.getType()));
                    break;
            }
        }
        return recommendEntity;
    }

    /**
     * 解析带有fObj以及fObject的子count中对应的数据
     */
    public final void parseFObjParams(ArrayList beans, Class cls) throws Exception {
        // A null or empty list is a no-op.
        if (beans == null || beans.size() <= 0) {
            return;
        }
        final Gson gson = new Gson();
        final int size = beans.size();
        for (int i = 0; i < size; i++) {
            Object bean = beans.get(i);
            //解析fObj
            final Field fObjF = bean.getClass().getDeclaredField("fObj");
            fObjF.setAccessible(true);
            // The toString text of fObj is what gets parsed, so it must read as JSON for cls; for
            // example text {"id":1} gives a cls instance whose id field is 1 when cls declares
            // one.
            final Object fObj = gson.fromJson(fObjF.get(bean).toString(), cls);
            //替换fObject
            final Field fObject = bean.getClass().getDeclaredField("fObject");
            fObject.setAccessible(true);
            // The parsed object replaces fObject wholesale; fObj itself is left unchanged.
            fObject.set(bean, fObj);
        }
    }
}
