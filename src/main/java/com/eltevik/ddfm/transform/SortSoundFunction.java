/*
 * Renumbers the sounds of an album-detail response in place and returns the same response object,
 * as one step in an RxJava chain. When sortType is "0", positions count up from beginIndex + 1.
 * Otherwise they count down, starting from the album total when beginIndex is 0, or from
 * beginIndex itself when it is not. A seed sound holding the position just before the first one is
 * folded through the list, so each sound takes its predecessor's position plus or minus one.
 */
package com.eltevik.ddfm.transform;

import com.eltevik.ddfm.bean.AlbumDetailBean;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.nets.CommonResonseBean;

import io.reactivex.functions.Function;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

public class SortSoundFunction implements Function<CommonResonseBean<AlbumDetailBean>, CommonResonseBean<AlbumDetailBean>> {


    public String sortType;
    public int beginIndex;


    public SortSoundFunction(String sortType, int beginIndex) {
        this.sortType = sortType;
        this.beginIndex = beginIndex;
    }

    @Override
    public CommonResonseBean<AlbumDetailBean> apply(CommonResonseBean<AlbumDetailBean> result) {
        SoundBean initSoundBean = new SoundBean();
        if ("0".equals(sortType)) {
            initSoundBean.setPositon(beginIndex);
        } else {
            // Descending example: with total 5 and beginIndex 0 the seed is 6, so three sounds get
            // 5, 4 and 3; with beginIndex 8 the seed is 9, so they get 8, 7 and 6.
            int totalNum = beginIndex == 0 && result.getData() != null ? result.getData().getTotal() : beginIndex;
            int indexPosition = totalNum + 1;
            initSoundBean.setPositon(indexPosition);
        }
        Optional.ofNullable(result.getData()).map(item -> item.getSounds()).stream()
                .flatMap(list -> StreamSupport.stream(list))
                .reduce(initSoundBean, (item1, item2) -> {
                    if (item2 != null) {
                        if ("0".equals(sortType)) {
                            item2.setPositon(item1.getPositon() + 1);
                        } else {
                            item2.setPositon(item1.getPositon() - 1);
                        }
                    }
                    return item2;
                });
        return result;
    }
}
