/*
 * Deserializes an EventEntity with a plain Gson pass, then fills its payload from the "obj" field
 * according to objType. Type 1 yields a list of SoundBean, type 0 yields a TopicEntity whose own
 * obj is then parsed, and other types leave the payload unset.
 */
package com.eltevik.ddfm.gsonadapter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 主要解析最新动态中活动与话题类型数据
 */
public class EventEntityGsonAdapter implements JsonDeserializer<EventEntity> {

    @Override
    public EventEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        Log.d("EventEntityGsonAdapter", "deserialize: "+json);
        // A fresh Gson without this adapter does the base parse, so the nested call does not
        // recurse back into deserialize.
        EventEntity eventEntity = new Gson().fromJson(json,EventEntity.class);
        if(json ==null){
            return eventEntity;
        }
        final int objType = eventEntity.getObjType();
        final JsonObject jsonObject = json.getAsJsonObject();
        final JsonElement objJson = jsonObject.get("obj");
        final Gson gson = new Gson();
        if(objType == 1){
            eventEntity.setSoundBeans(gson.<List<SoundBean>>fromJson(objJson,new TypeToken<ArrayList<SoundBean>>(){} .getType()));
        }else if(objType == 0){
            // 没有obj时整个对象即为话题数据
            final TopicEntity topicEntity = objJson ==null? gson.fromJson(jsonObject,TopicEntity.class): gson.fromJson(objJson, TopicEntity.class);
            eventEntity.setTopicItemBean(topicEntity);
            // parseObj runs on the same TopicEntity instance already attached to the entity, so
            // its parsed state is visible through eventEntity.
            topicEntity.parseObj();
        }
        return eventEntity;
    }
}
