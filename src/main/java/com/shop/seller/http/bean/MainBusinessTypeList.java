/*
 * Wraps a list of MainBusinessType entries; the getter returns the stored list itself, which is
 * null until set.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class MainBusinessTypeList {

    public List<MainBusinessType> businessProject;

    public List<MainBusinessType> getBusinessProject() {
        return businessProject;
    }

    public void setBusinessProject(List<MainBusinessType> businessProject) {
        this.businessProject = businessProject;
    }

}
