/*
 * Groups the lists that make up a recommendation page: news, lunbo, menu, module and adBeans. Each
 * list is a public field that stays null unless it is assigned. MenuBean describes one menu entry.
 * None of the getters copy or check their list.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

public class RecommendEntity {

    public List<NewsEntity> news;
    public List<BannerBean> lunbo;
    public List<MenuBean> menu;
    public List<ModuleBean> module;

    /**
     * The only list without a getter, so it is read and written only as a public field.
     */
    public List<ADBean> adBeans;

    public List<NewsEntity> getNews() {
        return news;
    }

    public List<BannerBean> getLunbo() {
        return lunbo;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public List<ModuleBean> getModule() {
        return module;
    }

    /**
     * Prints the lists in the order lunbo, adBeans, menu, module, news, which differs from the
     * order of the field declarations.
     */
    @Override
    public String toString() {
        return "RecommendEntity{" +
                "lunbo=" + lunbo +
                ", adBeans=" + adBeans +
                ", menu=" + menu +
                ", module=" + module +
                ", news=" + news +
                '}';
    }

    /**
     * One menu item with its id, name, icon path, order number, two type codes, creation and
     * change stamps, and an extra text value.
     */
    public static class MenuBean {
        /**
         * fId : 2f785ba3-aa12-4230-86e0-acc7664d42d7
         * fName : 电台一
         * fIcon : public/IFM/project/2019-05-05/1557019252694277641.jpg
         * fOrderNo : 2
         * fType : 1
         * fCrdate : 1557137181000
         * fChdate : 1557137181000
         * fCtype : 0
         * fExtObj : 北京新闻广播
         */

        public String fId;
        public String fName;
        public String fIcon;
        public int fOrderNo;
        /**
         * fType and fCtype are separate int codes, each with its own getter; nothing here maps
         * them to meanings.
         */
        public int fType;
        public long fCrdate;
        public long fChdate;
        public int fCtype;
        public String fExtObj;

        public String getFName() {
            return fName;
        }

        public String getFIcon() {
            return fIcon;
        }

        public int getFType() {
            return fType;
        }

        public int getFCtype() {
            return fCtype;
        }

        public String getFExtObj() {
            return fExtObj;
        }

        @Override
        public String toString() {
            return "MenuBean{" +
                    "fId='" + fId + '\'' +
                    ", fName='" + fName + '\'' +
                    ", fIcon='" + fIcon + '\'' +
                    ", fOrderNo=" + fOrderNo +
                    ", fType=" + fType +
                    ", fCrdate=" + fCrdate +
                    ", fChdate=" + fChdate +
                    ", fCtype=" + fCtype +
                    ", fExtObj='" + fExtObj + '\'' +
                    '}';
        }
    }

}
