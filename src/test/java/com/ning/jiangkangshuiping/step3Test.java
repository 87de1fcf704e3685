/*
 * Opens the results screen with the score "0,1,3,0,0" and checks the result title, the
 * description, one history row per answer, and that restart goes back to the questionnaire.
 */
package com.ning.jiangkangshuiping;

import static com.ning.jiangkangshuiping.step1Test.assertStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class step3Test {
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void scoreOnARangeEndShowsItsResultAndEveryAnswer() {
		String[] questions = RuntimeEnvironment.getApplication().getString(R.string.questArr).split(",");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), step3.class).putExtra("score", "0,1,3,0,0");
		step3 results = Robolectric.buildActivity(step3.class, intent).setup().get();
		View screen = results.getWindow().getDecorView();
		assertEquals("健康", text(screen, R.id.resultTv));
		assertEquals("您的身体状况很好，请继续保持良好的生活习惯。", text(screen, R.id.describeTv));

		LinearLayout rows = (LinearLayout) results.findViewById(R.id.histroyList);
		// One row per score entry: row 2 holds answer index 3 and shows "总是", while row 4 holds
		// index 0 and shows "从不".
		assertEquals(5, rows.getChildCount());
		assertEquals(questions[2], text(rows.getChildAt(2), R.id.rqTitle));
		assertEquals("总是", text(rows.getChildAt(2), R.id.rqAnswer));
		assertEquals("从不", text(rows.getChildAt(4), R.id.rqAnswer));

		// Restart starts step2 again.
		results.findViewById(R.id.restartBt).performClick();
		assertStarted(step2.class, results);
	}
}
