/*
 * Keeps a list of weak references to the app's live activities. It acts as an
 * Application.ActivityLifecycleCallbacks, so it has to be registered with the Application before
 * the list fills. Each created activity is appended, and it is removed again when it is destroyed,
 * so the last entry is the most recently created activity still tracked. finishAll and
 * getTopActivity only read and clear that shared list.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public  class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static ActivityStack instance;
    /**
     * Weak references let the list hold activities without keeping them alive; get() on an entry
     * whose activity has been collected returns null.
     */
    private ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
    private ActivityStack() {
    }

    public static ActivityStack getInstance(){
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if(instance==null){
            //防止多线程情况下，创建多个
            synchronized(ActivityStack.class){
                if(instance==null){
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }
    /**
     * 结束掉所有的activity
     */
    public void finishAll(){
        for (int i = 0;i<activities.size();i++){
            Activity activity = activities.get(i).get();
            // Entries whose activity was already collected are skipped rather than finished.
            if(activity!=null){
                activity.finish();
            }
        }
        // Clearing after the loop means later onActivityDestroyed calls find nothing left to
        // remove.
        activities.clear();
    }

    /**
     * 获取当前的顶部Activity
     */
    public Activity getTopActivity(){
        if(activities.isEmpty()){
            return null;
        }
        // Returns null both when the list is empty and when the last entry's activity has been
        // collected.
        return activities.get(activities.size()-1).get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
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
        // Matches by reference identity, removes only the first match and stops; entries whose
        // activity was already collected stay in the list.
        for (int i = 0;i<activities.size();i++){
            Activity temp = activities.get(i).get();
            if(temp==activity){
                activities.remove(i);
                break;
            }
        }
    }}
