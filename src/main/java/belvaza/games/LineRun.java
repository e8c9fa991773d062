package belvaza.games;

/**
 * A run of one colour or one shape found in the cursor's row or column; end is exclusive.
 */
public final class LineRun {
	public int start;
	public int end;
	public boolean sameKind;
	public boolean sameGroup;

	/**
	 * The screen argument is not kept.
	 */
	public LineRun(GameScreen screen) {
	}

	public void set(int start, int end, boolean sameKind, boolean sameGroup) {
		this.start = start;
		this.end = end;
		this.sameKind = sameKind;
		this.sameGroup = sameGroup;
	}
}
