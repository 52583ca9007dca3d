/*
 * Splash canvas with its own thread, started in the constructor, which repaints every 40 ms. The
 * BattleScreen prompt is built on the first paint from Midlet.gameCanvas, so that canvas must
 * already exist. Once BattleScreen reports answered, each tick flags the game canvas for repaint.
 */
package com.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BattleScreen;
import unnamed.GameUtil;

public final class IntroScreen extends Canvas implements Runnable {
	private BattleScreen prompt;
	private Thread thread;
	private Midlet midlet;
	public boolean running = true;

	public IntroScreen(Midlet m) {
		midlet = m;
		setFullScreenMode(true);
		thread = new Thread(this);
		thread.start();
	}

	protected final void paint(Graphics g) {
		if (prompt == null)
			prompt = new BattleScreen(midlet, Midlet.gameCanvas,
			 Midlet.gameCanvas.thread, -6, -7, GameUtil.screenWidth, GameUtil.screenHeight, "audio/midi");
		prompt.paint(g);
	}

	public final void keyPressed(int keyCode) {
		// Keys are dropped until the first paint has created the prompt.
		if (prompt != null)
			prompt.keyPressed(keyCode);
	}

	public final void run() {
		while (running) {
			if (BattleScreen.answered) {
				Midlet.gameCanvas.needsRepaint = true;
			}


			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.repaint();
		}
	}
}
