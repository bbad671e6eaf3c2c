/*
 * Starts the game and presses the -6 soft key, then checks that the MIDlet instance is cleared and
 * the game thread ends within two seconds.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.fenroto.client.Tangram;

public class QuitTest {
  @Test
  public void softKeyEndsTheMidletAndTheGameThread() throws Exception {
    StartTest.startGame();
    GameCanvas.screen.keyPressed(-6);
    assertNull(Tangram.instance);
    GameCanvas.thread.join(2000);
    assertFalse(GameCanvas.thread.isAlive());
  }
}
