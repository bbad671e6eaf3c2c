/*
 * Entry point of the MIDlet. The first startApp call builds a GameCanvas with the TITLE argument
 * and starts its thread. Later calls reach showGame, which gets the Display, builds a second
 * GameCanvas from it and makes that current. quit works through the static instance, so setup or
 * registerInstance must run before it.
 */
package com.fenroto.client;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

public class Tangram extends MIDlet {
  static Display display;
  GameCanvas game;  
  public static Tangram instance;
  public boolean started;
  public static int launchCount = 0;

  protected void destroyApp(boolean unconditional){
  }
  protected void pauseApp() {
  }
  protected void startApp() {
//  The first start launches the canvas thread; later starts only show the game.
    if (launchCount == 0) {
      new GameCanvas(this, GameCanvas.TITLE).startThread();
      launchCount++;
    }
    else {
      showGame();
    }
  }

  public void quit() {
    try {
      instance.destroyApp(true);
      instance.notifyDestroyed();
      instance = null;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public void registerInstance() {
    instance = this;
  }
  public void showGame() {
    // started stays true once set, so restart and later startApp calls do nothing after the first
    // show.
    if (!started) {
      started = true;
      display = Display.getDisplay(this);
      game = new GameCanvas(display);
      display.setCurrent(game);
    }
  }
  public void setup() {
    this.registerInstance();
  }
  public void restart() {
    showGame();
  }
}
