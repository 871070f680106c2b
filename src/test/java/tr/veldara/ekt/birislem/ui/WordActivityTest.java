/*
 * Plays the word round on WordActivity: the dealt tiles, building a word tile by tile with undo,
 * pressing OK while the dictionary is still loading, and the longest-word solution once time is
 * up. Tests that check results wait until getApp().getDictionary() is non-null, then replace the
 * dealt tiles with BOARD through setBoard so the answers are known. AsyncTask work is held in a
 * list wherever its timing matters.
 */
package tr.veldara.ekt.birislem.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.veldara.ekt.birislem.ui.Screens.click;
import static tr.veldara.ekt.birislem.ui.Screens.dialogMessage;
import static tr.veldara.ekt.birislem.ui.Screens.text;

import app.numbers.model.TextHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import tr.veldara.ekt.birislem.R;

@RunWith(RobolectricTestRunner.class)
public class WordActivityTest {
    /**
     * Nine tile views; the ninth always holds the wildcard.
     */
    private static final int[] TILES = {R.id.k1, R.id.k2, R.id.k3, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8, R.id.k9};
    /**
     * Index 0 is k, 1 is i, 2 is t, 3 is p and 8 is the wildcard, which the click order below
     * relies on.
     */
    private static final String BOARD = "kitplemz?";

    private static TextHistory board(String letters) {
        // One slot per letter, each set in order, so the board reads as the given string.
        TextHistory board = new TextHistory(letters.length());
        for (int i = 0; i < letters.length(); i++) {
            board.setCharAt(i, letters.charAt(i));
        }
        return board;
    }

    private static WordActivity start() {
        return Robolectric.buildActivity(WordActivity.class).setup().get();
    }

    @Test
    public void roundDealsBuildsChecksAndUndoes() throws Exception {
        WordActivity activity = start();
        for (int i = 0; i < 8; i++) {
            // Each of the first eight dealt tiles must be a letter from the listed alphabet.
            assertTrue("abcçdefgğhıijklmnoöprsştuüvyz".contains(text(activity, TILES[i])));
        }
        assertEquals("?", text(activity, R.id.k9));
        assertEquals("90", text(activity, R.id.time));
        // The dictionary loads in the background; setBoard and the checks need it first.
        Screens.waitFor(() -> activity.getApp().getDictionary() != null);

        activity.setBoard(board(BOARD));
        // Clicking k, i, t, the wildcard and then p builds "kit?p"; a used tile such as p's is
        // disabled.
        for (int tile : new int[]{0, 1, 2, 8, 3}) {
            click(activity, TILES[tile]);
        }
        assertEquals("kit?p", text(activity, R.id.result));
        assertFalse(activity.findViewById(R.id.k4).isEnabled());
        // Undo drops only the last letter and re-enables its tile, so p can be placed again.
        click(activity, R.id.undo);
        assertEquals("kit?", text(activity, R.id.result));
        click(activity, R.id.k4);

        click(activity, R.id.ok);
        // The wildcard is read as a, giving "kitap", a valid word of 5 letters that scores 5.
        assertEquals(activity.getResources().getQuantityString(R.plurals.word_is_valid, 5, "kitap", 5) + "\n"
                + activity.getString(R.string.your_score, 5), dialogMessage());
    }

    @Test
    public void okWhileLoadingWaitsThenChecks() {
        List<Runnable> background = new ArrayList<>();
        // The held executor keeps the dictionary from loading, so OK can only show please-wait.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<WordActivity> controller = Robolectric.buildActivity(WordActivity.class).setup();
        click(controller.get(), R.id.ok);
        assertEquals(controller.get().getString(R.string.please_wait), dialogMessage());
        // Turning the screen rebuilds it with new tiles; the old wait closes and OK waits anew.
        WordActivity activity = controller.recreate().get();
        // No fragment survives the rebuild, so the old wait dialog is not restored.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        click(activity, R.id.ok);
        assertEquals(activity.getString(R.string.please_wait), dialogMessage());

        background.forEach(Runnable::run);
        Screens.idle();
        // Once the dictionary loads, the empty answer is judged not valid and scores 0.
        assertEquals(activity.getString(R.string.word_is_not_valid, "") + "\n"
                + activity.getString(R.string.your_score, 0), dialogMessage());
    }

    @Test
    public void timeUpThenSolutionShowsLongestWordsOfTheTiles() throws Exception {
        WordActivity activity = start();
        // The dictionary is loaded before the executor is held, so only the solution's job waits
        // in the list.
        Screens.waitFor(() -> activity.getApp().getDictionary() != null);
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        activity.setBoard(board(BOARD));
        Screens.runOutOfTimeThenAskForSolution(activity);

        background.forEach(Runnable::run);
        Screens.idle();
        String[] words = dialogMessage().split("\n");
        // One to five words, all as long as the first and at least five letters, since "kitap" can
        // be made from BOARD.
        assertTrue(words.length >= 1 && words.length <= 5);
        for (String word : words) {
            assertTrue(word.length() >= "kitap".length() && word.length() == words[0].length());
            assertTrue(activity.getApp().getDictionary().isWord(word));
            StringBuilder tiles = new StringBuilder(BOARD);
            for (char c : word.toCharArray()) {
                int at = tiles.indexOf(String.valueOf(c));
                // Each letter uses up a matching tile, or else the wildcard. If neither is left,
                // indexOf gives -1, deleteCharAt throws, and the test fails.
                tiles.deleteCharAt(at >= 0 ? at : tiles.indexOf("?"));
            }
        }
    }
}
