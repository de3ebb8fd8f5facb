/*
 * Groups one home-page module: a type string, a name string, a HomePageModulesInfoBean with its
 * settings and a list of HomePageModulesDataBean entries, each read by a plain getter and replaced
 * by a plain setter.
 */
package com.lanlenia.shoppingguide.page.index.home.bean;

import java.util.List;

public class HomePageModulesListBean {
    /**
     * 模块版块数据
     */
    private List<HomePageModulesDataBean> module_data;
    /**
     * 模块版块信息
     */
    private HomePageModulesInfoBean module_info;
    /**
     * 版块名称
     */
    private String module_name;
    /**
     * 板块类型
     */
    private String module_type;

    /**
     * Unlike the settings bean, no field here has an initializer, so module_data and module_info
     * are null until set and need a null check before iterating or reading settings.
     */
    public List<HomePageModulesDataBean> getModule_data() {
        return module_data;
    }

    public HomePageModulesInfoBean getModule_info() {
        return module_info;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_data(List<HomePageModulesDataBean> module_data) {
        this.module_data = module_data;
    }

    public void setModule_info(HomePageModulesInfoBean module_info) {
        this.module_info = module_info;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }
}
