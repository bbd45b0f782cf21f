/*
 * Serves fixed order-type and order-status lookup tables from static state. Each table is filled
 * lazily on its first use, and every caller then receives the same shared objects.
 */
package com.velroza.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据存储类
 *
 */
public class DataStore {

    private static ArrayList<Brands> orderTypeList = new ArrayList<>();
    private static HashMap<String, String> orderStatus = new HashMap<>();
    public static String FORM_ORDER_STATUS = "status";
    public static String FORM_READY = "ready";
    public static String FORM_WAIT_SEND = "wait_send";
    public static String FORM_WAIT_HAVE = "wait_have";
    public static String FORM_OVER = "over";
    public static String FORM_BACK = "back";
    public static String FORM_ALL = "all";

    /**
     * Rebuilds whenever the list is not exactly twelve long. The first call fills it and later
     * calls return the same live list, so adding or removing an entry through it makes the next
     * call replace it.
     */
    public static ArrayList<Brands> getOrderTypeList() {
        if (orderTypeList == null || orderTypeList.size() != 12) {
            orderTypeList = new ArrayList<>();
            /**
             * 订单类型
             */
            orderTypeList.add(new Brands("1,2,3,4,5,6,7", "全部订单"));
            orderTypeList.add(new Brands("1", "购物订单"));
            orderTypeList.add(new Brands("2", "旅游订单"));
            orderTypeList.add(new Brands("3", "手机缴费"));
            orderTypeList.add(new Brands("4", "数字电视缴费"));
            orderTypeList.add(new Brands("5", "审车订单"));
            orderTypeList.add(new Brands("6", "代驾订单"));
            orderTypeList.add(new Brands("7", "礼券兑换订单"));
            orderTypeList.add(new Brands("8", "积分兑换订单"));
            orderTypeList.add(new Brands("9", "机票订单"));
            orderTypeList.add(new Brands("10", "保险订单"));
            orderTypeList.add(new Brands("11", "水电缴费"));
        }
        return orderTypeList;
    }


    /**
     * 获得订单状态
     */
    public static String getStatus(String key) {
        if (orderStatus == null || orderStatus.size() == 0) {
            /**
             * 订单状态
             */
            orderStatus.put(FORM_READY, "1");
            orderStatus.put(FORM_WAIT_SEND, "3");
            orderStatus.put(FORM_WAIT_HAVE, "4");
            orderStatus.put(FORM_OVER, "6");
            orderStatus.put(FORM_BACK, "7");
            orderStatus.put(FORM_ALL, "0,1,2,3,4,5,6,7");
        }

        return orderStatus.get(key);
    }
}
