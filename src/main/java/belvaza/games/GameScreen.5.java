package belvaza.games;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Game canvas that lays out each level's board as a 6-column by 5-row TiledLayer of 35-pixel
 * tiles, 210 by 175 pixels in all.
 */
public final class GameScreen extends GameCanvas implements Runnable {

    private int screenWidth = 240;
    private TiledLayer board;

    /**
     * Selects the layout in buildLevel(); any value without its own case leaves the board fully
     * filled.
     */
    private int level = 1;
    private int offsetY;
    private boolean running;
    private boolean paused = false;
    /**
     * Picks a group of 8 tiles in the tile sheet; buildLevel() fills the board with tile
     * backImageIndex * 8 + 1.
     */
    private int backImageIndex;

    // Fills the board with the current background tile, then clears the cells that are holes in this level's layout.
    private void buildLevel() {
            // The layer is created only once and then reused for every level, so each build has to
            // repaint the whole grid before cutting holes.
            if (board == null) {
                try {
                    Image image = Image.createImage("/4.png");
                    // The sheet is cut into 35 by 35 tiles numbered from 1, so the image sides
                    // must be multiples of 35. Grid arguments are columns first (6), then rows
                    // (5).
                    board = new TiledLayer(6, 5, image, 35, 35);
                } catch (Exception e) {
                    System.out.println("cant create gameBoard:" + e);
                }
            }

            // The layer's x is set to screenWidth, 240 pixels, and its y to offsetY.
            board.setPosition(screenWidth, offsetY);
            // Refills all 30 cells with the background tile. This must run before the switch: the
            // layer is reused, and holes cut for an earlier level would otherwise stay. Tile
            // numbers start at 1, so for backImageIndex 0 the tile is 1, and for 2 it is 17. An
            // index past the last tile in the sheet makes fillCells throw.
            board.fillCells(0, 0, 6, 5, backImageIndex * 8 + 1);

            // Each case only writes tile 0, which leaves a cell empty. Because of that, the order
            // of calls within a case does not matter, and a cell cleared twice gives the same
            // result. Arguments are column, row, then width and height in cells. Column must be 0
            // to 5 and row 0 to 4, or the call throws.
            switch (level) {

                // The default case shares code with case 124. Any level number without its own
                // case keeps the full board and cuts no holes.
                default:
                case 124:
                    break;
                // Clears the outer ring of the board. This leaves the 4 by 3 block of columns 1 to
                // 4 and rows 1 to 3 filled.
                case 1:
                    board.fillCells(0, 0, 6, 1, 0);
                    // Clears column 0, rows 1 to 3. Rows 0 and 4 of that column are already
                    // cleared by the full-width rows.
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                // Clears the top and bottom rows, leaving the middle rows 1 to 3 across all 6
                // columns.
                case 2:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 3:
                    board.setCell(0, 0, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 4:
                    board.setCell(0, 3, 0);
                    board.setCell(0, 4, 0);

                    board.setCell(1, 3, 0);
                    board.setCell(1, 4, 0);

                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);

                    board.setCell(4, 0, 0);
                    board.setCell(4, 1, 0);
                    break;

                case 5:
                    board.setCell(0, 0, 0);
                    board.setCell(0, 4, 0);

                    board.setCell(4, 0, 0);
                    board.setCell(4, 4, 0);

                    board.setCell(5, 0, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 6:
                    board.setCell(1, 2, 0);
                    board.setCell(1, 3, 0);

                    board.setCell(4, 2, 0);
                    board.setCell(4, 3, 0);
                    break;

                case 7:
                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);
                    break;

                case 8:
                    // Clears column 4, rows 1 to 3, as one 1 by 3 strip.
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(0, 4, 3, 1, 0);
                    break;

                case 9:
                    board.setCell(1, 2, 0);
                    board.setCell(1, 4, 0);

                    board.setCell(2, 2, 0);
                    board.setCell(2, 4, 0);

                    board.setCell(3, 2, 0);
                    board.setCell(3, 4, 0);

                    board.setCell(4, 2, 0);
                    board.setCell(4, 4, 0);
                    break;

                case 10:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(5, 0, 1, 1, 0);
                    board.fillCells(5, 4, 1, 1, 0);

                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    break;

                case 11:
                    board.setCell(1, 2, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(1, 4, 0);

                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(2, 4, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);
                    board.setCell(3, 4, 0);

                    board.setCell(4, 2, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(4, 4, 0);
                    break;

                case 12:
                    board.setCell(1, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 1, 0);
                    // Clears the whole rightmost column, all 5 rows, so only columns 0 to 4 stay
                    // playable.
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 13:
                    board.setCell(1, 1, 0);

                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);

                    board.setCell(1, 3, 0);

                    board.setCell(4, 1, 0);
                    board.setCell(4, 3, 0);

                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    break;

                case 14:
                    board.setCell(2, 2, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(1, 2, 0);
                    break;

                case 15:
                    board.setCell(1, 1, 0);
                    board.setCell(1, 2, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(1, 4, 0);

                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(2, 4, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);

                    board.setCell(4, 1, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(4, 3, 0);
                    break;

                case 16:

                    board.setCell(1, 1, 0);
                    board.setCell(1, 2, 0);
                    board.setCell(1, 3, 0);

                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);

                    board.setCell(4, 1, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(4, 3, 0);
                    break;

                case 17:
                    board.setCell(1, 2, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(0, 2, 0);
                    board.setCell(4, 2, 0);
                    break;

                case 18:
                    board.setCell(1, 2, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(4, 2, 0);
                    break;

                case 19:
                    board.setCell(1, 2, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 20:
                    board.setCell(1, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(4, 0, 0);
                    break;

                case 21:
                    board.setCell(0, 1, 0);

                    board.setCell(2, 2, 0);

                    board.setCell(3, 4, 0);

                    board.setCell(1, 4, 0);
                    board.setCell(5, 4, 0);

                    board.setCell(0, 0, 0);

                    board.setCell(1, 0, 0);
                    board.setCell(1, 1, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(5, 3, 0);
                    break;

                case 22:

                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 4, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 4, 0);
                    break;

                case 23:
                    board.setCell(0, 1, 0);
                    board.setCell(1, 1, 0);
                    board.setCell(1, 2, 0);

                    board.setCell(3, 3, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(5, 3, 0);

                    board.setCell(0, 0, 0);

                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 24:

                    board.setCell(0, 0, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(0, 4, 0);

                    board.setCell(3, 3, 0);

                    board.setCell(4, 0, 0);
                    board.setCell(5, 0, 0);

                    board.setCell(2, 4, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(3, 4, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(1, 1, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(1, 4, 0);
                    break;

                case 25:
                    board.setCell(2, 2, 0);
                    board.setCell(2, 4, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(2, 0, 0);
                    board.setCell(4, 0, 0);
                    board.setCell(0, 0, 0);
                    board.setCell(0, 2, 0);
                    board.setCell(0, 4, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 26:
                    board.setCell(0, 4, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(0, 3, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(1, 0, 0);
                    board.setCell(3, 0, 0);
                    board.setCell(1, 4, 0);
                    board.setCell(3, 4, 0);

                    break;

                case 27:
                    board.setCell(0, 4, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(0, 2, 0);
                    board.setCell(0, 3, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(5, 0, 0);
                    break;

                case 28:
                    board.setCell(0, 4, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(4, 0, 0);
                    break;

                case 29:
                    board.setCell(0, 4, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(4, 0, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(4, 1, 0);
                    break;

                case 30:
                    board.setCell(1, 1, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(4, 1, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    break;

                case 31:
                    // Two 2 by 1 strips on rows 0 and 1 clear a 2 by 2 corner. The same pattern
                    // repeats on the right at column 4.
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(2, 0, 2, 1, 0);
                    break;

                case 32:
                    board.setCell(4, 2, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(1, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(1, 2, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(3, 1, 2, 1, 0);
                    break;

                case 33:
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    break;

                case 34:
                    board.setCell(1, 1, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(3, 3, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 35:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);
                    board.fillCells(4, 2, 2, 1, 0);

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);
                    break;

                case 36:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 2, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    break;

                case 37:

                    board.fillCells(0, 0, 6, 1, 0);
                    // This strip overlaps cells that the top-row fill has already cleared, which
                    // is harmless because only 0 is written.
                    board.fillCells(5, 0, 1, 4, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 1, 1, 3, 0);

                    board.fillCells(1, 2, 2, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);
                    break;

                case 38:
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    break;

                case 39:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(5, 0, 1, 4, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    break;

                case 40:
                    board.fillCells(0, 0, 3, 1, 0);
                    board.fillCells(0, 1, 3, 1, 0);
                    board.fillCells(3, 0, 3, 1, 0);

                    board.fillCells(4, 2, 2, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);

                    board.fillCells(0, 4, 3, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);

                    board.fillCells(5, 3, 1, 2, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    break;

                case 41:
                    board.fillCells(0, 1, 3, 1, 0);
                    board.fillCells(3, 2, 3, 1, 0);

                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 0, 1, 1, 0);


                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(0, 4, 3, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);

                    board.fillCells(5, 3, 1, 2, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    break;

                case 42:
                    board.fillCells(0, 1, 1, 1, 0);

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    break;

                case 43:
                    board.fillCells(2, 1, 2, 1, 0);

                    // Clears a 2 by 2 block: columns 0 and 1, rows 3 and 4.
                    board.fillCells(0, 3, 2, 2, 0);


                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 44:
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(3, 3, 2, 1, 0);
                    break;

                case 45:

                    board.fillCells(0, 1, 1, 2, 0);
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);

                    board.fillCells(5, 1, 1, 2, 0);
                    break;

                case 46:
                    board.fillCells(1, 3, 1, 2, 0);
                    board.fillCells(2, 3, 1, 2, 0);
                    board.fillCells(3, 0, 1, 2, 0);
                    board.fillCells(4, 0, 1, 2, 0);
                    break;

                case 47:
                    board.fillCells(0, 0, 1, 2, 0);
                    board.fillCells(1, 2, 4, 1, 0);

                    board.fillCells(4, 3, 1, 2, 0);

                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 48:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 0, 1, 2, 0);

                    board.fillCells(4, 0, 2, 1, 0);

                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(0, 4, 6, 1, 0);

                    board.fillCells(5, 1, 1, 1, 0);
                    break;

                case 49:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 0, 1, 2, 0);

                    board.fillCells(4, 0, 2, 1, 0);

                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(5, 1, 1, 1, 0);
                    break;

                case 50:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 0, 1, 2, 0);

                    board.fillCells(4, 0, 2, 1, 0);

                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(5, 1, 1, 1, 0);

                    board.fillCells(0, 3, 1, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(4, 2, 1, 1, 0);
                    break;

                case 51:

                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);

                    // Clears column 5 entirely, after the diagonal of single cells running from
                    // (4,0) to (1,2).
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 52:
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    break;

                case 53:
                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);

                    // Clears row 2 from column 1 through column 5, a strip 5 cells wide.
                    board.fillCells(1, 2, 5, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(1, 0, 1, 1, 0);
                    break;

                case 54:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(4, 0, 1, 5, 0);
                    board.fillCells(1, 2, 1, 1, 0);

                    board.fillCells(2, 1, 1, 1, 0);

                    board.fillCells(0, 4, 5, 1, 0);
                    break;

                case 55:
                    board.fillCells(3, 2, 1, 1, 0);

                    board.fillCells(0, 0, 1, 5, 0);
                    break;

                case 56:
                    board.fillCells(4, 3, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(4, 0, 1, 2, 0);
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(2, 0, 1, 2, 0);
                    board.fillCells(2, 3, 1, 2, 0);
                    break;

                case 57:
                    board.fillCells(4, 3, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(2, 0, 1, 2, 0);
                    break;

                case 58:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    break;

                case 59:
                    board.fillCells(0, 0, 1, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(0, 4, 5, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    
                    break;

                case 60:
                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(1, 0, 1, 1, 0);

                    board.fillCells(0, 2, 1, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);

                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    break;

                case 61:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    break;

                case 62:
                    board.fillCells(0, 1, 4, 1, 0);
                    board.fillCells(0, 3, 4, 1, 0);

                    break;

                case 63:
                    board.fillCells(2, 1, 1, 3, 0);
                    board.fillCells(2, 1, 1, 3, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 64:
                    board.fillCells(0, 3, 6, 1, 0);
                    board.fillCells(0, 1, 6, 1, 0);
                    break;

                case 65:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);
                    break;

                case 66:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(3, 3, 1, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    break;

                case 67:
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 68:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    break;

                case 69:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(4, 2, 1, 2, 0);
                    break;

                case 70:
                    board.fillCells(3, 0, 3, 1, 0);                   
                    board.fillCells(0, 4, 3, 1, 0);
                    break;

                case 71:
                    // Clears column 0 completely and columns 1, 2, 4 and 5 on rows 1 to 3. Column
                    // 3 stays as a full vertical strip, and rows 0 and 4 stay filled in columns 1
                    // to 5.
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(1, 1, 1, 3, 0);
                    board.fillCells(2, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    break;
                    
                case 72:
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 2, 1, 1, 0);
                    break;

                case 73:
                    board.fillCells(2, 0, 1, 1, 0);
                    board.fillCells(2, 4, 1, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 74:
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 75:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 2, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    break;

                case 76:
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 3, 1, 1, 0);
                    board.fillCells(5, 0, 1, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    break;

                case 77:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    break;

                case 78:
                    board.fillCells(2, 2, 4, 1, 0);
                    board.fillCells(2, 3, 4, 1, 0);
                    board.fillCells(2, 4, 4, 1, 0);
                    break;
                    
                case 79:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(3, 2, 3, 1, 0);
                    break;
                    
                case 80:
                    // Clears columns 1, 3 and 5 completely, leaving columns 0, 2 and 4 as full
                    // strips.
                    board.fillCells(1, 0, 1, 5, 0);
                    board.fillCells(3, 0, 1, 5, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 81:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(0, 3, 2, 2, 0);

                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;


                case 82:
                    board.fillCells(3, 1, 3, 1, 0);
                    board.fillCells(3, 2, 3, 1, 0);

                    board.fillCells(0, 3, 3, 1, 0);
                    board.fillCells(0, 4, 3, 1, 0);

                    board.fillCells(0, 0, 6, 1, 0);
                    break;

                case 83:
                    board.fillCells(1, 0, 1, 1, 0);
                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    break;

                case 84:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    break;

                case 85:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);

                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(4, 1, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    break;

                case 86:
                    // Stair pattern: 1, 2, 3 and 4 cells cleared on rows 1 to 4 respectively, all
                    // starting from column 0.
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);
                    board.fillCells(0, 3, 3, 1, 0);
                    board.fillCells(0, 4, 4, 1, 0);
                    break;
                    
                case 87:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    break;

                case 88:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    break;

                case 89:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    break;
                    
                case 90:
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 3, 6, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    break;

                case 91:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    break;

                case 92:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(0, 3, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(3, 0, 1, 1, 0);
                    board.fillCells(5, 0, 1, 2, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);

                    board.fillCells(5, 2, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    board.fillCells(3, 4, 1, 1, 0);
                    break;

                case 93:
                    board.fillCells(0, 2, 1, 3, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(4, 2, 1, 3, 0);
                    board.fillCells(5, 2, 1, 3, 0);
                    break;

                case 94:
                    board.fillCells(2, 0, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);

                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(4, 2, 1, 3, 0);

                    break;

                case 95:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 96:
                    board.fillCells(0, 1, 3, 1, 0);
                    board.fillCells(3, 2, 3, 1, 0);
                    board.fillCells(0, 3, 3, 1, 0);
                    board.fillCells(3, 4, 3, 1, 0);
                    board.fillCells(0, 0, 6, 1, 0);
                    break;

                case 97:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    break;

                case 98:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    break;

                case 99:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(3, 0, 2, 1, 0);
                    board.fillCells(3, 1, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);
                    board.fillCells(3, 4, 2, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 100:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(3, 2, 1, 3, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(2, 3, 1, 2, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    break;

                case 101:
                    board.fillCells(0, 1, 1, 2, 0);
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(0, 3, 1, 1, 0);

                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);
                    board.fillCells(4, 2, 2, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    break;

                case 102:
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(5, 0, 1, 2, 0);
                    board.fillCells(0, 3, 1, 2, 0);
                    board.fillCells(1, 4, 1, 1, 0);

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(3, 4, 1, 1, 0);

                    board.fillCells(1, 0, 1, 1, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    board.fillCells(5, 4, 1, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);

                    board.fillCells(3, 0, 1, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);

                    board.fillCells(5, 2, 1, 1, 0);
                    break;

                case 103:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(5, 0, 1, 1, 0);

                    board.fillCells(0, 1, 6, 1, 0);
                    board.fillCells(0, 3, 6, 1, 0);

                    board.fillCells(5, 4, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);
                    break;

                case 104:
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(5, 0, 1, 5, 0);

                    // Strips 1 by 4 starting at row 1 clear rows 1 to 4, so row 0 stays filled in
                    // columns 1 and 4.
                    board.fillCells(4, 1, 1, 4, 0);
                    board.fillCells(1, 1, 1, 4, 0);
                    break;

                case 105:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(3, 1, 3, 1, 0);

                    board.fillCells(5, 0, 1, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(0, 3, 4, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(5, 4, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    board.fillCells(4, 2, 2, 1, 0);
                    break;

                case 106:
                    board.fillCells(1, 1, 5, 1, 0);
                    // Overlaps the cell at (1,1) already cleared by the row above. Together the
                    // two strips clear an L shape along row 1 and column 1.
                    board.fillCells(1, 1, 1, 4, 0);

                    board.fillCells(3, 3, 3, 1, 0);
                    break;

                case 107:
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(2, 2, 1, 1, 0);
                    board.fillCells(4, 2, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(3, 3, 1, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);
                    board.fillCells(2, 4, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(0, 2, 1, 1, 0);
                    break;

                case 108:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 1, 1, 4, 0);

                    board.fillCells(3, 3, 2, 1, 0);
                    break;

                case 109:
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);

                    board.fillCells(4, 2, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(2, 4, 1, 1, 0);
                    board.fillCells(3, 4, 1, 1, 0);

                    board.fillCells(1, 2, 1, 1, 0);
                    break;

                case 110:
                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(1, 1, 2, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    break;

                case 111:
                    board.fillCells(3, 1, 3, 1, 0);
                    board.fillCells(1, 1, 1, 4, 0);

                    board.fillCells(2, 3, 3, 1, 0);
                    break;

                case 112:
                    board.fillCells(1, 1, 2, 1, 0);
                    board.fillCells(3, 3, 2, 1, 0);
                    break;

                case 113:
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);

                    board.fillCells(0, 3, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 114:
                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(4, 0, 1, 5, 0);
                    board.fillCells(3, 0, 1, 5, 0);
                    break;

                case 115:
                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(0, 2, 1, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);

                    board.fillCells(1, 3, 4, 1, 0);

                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    break;

                case 116:
                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);
                    board.fillCells(0, 3, 2, 1, 0);

                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(5, 0, 1, 1, 0);
                    break;

                case 117:
                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(0, 3, 2, 1, 0);

                    board.fillCells(5, 2, 1, 1, 0);
                    board.fillCells(0, 2, 1, 1, 0);
                    break;

                case 118:
                    board.fillCells(5, 1, 1, 1, 0);
                    board.fillCells(4, 2, 2, 1, 0);
                    board.fillCells(3, 3, 3, 1, 0);
                    board.fillCells(2, 4, 4, 1, 0);

                    board.fillCells(0, 0, 1, 5, 0);
                    break;

                case 119:


                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    break;

                case 120:

                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(4, 2, 1, 1, 0);
                    break;

                case 121:

                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);

                    board.fillCells(4, 2, 2, 1, 0);

                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 122:

                    board.fillCells(0, 1, 6, 1, 0);

                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);

                    board.fillCells(4, 2, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(0, 0, 6, 1, 0);
                    break;

                case 123:

                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);

                    board.fillCells(4, 2, 1, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);
                   
                    break;

               
                // Case labels need not be in numeric order. Level 124 is handled by the default
                // branch at the top of the switch.
                case 125:

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);

                    break;

                case 126:

                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(2, 0, 1, 5, 0);
                    board.fillCells(4, 0, 1, 5, 0);

                    break;

                case 127:

                    board.fillCells(0, 2, 1, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);

                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);

                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    board.fillCells(0, 0, 6, 1, 0);

                    break;

                case 128:

                    board.fillCells(0, 1, 6, 1, 0);
                    board.fillCells(0, 0, 2, 1, 0);

                    board.fillCells(5, 0, 1, 1, 0);

                    board.fillCells(0, 2, 2, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);
                    board.fillCells(0, 3, 6, 1, 0);

                    break;

                case 129:

                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(5, 0, 1, 1, 0);

                    board.fillCells(5, 4, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    break;

                case 130:

                    board.fillCells(0, 2, 1, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);

                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);

                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);

                    break;

                case 131:

                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(0, 3, 2, 1, 0);

                    board.fillCells(5, 2, 1, 1, 0);
                    board.fillCells(0, 2, 1, 1, 0);

                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);

                    break;

                case 132:

                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(1, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    break;

                case 133:

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(3, 4, 1, 1, 0);

                    board.fillCells(2, 0, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(4, 2, 1, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);
                    break;

                case 134:

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(2, 1, 2, 1, 0);

                    board.fillCells(2, 2, 2, 1, 0);
                    break;

                case 135:

                    board.fillCells(1, 3, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(0, 0, 1, 5, 0);

                    board.fillCells(1, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    break;

                case 136:

                    board.fillCells(0, 1, 3, 1, 0);

                    board.fillCells(3, 0, 3, 1, 0);
                    board.fillCells(3, 2, 3, 1, 0);

                    board.fillCells(0, 3, 3, 1, 0);

                    board.fillCells(3, 4, 3, 1, 0);
                    break;

                case 137:

                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(3, 3, 1, 1, 0);
                    break;

                case 138:
                    board.fillCells(0, 0, 1, 3, 0);
                    board.fillCells(1, 0, 1, 3, 0);

                    board.fillCells(5, 0, 1, 4, 0);

                    board.fillCells(3, 1, 3, 1, 0);
                    board.fillCells(3, 1, 3, 1, 0);
                    board.fillCells(0, 3, 5, 1, 0);
                    break;

                case 139:

                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(3, 3, 1, 1, 0);

                    board.fillCells(2, 2, 1, 1, 0);
                    break;

                case 140:

                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 1, 6, 1, 0);
                    board.fillCells(1, 2, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);

                    break;

                case 141:
                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(1, 1, 4, 1, 0);

                    board.fillCells(0, 2, 1, 3, 0);
                    board.fillCells(5, 2, 1, 3, 0);

                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(1, 3, 1, 2, 0);
                    board.fillCells(4, 3, 1, 2, 0);
                    break;

                case 142:

                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(3, 2, 1, 3, 0);

                    board.fillCells(1, 0, 1, 1, 0);
                    board.fillCells(3, 0, 1, 1, 0);

                    board.fillCells(2, 3, 1, 2, 0);
                    board.fillCells(2, 1, 1, 1, 0);

                    break;

                case 143:

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 0, 1, 5, 0);
                    board.fillCells(3, 0, 1, 5, 0);

                    board.fillCells(2, 0, 1, 1, 0);
                    board.fillCells(2, 4, 1, 1, 0);
                    break;

                // Level 145 appears before level 144. Switch dispatch depends only on the label
                // value, so this order has no effect.
                case 145:
                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(3, 2, 1, 3, 0);

                    board.fillCells(1, 0, 1, 1, 0);
                    board.fillCells(3, 0, 1, 1, 0);

                    board.fillCells(2, 3, 1, 2, 0);
                    board.fillCells(2, 1, 1, 1, 0);

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    break;

                case 144:

                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(1, 3, 2, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);

                    board.fillCells(1, 0, 3, 1, 0);

                    board.fillCells(2, 1, 2, 1, 0);

                    board.fillCells(3, 2, 1, 1, 0);

                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 146:

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(0, 0, 1, 4, 0);
                    board.fillCells(1, 0, 1, 4, 0);

                    board.fillCells(2, 0, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);

                    board.fillCells(3, 3, 2, 1, 0);
                    board.fillCells(3, 4, 2, 1, 0);
                    break;

                case 147:

                    board.fillCells(0, 2, 1, 3, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(4, 2, 1, 3, 0);
                    board.fillCells(5, 2, 1, 3, 0);

                    board.fillCells(0, 0, 1, 2, 0);

                    board.fillCells(2, 0, 2, 1, 0);
                    board.fillCells(5, 0, 1, 2, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    break;

                case 148:
                    board.fillCells(2, 0, 1, 5, 0);
                    board.fillCells(3, 0, 1, 5, 0);

                    board.fillCells(0, 0, 1, 2, 0);
                    board.fillCells(1, 3, 1, 2, 0);

                    board.fillCells(4, 0, 1, 2, 0);
                    board.fillCells(5, 3, 1, 2, 0);
                    break;

                case 149:

                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);

                    board.fillCells(3, 0, 2, 1, 0);
                    board.fillCells(3, 1, 2, 1, 0);

                    board.fillCells(3, 3, 2, 1, 0);
                    board.fillCells(3, 4, 2, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 150:

                    board.fillCells(0, 1, 1, 3, 0);

                    board.fillCells(1, 0, 3, 1, 0);

                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(1, 4, 3, 1, 0);

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);

                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    break;

                case 151:
                    
                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);

                    board.fillCells(0, 4, 6, 1, 0);

                    // Single-cell clears around (2,2) cut a diamond into the 3 by 3 block that the
                    // strips leave filled. The center cell (2,2) stays filled.
                    board.setCell(2, 1, 0);
                    board.setCell(1, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(3, 2, 0);
                    break;
            }
        }
}
