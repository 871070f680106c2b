/*
 * Tracks a row of characters, which of them are still active, and the text built from the removed
 * characters in the order they were removed. Each removeAt first saves a snapshot of the whole
 * state into previous; that snapshot keeps the older previous link, so the snapshots form a chain.
 * undo restores the newest snapshot and drops it, and getOldest returns the state from before any
 * removal.
 */
package app.numbers.model;

public class TextHistory {
	private char[] chars;
	private boolean[] active;
	private String text;
	private TextHistory previous;
	
	public TextHistory(int size) {
		this.chars = new char[size];
		this.active = new boolean[size];
		for (int i = 0; i < size; i++) {
			this.active[i] = true;
		}
		this.text = "";
	}

	private TextHistory copy() {
		TextHistory result = new TextHistory(chars.length);
		result.chars = this.chars.clone();
		result.active = this.active.clone();
		result.text = this.text;
		result.previous = this.previous;
		return result;
	}

	public void setCharAt(int index, char c) {
		this.chars[index] = c;
	}

	public char charAt(int index) {
		return this.chars[index];
	}

	public String getText() {
		return this.text;
	}

	public boolean isActive(int index) {
		return this.active[index];
	}

	public TextHistory getOldest() {
		// Follows the previous links recursively and returns this object when nothing has been
		// removed yet.
		return previous == null ? this : previous.getOldest();
	}

	/**
	 * For example, with "abc", removing index 2 and then index 0 leaves text "ca" and two
	 * snapshots, and undo returns the text to "c".
	 */
	public void removeAt(int index) {
		char c = this.charAt(index);
		this.previous = this.copy();
		this.active[index] = false;
		this.text += c;
	}

	public boolean undo() {
		if (this.previous == null) {
			return false;
		}
		// The snapshot's arrays are taken over directly rather than cloned.
		this.chars = previous.chars;
		this.active = previous.active;
		this.text = previous.text;
		this.previous = previous.previous;
		return true;
	}
}
