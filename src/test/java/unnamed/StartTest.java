/*
 * Boots the MIDlet headlessly and waits until its canvas is current. It then checks the startup
 * state, the sizes of the pack's images, that a repeated startApp is harmless, the music player's
 * states and a missing pack entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.fenroto.client.Tangram;

public class StartTest {
  /**
   * Starts the MIDlet as the host does and waits until its canvas is on screen.
   */
  static void startGame() throws Exception {
    // Loading the MIDlet through the system class loader lets the tests read the same static
    // fields that the game uses.
    org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "com.fenroto.client.Tangram"});
    // Waits up to 200 × 50 ms for the canvas to exist and to be the display's current screen.
    for (int i = 0; i < 200 && (GameCanvas.screen == null || Display.getDisplay(Tangram.instance).getCurrent() != GameCanvas.screen); ++i) {
      Thread.sleep(50);
    }
    assertNotNull(GameCanvas.screen);
  }

  @BeforeClass
  public static void start() throws Exception {
    startGame();
  }

  @Test
  public void startsOnTheCanvasWithThePacksImages() {
    assertSame(GameCanvas.midlet, Tangram.instance);
    assertSame(GameCanvas.screen, Display.getDisplay(Tangram.instance).getCurrent());
    assertEquals(GameCanvas.TITLE, GameCanvas.state);
    assertEquals(192, Tile.sheet.getWidth());
    assertEquals(16, GameCanvas.panel.getWidth());
    for (int i = 0; i < 15; ++i) {
      assertEquals(128, GameCanvas.board.tileImages[i].getWidth());
    }
  }

  @Test
  public void secondStartOnlyShowsTheGame() throws Exception {
    Thread thread = GameCanvas.thread;
    GameCanvas screen = GameCanvas.screen;
    // A second startApp must keep the same game thread and canvas.
    MIDletBridge.getMIDletAccess(Tangram.instance).startApp();
    assertSame(thread, GameCanvas.thread);
    assertSame(screen, GameCanvas.screen);
    assertSame(screen, Display.getDisplay(Tangram.instance).getCurrent());
  }

  /**
   * Reads the private player field by reflection.
   */
  static Player playerOf(MusicPlayer music) throws Exception {
    Field field = MusicPlayer.class.getDeclaredField("player");
    field.setAccessible(true);
    return (Player)field.get(music);
  }

  @Test
  public void musicPlaysOnShowAndStopsRewound() throws Exception {
    Player player = playerOf(GameCanvas.music);
    // The player was started by showNotify when the canvas was shown.
    assertEquals(Player.STARTED, player.getState());
    GameCanvas.music.stop();
    assertEquals(Player.PREFETCHED, player.getState());
    assertEquals(0, player.getMediaTime());
    // With no such resource, play and stop do not throw, and no player is created.
    MusicPlayer missing = new MusicPlayer("/missing.mid", "audio/midi", true);
    missing.play();
    missing.stop();
    assertNull(playerOf(missing));
  }

  @Test
  public void packGivesNullForAnUnknownName() {
    assertNull(new ResourcePack("/images.pak").getImage("missing.png"));
  }
}
