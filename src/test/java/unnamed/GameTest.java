/*
 * Drives the running game through real key codes on the on-screen canvas and polls until the game
 * thread has moved tiles to the expected states. It also unit-tests Board.generate, the Tile
 * timers and ScrollingText. The game is started once per class, and every test begins again at
 * level 0 from the title, because all game state is static and shared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
  @BeforeClass
  public static void start() throws Exception {
    StartTest.startGame();
  }

  /**
   * Back to the title, where fire starts level 0.
   */
  @Before
  public void startLevelZero() throws Exception {
    // Takes the same monitor as update and press, so the game thread never sees half a reset.
    synchronized (GameCanvas.class) {
      GameCanvas.state = GameCanvas.TITLE;
    }
    press(Canvas.FIRE);
    // The game thread selects the tile under the cursor on its next tick, which shows that level 0
    // is running.
    await(tile(0, 0), Tile.SELECTED);
  }

  static void press(int action) {
    // Converts an action to a key code so that it passes through keyPressed and getGameAction like
    // a real key.
    GameCanvas.screen.keyPressed(GameCanvas.screen.getKeyCode(action));
  }

  static Tile tile(int x, int y) {
    return GameCanvas.board.tiles[y][x];
  }

  /**
   * Moves one cell per press, first along x, then along y; the target must lie on the board.
   */
  static void moveTo(int x, int y) {
    while (GameCanvas.cursor.x != x) {
      press(GameCanvas.cursor.x < x ? Canvas.RIGHT : Canvas.LEFT);
    }
    while (GameCanvas.cursor.y != y) {
      press(GameCanvas.cursor.y < y ? Canvas.DOWN : Canvas.UP);
    }
  }

  static void open(int x, int y) {
    moveTo(x, y);
    press(Canvas.FIRE);
  }

  /**
   * Waits up to five seconds for the game thread to bring the tile to the state.
   */
  static void await(Tile tile, byte state) throws InterruptedException {
    for (int i = 0; i < 100 && tile.state != state; ++i) {
      Thread.sleep(50);
    }
    assertEquals(state, tile.state);
  }

  @Test
  public void firstTwoCellsOfLevelZeroMakeAPairThatLeaves() throws Exception {
    assertEquals(4, GameCanvas.board.getColumns());
    assertEquals(3, GameCanvas.board.getRows());
    open(0, 0);
    open(1, 0);
    await(tile(0, 0), Tile.COMPLETED);
    await(tile(1, 0), Tile.COMPLETED);
    // Fire on a completed tile does nothing, because press opens only selected tiles.
    press(Canvas.FIRE);
    assertEquals(Tile.COMPLETED, tile(1, 0).state);
    assertEquals(0, GameCanvas.openCount);
  }

  @Test
  public void wrongPairTurnsBack() throws Exception {
    int x = 0, y = 1;
    // Searches row 1 for the first tile whose index differs from that of (0,0).
    while (tile(x, y).sameIndex(tile(0, 0))) {
      ++x;
    }
    open(0, 0);
    open(x, y);
    // A third tile stays shut while two are open.
    moveTo(x, 2);
    press(Canvas.FIRE);
    assertEquals(Tile.SELECTED, tile(x, 2).state);
    await(tile(0, 0), Tile.WRONG);
    // By the tile timers, WRONG turns to INACTIVE 17 ticks after it was set.
    await(tile(0, 0), Tile.INACTIVE);
    moveTo(x, y);
    // selectUnderCursor reselects the tile once it has turned back.
    assertEquals(Tile.SELECTED, tile(x, y).state);
    assertEquals(Tile.INACTIVE, tile(x, 2).state);
  }

  @Test
  public void clearedBoardStartsTheNextLevel() throws Exception {
    // Clears the 4 × 3 level 0 board. For each cell not yet matched, it finds a later cell with
    // the same index and opens both. It then waits for HIGHLIGHT, so openCount is back to 0 before
    // the next pair.
    for (int i = 0; i < 12; ++i) {
      int x = i % 4, y = i / 4;
      if (tile(x, y).state == Tile.SELECTED || tile(x, y).state == Tile.INACTIVE) {
        for (int j = i + 1; j < 12; ++j) {
          if (tile(j % 4, j / 4).sameIndex(tile(x, y))) {
            open(x, y);
            open(j % 4, j / 4);
            await(tile(x, y), Tile.HIGHLIGHT);
            break;
          }
        }
      }
    }
    for (int i = 0; i < 100 && GameCanvas.level == 0; ++i) {
      Thread.sleep(50);
    }
    assertEquals(1, GameCanvas.level);
    // Level 1 gives min(3 + 1, 5) = 4 rows.
    assertEquals(4, GameCanvas.board.getRows());
    // Both coordinates are non-negative, so a zero sum means the cursor is back at (0,0).
    assertEquals(0, GameCanvas.cursor.x + GameCanvas.cursor.y);
  }

  @Test
  public void generateDrawsEveryValueAnEvenNumberOfTimes() {
    Board board = new Board(new Image[15]);
    for (int rows = 3; rows <= 5; ++rows) {
      // Uses the same arguments that startLevel gives levels 0 to 2.
      board.generate(4, rows, 4 * rows / 2, rows - 3);
      int counts[] = new int[15];
      for (int y = 0; y < rows; ++y) {
        for (int x = 0; x < 4; ++x) {
          ++counts[board.tiles[y][x].index];
        }
      }
      for (int i = 0; i < 15; ++i) {
        assertEquals(0, counts[i] % 2);
      }
    }
  }

  static Tile ticked(byte state, int ticks) {
    Tile tile = new Tile((byte)0);
    tile.setState(state);
    for (int i = 0; i < ticks; ++i) {
      tile.tick();
    }
    return tile;
  }

  @Test
  public void tileTimers() {
    // APPEAR lasts 3 ticks, WRONG lasts 14 and is followed by 3 more ticks before INACTIVE, and
    // HIGHLIGHT lasts 11. SELECTED never advances its timer.
    assertEquals(Tile.APPEAR, ticked(Tile.APPEAR, 2).state);
    assertEquals(Tile.ACTIVE, ticked(Tile.APPEAR, 3).state);
    assertEquals(Tile.WRONG, ticked(Tile.WRONG, 13).state);
    assertEquals(Tile.DISAPPEAR, ticked(Tile.WRONG, 14).state);
    assertEquals(Tile.INACTIVE, ticked(Tile.WRONG, 17).state);
    assertEquals(Tile.HIGHLIGHT, ticked(Tile.HIGHLIGHT, 10).state);
    assertEquals(Tile.COMPLETED, ticked(Tile.HIGHLIGHT, 11).state);
    Tile selected = ticked(Tile.SELECTED, 20);
    assertEquals(Tile.SELECTED, selected.state);
    assertEquals(0, selected.timer);
  }

  @Test
  public void scrollingTextScrollsOnlyWhenItOverflows() {
    ScrollingText fits = new ScrollingText("Pairs", 100, 50, 10, 2, Font.getDefaultFont());
    fits.scroll();
    assertFalse(fits.scrolling);
    assertEquals(0, fits.offset);
    // Six lines of 10 pixels need 60 pixels, which is more than the 50 available, so this text
    // scrolls.
    ScrollingText text = new ScrollingText("a\nb\nc\nd\ne\nf", 100, 50, 10, 2, Font.getDefaultFont());
    assertTrue(text.scrolling);
    assertEquals(10, text.offset);
    for (int i = 0; i < 34; ++i) {
      text.scroll();
    }
    // The offset falls by 2 per scroll: 10 - 34 × 2 = -58.
    assertEquals(-58, text.offset);
    text.scroll();
    // The next scroll wraps the offset back to 50, the height of the area.
    assertEquals(50, text.offset);
  }
}
