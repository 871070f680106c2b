/*
 * Plays a numbers round on NumbersActivity through clicks only: the deal, combining two tiles, a
 * refused move, undo, submission and its score, and the computer's solution once time is up. The
 * second test holds the AsyncTask work in a list, so the solution runs only when the test releases
 * it, after the please-wait dialog is showing. The dialog is then compared with a fresh Solver run
 * on the numbers as first dealt.
 */
package tr.veldara.ekt.birislem.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.veldara.ekt.birislem.ui.Screens.click;
import static tr.veldara.ekt.birislem.ui.Screens.dialogMessage;
import static tr.veldara.ekt.birislem.ui.Screens.text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import game.numbers.Solution;
import game.numbers.Solver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.veldara.ekt.birislem.R;

@RunWith(RobolectricTestRunner.class)
public class NumbersActivityTest {
    /**
     * Six number tiles: five small ones, then one large.
     */
    private static final int[] NUMBERS = {R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.n5, R.id.n6};

    private static int value(NumbersActivity activity, int id) {
        return Integer.parseInt(text(activity, id));
    }

    @Test
    public void roundCombinesRefusesUndoesAndScores() {
        ActivityController<NumbersActivity> controller = Robolectric.buildActivity(NumbersActivity.class).setup();
        NumbersActivity activity = controller.get();
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = value(activity, NUMBERS[i]);
            // The first five are from 1 to 9; the sixth is one of the six large values.
            assertTrue(i < 5 ? values[i] >= 1 && values[i] <= 9 : Arrays.asList(25, 40, 50, 60, 75, 90).contains(values[i]));
        }
        int target = value(activity, R.id.target);
        assertTrue(target >= 200 && target <= 999);
        assertEquals("90", text(activity, R.id.time));

        click(activity, R.id.n1);
        click(activity, R.id.plus);
        click(activity, R.id.n2);
        // The result replaces the first operand on n1, and both tiles are disabled afterwards.
        assertEquals(values[0] + values[1], value(activity, R.id.n1));
        assertFalse(activity.findViewById(R.id.n1).isEnabled());
        assertFalse(activity.findViewById(R.id.n2).isEnabled());

        // The sum (at most 18) minus the large number is not positive: refused, nothing changes.
        click(activity, R.id.minus);
        click(activity, R.id.n6);
        assertEquals(values[0] + values[1], value(activity, R.id.n1));
        // n6 stays enabled, so the refused move used up nothing.
        assertTrue(activity.findViewById(R.id.n6).isEnabled());

        click(activity, R.id.undo);
        // Undo puts the first number back on n1 and frees n2 again.
        assertEquals(values[0], value(activity, R.id.n1));
        assertTrue(activity.findViewById(R.id.n2).isEnabled());

        click(activity, R.id.ok);
        // With the only combination undone, the player's nearest number is the dealt number
        // closest to the target. That is the distance the message reports, and it scores 0 here.
        int best = Integer.MAX_VALUE;
        for (int v : values) {
            best = Math.min(best, Math.abs(v - target));
        }
        assertEquals(activity.getString(R.string.you_are_close, best) + "\n" + activity.getString(R.string.your_score, 0),
                dialogMessage());
        // Turning the screen with the result shown rebuilds it with a new round.
        assertEquals("90", text(controller.recreate().get(), R.id.time));
    }

    @Test
    public void solutionAfterTimeUpReplacesPleaseWait() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // AsyncTask jobs are added to the list instead of being run, until the test runs them
        // itself.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<NumbersActivity> controller = Robolectric.buildActivity(NumbersActivity.class).setup();
        NumbersActivity activity = controller.get();
        // The solution button stays off while the round is running.
        assertFalse(activity.findViewById(R.id.computerSolution).isEnabled());
        List<Integer> numbers = new ArrayList<>();
        for (int id : NUMBERS) {
            numbers.add(value(activity, id));
        }
        // A move, then leaving and coming back before the solver is done: it solves the puzzle as dealt.
        click(activity, R.id.n1);
        click(activity, R.id.plus);
        click(activity, R.id.n2);
        controller.pause().stop().restart().resume();

        Screens.runOutOfTimeThenAskForSolution(activity);
        // Runs the held jobs, then idles the main looper so their results reach the screen.
        background.forEach(Runnable::run);
        Screens.idle();
        // The dialog must match this run exactly, so the solver has to give the same expression
        // for the same numbers and target. The numbers come from before the move, which shows the
        // move is ignored.
        Solution expected = new Solver().solve(numbers, value(activity, R.id.target), new Solution(), () -> false);
        assertEquals(expected.getExpression(), dialogMessage());
    }
}
