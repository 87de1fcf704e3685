/*
 * Adapter that renders each String[] in mData as one listitem row, with element 0 in rqTitle and
 * element 1 in rqAnswer, so every array needs at least two entries.
 */
package com.ning.jiangkangshuiping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class myAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String[]>  mData;
 
	public myAdapter(Context context, List<String[]> Data) {
	   mInflater = LayoutInflater.from(context);
	   init(Data);
	}
 
	private void init(List<String[]> Data) {
	   mData = Data;
	}
 
	@Override
	public int getCount() {
	   return mData.size();
	}
 
	@Override
	public Object getItem(int i) {
	   // Items are not exposed by position; rows are reached only through getView, and getItemId
	   // is always 0.
	   return null;
	}
 
	@Override
	public long getItemId(int i) {
	   return 0;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	   viewContent vContent = null;
	   // vContent is set to null just above, so this branch runs on every call and a new row is
	   // inflated each time.
	   if (vContent == null) {
		   vContent = new viewContent();
	         //获得容器
	         convertView = mInflater.inflate(R.layout.listitem, null);
	         vContent.rqTitle = (TextView)convertView.findViewById(R.id.rqTitle);
	         vContent.rqAnswer = (TextView)convertView.findViewById(R.id.rqAnswer);
	         //设置控件集到convertView
	         convertView.setTag(vContent);
	   }else {
		   vContent = (viewContent)convertView.getTag();
	   }
	   vContent.rqTitle.setText(mData.get(position)[0]);
	   vContent.rqAnswer.setText(mData.get(position)[1]);
	   return convertView;
	}
 
	public final class viewContent {
	   public TextView rqTitle;
	   public TextView rqAnswer;
	}
}
