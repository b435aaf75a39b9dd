/*
 * Generic envelope for server replies, made of a result code, a result and a message as strings
 * plus a typed data payload. isSuccess treats only code "0" as success, which is the same code
 * CommonObserver skips when showing toasts.
 */
package com.eltevik.ddfm.nets;

public class CommonResonseBean<T> {

    public T data;
    public String result;
    public String resultcode;
    public String message;

    public void setData(T imagesUrl) {
        this.data = imagesUrl;
    }


    public T getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public String getResultcode() {
        return resultcode;
    }

    public String getMessage() {
        return message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "CommonResonseBean{" +
                "result='" + result + '\'' +
                ", resultcode='" + resultcode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Copies result, resultcode and message into a new bean with a different type parameter; data
     * stays null, so the copy carries the status without the payload.
     */
    public static <E> CommonResonseBean<E> clonePropertyExcludeData(CommonResonseBean commonRequestBean) {
        CommonResonseBean<E> b = new CommonResonseBean<>();
        b.setResult(commonRequestBean.getResult());
        b.setResultcode(commonRequestBean.getResultcode());
        b.setMessage(commonRequestBean.getMessage());
        return b;
    }

    public boolean isSuccess() {
        // A null code or any other code, including 000007, counts as failure.
        return "0".equals(resultcode);
    }
}
