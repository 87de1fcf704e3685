/*
 * Keeps one shared list of weak references to activities so exit() can finish every one still
 * alive, while closed ones stay collectable; addActivity first drops entries whose activity was
 * already collected, then appends the new one.
 */
package com.ning.jiangkangshuiping;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class myActivityManager {
	//弱引用,关闭后的Activity可被回收
	private List<WeakReference<Activity>>  activityList=new LinkedList<WeakReference<Activity>>();
	private static myActivityManager  instance;
	private myActivityManager(){
	}
	public static myActivityManager getInstance(){
		if(instance==null){
			instance=new myActivityManager();
		}
		return instance;
	}
	public void addActivity(Activity activity){
		for(Iterator<WeakReference<Activity>> it=activityList.iterator();it.hasNext();){
			if(it.next().get()==null){
				it.remove();
			}
		}
		activityList.add(new WeakReference<Activity>(activity));
	}
	//关闭所有Activity,退出程序
	public void exit(){
		// An entry whose activity was collected yields null and is skipped; clearing afterwards
		// leaves the list empty for later use.
		for(WeakReference<Activity> ref:activityList){
			Activity activity=ref.get();
			if(activity!=null){
				activity.finish();
			}
		}
		activityList.clear();
	}
}
