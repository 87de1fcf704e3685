package com.ning.jiangkangshuiping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class step2Test {
	/** Picks the given option index on each question in turn, letting each slide run to its end. */
	static void choose(step2 quiz, int... choices) {
		RadioGroup group = (RadioGroup) quiz.findViewById(R.id.opradiogroup);
		for (int choice : choices) {
			group.getChildAt(choice).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static Intent next(step2 quiz, Class<?> expected) {
		Intent next = shadowOf(quiz).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void questionnaireStepsBackAndEndsInResultsWithTheScore() {
		String[] questions = RuntimeEnvironment.getApplication().getString(R.string.questArr).split(",");
		step2 quiz = Robolectric.buildActivity(step2.class).setup().get();
		TextView title = (TextView) quiz.findViewById(R.id.qtitle);
		View last = quiz.findViewById(R.id.lastquestion);
		assertEquals(questions[0], title.getText().toString());
		assertEquals(4, ((RadioGroup) quiz.findViewById(R.id.opradiogroup)).getChildCount());
		assertEquals(View.INVISIBLE, last.getVisibility());

		choose(quiz, 2);
		assertEquals(questions[1], title.getText().toString());
		assertEquals("当前第2题,共5题", ((TextView) quiz.findViewById(R.id.currentQ)).getText().toString());
		assertEquals(View.VISIBLE, last.getVisibility());

		last.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(questions[0], title.getText().toString());
		assertEquals(View.INVISIBLE, last.getVisibility());

		choose(quiz, 1, 3, 0, 2, 3);
		assertEquals("1,3,0,2,3", next(quiz, step3.class).getStringExtra("score"));
	}
}
