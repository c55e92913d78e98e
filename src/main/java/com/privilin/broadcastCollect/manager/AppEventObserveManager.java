/*
 * Keeps one shared, eagerly built instance whose ArrayList holds the registered manuscript library
 * listeners, each at most once. Callers reach it through getInstance. notifyIManuscriptLibrary
 * hands the same boolean to every listener in registration order until that listener is
 * unregistered.
 */
package com.privilin.broadcastCollect.manager;

import com.privilin.broadcastCollect.listener.EventInterfaceContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序所有模块之间的事件管理
 */

public class AppEventObserveManager {

    //稿件库变化监听器
    private List<EventInterfaceContract.IManuscriptLibraryListener>
            iManuscriptLibraryListeners = new ArrayList<>();
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static AppEventObserveManager instance = new AppEventObserveManager();

    public static AppEventObserveManager getInstance() {
        return instance;
    }

    private AppEventObserveManager() {

    }

    /**
     * 注册一个监听器
     *
     * @param iManuscriptLibraryListener 监听器
     */
    public void registerIManuscriptLibraryListener(
            EventInterfaceContract.IManuscriptLibraryListener iManuscriptLibraryListener) {
        if (iManuscriptLibraryListener == null) return;
        // contains compares with equals, so registering the same listener twice keeps one entry.
        if (!iManuscriptLibraryListeners.contains(iManuscriptLibraryListener)) {
            iManuscriptLibraryListeners.add(iManuscriptLibraryListener);
        }
    }

    /**
     * 取消一个监听器
     *
     * @param iManuscriptLibraryListener 监听器
     */
    public void unRegisterIManuscriptLibraryListener(
            EventInterfaceContract.IManuscriptLibraryListener iManuscriptLibraryListener) {
        if (iManuscriptLibraryListener == null) return;

        if (iManuscriptLibraryListeners != null && !iManuscriptLibraryListeners.isEmpty()) {
            // Removes the first equal entry; a listener that was never registered leaves the list
            // unchanged.
            iManuscriptLibraryListeners.remove(iManuscriptLibraryListener);
        }

    }

    /**
     * 通知所有已注册的监听器
     */
    public void notifyIManuscriptLibrary(boolean booleanValue) {

        if (iManuscriptLibraryListeners != null && !iManuscriptLibraryListeners.isEmpty()) {
            // A listener must not register or unregister from inside its callback, because
            // changing the ArrayList during this for-each throws ConcurrentModificationException.
            for (EventInterfaceContract.IManuscriptLibraryListener iManuscriptLibraryListener
                    : iManuscriptLibraryListeners) {
                iManuscriptLibraryListener.manuscriptLibraryDelete(booleanValue);
            }
        }

    }

}
