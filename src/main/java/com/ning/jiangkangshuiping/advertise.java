/*
 * Shows a screen between the quiz and step3, carrying the answer string from the "score" extra.
 * onCreate checks connectivity: with Wi-Fi it animates transferTv in, with only mobile data it
 * animates transferTv2 in, and with neither it forwards the score to step3 at once. Touching
 * transferTv or any of the three ad views also opens step3 with the same score, so every path
 * passes resultScroe on unchanged.
 */
package com.ning.jiangkangshuiping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import java.util.ArrayList;
import java.util.List;

public class advertise extends Activity {
	private Handler handlerAnim;
	private TextView  transferTv;
	private TextView  transferTv2;
	private Animation anim1;
	private Animation anim2;
	/**
	 * Shared by all three ad views; it counts touch events rather than taps, and its parity
	 * decides when step3 starts.
	 */
	private int  counter=0;
	//点击次数

	private String  resultScroe="";//结果分数
	/**
	 * Loads the transfer1 animation and makes transferTv visible once it ends; posted only when
	 * Wi-Fi is connected.
	 */
	private Runnable  tvAnimtion=new Runnable() {
		@Override
		public void run() {
			anim1=AnimationUtils.loadAnimation(advertise.this, R.anim.transfer1);
			anim1.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					transferTv.setVisibility(View.VISIBLE);
				}
			});  
			transferTv.startAnimation(anim1);
		}
	};
	/**
	 * Same as tvAnimtion but for transferTv2 with the transfter2 animation; posted when only
	 * mobile data is connected.
	 */
	private Runnable  tvAnimtion2=new Runnable() {
		@Override
		public void run() {
			anim2=AnimationUtils.loadAnimation(advertise.this, R.anim.transfter2);
			anim2.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					transferTv2.setVisibility(View.VISIBLE);
				}
			});  
			transferTv2.startAnimation(anim2);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertise);
		myActivityManager.getInstance().addActivity(this);
		transferTv=(TextView)findViewById(R.id.transferTv);
		transferTv2=(TextView)findViewById(R.id.transferTv2);
		handlerAnim=new Handler();
		ConnectivityManager conManager=(ConnectivityManager)advertise.this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo  wifinet=conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi takes precedence: mobile data is checked only when Wi-Fi is not connected.
		if(wifinet.isConnected()){
			handlerAnim.post(tvAnimtion);
		}else{
			NetworkInfo  networkinfo=conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(networkinfo!=null&&networkinfo.isConnected()){
				handlerAnim.post(tvAnimtion2);
			}else{
				// With no connection the score is forwarded straight to step3; if the intent has
				// no extras, nothing is started and this screen stays.
				Bundle  bundle1=this.getIntent().getExtras();
				if(bundle1!=null){
					resultScroe=bundle1.getString("score");
					Intent  resultIntent=new Intent(advertise.this,step3.class);
					Bundle  resultBd=new Bundle();
					resultBd.putString("score", resultScroe);
					resultIntent.putExtras(resultBd);
					startActivity(resultIntent);
				}
			}
		}
		// Read again because the branch above sets resultScroe only when offline, while the touch
		// handlers below need it in every case.
		Bundle  bundle1=this.getIntent().getExtras();
		if(bundle1!=null){
			resultScroe=bundle1.getString("score");
		}
		List<DomobAdView>  domobList=new ArrayList<DomobAdView>();
		DomobAdView  domob1=(DomobAdView)this.findViewById(R.id.domob1);
		DomobAdView  domob2=(DomobAdView)this.findViewById(R.id.domob2);
		DomobAdView  domob3=(DomobAdView)this.findViewById(R.id.domob3);
		domobList.add(domob1);
		domobList.add(domob2);
		domobList.add(domob3);
		for(int i=0;i<domobList.size();i++){
			domobList.get(i).setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A tap usually delivers at least a down and an up event: down makes counter 1
					// (odd) and opens step3, up makes it 2 and does nothing, so one tap starts
					// step3 once.
					counter++;
					if((counter%2)!=0){
						Intent  intent=new Intent(advertise.this,step3.class);
						Bundle  resultBd=new Bundle();
						resultBd.putString("score",resultScroe);
						intent.putExtras(resultBd);
						startActivity(intent);
					}                       
					// Returning false leaves the event unconsumed, so the ad view still runs its
					// own touch handling.
					return false;
				}
			});
		}
		transferTv.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Runs on every touch event of transferTv, without the parity check the ad views
				// use.
				Intent  intent=new Intent(advertise.this,step3.class);
				Bundle  resultBd=new Bundle();
				resultBd.putString("score",resultScroe);
				intent.putExtras(resultBd);
				startActivity(intent);
				return false;
			}
		});
	}
}
