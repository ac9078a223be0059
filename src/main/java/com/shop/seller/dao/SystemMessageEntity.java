package com.shop.seller.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/** A system message kept on the device, per seller (belongUserId). */
@Entity
public class SystemMessageEntity {
    @Id
    private Long id;
    private String belongUserId;
    private String messageType;
    private boolean hasRead;
    private String titile;
    private String content;
    private String createDate;

    @Generated(hash = 1394640951)
    public SystemMessageEntity(Long id, String belongUserId, String messageType, boolean hasRead,
            String titile, String content, String createDate) {
        this.id = id;
        this.belongUserId = belongUserId;
        this.messageType = messageType;
        this.hasRead = hasRead;
        this.titile = titile;
        this.content = content;
        this.createDate = createDate;
    }

    @Generated(hash = 1455289183)
    public SystemMessageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBelongUserId() {
        return this.belongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public boolean getHasRead() {
        return this.hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getTitile() {
        return this.titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
