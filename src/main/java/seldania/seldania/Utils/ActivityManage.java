/*
 * Keeps one process-wide stack of activities behind a lazily built singleton. Lifecycle callbacks
 * push each created activity through addActivity and remove each destroyed one, and removeCuurent
 * pops and finishes the top entry. All three paths share activityStack, whose order is creation
 * order.
 */
package seldania.seldania.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

import seldania.seldania.MyAppliction;

/**
 * 页面栈：第一次getInstance时在Application上登记生命周期回调，之后创建的页面入栈、销毁的出栈
 */
public class ActivityManage {
    private static ActivityManage instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManage() {
        Application application = MyAppliction.getMyApplication();
        // If the application is not available yet, no callbacks are registered, and the stack
        // grows only through explicit addActivity calls.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    addActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Removes the activity wherever it sits in the stack. If removeCuurent already
                    // popped it, this finds nothing and does nothing.
                    activityStack.remove(activity);
                }
            });
        }
    }

    /**
     * synchronized so that two first callers cannot each build an instance and register the
     * callbacks twice.
     */
    public static synchronized ActivityManage getInstance() {
        if (instance == null) {
            instance = new ActivityManage();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from appearing twice, for example when it is added
        // both by hand and by onActivityCreated.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 关闭当前(最后入栈的)页面
     */
    public void removeCuurent() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // An activity that is already finishing is still popped but not finished a second
            // time; on an empty stack the call does nothing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
