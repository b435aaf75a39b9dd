/*
 * Five tabs, each tied to an Android view id from the generated R class and a Chinese label.
 */
package com.eltevik.ddfm.enums;

import com.eltevik.ddfm.R;

public enum NewModuleEnum {
    HOME(R.id.tab0, "首页"),
    RADIO(R.id.tab3, "电台"),
    INQUIRY(R.id.tab1, "问政"),
    NEWS(R.id.tab2, "新闻"),
    MY(R.id.tab4, "我的");

    /**
     * The ids do not follow declaration order: RADIO uses tab3 while INQUIRY uses tab1.
     */
    public final int id;
    public final String des;

    private NewModuleEnum(int id, String des) {
        this.id = id;
        this.des = des;
    }

    public int getId() {
        return id;
    }
}
