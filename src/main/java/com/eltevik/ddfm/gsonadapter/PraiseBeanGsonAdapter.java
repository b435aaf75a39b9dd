/*
 * Deserializes a PraiseBean, then parses its nested obj into a TopicCommentEntity when objType is
 * 7 or into a TopicDetailEntity otherwise. The Gson instance is created on first use and kept in
 * the field for later calls.
 */
package com.eltevik.ddfm.gsonadapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.eltevik.ddfm.bean.PraiseBean;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.TopicDetailEntity;

import java.lang.reflect.Type;

public class PraiseBeanGsonAdapter implements JsonDeserializer<PraiseBean> {

    public Gson gson;
    @Override
    public PraiseBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(gson ==null) {
            gson = new Gson();
        }
        PraiseBean praiseBean = gson.fromJson(json, PraiseBean.class);
        final JsonObject asJsonObject = ((JsonObject)json).getAsJsonObject("obj");
        if(asJsonObject ==null){
            return praiseBean;
        }
        // fShareObject and fIsAllowComment are removed from obj before the typed parse, so neither
        // is bound by reflection; the allow-comment value is kept for manual conversion below.
        asJsonObject.remove("fShareObject");
        final JsonElement fIsAllowComment = asJsonObject.remove("fIsAllowComment");
        if(praiseBean.getObjType() == 7){
            praiseBean.setTopicCommentEntity(gson.fromJson(asJsonObject.toString(),TopicCommentEntity.class));
        }else {
            final String allowComment = fIsAllowComment.getAsString();
            final TopicDetailEntity topicDetailEntity = gson.fromJson(asJsonObject.toString(), TopicDetailEntity.class);
            // The allow-comment flag is true only for the string "1" or "true"; for example "0" or
            // "false" both give false.
            topicDetailEntity.setFIsAllowComment("1".equals(allowComment)||"true".equals(allowComment));
            praiseBean.setTopicDetailEntity(topicDetailEntity);
        }
        return praiseBean;
    }
}
