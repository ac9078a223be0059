package com.shop.seller.http.bean.im;

/**
 * One message of the sellers' discussion (socket event "messageEvent"); messageType "text" or
 * "image".
 */
public class SellerDiscussMessageBean {
    public String messageId;
    public String belongUserId;
    public String belongUserNick;
    public String messageType;
    public String toUserId;
    public String messageContent;
    public ImageData imageData;

    /**
     * The picture of an image message: its local path, upload progress (percent) and URL once
     * uploaded. Creating it through a message makes it that message's imageData.
     */
    public class ImageData {
        public String imagePath;
        public int imageProgress;
        public String url;

        public ImageData() {
            imageData = this;
        }
    }
}
