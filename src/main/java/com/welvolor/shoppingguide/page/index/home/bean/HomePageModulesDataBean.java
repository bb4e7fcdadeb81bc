/*
 * Holds one home module's data: a title and a subtitle, each with optional gradient colours, a
 * count-down flag and the module's goods. The fields have only getters, so instances are filled by
 * whatever parses the module data, not by this code.
 */
package com.welvolor.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * 首页模块 module_data 数据项 bean
 */
public class HomePageModulesDataBean {
    private TitleBean title;
    private SubtitleBean subtitle;
    /**
     * An int rather than a boolean; nothing in this class interprets its values.
     */
    private int show_count_down;
    private List<NormGoodsBean> goods_list;

    public TitleBean getTitle() {
        return title;
    }

    public SubtitleBean getSubtitle() {
        return subtitle;
    }

    public int getShow_count_down() {
        return show_count_down;
    }

    public List<NormGoodsBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Text with an optional gradient text colour and an optional gradient background.
     */
    public static class TitleBean {
        private String text;
        private String color_start;
        private String color_end;
        private String bg_start;
        private String bg_end;

        public String getText() {
            return text;
        }

        public String getColor_start() {
            return color_start;
        }

        public String getColor_end() {
            return color_end;
        }

        public String getBg_start() {
            return bg_start;
        }

        public String getBg_end() {
            return bg_end;
        }
    }

    /**
     * Adds nothing to TitleBean: the subtitle carries the same text and colour fields.
     */
    public static class SubtitleBean extends TitleBean {
    }

    /**
     * A goods of a module: a plain goods with its overdue flag.
     */
    public static class NormGoodsBean extends com.welvolor.shoppingguide.model.NormGoodsBean {
        /**
         * An int rather than a boolean; its values are not read in this code.
         */
        private int overdue;

        public int getOverdue() {
            return overdue;
        }
    }
}
