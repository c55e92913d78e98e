package com.privilin.broadcastCollect.config;

/**
 * 常量类
 */

public class Constants {


    //////////////////////////要打开的FRAGMENT类型///////////////////////////////
    /**
     * 是否是广播库入口
     */
    public static final String ENTER_BANK_FRAGMENT_TYPE = "ENTER_BANK_FRAGMENT_TYPE";
    /**
     * 从报题库入口进
     */
    public static final int ENTER_BANK_FRAGMENT_TYPE_BROADCAST = 1;
    /**
     * 从栏目库入口进
     */
    public static final int ENTER_BANK_FRAGMENT_TYPE_ALL = 0;


    //////////////////////////工作单///////////////////////////////

    /**
     * 工作单
     */
    public static final String BROAD_CAST_BANK = "broadcastBank";

    /**
     * 电台剧编写作单
     */
    public static final String RADIO_DRAMAS_PROJECT = "radioDramasProject";

    /**
     * 编写作单
     */
    public static final String QueryWritingTaskActivity_Jump_To = "xiegaorenwu";

    /**
     * 跳转
     */
    public static final String JUMP_FROM = "from";
}
