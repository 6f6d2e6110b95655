/*
 * Mutable four-sided margins with a summed horizontal amount.
 */
package unnamed;

public final class Insets {
	public int top,left,bottom,right;

	public Insets(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/**
	 * For example, left 2 and right 3 give 5.
	 */
	public final int getHorizontalInset() {
		return left + right;
	}

	public final String toString() {
		return getClass().getName() + "[top=" + top + ",left=" + left + ",bottom=" + bottom + ",right=" + right + "]";
	}
}
