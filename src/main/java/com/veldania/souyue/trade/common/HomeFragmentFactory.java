/*
 * Reads the home menu id once, at class load, from the HOME_ID string resource and lets callers
 * test it against the jade (101) or tea (102) variant. Left-menu clicks are passed to a registered
 * listener only when the id matches one of those two. A resource value that is not a number makes
 * Integer.valueOf throw while the class loads.
 */
package com.veldania.souyue.trade.common;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;

public class HomeFragmentFactory {

    public static final String logTag = "homefragment";
    /**
     *  定义首页menu
     */
    public enum HOME_MENU {
        /**
         * Each constant carries the numeric id that HOMEID is compared with.
         */
        jade(101),tea(102);


        private int homeid;
        private HOME_MENU(int id) {
            homeid = id;
        }
        public int getValue() {
            return homeid;
        }
    };

    public LeftMenuChangeListener  leftMenuChangeListener;
    /** 当前首页menuid */
    public static final int HOMEID = Integer.valueOf(MainApplication.getInstance().getResources()
            .getString(R.string.HOME_ID));


    public static boolean isJadeHome() {
        return HOMEID == HOME_MENU.jade.getValue();
    }

    public static boolean isTeaHome() {
        return HOMEID == HOME_MENU.tea.getValue();
    }

    /**
     * 抽象左菜单切换事件
     */
    public interface LeftMenuChangeListener {
        void onLeftMenuClick(final String leftMenumTitle);
    }

    public void setLeftMenuChangeListener(LeftMenuChangeListener leftMenuChangeListener) {
        this.leftMenuChangeListener = leftMenuChangeListener;
    }

    /**
     * 切换左菜单事件
     * @param leftMenumTitle
     */
    public void onLeftMenuClick(final String leftMenumTitle){
        // HOMEID holds one value, so at most one branch runs and the listener gets the title once;
        // any other id leaves the click unhandled.
        if (isJadeHome()) {
            leftMenuChangeListener.onLeftMenuClick(leftMenumTitle);
        }if (isTeaHome()) {
            leftMenuChangeListener.onLeftMenuClick(leftMenumTitle);
        }


    }
}
