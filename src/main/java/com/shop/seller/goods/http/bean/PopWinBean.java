package com.shop.seller.goods.http.bean;

/**
 * One choice of a filter pop-up list (title shown, id sent, whether it is ticked).
 */
public class PopWinBean {
    private String title;
    private String id;
    private boolean isSelect;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
