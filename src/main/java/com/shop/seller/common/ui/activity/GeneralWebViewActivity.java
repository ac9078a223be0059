/*
 * Web view screen that fills placeholders in the inherited url from the launch extras and
 * CommonData. handleUrl reads empId, status and id, derives supFlag from the user type, and
 * replaces each *name* token it finds in the url.
 */
package com.shop.seller.common.ui.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.wrapper.BaseWebViewActivity;

public class GeneralWebViewActivity extends BaseWebViewActivity {
    public String empId = "";
    public String status = "";
    public String id = "";
    public String supFlag = "";
    @Override
    public void handleUrl(Bundle extras) {
        // With no extras the url keeps all its placeholders and the fields stay empty.
        if (extras == null) {
            return;
        }
        empId = extras.getString("empId", "");
        status = extras.getString("status", "");
        id = extras.getString("id", "");
        // supFlag is "1" only for user type "8802" and "0" for any other value, including null.
        if ("8802".equals(CommonData.userType)){
            supFlag = "1";
        }else {
            supFlag = "0";
        }
        //替换empId
        if (url.contains("*empId*")) {
            // replaceAll takes a regular expression, so the asterisks are escaped. Every
            // occurrence is replaced: a=*empId*&b=*empId* with empId 7 becomes a=7&b=7.
            url = url.replaceAll("\\*empId\\*", empId);
        }
        //替换status
        if (url.contains("*status*")) {
            url = url.replaceAll("\\*status\\*", status);
        }
        //替换sellerId
        if (url.contains("*sellerId*")) {
            url = url.replaceAll("\\*sellerId\\*", CommonData.sellerId);
        }
        //替换travelNotesId
        if (url.contains("*travelNotesId*")) {
            // The travelNotesId token is filled from the id extra.
            url = url.replaceAll("\\*travelNotesId\\*", id);
        }
        //替换supFlag
        if (url.contains("*supFlag*")) {
            url = url.replaceAll("\\*supFlag\\*", supFlag);
        }
    }
    @Override
    public void onJsMethod(String jsMethod, JSONObject jsonObject, String callbackMethod) {

    }
}
