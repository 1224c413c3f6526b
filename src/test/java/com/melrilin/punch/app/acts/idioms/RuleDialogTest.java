package com.melrilin.punch.app.acts.idioms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.charge.get.gift.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleDialogTest {

    @Test
    public void showsRuleElseLayoutTextAndClosesOnClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RuleDialog dialog = new RuleDialog(activity, "每天答对 16 题可提现");
        dialog.show();
        assertEquals("每天答对 16 题可提现", ((TextView) dialog.findViewById(R.id.tv_rule)).getText().toString());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        RuleDialog empty = new RuleDialog(activity, "");
        empty.show();
        assertTrue(((TextView) empty.findViewById(R.id.tv_rule)).getText().toString().startsWith("1. 每日答对指定题数"));
    }
}
