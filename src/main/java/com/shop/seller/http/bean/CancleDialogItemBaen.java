package com.shop.seller.http.bean;

/**
 * One reason row of the cancel/reject dialogs: its text and its id (empty for the prompt row).
 */
public class CancleDialogItemBaen {
    public String text;
    public String id;

    public static CancleDialogItemBaen creatBean(String text, String id) {
        CancleDialogItemBaen bean = new CancleDialogItemBaen();
        bean.text = text;
        bean.id = id;
        return bean;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
