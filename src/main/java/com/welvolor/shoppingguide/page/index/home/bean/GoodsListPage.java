package com.welvolor.shoppingguide.page.index.home.bean;

import com.welvolor.shoppingguide.model.NormGoodsBean;

import java.util.List;

/**
 * One page of api/goods: the goods and the total count of the query.
 */
public class GoodsListPage {
    private int total;
    private List<NormGoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }
}
