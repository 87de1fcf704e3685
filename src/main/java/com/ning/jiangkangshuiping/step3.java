/*
 * Builds the quiz result screen. The launching intent carries per-question scores, and each score
 * is shown beside its question as the option text it picks. The scores are summed, and the total
 * selects a result and description from score ranges read out of string resources. The activity
 * registers with the shared myActivityManager so that the exit menu item can close the app. The
 * restart button reopens step2, and the options menu offers settings or an exit confirmation.
 */
package com.ning.jiangkangshuiping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class step3 extends Activity {
	private TextView resTv;
	private TextView desTv;
	private TextView rqTitle;
	private TextView rqTxt;
	private TextView rqAnswer;
	private View viewTag;
	private Button reBtn;
	private LayoutInflater mInflater;
	private String[] questArr;
	private String[] optionArr;
	private String[] answerArr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sstep3);
		myActivityManager.getInstance().addActivity(this);
		questArr = getString(R.string.questArr).split(",");
		optionArr = getString(R.string.optionArr).split(",");
		// Entries are split on "QQ", and each entry holds a "start,end" range and a
		// "result#description" value separated by "WW".
		answerArr= getString(R.string.answerArr).split("QQ");
		reBtn = (Button)findViewById(R.id.restartBt);	
		resTv = (TextView)findViewById(R.id.resultTv);	
		desTv = (TextView)findViewById(R.id.describeTv);
		
		Bundle bundle = this.getIntent().getExtras(); //接收传递过来的分数
        // The score extra is a comma-separated list of integers, such as "2,0,1".
        String score = bundle.getString("score");
        HashMap<String, String> resultHm = new HashMap<String, String>();
    	for(int i=0;i<answerArr.length;i++){
    		// The range text becomes the map key. A duplicate range replaces the earlier entry's
    		// value.
    		resultHm.put(answerArr[i].split("WW")[0].trim(), answerArr[i].split("WW")[1].trim());
    	}
    	Iterator<Map.Entry<String, String>> it = resultHm.entrySet().iterator();
    	int scoreInt=0;
    	List<String[]> answerList = new ArrayList(); 
    	
    	//历史答案列表
    	String[] scoreArr=score.split(",");
    	LinearLayout hisly = (LinearLayout) this.findViewById(R.id.histroyList);
    	 mInflater = LayoutInflater.from(this);
    	 RelativeLayout layout = (RelativeLayout) this.findViewById(R.layout.listitem);
    	for(int i=0;i<scoreArr.length;i++){
    		// For "2,0,1" the total becomes 3. Each value also indexes optionArr, so it must be a
    		// valid option index, and questArr needs at least as many entries as there are scores.
    		scoreInt+=Integer.parseInt(scoreArr[i]);
    		// A new row is inflated for each question. The row fields are reused, so after the
    		// loop they refer to the last row.
    		viewTag = mInflater.inflate(R.layout.listitem, null);
    		rqTitle = (TextView) viewTag.findViewById(R.id.rqTitle);
    		rqTxt = (TextView) viewTag.findViewById(R.id.rqTxt);
    		rqAnswer = (TextView) viewTag.findViewById(R.id.rqAnswer);
    		rqTitle.setText(questArr[i]);
    		rqAnswer.setText(optionArr[Integer.parseInt(scoreArr[i])]);
    		viewTag.setTag(rqTitle);
    		hisly.addView(viewTag);
    		answerList.add(new String[]{questArr[i], optionArr[Integer.parseInt(scoreArr[i])]});
    	}
		while(it.hasNext()){                
            Map.Entry<String, String> entry = it.next();  
            int startScore = Integer.parseInt(entry.getKey().split(",")[0]);
            int endScore = Integer.parseInt(entry.getKey().split(",")[1]);
            // Both bounds are inclusive, so a key "0,5" matches a total of 3. If several ranges
            // match, the last one in HashMap iteration order sets the text. If none match, the
            // views keep their layout text.
            if(startScore<=scoreInt&&endScore>=scoreInt){ 	
            	 String resultStr = entry.getValue().split("#")[0];
        		 String describeStr =entry.getValue().split("#")[1];
        		 resTv.setText(resultStr);
        		 desTv.setText(describeStr);
            }
        }  
	    reBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//重做，回到step2
			    step3.this.startActivity(new Intent(step3.this,step2.class));
			}
		});
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Both items share group 0 and order 1, and their ids match the checks in
		// onOptionsItemSelected.
		menu.add(0, Menu.FIRST, 1, "设置");
		menu.add(0, Menu.FIRST+1, 1, "退出");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==Menu.FIRST){
			Intent intent1 = new Intent(this, config.class);
			startActivity(intent1);
		}else if(item.getItemId()==Menu.FIRST+1){
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您确定要退出程序吗?")
			       .setCancelable(false)
			       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			           public void onClick(final DialogInterface dialog, final int id) {
			        	   // Exit is handed to the myActivityManager instance this activity joined
			        	   // in onCreate.
			        	   myActivityManager.getInstance().exit();
			           }
			       })
			       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
			           public void onClick(final DialogInterface dialog, final int id) {
			                dialog.cancel();
			           }
			       });
			final AlertDialog alert = builder.create();
			alert.show();
		}
		return true;
	}
}
