/*
 * Collects ratifies through addRatifys and, on execute, starts a RealChain at index zero with the
 * data and the view. The ratifies therefore run in the order they were added until one does not
 * call proceed.
 */
package com.eltevik.ddfm.ratify.responsibility;

import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.ratify.RealChain;

import java.util.ArrayList;

/**
 * 客户类，实现逻辑1、创建拦截器实例。2、使用链。
 */
public class ChainOfResponsibilityClient<D,V> {

    public V view;

    public ArrayList<Ratify<D,V>> ratifies;


    public ChainOfResponsibilityClient(V view) {
        this.view = view;
        ratifies = new ArrayList();
    }

    public void addRatifys(Ratify<D, V> ratify) {
        ratifies.add(ratify);
    }

    public void execute(D data){
        //创建一条责任链
        RealChain realChain = new RealChain(ratifies, data, view, 0);
        realChain.proceed(data);
    }
}
