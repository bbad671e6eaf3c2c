/*
 * Runs a pairs memory game on an MIDP canvas. The game thread in run loads tile images, the sheet
 * and the panel from the pack, builds the board, help text and music, shows the game, then calls
 * update and repaints every 100 ms until Tangram.instance becomes null. Key events reach press
 * through keyPressed. press and update are static synchronized, and paint locks the same class
 * monitor, so input, game ticks and drawing never interleave. On the title the help scrolls and
 * fire starts level 0. While playing, fire opens up to two tiles, and clearing every cell starts
 * the next level.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.fenroto.client.Tangram;

/**
 * The game thread runs on the instance that the MIDlet starts; the one built on the display is the
 * canvas on screen. Both share the static game state.
 */
public class GameCanvas extends Canvas implements Runnable {
  public static final int TITLE = 0, PLAYING = 1;
  static final String HELP = "Find the pairs! Move with the arrows and turn a tile over with fire. "
      + "Two tiles with the same colour leave the board; a wrong pair turns back. "
      + "Clear the board to reach the next one.\nF1 or F2 quits.";
  static Tangram midlet;
  static int state;
  static GameCanvas screen;
  static Thread thread;
  static Board board;
  static Image panel;
  static ScrollingText helpText;
  static MusicPlayer music;
  static int level;
  static Position cursor = new Position();
  /**
   * Holds the cells of the tiles opened so far; only the first openCount entries are meaningful,
   * and openCount never exceeds 2.
   */
  static Position opened[] = new Position[2];
  static int openCount;

  /**
   * Sets only the shared statics; this instance runs the thread and is never shown.
   */
  public GameCanvas(Tangram midlet, int state) {
    GameCanvas.midlet = midlet;
    GameCanvas.state = state;
  }

  /**
   * Registers this instance as the canvas that run repaints and that the tests send keys to.
   */
  public GameCanvas(Display display) {
    setFullScreenMode(true);
    screen = this;
  }

  public void startThread() {
    thread = new Thread(this);
    thread.start();
  }

  public static InputStream openResource(Class c, String name) {
    return c.getResourceAsStream(name);
  }

  /**
   * Every asset is loaded before showGame, so the first paint on the title already has a panel and
   * help text to draw.
   */
  public void run() {
    midlet.setup();
    ResourcePack pack = new ResourcePack("/images.pak");
    Image tileImages[] = new Image[15];
    for (int i = 0; i < tileImages.length; ++i) {
      tileImages[i] = pack.getImage("tile" + i + ".png");
    }
    board = new Board(tileImages);
    Tile.sheet = pack.getImage("sheet.png");
    panel = pack.getImage("panel.png");
    // The help area is smaller than the text, so the text scrolls.
    helpText = new ScrollingText(HELP, 184, 80, 16, 1, Font.getDefaultFont());
    music = new MusicPlayer("/music.mid", "audio/midi", true);
    midlet.showGame();
    while (Tangram.instance != null) {
      update();
      screen.repaint();
      try {
        Thread.sleep(100);
      }
      catch (InterruptedException e) {
      }
    }
  }

  /**
   * Runs once per 100 ms loop tick under the class lock shared with press and paint.
   */
  static synchronized void update() {
    if (state == TITLE) {
      helpText.scroll();
      return;
    }
    board.update();
    // Called each tick so that a tile turning back to INACTIVE under the cursor, after a wrong
    // pair, is shown selected again.
    selectUnderCursor();
//  Once both open tiles have turned over, they either make a pair or turn back.
    if (openCount == 2) {
      Tile first = tileAt(opened[0]), second = tileAt(opened[1]);
      // Waiting for ACTIVE lets both appear animations finish before the pair is judged.
      if (first.state == Tile.ACTIVE && second.state == Tile.ACTIVE) {
        byte result = first.sameIndex(second) ? Tile.HIGHLIGHT : Tile.WRONG;
        first.setState(result);
        second.setState(result);
        // Resetting at once lets new tiles open while the judged pair is still animating.
        openCount = 0;
      }
    }
    // A single incomplete cell ends the tick here; the level advances only when all rows × columns
    // cells report complete.
    for (int y = 0; y < board.getRows(); ++y) {
      for (int x = 0; x < board.getColumns(); ++x) {
        if (!board.isComplete(x, y)) {
          return;
        }
      }
    }
    startLevel(level + 1);
  }

  /**
   * Rows grow with the level and stop at five: level 0 gives 3 rows, level 1 gives 4, and level 2
   * onward give 5. The third argument is half the cell count, for example 4 * 3 / 2 = 6 for a 4 ×
   * 3 board.
   */
  static void startLevel(int newLevel) {
    level = newLevel;
    // Board's delays hold five rows.
    int rows = Math.min(3 + level, 5);
    board.generate(4, rows, 4 * rows / 2, level);
    cursor.setPosition(0, 0);
    openCount = 0;
    state = PLAYING;
  }

  static Tile tileAt(Position pos) {
    // Tiles are indexed by row first, then column.
    return board.tiles[pos.y][pos.x];
  }

  static void selectUnderCursor() {
    if (tileAt(cursor).state == Tile.INACTIVE) {
      tileAt(cursor).setState(Tile.SELECTED);
    }
  }

  /**
   * On the title only fire has an effect. While playing, fire opens only a selected tile and only
   * while fewer than two are open.
   */
  static synchronized void press(int action) {
    if (state == TITLE) {
      if (action == FIRE) {
        startLevel(0);
      }
      return;
    }
    Tile tile = tileAt(cursor);
    if (action == FIRE) {
      if (tile.state == Tile.SELECTED && openCount < 2) {
        tile.setState(Tile.APPEAR);
        // A new Position is stored because cursor itself is moved later.
        opened[openCount++] = new Position(cursor.x, cursor.y);
      }
      return;
    }
    int x = cursor.x, y = cursor.y;
    if (action == LEFT && x > 0) --x;
    else if (action == RIGHT && x < board.getColumns() - 1) ++x;
    else if (action == UP && y > 0) --y;
    else if (action == DOWN && y < board.getRows() - 1) ++y;
    else return;
    // Only a tile that is still merely selected is cleared, so an opened or judged tile keeps its
    // state when the cursor leaves.
    if (tile.state == Tile.SELECTED) {
      tile.setState(Tile.INACTIVE);
    }
    cursor.setPosition(x, y);
    selectUnderCursor();
  }

  protected void keyPressed(int keyCode) {
    // MicroEmulator gives a full-screen canvas -6 and -7 for the soft keys.
    if (keyCode == -6 || keyCode == -7) {
      midlet.quit();
    }
    else {
      press(getGameAction(keyCode));
    }
  }

  /**
   * Music follows the canvas's visibility, starting when it is shown and stopping when it is
   * hidden.
   */
  protected void showNotify() {
    music.play();
  }

  protected void hideNotify() {
    music.stop();
  }

  protected void paint(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, getWidth(), getHeight());
    synchronized (GameCanvas.class) {
      if (state == TITLE) {
        GraphicsUtil.drawNinePatch(g, panel, 20, 112, 200, 96);
        helpText.draw(g, 28, 120, 0xffffff, 0);
      }
      else {
        // Cells are drawn 32 pixels apart, so the board is centred. For example, 4 columns on a
        // 240-pixel width start at x = (240 - 128) / 2 = 56.
        board.draw(g, (getWidth() - board.getColumns() * 32) / 2, (getHeight() - board.getRows() * 32) / 2);
      }
    }
  }
}
