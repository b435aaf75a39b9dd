package com.eltevik.ddfm.interfaces;

/**
 * Deprecated. pageIndex is the page number to load.
 */
public interface LoadListDataInterface {

    /**
     * 加载更多
     *
     * @param pageIndex 页码
     */
    @Deprecated
    void loadMoreData(int pageIndex);
}
