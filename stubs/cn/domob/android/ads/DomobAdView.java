/*
 * Stand-in for the Domob ad SDK's banner view. Ad services are not rebuilt here: this is a plain,
 * empty view that lets advertise's layout inflate and its touch listeners run. It shows no ads.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DomobAdView extends View {
	public DomobAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
