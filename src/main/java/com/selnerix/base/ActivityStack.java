package com.selnerix.base;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The open activities, oldest first. Callers may finish activities while they walk the stack.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> mStack = new CopyOnWriteArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Some bases add the same activity twice (ProxyActivity and BaseHomeActivity); it is kept once.
        if (!mStack.contains(activity)) {
            mStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mStack.remove(activity);
    }

    public List<Activity> getStack() {
        return mStack;
    }
}
