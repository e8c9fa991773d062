package belvaza.games;

/**
 * A run of one colour or one shape found on a diagonal through the cursor; the end is exclusive.
 */
public final class ControlPanel {
	public int startCol;
	public int startRow;
	public int endCol;
	public int endRow;
	public boolean sameKind;
	public boolean sameGroup;

	/**
	 * The screen argument is not kept.
	 */
	public ControlPanel(GameScreen screen) {
	}

	/**
	 * The end is exclusive; the two flags record which kind of match the run has.
	 */
	public void set(int startCol, int startRow, int endCol, int endRow, boolean sameKind, boolean sameGroup) {
		this.startCol = startCol;
		this.startRow = startRow;
		this.endCol = endCol;
		this.endRow = endRow;
		this.sameKind = sameKind;
		this.sameGroup = sameGroup;
	}
}
