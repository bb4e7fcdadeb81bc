package com.welvolor.shoppingguide.model;

/**
 * A goods entry as the server lists it; invalid is 1 for a favourite that is no longer on sale.
 */
public class NormGoodsBean {
    private String id;
    private String title;
    private String pic;
    private String link;
    private double price;
    private int invalid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public double getPrice() {
        return price;
    }

    public int getInvalid() {
        return invalid;
    }
}
