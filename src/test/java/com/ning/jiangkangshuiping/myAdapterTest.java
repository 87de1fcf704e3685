/*
 * Checks that myAdapter gives one row per question and answer pair and fills each row from the
 * pair at its position.
 */
package com.ning.jiangkangshuiping;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class myAdapterTest {
	@Test
	public void rowsShowQuestionAndAnswerOfTheirPosition() {
		myAdapter adapter = new myAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList(new String[] {"问题一", "从不"}, new String[] {"问题二", "总是"}));
		assertEquals(2, adapter.getCount());
		// With a null convertView a new row is built; position 1 picks the second pair.
		View row = adapter.getView(1, null, null);
		assertEquals("问题二", ((TextView) row.findViewById(R.id.rqTitle)).getText().toString());
		assertEquals("总是", ((TextView) row.findViewById(R.id.rqAnswer)).getText().toString());
	}
}
