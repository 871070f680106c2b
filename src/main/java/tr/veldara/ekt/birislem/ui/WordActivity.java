/*
 * Runs a timed nine-letter word round: a weighted generator deals the tiles, tile presses and undo
 * edit a TextHistory whose text is the candidate word, and a 90-second countdown limits the round.
 * The dictionary lives on the application object and is loaded once in the background; checking a
 * word and the background solver both wait on that load when it has not finished. Every new board
 * goes through setBoard, which restarts the countdown and the solver and resets the round state.
 * Background tasks hold the activity weakly and drop their results once it is gone.
 */
package tr.veldara.ekt.birislem.ui;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ads.admob.AdBanner;

import game.dictionary.AssetDictionaryLoader;
import game.dictionary.Dictionary;
import game.dictionary.Step;
import game.dictionary.StringGenerator;
import game.dictionary.WeightedStringGenerator;
import game.dictionary.WordFinder;

import app.numbers.model.TextHistory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

import tr.veldara.ekt.birislem.R;

public class WordActivity extends FragmentActivity {
    /**
     * Must match the nine tile buttons k1 to k9 wired in onCreate and the size of each generated
     * board; refreshBoard and startSolver index up to it.
     */
    private static final int TILE_COUNT = 9;

    private Button[] tileButtons;
    private Step dictionaryLoader;
    private GameState state;
    /**
     * Solver result for the current board; null while the solver is still running, in which case
     * the solution dialog shows the please-wait text.
     */
    private String solution;
    private WeakReference<MessageDialog> solutionDialogRef;
    private WeakReference<PleaseWaitDialog> waitDialogRef;
    /**
     * Same task as dictionaryTask, kept so checkWord and SolverTask can block on get() when the
     * application has no dictionary yet.
     */
    private AsyncTask<String, Void, Dictionary> dictionaryFuture;
    /**
     * This initial history is replaced by generateNewBoard in onCreate before any screen update
     * reads it.
     */
    private TextHistory board = new TextHistory(TILE_COUNT);
    private CountdownTimer timer;
    private AdBanner adBanner;

    /**
     * Builds the pair of tile generator and dictionary loader from the raw freq resource; a read
     * failure is rethrown unchecked, so the activity cannot start without it.
     */
    private Step createFrequencyLoader() {
        Resources resources = getResources();
        // The stream closes when this block ends, so the generator can read it only while it is
        // being constructed.
        try (InputStream inputStream = resources.openRawResource(R.raw.freq)) {
            WeightedStringGenerator generator = new WeightedStringGenerator(inputStream);
            AssetDictionaryLoader assetLoader = new AssetDictionaryLoader();
            return new Step(generator, assetLoader);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public SolverTask solverTask;
    private DictionaryLoadTask dictionaryTask;

    /**
     * Words of nine or more letters score by remaining time and length;
     * shorter words get a small fixed score.
     */
    private int computeScore(String solution, boolean ok) {
        // Reads the time back from the countdown's display text, so the score uses the whole
        // seconds the player last saw; 0 or less scores nothing.
        int remainingTime = timer.getDisplayedValue();
        if (remainingTime <= 0)
            return 0;
        if (!ok)
            return 0;

        int scorePerLetter = 0;
        // Example: with 45 seconds left, 10 + 45 * 10 / 90 = 15 points per letter, using integer
        // division.
        if (solution.length() >= 8)
            scorePerLetter = 10 + remainingTime * 10 / 90;
        // A 9-letter word then scores 15 * (9 - 7) = 30; a 10-letter word with 90 seconds left
        // scores 20 * 3 = 60.
        if (solution.length() >= 9)
            return scorePerLetter * (solution.length() - 7);
        // Shorter words ignore the time: 5 letters give 10 - 3 * 2 + 1 = 5, 8 letters give 11, and
        // 2 letters give -1, clamped to 0.
        int bonus = 10 - (8 - solution.length()) * 2;
        bonus++;
        return Math.max(0, bonus);
    }

    /**
     * Returns the first dictionary word matching the pattern, in the order candidate letters are
     * tried, or null when none matches.
     */
    public static String findValidWord(String pattern, Dictionary dictionary) {
        return searchWord(pattern, dictionary, 0);
    }

    /**
     * Fills the pattern position by position with letters that keep a valid prefix,
     * backtracking on dead ends. '?' stands for any letter.
     */
    private static String searchWord(String pattern, Dictionary dictionary, int position) {
        // All positions are filled here, so only a full dictionary word ends the search; otherwise
        // null sends the caller on to its next letter.
        if (position == pattern.length())
            return dictionary.isWord(pattern) ? pattern : null;

        char tile = pattern.charAt(position);
        // A '?' tries every letter of the alphabet; any other tile tries only the letters
        // getNextLetters returns for it.
        char[] possibleLetters = tile == '?' ? dictionary.getAlphabet() : dictionary.getNextLetters(tile);
        String left = pattern.substring(0, position);
        String right = pattern.substring(position + 1);
        for (char letter: possibleLetters) {
            String prefix = left + letter;
            String newPattern = prefix + right;
            // Prunes the branch as soon as the dictionary rejects the filled part as a prefix, so
            // the positions to the right are never tried for it.
            if (!dictionary.isPrefix(prefix))
                continue;
            // newPattern keeps the unvisited right part unchanged; the recursion fills it one
            // position at a time.
            String result = searchWord(newPattern, dictionary, position + 1);
            if (result != null)
                return result;
        }
        return null;
    }

    private class TileClickListener implements View.OnClickListener {
        private final int index;

        TileClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            onTilePressed(index);
        }
    }

    private class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Dictionary dictionary = getApp().getDictionary();
            // A countdown that already ran out makes checkWord show a time-up notice instead of a
            // score.
            if (timer.isTimeUp())
                state = GameState.TIME_UP;
            timer.stop();
            // Without a dictionary the check is deferred to the wait dialog, which runs it from
            // its OK button or when DictionaryLoadTask finishes.
            if (dictionary == null) {
                showWaitDialog(WordActivity.this::checkWord);
            } else {
                checkWord();
            }
        }
    }

    private class UndoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onUndoClicked();
        }
    }

    private class SolutionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The dialog is kept weakly so SolverTask can replace the please-wait text once the
            // solution arrives.
            String message = solution == null ?
                    getResources().getString(R.string.please_wait) : solution;
            MessageDialog dialog = MessageDialog.newInstance("",
                    message);
            solutionDialogRef = new WeakReference<>(dialog);
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    private class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            generateNewBoard();
        }
    }

    private void onTilePressed(int index) {
        board.removeAt(index);
        refreshBoard();
    }

    /**
     * Redraws all nine tiles from the board: each button shows its letter and is enabled only
     * while board.isActive reports it active, and the result view shows the board text.
     */
    private void refreshBoard() {
        for (int index = 0; index < TILE_COUNT; index++) {
            char tile = board.charAt(index);
            tileButtons[index].setText(String.valueOf(tile));
            boolean enabled = board.isActive(index);
            ButtonStyles.setRoundButtonEnabled(tileButtons[index], enabled);
        }
        TextView resultTextView = findViewById(R.id.result);
        resultTextView.setText(board.getText());
    }

    /**
     * STARTED allows one scored check; that check moves it to OK_CLICKED, so later checks show no
     * score, and TIME_UP replaces the score with a time-up message.
     */
    private enum GameState {STARTED, OK_CLICKED, TIME_UP}

    private void generateNewBoard() {
        StringGenerator generator = dictionaryLoader.getStringGenerator();
        TextHistory tiles = generator.generate(TILE_COUNT);
        setBoard(tiles);
    }

    private void checkWord() {
        String pattern = board.getText();
        Dictionary dict = getApp().getDictionary();
        // Reached from the wait dialog's OK button before loading ends, this blocks the calling
        // thread until the background load returns; a load failure surfaces here as a
        // RuntimeException.
        if (dict == null) {
            try {
                dict = dictionaryFuture.get();
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException(e);
            }
        }
        // An invalid word is reported with the pattern as typed, and computeScore gives it 0.
        String solution = findValidWord(pattern, dict);
        boolean ok = solution != null;
        String resultText = ok ? solution : pattern;
        Resources resources = getResources();
        String answerMessage = ok ?
                resources.getQuantityString(R.plurals.word_is_valid, resultText.length(), resultText, resultText.length()) :
                resources.getString(R.string.word_is_not_valid, resultText);
        String scoreMessage = null;
        switch (state) {
            case STARTED:
                int score = computeScore(resultText, ok);
                scoreMessage = resources.getString(R.string.your_score, score);
                // Scoring happens once per board; setBoard puts the state back to STARTED.
                state = GameState.OK_CLICKED;
                break;
            case OK_CLICKED:
                break;
            case TIME_UP:
                scoreMessage = getResources().getString(R.string.time_up);
                break;
            default:
                throw new IllegalArgumentException(state.toString());
        }
        if (scoreMessage != null)
            answerMessage = String.format("%s%n%s", answerMessage, scoreMessage);
        MessageDialog.newInstance("", answerMessage).show(getSupportFragmentManager(), "dialog");
    }

    public BirIslemApplication getApp() {
        return (BirIslemApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dictionaryLoader = createFrequencyLoader();
        // The dictionary is kept on the application object, so a recreated activity reuses it and
        // only a start without one loads it.
        Dictionary dictionary = getApp().getDictionary();
        if (dictionary == null)
            loadDictionaryAsync();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.kelime);
        tileButtons = new Button[TILE_COUNT];
        tileButtons[0] = findViewById(R.id.k1);
        tileButtons[1] = findViewById(R.id.k2);
        tileButtons[2] = findViewById(R.id.k3);
        tileButtons[3] = findViewById(R.id.k4);
        tileButtons[4] = findViewById(R.id.k5);
        tileButtons[5] = findViewById(R.id.k6);
        tileButtons[6] = findViewById(R.id.k7);
        tileButtons[7] = findViewById(R.id.k8);
        tileButtons[8] = findViewById(R.id.k9);
        for (int i = 0; i < TILE_COUNT; i++) {
            tileButtons[i].setOnClickListener(new TileClickListener(i));
        }
        Button undo = findViewById(R.id.undo);
        undo.setOnClickListener(new UndoClickListener());
        Button ok = findViewById(R.id.ok);
        ok.setOnClickListener(new OkClickListener());
        final Button solveButton = findViewById(R.id.computerSolution);
        solveButton.setOnClickListener(new SolutionClickListener());
        Button refreshButton = findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new RefreshClickListener());
        BirIslemApplication application = (BirIslemApplication) getApplication();
        adBanner = application.getAdManager().createBanner(this, R.id.admobHolder, getResources().getString(R.string.adId));
        // The timer must exist before generateNewBoard, because setBoard stops and starts it.
        timer = new CountdownTimer(this, 90, findViewById(R.id.time));
        // start runs onTick once, not on every tick, so the solution button stays disabled for the
        // whole round and is enabled again only when stop runs onFinish.
        timer.setOnFinish(() -> ButtonStyles.setCalculateButtonEnabled(solveButton, true));
        timer.setOnTick(() -> ButtonStyles.setCalculateButtonEnabled(solveButton, false));
        generateNewBoard();
    }

    private void showWaitDialog(Runnable onOk) {
        PleaseWaitDialog dialog = PleaseWaitDialog.newInstance(onOk);
        dialog.show(getSupportFragmentManager(), "dialog");
        // DictionaryLoadTask reads this reference to dismiss the dialog and run its action when
        // loading completes.
        waitDialogRef = new WeakReference<>(dialog);
    }

    private void loadDictionaryAsync() {
        // Only one load runs at a time; a previous one is cancelled first.
        cancelDictionaryLoad();
        dictionaryTask = new DictionaryLoadTask(this, dictionaryLoader);
        dictionaryFuture = dictionaryTask.execute("");
    }

    private void startSolver() {
        // Cleared first so the solution dialog shows the please-wait text until the new result
        // arrives.
        solution = null;
        cancelSolver();
        solverTask = new SolverTask(this, dictionaryLoader.getStringGenerator());
        // The solver gets the nine characters of the history's oldest entry, taken one per tile.
        TextHistory oldest = this.board.getOldest();
        String tiles = "";
        for (int i = 0; i < TILE_COUNT; i++) {
            tiles += oldest.charAt(i);
        }
        solverFuture = solverTask.execute(tiles);
    }

    public WeakReference<PleaseWaitDialog> getDialogRef() {
        return waitDialogRef;
    }

    AsyncTask<String, Void, String> solverFuture;

    /**
     * Static with a weak reference, so a running search does not keep a destroyed activity alive.
     */
    private static class SolverTask extends AsyncTask<String, Void, String> {
        private final WeakReference<WordActivity> activityRef;

        SolverTask(WordActivity activity, StringGenerator loader) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(String... tileStrings) {
            WordActivity activity = activityRef.get();
            if (activity == null)
                return null;
            Dictionary dictionary = activity.getApp().getDictionary();
            // This runs on a worker thread, so blocking on the loading task here does not hold up
            // the screen.
            if (dictionary == null) {
                try {
                    dictionary = activity.dictionaryFuture.get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
            }
            String tiles = tileStrings[0];
            WordFinder finder = new WordFinder();
            // Passing this task as the cancellation check lets cancelSolver stop a long search;
            // the text shown is whatever firstWords(5) builds.
            return finder.findWords(tiles.toCharArray(), dictionary, new CancellationCheck(this)).firstWords(5);
        }

        @Override
        protected void onPostExecute(String championResult) {
            WordActivity activity = activityRef.get();
            if (activity == null)
                return;
            // A cancelled task reports to onCancelled instead of here, so a replaced solver does
            // not overwrite the result; an open solution dialog is updated in place, and a closed
            // one picks the text up on the next press.
            activity.solution = championResult;
            WeakReference<MessageDialog> resultDialogRef = activity.solutionDialogRef;
            if (resultDialogRef != null) {
                MessageDialog dialog = resultDialogRef.get();
                if (dialog != null) {
                    AlertDialog alertDialog = (AlertDialog) dialog.getDialog();
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.setMessage(championResult);
                    }
                }
            }
        }
    }

    private void cancelDictionaryLoad() {
        if (dictionaryTask != null) {
            dictionaryTask = null;
        }
        if (dictionaryFuture != null) {
            // cancel(true) also interrupts the worker thread if the task is running.
            dictionaryFuture.cancel(true);
            dictionaryFuture = null;
        }
    }

    private void cancelSolver() {
        if (solverTask != null) {
            solverTask = null;
        }
        if (solverFuture != null) {
            solverFuture.cancel(true);
            solverFuture = null;
        }
    }

    private void onUndoClicked() {
        if (board.undo())
            refreshBoard();
    }

    @Override
    protected void onDestroy() {
        if (adBanner != null)
            adBanner.destroy();
        cancelDictionaryLoad();
        // Stopping ends the countdown's Timer thread; stop does nothing if the timer is already
        // stopped.
        timer.stop();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart follows onCreate, whose first board already started a solver; startSolver
        // cancels that one and starts afresh, and onStop cancels it while the screen is hidden.
        startSolver();
    }

    @Override
    protected void onStop() {
        cancelSolver();
        super.onStop();
    }

    public void setBoard(TextHistory newBoard) {
        // stop must come before start, which throws when a timer is still set; stop also runs
        // onFinish, and start then runs onTick to disable the solution button again.
        timer.stop();
        board = newBoard;
        refreshBoard();
        startSolver();
        timer.start();
        // Resets the round so the next check on the new board is scored.
        state = GameState.STARTED;
    }

    public void clearDialogRef() {
        // Called after the wait dialog is dismissed and its action run, so a later load completion
        // cannot run that action again.
        waitDialogRef = null;
    }
}
