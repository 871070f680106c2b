/*
 * Holds a fixed-size row of integer values, an availability flag for each position and a target
 * number. New boards start with every position available and every value zero. Each call to copy
 * returns a board with cloned arrays, so changes to the copy never reach the original.
 */
package app.numbers.model;

public class NumberBoard {
	private int[] values;
	private boolean[] available;
	private int target;
	
	public NumberBoard(int size) {
		this.values = new int[size];
		this.available = new boolean[size];
		for (int i = 0; i < size; i++) {
			this.available[i] = true;
		}
	}
	
	public void setValue(int position, int value) {
		this.values[position] = value;
	}
	
	public NumberBoard copy() {
		// The constructor builds fresh arrays, and the next lines replace them with clones of this
		// board's arrays.
		NumberBoard copy = new NumberBoard(this.values.length);
		copy.values = this.values.clone();
		copy.available = this.available.clone();
		copy.target = this.target;
		return copy;
	}
	
	public void markUsed(int position) {
		this.available[position] = false;
	}
	
	public boolean isAvailable(int position) {
		return this.available[position];
	}
	
	public int getValue(int position) {
		return this.values[position];
	}
	
	public int getTarget() {
		return target;
	}
	
	public void setTarget(int target) {
		this.target = target;
	}
}
