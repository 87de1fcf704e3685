/*
 * Entry screen of the quiz: unless the "isshow" preference is "hide", it shows an intro whose
 * start button opens step2. Its checkbox writes that preference, and its options menu opens config
 * or shows a confirmation dialog whose positive button calls exit on myActivityManager.
 */
package com.ning.jiangkangshuiping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

public class step1 extends Activity {
	private   Button  startBtn;
	private   CheckBox  showbx;
	private SharedPreferences  share1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sstep1);
		myActivityManager.getInstance().addActivity(this);
		startBtn=(Button)findViewById(R.id.fstart);
		showbx=(CheckBox)findViewById(R.id.showbx);
		share1=this.getSharedPreferences("config", MODE_PRIVATE);
		// A missing key reads as "", which is treated like "show" and keeps the intro on screen.
		String  isShowFrist=share1.getString("isshow", "");
		// Jumps straight to step2, but onCreate still goes on to wire the listeners below.
		if(isShowFrist.equals("hide")){
			  step1.this.startActivity(new Intent(step1.this,step2.class));
		}
		startBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				step1.this.startActivity(new Intent(step1.this,step2.class));
			}
		});
		showbx.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked stores "hide" so the next launch skips this screen; unchecking stores
				// "show".
				if(isChecked){
					share1.edit().putString("isshow", "hide").commit();
				}else{
					share1.edit().putString("isshow", "show").commit();
				}
			
			}
		});
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids are Menu.FIRST for settings and Menu.FIRST+1 for exit; onOptionsItemSelected matches
		// on these ids.
		menu.add(0, Menu.FIRST, 1, "设置");
		menu.add(0, Menu.FIRST+1, 1, "退出");
		return true;
	}
	// 菜单选择
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==Menu.FIRST){
			Intent  intent=new Intent(step1.this,config.class);
			startActivity(intent);
		}else if(item.getItemId()==Menu.FIRST+1){
			 // Non-cancelable, so the back key cannot dismiss it; only the positive button calls
			 // exit, and the negative one just closes the dialog.
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 builder.setMessage("您确定要退出程序吗?")
				       .setCancelable(false)
				       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				          	 myActivityManager.getInstance().exit();
				           }
				       })
				       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
		}
		// True is returned for any item, including ids this menu does not add.
		return true;
	}

}
