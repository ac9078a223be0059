/*
 * Carries two rating blocks, buyer and paoTuiQiShi, each with a score string and a list of
 * assessment strings. The two nested classes have identical fields but are separate types, so one
 * cannot be assigned to the other's field.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class EvaluateViewBean {

    public BuyerBean buyer;
    public PaoTuiQiShiBean paoTuiQiShi;

    public BuyerBean getBuyer() {
        return buyer;
    }

    public void setBuyer(BuyerBean buyer) {
        this.buyer = buyer;
    }

    public PaoTuiQiShiBean getPaoTuiQiShi() {
        return paoTuiQiShi;
    }

    public void setPaoTuiQiShi(PaoTuiQiShiBean paoTuiQiShi) {
        this.paoTuiQiShi = paoTuiQiShi;
    }

    public static class BuyerBean {
        public String sender2EmpScore;
        /**
         * The score stays as text and the setter stores the list by reference; both fields start
         * null until set.
         */
        public List<String> sender2EmpAssess;

        public String getSender2EmpScore() {
            return sender2EmpScore;
        }

        public void setSender2EmpScore(String sender2EmpScore) {
            this.sender2EmpScore = sender2EmpScore;
        }

        public List<String> getSender2EmpAssess() {
            return sender2EmpAssess;
        }

        public void setSender2EmpAssess(List<String> sender2EmpAssess) {
            this.sender2EmpAssess = sender2EmpAssess;
        }
    }

    public static class PaoTuiQiShiBean {
        public String sender2EmpScore;
        public List<String> sender2EmpAssess;

        public String getSender2EmpScore() {
            return sender2EmpScore;
        }

        public void setSender2EmpScore(String sender2EmpScore) {
            this.sender2EmpScore = sender2EmpScore;
        }

        public List<String> getSender2EmpAssess() {
            return sender2EmpAssess;
        }

        public void setSender2EmpAssess(List<String> sender2EmpAssess) {
            this.sender2EmpAssess = sender2EmpAssess;
        }
    }
}
