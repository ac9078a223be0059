package com.shop.seller.http.bean;

/**
 * One explanation row (title and text) of the delivery-management help dialog.
 */
public class DisManagementDialogBaen {
    public String title;
    public String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
