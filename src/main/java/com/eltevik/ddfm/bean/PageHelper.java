/*
 * Merges pages of SoundBean items into one caller-owned list and remembers an anchor id for the
 * next request. Before a fetch the caller runs onRefresh or onLoadMore. These pick the insertion
 * end from sortDirection and store the first or last item's id in coreId. setData then adds the
 * fetched page at that end and returns the same list.
 */
package com.eltevik.ddfm.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageHelper {
    /*排序方式(0正序1反序)*/
    public int sortDirection = 0;
    /**
     * 加载更多数据插入方向(0尾部1头部)
     * 刷新时，正序插入头部，反序插入尾部
     * 尾部：可以按照时间排序，也可按照第一次获取数据从后台获取数据的先后顺序排序，如1递增
     * 头部：可以按照时间排序，也可按照第一次获取数据从后台获取数据的先后顺序排序，如-1递增
     */
    public int loadDataDirection = 0;
    /*是否包含数据(0排除1包含)*/
    public int include = 1;

    public String coreId;
    public ArrayList<SoundBean> datalist;

    public void clearCoreData() {
        coreId = null;
    }

    public PageHelper(ArrayList<SoundBean> datalist) {
        this.datalist = datalist;
    }

    public String getCoreId() {
        return coreId;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    /**
     * In reverse order the incoming list is reversed in place, so the caller's list changes too.
     * For example, datalist [A,B], page [C,D], sortDirection 1 and loadDataDirection 0 give
     * [D,C,A,B].
     */
    public ArrayList<SoundBean> setData(List<SoundBean> topicEntityList) {
        if (getSortDirection() == 0) {//正序
            if (getLoadDataDirection() == 0) {//尾部
                datalist.addAll(topicEntityList);
            } else {
                datalist.addAll(0, topicEntityList);
            }
        } else {//反序
            Collections.reverse(topicEntityList);
            if (getLoadDataDirection() == 0) {//头部
                datalist.addAll(0, topicEntityList);
            } else {
                datalist.addAll(topicEntityList);
            }
        }
        return datalist;
    }

    /**
     * On an empty list coreId keeps its previous value, which clearCoreData can reset to null.
     */
    public void onRefresh() {
        if (getSortDirection() == 0) {//正序
            setLoadDataDirection(1);//头部
        } else {
            setLoadDataDirection(0);//尾部
        }
        if (datalist.size() > 0) {
            setCoreId(datalist.get(0).getFId());
        }
    }

    /**
     * Reads the last item, so calling it on an empty datalist throws IndexOutOfBoundsException.
     */
    public void onLoadMore() {
        if (getSortDirection() == 0) {//正序
            setLoadDataDirection(0);//尾部
        } else {
            setLoadDataDirection(1);//头部
        }
        setCoreId(datalist.get(datalist.size() - 1).getFId());
    }

    public int getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(int sortDirection) {
        this.sortDirection = sortDirection;
    }

    public void setLoadDataDirection(int loadDataDirection) {
        this.loadDataDirection = loadDataDirection;
    }

    public int getLoadDataDirection() {
        return loadDataDirection;
    }

    public int getInclude() {
        return include;
    }

    public void setInclude(int include) {
        this.include = include;
    }
}
