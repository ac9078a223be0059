/*
 * Models a response envelope of data, message and errorcode. data holds a delivery order id, a
 * default cost and the list of delivery platforms offered for the order. Each SenderListDTO
 * carries two fees as doubles, platform labels and status strings, and an isChecked flag that only
 * holds selection state. Only SenderListDTO implements Serializable; the envelope and DataDTO do
 * not.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class MakeOrderBean {
    /**
     * data : {"sender_list":[{"realFee":0,"dispatchFee":5,"platformIndentification":"MEITUAN","serviceDesc":"超时必赔","id":1,"openStatus":"1","platfromLogUrl":"","openStatusDesc":"美团,超时必赔,5元保价"}],"jhpsOrderId":"6689364426603735d151b5fa"}
     * message :
     * errorcode : 0
     */

    public DataDTO data;
    public String message;
    /**
     * errorcode is a String, so compare it as text, e.g. "0".equals(errorcode), not as a number.
     */
    public String errorcode;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public static class DataDTO {
        /**
         * sender_list : [{"realFee":0,"dispatchFee":5,"platformIndentification":"MEITUAN","serviceDesc":"超时必赔","id":1,"openStatus":"1","platfromLogUrl":"","openStatusDesc":"美团,超时必赔,5元保价"}]
         * jhpsOrderId : 6689364426603735d151b5fa
         */
        public String defCouCost;
        public List<SenderListDTO> senderList;
        public String jhpsOrderId;

        public String getDefCouCost() {
            return defCouCost;
        }

        public void setDefCouCost(String defCouCost) {
            this.defCouCost = defCouCost;
        }

        public List<SenderListDTO> getSenderList() {
            return senderList;
        }

        public void setSenderList(List<SenderListDTO> senderList) {
            this.senderList = senderList;
        }

        public String getJhpsOrderId() {
            return jhpsOrderId;
        }

        public void setJhpsOrderId(String jhpsOrderId) {
            this.jhpsOrderId = jhpsOrderId;
        }

        /**
         * Serializable while the enclosing DataDTO is not, so a list of these entries can be
         * serialized on its own.
         */
        public static class SenderListDTO implements Serializable {
            /**
             * realFee : 0.0
             * dispatchFee : 5.0
             * platformIndentification : MEITUAN
             * serviceDesc : 超时必赔
             * id : 1
             * openStatus : 1
             * platfromLogUrl :
             * openStatusDesc : 美团,超时必赔,5元保价
             */
            public double realFee;
            public double dispatchFee;
            public String platformIndentification;
            public String serviceDesc;
            public String id;
            /**
             * openStatus is text; the sample shows "1", so compare it with equals.
             */
            public String openStatus;
            public String platfromLogUrl;
            public String openStatusDesc;
            /**
             * platformDesc, openType, platformName and useFlag have no keys in the sample above.
             */
            public String platformDesc;
            /**
             * Defaults to false; with isChecked() and setChecked(boolean) the bean property is
             * named "checked", not "isChecked".
             */
            public  boolean isChecked;
            public String openType;
            public String platformName;
            public String useFlag;

            public String getUseFlag() {
                return useFlag;
            }

            public void setUseFlag(String useFlag) {
                this.useFlag = useFlag;
            }

            public String getOpenType() {
                return openType;
            }

            public void setOpenType(String openType) {
                this.openType = openType;
            }

            public String getPlatformDesc() {
                return platformDesc;
            }

            public void setPlatformDesc(String platformDesc) {
                this.platformDesc = platformDesc;
            }

            /**
             * A method may share the field's name because Java keeps fields and methods in
             * separate namespaces.
             */
            public boolean isChecked() {
                return isChecked;
            }

            /**
             * Assigns without this. because the parameter is named checked, so it cannot shadow
             * the field.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getPlatformIndentification() {
                return platformIndentification;
            }

            public void setPlatformIndentification(String platformIndentification) {
                this.platformIndentification = platformIndentification;
            }

            public String getServiceDesc() {
                return serviceDesc;
            }

            public void setServiceDesc(String serviceDesc) {
                this.serviceDesc = serviceDesc;
            }

            public String getOpenStatus() {
                return openStatus;
            }

            public void setOpenStatus(String openStatus) {
                this.openStatus = openStatus;
            }

            public String getPlatfromLogUrl() {
                return platfromLogUrl;
            }

            public void setPlatfromLogUrl(String platfromLogUrl) {
                this.platfromLogUrl = platfromLogUrl;
            }

            public String getOpenStatusDesc() {
                return openStatusDesc;
            }

            public void setOpenStatusDesc(String openStatusDesc) {
                this.openStatusDesc = openStatusDesc;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlatformName() {
                return this.platformName;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
            }

            public double getRealFee() {
                return realFee;
            }

            public void setRealFee(double realFee) {
                this.realFee = realFee;
            }

            public double getDispatchFee() {
                return dispatchFee;
            }

            public void setDispatchFee(double dispatchFee) {
                this.dispatchFee = dispatchFee;
            }
        }
    }
}
