/*
 * Copies the album name from the response's album info onto every sound in the response, changing
 * it in place and returning the same object for an RxJava chain. A null data object or null sound
 * list gives an empty stream, so nothing changes. A null album info leaves every sound's album
 * name as it was.
 */
package com.eltevik.ddfm.transform;

import com.eltevik.ddfm.bean.AlbumDetailBean;
import com.eltevik.ddfm.bean.AlbuminfoBean;
import com.eltevik.ddfm.nets.CommonResonseBean;

import io.reactivex.functions.Function;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

public class SoundSetAlbumNameFunction implements Function<CommonResonseBean<AlbumDetailBean>, CommonResonseBean<AlbumDetailBean>> {
    @Override
    public CommonResonseBean<AlbumDetailBean> apply(CommonResonseBean<AlbumDetailBean> albumDetailBeanCommonResonseBean) throws Exception {
        Optional.of(albumDetailBeanCommonResonseBean).map(beanCommonResonseBean -> beanCommonResonseBean.getData())
                .map(beanCommonResonseBean -> beanCommonResonseBean.getSounds()).stream()
                .flatMap(list -> StreamSupport.stream(list))
                .forEach(item -> {
                    AlbuminfoBean infoBean=albumDetailBeanCommonResonseBean.getData().getAlbuminfo();
                    if (infoBean!=null){
                        item.setfAlbumName(infoBean.getFName());
                    }
                });
        return albumDetailBeanCommonResonseBean;
    }
}
