/*
 * Fixed list of five modules, each pairing a zero-based position with a Chinese display label.
 */
package com.eltevik.ddfm.enums;

@Deprecated
public enum ModuleEnum {
    FOCUS(0, "关注"),
    RECOMMEND(1, "推荐"),
    RADIO(2, "电台"),
    SOUND(3, "点播"),
    NEWS(4, "新闻");

    /**
     * Each value matches the constant's ordinal, so FOCUS is 0 and NEWS is 4.
     */
    public final int position;
    public final String des;

    private ModuleEnum(int position, String des) {
        this.position = position;
        this.des = des;
    }

    public int getPosition() {
        return position;
    }
}
