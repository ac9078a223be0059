/*
 * Plain bean for a version-check response: the offered version, where to download it, the message
 * to show and the force flag, with no checks in any setter.
 */
package com.shop.seller.util.version;

/** The newest app version the server offers (OtherServer.checkAppVersion); forceDown 1 = the update is required. */
public class VersionInfo {
    private String version;
    private String downloadURL;
    private String displayMessage;
    /**
     * An int field, so it reads 0, which means not required, until it is set.
     */
    private int forceDown;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public int getForceDown() {
        return forceDown;
    }

    public void setForceDown(int forceDown) {
        this.forceDown = forceDown;
    }
}
