/*
 * Keeps a process-wide list of activities, newest last, so callers can find the top one or finish
 * many at once. While finishAll runs, the finishAll flag makes removeActivity ignore calls, so
 * removals made during the loop leave the list being iterated unchanged; the list is then cleared
 * in one step.
 */
package com.shop.seller.common.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * 管理一个activity栈的工具类
 */

public class ActivityUtil {

    public static LinkedList<Activity> activityList = new LinkedList<Activity>();
    public static boolean finishAll = false;

    /**
     * 添加一个activity到栈顶
     */
    public static synchronized void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 移除一个activity从栈中
     */
    public static synchronized void removeActivity(Activity activity) {
        if (finishAll)
            return;
        activityList.remove(activity);
    }

    /**
     * 消除所有的Activity
     */
    public static void finishAll() {
        finishAll = true;
        for(Activity activity : activityList){
            activity.finish();
        }
        activityList.clear();
        finishAll = false;
    }

    /**
     * 拿到最后一个Activity
     */
    public static Activity getLastActivity(){
        try{
            // getLast throws on an empty list; that case becomes null here.
            return activityList.getLast();
        }catch (NoSuchElementException e){
            return null;
        }
    }

    /**
     * 去到首页
     */
    public static void removeActivitiesUntilMain(){
        // Walks from the newest entry down to index 1 and stops at the first MainActivity,
        // finishing everything above it; index 0 is never finished, and nothing is removed from
        // the list here.
        for (int i = activityList.size() - 1; i > 0; i--) {
            Activity activity = activityList.get(i);
            if (activity.getClass().getName().equals("com.shop.seller.ui.activity.MainActivity"))
                break;
            activity.finish();
        }
    }

    /**
     * 获取最上层的activity的class Name
     */
    public static String getTopActivityName() {
        return getLastActivity().getClass().getName();
    }

}
