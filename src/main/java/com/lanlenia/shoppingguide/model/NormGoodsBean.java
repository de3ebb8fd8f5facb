/*
 * Plain goods record used by the lists, the adapter and the footprint table, which stores and
 * restores every field except invalid.
 */
package com.lanlenia.shoppingguide.model;

/**
 * 商品: one goods item as the server sends it. invalid is set only in a favourites list.
 */
public class NormGoodsBean {
    private String id;
    private String title;
    private double price;
    /**
     * The coupon amount; a list row shows price minus coupon as the after-coupon price.
     */
    private double coupon;
    private int sales;
    private String link;
    /**
     * Has no setter, so it stays false unless a reader that writes fields directly, as Gson does,
     * sets it; beans rebuilt from the footprint table keep false.
     */
    private boolean invalid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon() {
        return coupon;
    }

    public int getSales() {
        return sales;
    }

    public String getLink() {
        return link;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
