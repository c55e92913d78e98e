package com.privilin.broadcastCollect.listener;

/**
 * 事件监听契约类
 */
public class EventInterfaceContract {
    /**
     * 稿件库变化监听器
     */
    public interface IManuscriptLibraryListener{
        /**
         * 删除某条稿件
         */
        void manuscriptLibraryDelete(boolean canDeleteManuscript);
    }
}
