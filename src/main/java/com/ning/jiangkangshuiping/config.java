/*
 * Settings screen that toggles the "isshow" preference in the "config" file shared with step1,
 * then returns to whichever screen that value selects.
 */
package com.ning.jiangkangshuiping;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

public class config extends Activity {
	private  CheckBox  checkbox;
	private  Button  backBtn;
	private SharedPreferences  share1;
	private String isShowStr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);
		myActivityManager.getInstance().addActivity(this);
		checkbox=(CheckBox)findViewById(R.id.configBx);
		backBtn=(Button)findViewById(R.id.backbtn);
		share1=this.getSharedPreferences("config", MODE_PRIVATE);
		isShowStr=share1.getString("isshow", "");
		// A stored "show" unchecks the box and "hide" checks it; any other value, including the
		// empty default, keeps the layout's initial state and leaves isShowStr empty.
		if(isShowStr.equals("show")){
			checkbox.setChecked(false);;
		}
		if(isShowStr.equals("hide")){
			checkbox.setChecked(true);
		}
		checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
				// Checked means hide the intro; the value is written with commit so step1 reads it
				// on its next launch.
				if(ischecked){
					isShowStr="hide";
					share1.edit().putString("isshow","hide").commit();
				}else{
					isShowStr="show";
					share1.edit().putString("isshow","show").commit();
				}
			}
		});
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only "show" returns to step1; "hide" and the empty default both go to step2.
				if(isShowStr.equals("show")){
					config.this.startActivity(new Intent(config.this,step1.class));;
				}else{
					config.this.startActivity(new Intent(config.this,step2.class));
				}
			}
		});
	}

}
