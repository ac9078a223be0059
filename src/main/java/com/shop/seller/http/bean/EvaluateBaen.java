package com.shop.seller.http.bean;

/**
 * One tag of the evaluate dialog: its id and name, whether it can be tapped (type: true for
 * options to choose, false for a read-only shown rating) and whether it is checked.
 */
public class EvaluateBaen {
    public String id;
    public String name;
    public boolean type;
    public boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
