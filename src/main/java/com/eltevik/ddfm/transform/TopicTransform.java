/*
 * Turns a response carrying topics into a response carrying event entities, as an RxJava mapping
 * step. Each topic is parsed with parseObj and wrapped in a new EventEntity with object type 0.
 * clonePropertyExcludeData copies every other response property, so only the payload changes.
 */
package com.eltevik.ddfm.transform;

import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.nets.CommonResonseBean;

import io.reactivex.functions.Function;

import java.util.List;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class TopicTransform implements Function<CommonResonseBean<List<TopicEntity>>, CommonResonseBean<List<EventEntity>>> {


    public List<EventEntity> transfromData(List<TopicEntity> topics) {
        // A null topic list becomes an empty Optional stream, so the result is an empty list, not
        // null.
        List<EventEntity> result = Optional.ofNullable(topics).stream().flatMap(list -> {
            return StreamSupport.stream(list);
        }).map(item -> {
            item.parseObj();
            EventEntity entity = new EventEntity();
            entity.setTopicItemBean(item);
            entity.setObjType(0);
            return entity;
        }).collect(Collectors.toList());
        return result;
    }

    @Override
    public CommonResonseBean<List<EventEntity>> apply(CommonResonseBean<List<TopicEntity>> listCommonResonseBean) throws Exception {
        CommonResonseBean<List<EventEntity>> result = CommonResonseBean.clonePropertyExcludeData(listCommonResonseBean);
        result.setData(transfromData(listCommonResonseBean.getData()));
        return result;
    }
}
