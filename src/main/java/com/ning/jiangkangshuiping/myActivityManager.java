package com.ning.jiangkangshuiping;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class myActivityManager {
	private List<Activity>  activityList=new LinkedList<Activity>();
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
		activityList.add(activity);
	}
	//关闭所有Activity,退出程序
	public void exit(){
		for(Activity activity:activityList){
			activity.finish();
		}
		activityList.clear();
	}
}
