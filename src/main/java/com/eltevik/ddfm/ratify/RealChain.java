/*
 * Chain node in which proceed runs the ratify at index and hands it a new chain positioned at
 * index+1. A ratify continues by calling proceed on the chain it received. The chain ends once
 * index passes the last ratify, or when a ratify does not call proceed.
 */
package com.eltevik.ddfm.ratify;

import java.util.List;

public class RealChain<D,V> implements Ratify.Chain<D> {

    public List<Ratify> ratifyList;

    public D request;

    public V bottomView;

    public int index;

    public RealChain(List<Ratify> ratifyList, D request, V bottomView, int index) {
        this.ratifyList = ratifyList;
        this.request = request;
        this.bottomView = bottomView;
        this.index = index;
    }


    @Override
    public D request() {
        return request;
    }

    @Override
    public void proceed(D data) {
        if (ratifyList.size() > index){
            RealChain chain = new RealChain(ratifyList, request, bottomView, index + 1);
            Ratify ratify = ratifyList.get(index);
            ratify.execute(chain, bottomView);
        }

    }
}
