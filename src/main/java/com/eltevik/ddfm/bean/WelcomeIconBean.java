/*
 * Adds start and end times and three start-page image variants to what it inherits from ADBean.
 */
package com.eltevik.ddfm.bean;

public class WelcomeIconBean extends ADBean{
    public String fEndTime; // 结束时间

    public String fStartPage;//6寸⑤寸：768×1280
    public String fStartPagePro; //全面屏：1080×2160
    public String fStartPageFold;// 折叠屏：1145*2480
    public String fStartTime;// 开始时间

    public String getfStartPagePro() {
        return fStartPagePro;
    }

    public String getfStartPageFold() {
        return fStartPageFold;
    }

    public String getFStartPage() {
        return fStartPage;
    }

    /**
     * Prints four of this class's own fields; fStartPageFold and anything from ADBean are not
     * included.
     */
    @Override
    public String toString() {
        return "WelcomeIconBean{" +
                "fEndTime='" + fEndTime + '\'' +
                ", fStartPage='" + fStartPage + '\'' +
                ", fStartPagePro='" + fStartPagePro + '\'' +
                ", fStartTime='" + fStartTime + '\'' +
                '}';
    }
}
