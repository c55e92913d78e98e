/*
 * Collects app-wide constants: upload action flags and the key string that goes with them,
 * activity request and permission codes, gender values, and parallel tables of names, colors and
 * values for topic states, topic priorities and manuscript flow steps. The lookup methods turn a
 * state, priority or flow value into its name or hex color. When a value falls outside a table
 * they return "" for a name or the fallback color "949494".
 */
package com.privilin.broadcastCollect.config;

import java.text.SimpleDateFormat;

/**
 * 常量类
 */

public class ConstantConfig {
    //正常上传
    public static final int UPLOAD_ACTION_DEFAULT = 0;
    //上传不提示浮动窗口
    public static final int UPLOAD_ACTION_NOTOAST = 1;

    /**
     * String key paired with the int values UPLOAD_ACTION_DEFAULT and UPLOAD_ACTION_NOTOAST above.
     */
    public static final String UPLOAD_ACTION = "UPLOAD_ACTION";

    // 录制完毕
    public static final int VOICE_RESULT_CODE = 1004;
    // 申请存储权限
    public static final int VOICE_RESULT_CODE_PERMISSION = 13;
    //申请权限
    public static final int GET_PERMISSION_REQUEST = 11;
    // 选择图片、视频
    public static final int REQ_CHOSE_PHOTO_VIDEO = 1001;
    // 拍照
    public static final int REQ_TAKE_PHOTO_VIDEO = 1002;
    // 录像
    public static final int REQ_TAKE_CAMERA_VIDEO = 1003;
    // 录音
    public static final int REQ_AUDIO_RECORD = 1005;
    // 录音选择
    public static final int REQ_AUDIO_LIST = 1006;

    //性别
    public static final int GENDER_GIRL = 0;
    public static final int GENDER_BOY = 1;

    //报题范围
    public static final String[] TOPIC_STATE_NAME = new String[]{"新报题 ", "公共部门主任审核", "部门主任审核", "报题单", "报题完成"};
    /**
     * Colors are six-digit hex strings with no leading #. Index i of each topic-state array
     * describes the same state, so all three arrays must keep the same length and order.
     */
    public static final String[] TOPIC_STATE_COLOR = new String[]{"ff002f", "01cdff", "008afa", "d901ff", "1fc900"};
    /**
     * Each value equals its own index, which is why the lookups below index the name and color
     * arrays directly with the state value.
     */
    public static final int[] TOPIC_STATE_VALUE = new int[]{0, 1, 2, 3, 4};

    //等级范围
    public static final String[] TOPIC_PRIORITY_NAME = new String[]{"普通报题", "紧急报题"};
    /**
     * Priority values start at 1, not 0, so getPriorityName searches this array for the index
     * instead of indexing by value; 2 is found at index 1 and gives TOPIC_PRIORITY_NAME[1].
     */
    public static final int[] TOPIC_PRIORITY_VALUE = new int[]{1, 2};

    //流程范围
    public static final String[] MANU_FLOW_NAME = new String[]{"公共部门待分派", "节目部门主务分派", "写稿","文稿一审", "文稿二审", "文稿三审", "审核结束", "文稿完成"};
    public static final String[] MANU_FLOW_COLOR = new String[]{"fee502", "fd9c00", "3aa1de", "fd2778", "fe07c5", "c132fd", "00e6ef", "22ca00"};
    /**
     * Here too each value equals its index, so a parsed flow number indexes MANU_FLOW_NAME and
     * MANU_FLOW_COLOR directly.
     */
    public static final int[] MANU_FLOW_VALUE = new int[]{0, 1, 2, 3, 4, 5, 6, 7};

    /**
     * 格式化
     */
    public static final SimpleDateFormat YMDHM_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Refers to the same SimpleDateFormat object as YMDHM_DATE_FORMAT, not a copy, so both names
     * format dates as year-month-day.
     */
    public static final SimpleDateFormat TOPIC_CREATE_FORMAT = ConstantConfig.YMDHM_DATE_FORMAT;
    /**
     * 获取状态名称
     * @param flowValue 状态值
     * @return 值的名称
     */
    public static final String getTopicStateName(int flowValue) {
        // A negative value, or any value of 5 or more, gives "" instead of an array index
        // exception.
        if (flowValue < 0 || flowValue >= TOPIC_STATE_NAME.length)
            return "";
        return TOPIC_STATE_NAME[flowValue];
    }

    /**
     * 获取状态颜色
     * @param flowValue 状态值
     * @return 值对应的颜色值
     */
    public static final String getTopicFlowColor(int flowValue) {
        // Any value outside 0 to 4 falls back to "949494".
        if (flowValue < 0 || flowValue >= TOPIC_STATE_COLOR.length)
            return "949494";
        return TOPIC_STATE_COLOR[flowValue];
    }

    /**
     * 获取优先级别名称
     * @param priorityValue 优先级别
     * @return 优先级名称
     */
    public static final String getPriorityName(int priorityValue) {
        // Scans every entry without breaking, so if a value appeared twice the last match would
        // win; with no match, index stays -1 and the result is "".
        int index = -1;
        for (int i = 0; i < TOPIC_PRIORITY_VALUE.length; i++) {
            if (priorityValue == TOPIC_PRIORITY_VALUE[i])
                index = i;
        }
        if (index == -1)
            return "";
        else
            return TOPIC_PRIORITY_NAME[index];
    }

    public static final String getManuFlowColor(String subFlow) {
        // The sub-step "2.1" is matched first because Integer.parseInt would throw on it. Any
        // other non-empty string must be a plain integer, or parseInt throws
        // NumberFormatException. Null and "" get the fallback color.
        if (subFlow != null && subFlow.equals("2.1")) {
            return "949494";
        } else if(subFlow!=null && !subFlow.equals("")){
            int flow = Integer.parseInt(subFlow);
            if (flow < 0 || flow >= MANU_FLOW_COLOR.length) return "949494";
            else return MANU_FLOW_COLOR[flow];
        }else{
            return "949494";
        }
    }

    public static final String getManuFlowName(String subFlow) {
        // Uses the same checks as getManuFlowColor: "2.1" has its own name, and integers 0 to 7
        // index MANU_FLOW_NAME, so "3" gives MANU_FLOW_NAME[3]. Null, "" and out-of-range values
        // give "".
        if (subFlow != null && subFlow.equals("2.1")) {
            return "初审";
        } else if(subFlow!=null && !subFlow.equals("")){
            int flow = Integer.parseInt(subFlow);
            if (flow < 0 || flow >= MANU_FLOW_NAME.length) return "";
            else return MANU_FLOW_NAME[flow];
        }else
            return "";
    }
    /**
     * 报题等级
     * @param level 等级
     * @return 报题等级
     */
    public static final String getTopicLevelName(int level) {
        // Hard-codes the same 1 and 2 mapping that getPriorityName reads from
        // TOPIC_PRIORITY_VALUE, so changing those values means updating both.
        if (level == 1) return TOPIC_PRIORITY_NAME[0];
        else if (level == 2) return TOPIC_PRIORITY_NAME[1];
        else return "";
    }
}
