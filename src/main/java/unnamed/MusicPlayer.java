/*
 * Wraps a Player loaded from a resource, realized and prefetched up front; a loop count of -1
 * repeats without end. Any failure is swallowed and leaves player null, and then play and stop do
 * nothing.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class MusicPlayer {
  private Player player;
  public static int playCount;

  public MusicPlayer(String resourceName, String type, boolean looping) {
    try {
      player = Manager.createPlayer(GameCanvas.openResource(this.getClass(), resourceName), type);
      player.realize();
      player.prefetch();
      player.setLoopCount(looping ? -1 : 1);
    }
    catch (Exception e) {
    }
  }

  public void play() {
    // Resets the shared playCount even when no player exists.
    playCount = 0;
    if (player == null) return;
    try {
      player.start();
    }
    catch (Exception e) {
    }
  }

  public void stop() {
    if (player == null) return;
    try {
      player.stop();
    }
    catch (Exception e) {
    }
//  Rewind to the start after stopping.
    seekTo(0);
  }

  public void seekTo(long mediaTime) {
    try {
      if (player.getState() != Player.UNREALIZED && player.getState() != Player.CLOSED) {
        player.setMediaTime(mediaTime);
      }
    }
    catch (Exception e) {
    }
  }
}
