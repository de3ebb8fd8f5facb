package com.lanlenia.shoppingguide.page.index.home.bean;

/**
 * One data item of a home page module.
 */
public class HomePageModulesDataBean {
}
