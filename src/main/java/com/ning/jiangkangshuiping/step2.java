/*
 * Runs the questionnaire: questions and options come from comma-separated string resources, each
 * option becomes a RadioButton, and each click records that option's index and slides in the next
 * question. counter is the shared cursor into questArr; option clicks advance it and lastTv steps
 * it back, keeping scoreList.size() equal to counter. After the last answer, intoNext picks
 * advertise or step3 by connectivity and a stored launch count, and passes the answers as a
 * "score" extra. On early launches a background thread also sends a request to a remote URL and
 * may raise the stored count.
 */
package com.ning.jiangkangshuiping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class step2 extends Activity {
	private TextView tv1;
	private RadioGroup  radioGr;
	private  List<RadioButton>  rbList;
	/**
	 * One entry per answered question: the chosen option's 0-based position in radioGr.
	 */
	private  List<Integer>  scoreList=new ArrayList<Integer>();
	private  String[]  questArr;
	private  String[]  optionArr;
	private  TextView  lastTv;
	private  Animation  anim;
	private  int  counter=0;
	private String nextQuestion;
	/**
	 * Number of step2 launches stored under "click"; above 2, a connected device goes to the ad
	 * screen after the quiz.
	 */
	private  int   clickCount=0;
	private  String  clickStr;
	private  TextView  currentTv;
	private int  questTotalCount;  //总共问题个数
	private SharedPreferences share1;
	private int  cScore=0;  //选项分数
	Handler   handler=new Handler();
	/**
	 * Slides tv1 left by its own width over 300 ms and then swaps in nextQuestion, so callers must
	 * set nextQuestion before posting this.
	 */
	Runnable  tvAnimtion=new Runnable() {
		@Override
		public void run() {
			int fromXDelta=0;
			int  toYDelta=0;
			int  fromYDelta=0;
			int duration=300;
			int  toXDelta=tv1.getWidth()*(-1);
			TranslateAnimation  anim=new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
			anim.setDuration(duration);
			anim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// The back link is shown once past the first question and hidden again on
					// returning to question 0.
					if(lastTv.getVisibility()==View.INVISIBLE){
						lastTv.setVisibility(View.VISIBLE);
					}
					if(counter==0){
						lastTv.setVisibility(View.INVISIBLE);;
					}
					tv1.setText(nextQuestion);
					for(int i=0;i<rbList.size();i++){
						rbList.get(i).setChecked(false);;
					}
					// counter is 0-based, so after the first answer it is 1 and the text shows
					// question 2.
					currentTv.setText("当前第"+(counter+1)+"题,共"+questTotalCount+"题");
				}
			});
			tv1.startAnimation(anim);
		}
	};
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sstep2);
		myActivityManager.getInstance().addActivity(this);
		// Both resources are split on commas, so no question or option text can contain a comma.
		questArr=this.getString(R.string.questArr).split(",");
		optionArr=this.getString(R.string.optionArr).split(",");
		tv1=(TextView)findViewById(R.id.qtitle);
		tv1.setText(questArr[0]);
		radioGr=(RadioGroup)this.findViewById(R.id.opradiogroup);
		rbList=new ArrayList<RadioButton>();
		for(int i=0;i<optionArr.length;i++){
			RadioButton radiobtn=new RadioButton(this);
			radiobtn.setText(optionArr[i]);
			radiobtn.setTextColor(Color.parseColor("#333333"));
			cScore=i;
			radiobtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks after every question has been answered are ignored.
					if(counter<questArr.length){
						counter++;
						// indexOfChild gives the option's position, e.g. the third button stores
						// 2; this position is the recorded score.
						scoreList.add(radioGr.indexOfChild(v));
						// With 3 questions, the third answer makes counter 3 and ends the quiz
						// instead of animating.
						if(counter==questArr.length){
							intoNext();
						}else{
							nextQuestion=questArr[counter];
							handler.post(tvAnimtion);
						}
					}
				}
			});
			rbList.add(radiobtn);
			radioGr.addView(radiobtn);
		}
		anim= AnimationUtils.loadAnimation(this, R.anim.translate);
		lastTv=(TextView)findViewById(R.id.lastquestion);
		currentTv=(TextView)findViewById(R.id.currentQ);
		questTotalCount=questArr.length;
		currentTv.setText("当前第1题,共"+questTotalCount+"题");
		getClickCountForAd();  //得到广告点击次数
		lastTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(counter==0){
					return;
				}
				counter--;
				// counter is an int, so remove drops the entry at that index, which is the last
				// answer: with scoreList [2,0] and counter 2, counter becomes 1 and the list
				// becomes [2].
				scoreList.remove(counter);
				nextQuestion=questArr[counter];
				handler.post(tvAnimtion);;
			}
		});
		//=========增加点击次数============
		if(clickCount<=2){
			// clickCount has already been incremented by getClickCountForAd, so the request thread
			// starts only on the first two launches.
			Thread   thread1=new Thread(clickAddRun);
			thread1.start();
		}
	}
	private  void  intoNext(){
		Intent  intent;
		ConnectivityManager conManager=(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo  wifinet=conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// With any connection and more than two launches the quiz ends on the ad screen; with no
		// connection it always goes to step3.
		if(wifinet.isConnected()){
			if(clickCount>2){
				 intent=new Intent(step2.this,advertise.class);
			}else{
				intent=new Intent(step2.this,step3.class);
			}
		}else{
			NetworkInfo  networkinfo=conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(networkinfo!=null&&networkinfo.isConnected()){
				if(clickCount>2){
					intent=new Intent(step2.this,advertise.class);
				}else{
					intent=new Intent(step2.this,step3.class);
				}
			}else{
				intent=new Intent(step2.this,step3.class);
			}
		}
		//传出结果
		Bundle  bd=new Bundle();
		// Answers travel as one string, e.g. [2,0,1] becomes "2,0,1".
		bd.putString("score", ListToString(scoreList));
		intent.putExtras(bd);
		startActivityForResult(intent,0);
	}
	private String ListToString(List<Integer>  objList){
		String  resultStr="";
		for (Integer temp : objList) {
            resultStr+=String.valueOf(temp)+",";
        }
		// Drops the trailing comma; an empty list yields "" because there is nothing to strip.
		if(resultStr.length()>0){
			resultStr=resultStr.substring(0, resultStr.length()-1);
		}
		return  resultStr;
	}
	  Runnable  clickAddRun=new Runnable() {
		@Override
		public void run() {
			String market=getString(R.string.market);
			//客户端点击
			String URLstr="http://stats.example/tuangou/handler.php?fnName=addcount&appname=jiangkangshuiping"+"&market="+market;
			if(clickCount<=2){
				String uReturnStr=getDataFromURL(URLstr);
				if(uReturnStr!=""){
					try{
						// The response must be a bare integer; any parse failure is swallowed and
						// leaves clickCount as it was.
						int clickRespCount=Integer.parseInt(uReturnStr);
						// A returned count above 10 forces clickCount to 3 and stores it, so later
						// launches skip the request and intoNext shows the ad screen.
						if(clickRespCount>10){
							clickCount=3;
							share1=step2.this.getSharedPreferences("config", MODE_PRIVATE);
							share1.edit().putString("click", String.valueOf(clickCount)).commit();
						}	
					}catch(Exception e){};
				}
			}
		}
	};
	  /**
	  *   点击广告次数
	  */
	  private  void  getClickCountForAd(){
		    share1=this.getSharedPreferences("config", MODE_PRIVATE);
			clickStr=share1.getString("click", "");
			// A missing key counts as "0"; e.g. a stored "1" becomes clickCount 2 and "2" is
			// written back, once per creation of this screen.
			if(clickStr==""||clickStr==null){
				clickStr="0";
			}
			clickCount=Integer.valueOf(clickStr);
			clickCount++;
			clickStr=String.valueOf(clickCount);
			share1.edit().putString("click", clickStr).commit();
	  }
		
	   @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			super.onCreateOptionsMenu(menu);
			menu.add(0, Menu.FIRST, 1, "设置");
			menu.add(0, Menu.FIRST+1, 1, "退出");
			return true;
		}
		// 菜单选择
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if(item.getItemId()==Menu.FIRST){
				Intent  intent=new Intent(this,config.class);
				startActivity(intent);
			}else if(item.getItemId()==Menu.FIRST+1){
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
			return true;
		}
		 public String getDataFromURL(String URLstr) {
		    	StringBuilder   sb=new StringBuilder();
		    	try {
					URL  url=new URL(URLstr);
					URLConnection  conn=url.openConnection();
					// Lines are read as UTF-8 and joined without separators; on a malformed URL or
					// an I/O error, whatever was read so far, possibly "", is returned.
					InputStreamReader   reder=new InputStreamReader(conn.getInputStream(),"utf-8");
					BufferedReader  breader=new BufferedReader(reder);
					String  content;
					while((content=breader.readLine())!=null){
						sb.append(content);
					}
					breader.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	return  sb.toString();
		    }
}
