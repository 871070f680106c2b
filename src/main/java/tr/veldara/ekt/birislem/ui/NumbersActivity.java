/*
 * Runs the numbers game: the player combines two of six numbers with one of four operators, step
 * by step, to get as close as possible to a target. The history list holds board snapshots with
 * the newest first, so index 0 is the current board and the last entry is the original puzzle.
 * Each accepted move pushes a copy of the board, and undo pops one. A three-state selection
 * machine drives the number and operator listeners. A background SolverTask works out an
 * expression for the original puzzle, and a countdown created with 90 feeds the score and switches
 * the solution button.
 */
package tr.veldara.ekt.birislem.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ads.admob.AdBanner;

import androidx.fragment.app.FragmentActivity;

import app.numbers.model.NumberBoard;

import game.numbers.Operation;
import game.numbers.PuzzleFactory;
import game.numbers.Solution;
import game.numbers.Solver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tr.veldara.ekt.birislem.R;

public class NumbersActivity extends FragmentActivity {
	/**
	 * startNewGame always leaves exactly one puzzle here, and undo never removes the last entry,
	 * so after onCreate the list is never empty.
	 */
	private final List<NumberBoard> history = new ArrayList<>();
	private Button[] numberButtons;
	private Button[] operatorButtons;
	private SelectionState state;
	private Operation selectedOperator;
	/**
	 * Position of the chosen first number; it is meaningful only while state is
	 * FIRST_NUMBER_CLICKED or OPERATOR_CLICKED.
	 */
	private int selectedIndex;
	/**
	 * Stays null until the solver finishes; startNewGame clears it so that startSolver runs again.
	 */
	private String solverResult;
	/**
	 * execute returns the same task object held in solverTask, and cancelSolver clears both
	 * fields.
	 */
	private AsyncTask<NumberBoard, Void, String> runningTask;
	private SolverTask solverTask;
	private AdBanner adBanner;
	/**
	 * When true, the result dialog leaves out the score line; each result dialog sets it, and
	 * startNewGame resets it.
	 */
	private boolean solutionShown;
	private Button solutionButton;
	/**
	 * Weak link to the latest solution dialog, so onPostExecute can put the answer into it if the
	 * dialog is still showing.
	 */
	private WeakReference<MessageDialog> dialogRef = null;
	private CountdownTimer timer;

	// An exact match earns a bonus for the remaining time; a near miss loses two points per unit of distance.
	private int computeScore(int difference) {
		int time = this.timer.getDisplayedValue();
		// Once the displayed time reaches zero, nothing is scored, not even an exact match.
		if (time <= 0) {
			return 0;
		}
		if (difference == 0) {
			// Uses integer division: 45 left gives 45*10/90 + 10 = 15, and 90 left gives 20.
			return time * 10 / 90 + 10;
		}
		// A difference of 3 gives 10 - 6 + 1 = 5, a difference of 5 gives 1, and 6 or more is
		// clamped to 0.
		int result = 10 - difference * 2 + 1;
		return result > 0 ? result : 0;
	}

	/**
	 * Both values come from the current board. A null result from op.apply refuses the move: the
	 * three buttons are re-enabled and the state goes back to STARTED with the board unchanged. On
	 * success, the result replaces the first number and the second position is marked used, and
	 * the result is selected as the next first number so moves can chain.
	 */
	private void applyOperation(int firstIndex, Operation op, int secondIndex) {
		Integer result = op.apply(history.get(0).getValue(firstIndex), history.get(0).getValue(secondIndex));
		if (result != null) {
			numberButtons[firstIndex].setText(String.valueOf(result));
			ButtonStyles.setRoundButtonEnabled(numberButtons[firstIndex], true);
			ButtonStyles.setRoundButtonEnabled(operatorButtons[op.getCode()], true);
			ButtonStyles.setRoundButtonEnabled(numberButtons[secondIndex], false);
			// The change goes into a copy so that older snapshots stay intact for undo.
			NumberBoard copy = history.get(0).copy();
			copy.setValue(firstIndex, result);
			copy.markUsed(secondIndex);
			history.add(0, copy);
			this.selectNumber(firstIndex);
		} else {
			ButtonStyles.setRoundButtonEnabled(numberButtons[firstIndex], true);
			ButtonStyles.setRoundButtonEnabled(operatorButtons[op.getCode()], true);
			ButtonStyles.setRoundButtonEnabled(numberButtons[secondIndex], true);
			this.state = SelectionState.STARTED;
		}
	}

	/**
	 * Redraws every number, its enabled style and the target from the head of history; this runs
	 * after a new puzzle and after undo.
	 */
	private void refreshNumbers() {
		NumberBoard board = history.get(0);
		for (int i = 0, l = numberButtons.length; i < l; i++) {
			int value = board.getValue(i);
			numberButtons[i].setText(String.valueOf(value));
			ButtonStyles.setRoundButtonEnabled(numberButtons[i], board.isAvailable(i));
		}
		TextView targetView = findViewById(R.id.target);
		targetView.setText(String.valueOf(board.getTarget()));
	}

	private void startNewGame() {
		solverResult = null;
		history.clear();
		// solverResult is cleared and the puzzle is added before startSolver runs, because
		// startSolver skips when a result exists and reads the puzzle from the last history entry.
		timer.stop();
		PuzzleFactory puzzleFactory = ((BirIslemApplication) this.getApplication()).getPuzzleFactory();
		NumberBoard puzzle = puzzleFactory.createPuzzle();
		history.add(puzzle);
		refreshNumbers();
		this.state = SelectionState.STARTED;
		startSolver();
		timer.start();
		solutionShown = false;
	}

	private void selectNumber(int position) {
		this.selectedIndex = position;
		this.state = SelectionState.FIRST_NUMBER_CLICKED;
		Button firstNumber = numberButtons[position];
		ButtonStyles.setRoundButtonEnabled(firstNumber, false);
		// The chosen number is shown disabled and given the select background.
		firstNumber.setBackgroundResource(R.drawable.select);
	}

	private void bindOperator(int id, Operation op) {
		// Operator buttons are stored at the index op.getCode(), so the four codes must fit the
		// four-slot array made in onCreate.
		operatorButtons[op.getCode()] = findViewById(id);
		operatorButtons[op.getCode()].setOnClickListener(new OperatorClickListener(op));
	}

	private void showResultDialog() {
		// Only positions still available count. For example, with target 500 and available values
		// 497 and 520, the best difference is 3, which scores 5 while time remains.
		NumberBoard board = history.get(0);
		int bestDifference = Integer.MAX_VALUE;
		for (int i = 0; i < 6; i++) {
			if (board.isAvailable(i)) {
				int difference = Math.abs(board.getValue(i) - board.getTarget());
				if (difference < bestDifference) {
					bestDifference = difference;
				}
			}
		}
		int score = computeScore(bestDifference);
		String resultMessage = bestDifference == 0
			? getResources().getString(R.string.exact_match)
			: getResources().getString(R.string.you_are_close, bestDifference);
		String scoreMessage = null;
		// When time is up, the time-up line replaces the score; otherwise the score line appears
		// only on the first result dialog of a game.
		if (timer.isTimeUp()) {
			scoreMessage = getResources().getString(R.string.time_up);
		} else if (!solutionShown) {
			scoreMessage = getResources().getString(R.string.your_score, score);
		}
		String message = scoreMessage != null ? String.format("%s%n%s", resultMessage, scoreMessage) : resultMessage;
		// Stopping the timer freezes the time that computeScore read above.
		timer.stop();
		MessageDialog.newInstance("", message).show(getSupportFragmentManager(), "dialog");
		solutionShown = true;
	}

	private void showSolution() {
		// Create a new instance of MessageDialog
		String solution = solverResult != null ? solverResult : getResources().getString(R.string.please_wait);
		final MessageDialog dialog = MessageDialog.newInstance("", solution);
		this.dialogRef = new WeakReference<>(dialog);
		dialog.show(getSupportFragmentManager(), "dialog");
	}

	private void startSolver() {
		// Skips when a result already exists, so onStart after onStop does not recompute for the
		// same puzzle; otherwise any earlier task is cancelled first.
		if (solverResult == null) {
			cancelSolver();
			solverTask = new SolverTask(this);
			// The last board is the original puzzle, whatever moves the player has made.
			NumberBoard puzzle = history.get(history.size() - 1);
			runningTask = solverTask.execute(puzzle);
		}
	}

	private void cancelSolver() {
		if (solverTask != null) {
			solverTask = null;
		}
		if (runningTask != null) {
			// cancel(true) may interrupt the background thread, and a cancelled AsyncTask does not
			// deliver its result through onPostExecute.
			runningTask.cancel(true);
			runningTask = null;
		}
	}

	/**
	 * Steps back one level: it drops the chosen first number or the chosen operator, or, with
	 * nothing selected, pops the last move unless only the original puzzle remains.
	 */
	private void undoSelection() {
		if (this.state == SelectionState.FIRST_NUMBER_CLICKED) {
			ButtonStyles.setRoundButtonEnabled(numberButtons[this.selectedIndex], true);
			this.state = SelectionState.STARTED;
		} else if (this.state == SelectionState.STARTED) {
			if (history.size() > 1) {
				history.remove(0);
				refreshNumbers();
			}
		} else if (this.state == SelectionState.OPERATOR_CLICKED) {
			ButtonStyles.setRoundButtonEnabled(operatorButtons[this.selectedOperator.getCode()], true);
			this.state = SelectionState.FIRST_NUMBER_CLICKED;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.numbers);

		// The six buttons map to board positions 0 to 5; the solver task and the result dialog
		// also read exactly six positions.
		numberButtons = new Button[6];
		numberButtons[0] = findViewById(R.id.n1);
		numberButtons[1] = findViewById(R.id.n2);
		numberButtons[2] = findViewById(R.id.n3);
		numberButtons[3] = findViewById(R.id.n4);
		numberButtons[4] = findViewById(R.id.n5);
		numberButtons[5] = findViewById(R.id.n6);
		for (int i = 0; i < 6; i++) {
			numberButtons[i].setOnClickListener(new NumberClickListener(i));
		}

		operatorButtons = new Button[4];
		bindOperator(R.id.plus, Operation.ADD);
		bindOperator(R.id.minus, Operation.SUBTRACT);
		bindOperator(R.id.multiply, Operation.MULTIPLY);
		bindOperator(R.id.divide, Operation.DIVIDE);

		Button undo = findViewById(R.id.undo);
		undo.setOnClickListener(new UndoClickListener());

		Button result = findViewById(R.id.ok);
		result.setOnClickListener(new ResultClickListener());

		solutionButton = findViewById(R.id.computerSolution);
		solutionButton.setOnClickListener(new SolutionClickListener());

		Button refresh = findViewById(R.id.refresh);
		refresh.setOnClickListener(new ResetClickListener());

		this.adBanner = ((BirIslemApplication) this.getApplication()).getAdManager().createBanner(this, R.id.admobHolder, getResources().getString(R.string.adId));
		this.timer = new CountdownTimer(this, 90, findViewById(R.id.time));
		// The solution button is disabled on every tick and enabled by the finish callback.
		this.timer.setOnFinish(() -> ButtonStyles.setCalculateButtonEnabled(solutionButton, true));
		this.timer.setOnTick(() -> ButtonStyles.setCalculateButtonEnabled(solutionButton, false));
		// Runs last because startNewGame stops and starts the timer built just above.
		this.startNewGame();
	}

	@Override
	protected void onDestroy() {
		if (this.adBanner!=null){
			this.adBanner.destroy();

		}
		// The countdown's thread would otherwise tick on into the destroyed screen.
		this.timer.stop();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On the first start, onCreate's task is still running with no result, so this call
		// cancels it and starts a new one; after onStop, it restarts the cancelled solver.
		startSolver();
	}

	@Override
	protected void onStop() {
		cancelSolver();
		super.onStop();
	}

	private enum SelectionState {
		STARTED, FIRST_NUMBER_CLICKED, OPERATOR_CLICKED;
	}

	private class NumberClickListener implements View.OnClickListener {
		private final int numberIndex;

		NumberClickListener(int numberIndex) {
			this.numberIndex = numberIndex;
		}

		@Override
		public void onClick(View v) {
			// Tapping a number while only a first number is chosen moves the selection to the
			// tapped number instead of combining the two.
			if (state == SelectionState.FIRST_NUMBER_CLICKED) {
				ButtonStyles.setRoundButtonEnabled(numberButtons[selectedIndex], true);
				state = SelectionState.STARTED;
			}
			if (state == SelectionState.STARTED) {
				selectNumber(numberIndex);
			} else if (state == SelectionState.OPERATOR_CLICKED) {
				applyOperation(selectedIndex, selectedOperator, numberIndex);
			}
		}
	}

	private class OperatorClickListener implements View.OnClickListener {
		private final Operation operator;

		OperatorClickListener(Operation operator) {
			this.operator = operator;
		}

		@Override
		public void onClick(View v) {
			// Tapping another operator replaces the chosen one, and taps made before a first
			// number is chosen are ignored.
			if (state == SelectionState.OPERATOR_CLICKED) {
				ButtonStyles.setRoundButtonEnabled(operatorButtons[selectedOperator.getCode()], true);
				state = SelectionState.FIRST_NUMBER_CLICKED;
			}
			if (state == SelectionState.FIRST_NUMBER_CLICKED) {
				operatorButtons[this.operator.getCode()].setBackgroundResource(R.drawable.select);
				selectedOperator = this.operator;
				state = SelectionState.OPERATOR_CLICKED;
			}
		}
	}

	/**
	 * Being static, the task holds no implicit reference to the activity, and the weak reference
	 * does not keep a destroyed activity alive.
	 */
	private static class SolverTask extends AsyncTask<NumberBoard, Void, String> {
		private final WeakReference<NumbersActivity> activityRef;

		SolverTask(NumbersActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		protected String doInBackground(NumberBoard... params) {
			// Reads the target and the six values from the board passed to execute, which is the
			// original puzzle.
			int target = params[0].getTarget();
			List<Integer> numbers = new ArrayList<>();
			for (int i = 0; i < 6; i++) {
				numbers.add(params[0].getValue(i));
			}
			Solution initialSolution = new Solution();
			// The check object is given this task, so the solver can stop early once the task is
			// cancelled.
			CancellationCheck cancellationCheck = new CancellationCheck(this);
			Solution solution = new Solver().solve(numbers, target, initialSolution, cancellationCheck);
			return solution.getExpression();
		}

		@Override
		protected void onPostExecute(String result) {
			// Drops results from cancelled tasks and from activities that have already been
			// collected.
			if (!isCancelled()) {
				NumbersActivity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				activity.solverResult = result;
				// The text changes only if the solution dialog still exists and is showing;
				// otherwise the result waits in solverResult for the next showSolution.
				if (activity.dialogRef != null) {
					MessageDialog messageDialog = activity.dialogRef.get();
					if (messageDialog != null) {
						AlertDialog dialog = (AlertDialog) messageDialog.getDialog();
						if (dialog != null) {
							if (dialog.isShowing()) {
								dialog.setMessage(result);
							}
						}
					}
				}
			}
		}
	}

	private class ResultClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			showResultDialog();
		}
	}

	private class SolutionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			showSolution();
		}
	}

	private class UndoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			undoSelection();
		}
	}

	private class ResetClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Through startSolver, this also cancels any solver still working on the previous
			// puzzle.
			startNewGame();
		}
	}
}
