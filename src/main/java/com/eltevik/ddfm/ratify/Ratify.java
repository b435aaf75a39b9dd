package com.eltevik.ddfm.ratify;

/**
 * 职责链模式
 * 一个请求沿着一条“链”传递，直到该“链”上的某个处理者处理它为止。
 */
public interface Ratify<D,V> {

    /**
     * 验证接口
     * @param chain 拦截器链
     * @param bottomView 具体业务view接口
     */
    void execute(Chain<D> chain, V bottomView);

    /**
     * 拦截链接口
     * 如果都没有问题就执行 proceed(T data)
     * 如果有问题就不执行 proceed(T data)。
     */
    interface Chain<T> {

        /**
         * 请求数据
         * @return T
         */
        T request();

        /**
         * Passes control to the next handler. A handler that never calls it ends the chain.
         */
        void proceed(T data);
    }

}
