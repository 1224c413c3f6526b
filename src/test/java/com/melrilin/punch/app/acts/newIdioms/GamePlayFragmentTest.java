package com.melrilin.punch.app.acts.newIdioms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.charge.get.gift.R;
import com.cyriria.cloudmatch.CloudMatch;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.acts.newIdioms.award.IdiomAwardDialog;
import com.melrilin.punch.app.acts.newIdioms.model.AnswerWordPiece;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.dialog.*;
import com.melrilin.punch.app.manager.*;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.utils.ActionUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.view.dialog.MessageDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class GamePlayFragmentTest {

    /**
     * Points CloudMatch at a temp file holding {key: json}, replacing whatever an earlier call
     * set. json is inserted unescaped, so it must itself be valid JSON.
     */
    public static void cloud(String key, String json) throws Exception {
        File file = File.createTempFile("cloudmatch", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"" + key + "\":" + json + "}").getBytes("UTF-8"));
        System.setProperty(CloudMatch.FILE_PROPERTY, file.getPath());
    }

    /**
     * target is the number of correct answers needed, interval the answers between award dialogs,
     * adStep the answer clicks per ad, and startHour the hour answering opens. The config is
     * enabled only for the "local" channel.
     */
    public static void idiomCloud(int target, int interval, int adStep, int startHour) throws Exception {
        cloud("daily_idiom_config", String.format("{\"open\":\"enable\",\"correct_count\":%d,\"dialog_interval\":%d,"
                + "\"ad_mix_interval\":%d,\"start_time\":%d,\"open_channel\":[\"local\"]}", target, interval, adStep, startHour));
    }

    @After
    public void clearCloud() {
        System.clearProperty(CloudMatch.FILE_PROPERTY);
    }

    /**
     * ActionUtils.getInstance() runs after the date is made stale and before the counts are set,
     * so any new-day reset happens first and the counts set here remain. adStep 100 keeps ads out
     * of the steps. A finished level of 2 makes level 3 next.
     */
    static GamePlayFragment openOnNewDay(int target, int interval, int answered) throws Exception {
        idiomCloud(target, interval, 100, 0);
        SpUtils.putString("today", "2000-01-01");
        ActionUtils.getInstance();
        SpUtils.putInt("daily_idiom_answer_count", answered);
        SpUtils.putInt("KEY_FINISHED_LEVEL", 2);
        ShadowChoreographer.setPaused(true);
        TestSupport.backend();
        GamePlayActivity activity = Robolectric.buildActivity(GamePlayActivity.class).setup().get();
        TestSupport.run(300);
        return (GamePlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Grid children exist only for visible rows, so the adapter position is shifted by the first
     * visible one; the short run lets the grid lay out first.
     */
    static void tap(GridView grid, int position) {
        TestSupport.run(50);
        grid.getChildAt(position - grid.getFirstVisiblePosition()).performClick();
    }

    /** Fills the blanks in the order the controller selects them. */
    static void solve(GamePlayFragment fragment) {
        IdiomGameController controller = fragment.gameController;
        // Iterates a copy, so changes to blanks while cells are filled cannot disturb the loop.
        for (int key : new ArrayList<>(controller.blanks)) {
            for (int i = 0; i < fragment.mAnswerGrid.getCount(); i++) {
                AnswerWordPiece piece = (AnswerWordPiece) fragment.mAnswerGrid.getItemAtPosition(i);
                // Takes the first unused piece whose word fits, so repeated words still use a
                // distinct piece each.
                if (!piece.isApplied() && piece.getWord().equals(controller.cells.get(key))) {
                    tap(fragment.mAnswerGrid, i);
                    break;
                }
            }
        }
        TestSupport.run(50);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * On the first day the gate dialog defers answering to the next day's start hour (0 here);
     * closing it finishes the quiz.
     */
    @Test
    public void mineCardOpensQuizBehindDailyGateOnFirstDay() throws Exception {
        idiomCloud(3, 5, 100, 0);
        PrivacyManager.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        MainActivity main = TestSupport.launchMain();
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
        main.findViewById(R.id.tab_mine).performClick();
        TestSupport.run(300);
        main.findViewById(R.id.idiom_tv_go_withdraw_day).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), intent.getComponent().getClassName());

        GamePlayActivity quiz = Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
        TestSupport.run(300);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof DailyIdiomDialog && gate.isShowing());
        assertEquals("明天0点开始答题", text(gate.findViewById(R.id.tv_daily_idiom_message)));
        TextView times = quiz.findViewById(R.id.tv_idiom_times);
        assertTrue(TestSupport.await(() -> "第  1  题".equals(text(times))));
        gate.findViewById(R.id.iv_daily_idiom_close).performClick();
        TestSupport.run(50);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void levelShowsMapAndGridTakesBackWrongPieceAndPassesWhenFilledRight() throws Exception {
        // Target 3 with 1 answered, so 2 remain; level 3 follows finished level 2.
        GamePlayFragment fragment = openOnNewDay(3, 5, 1);
        assertEquals("已答对 1 题，还差 2 题", text(fragment.tvDayDayWithdraw));
        assertEquals("第  3  题", text(fragment.tvIdiomTimes));
        assertEquals(12, fragment.mGameLand.getChildCount());
        assertEquals(5, fragment.mAnswerGrid.getCount());
        IdiomGameController controller = fragment.gameController;
        int blank = controller.blanks.get(0);
        // Finds the first piece whose word does not fit the first blank; assumes that such a piece
        // exists.
        int wrong = 0;
        while (controller.pieces.get(wrong).getWord().equals(controller.cells.get(blank))) {
            wrong++;
        }
        tap(fragment.mAnswerGrid, wrong);
        TextView cell = controller.cellViews.get(blank);
        assertEquals(controller.pieces.get(wrong).getWord(), text(cell));
        // Tapping a filled cell empties it and shows its piece in the grid again.
        cell.performClick();
        TestSupport.run(50);
        assertEquals("", text(cell));
        assertEquals(View.VISIBLE, fragment.mAnswerGrid.getChildAt(wrong).getVisibility());

        solve(fragment);
        assertEquals(3, SpUtils.getInt("KEY_FINISHED_LEVEL", 0));
        assertEquals(2, SpUtils.getInt("daily_idiom_answer_count", 0));
        // 2 of 3 is 66.7%, shown as 67%.
        assertEquals("67%", text(fragment.tvDayDayWithdrawProgress));
        assertEquals("已答对 2 题，还差 1 题", text(fragment.tvDayDayWithdraw));
        assertEquals("第  4  题", text(fragment.tvIdiomTimes));
    }

    @Test
    public void awardDialogEveryIntervalThenAtThreshold() throws Exception {
        // Target 6, interval 5, 4 answered: the 5th answer reaches the interval (continue) and the
        // 6th reaches the target (withdraw).
        GamePlayFragment fragment = openOnNewDay(6, 5, 4);
        solve(fragment);
        IdiomAwardDialog dialog = (IdiomAwardDialog) ShadowDialog.getLatestDialog();
        assertEquals("去答题", text(dialog.btnContinueGame));
        dialog.btnContinueGame.performClick();
        assertEquals("第  4  题", text(fragment.tvIdiomTimes));

        solve(fragment);
        dialog = (IdiomAwardDialog) ShadowDialog.getLatestDialog();
        assertEquals("去提现", text(dialog.btnContinueGame));
        dialog.btnContinueGame.performClick();
        Dialog benefit = ShadowDialog.getLatestDialog();
        assertTrue(benefit instanceof DailyBenefitDialog && benefit.isShowing());
        benefit.dismiss();
        // Past the target an award dialog still appears, but the count stays at 6.
        fragment.loadLevel(5);
        solve(fragment);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof IdiomAwardDialog);
        assertEquals(6, SpUtils.getInt("daily_idiom_answer_count", 0));
    }

    @Test
    public void idiomWithdrawPaysOnceThenAnswersTaken() throws Exception {
        // 3 of 3 answered, so the red packet can be withdrawn.
        GamePlayFragment fragment = openOnNewDay(3, 5, 3);
        // no user yet: the backend refuses, and the quiz opens the main screen
        withdraw(fragment);
        assertTrue(TestSupport.await(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SpUtils.getBoolean("sp_idiom_cash_picked", false));

        // A fresh user has 0 coins, and the idiom withdrawal still succeeds with none.
        LoginManager.login(fragment.getActivity(), null);
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
        assertEquals(0, UserInfoHelper.getCoin());
        withdraw(fragment);
        assertTrue(TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof DailyWithDrawSucDialog));
        assertTrue(SpUtils.getBoolean("sp_idiom_cash_picked", false));
        assertEquals(View.GONE, fragment.ivRedPacket.getVisibility());
        assertEquals("今日已提现，请明日再来～", text(fragment.tvDayDayWithdraw));

        // Clearing only the local flag lets the app try again. The backend refuses the repeat with
        // a message dialog, and the flag is set once more.
        SpUtils.putBoolean("sp_idiom_cash_picked", false);
        fragment.refreshRedPacket();
        withdraw(fragment);
        assertTrue(TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog));
        assertTrue(SpUtils.getBoolean("sp_idiom_cash_picked", false));
    }

    /**
     * The red packet opens the benefit dialog; its button sends the withdrawal.
     */
    static void withdraw(GamePlayFragment fragment) {
        fragment.ivRedPacket.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.daily_benefit_withdraw_btn).performClick();
    }
}
