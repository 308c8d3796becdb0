package com.telvabex.fsw.uitls;

import android.app.Activity;
import android.os.Build;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 打开过的界面，退出时一并关闭
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new LinkedList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Entries that are finishing or destroyed are dropped before the new one is added. isDestroyed
     * exists only from API 17, hence the version check.
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity old = iterator.next();
            if (old.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && old.isDestroyed())) {
                iterator.remove();
            }
        }
        activities.add(activity);
    }

    /**
     * Finishes every listed activity not already finishing, then empties the list.
     */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
