/*
 * Full-screen canvas that drives the game. Its loop repaints, then updates whichever Screen is
 * current, and paces itself to a fixed frame length. Paint calls and key events all go to that one
 * current Screen, which the Midlet swaps through setScreen, so a Screen must be set before the
 * first paint or key event. It also owns the looping MIDI player and publishes the fixed 240x320
 * size into GameUtil.
 */
package com.main;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import unnamed.GameUtil;
import unnamed.PressAnyKeyScreen;

public final class GameCanvas extends Canvas implements Runnable{

	public Thread 			thread;
	private int 				width;
	private int 				height;
	
	private Screen			currentScreen;
	private Midlet midlet;
	/**
	 * Static, so one flag governs the loop of every instance; run checks it once per frame.
	 */
	public static boolean running = false;
	public int	frame = 0;

	private Player player;
    private InputStream musicStream;

	public GameCanvas(Midlet m) {
		midlet = m;
		setFullScreenMode(true);
		running = true;
		width	= 240;
		height	= 320;
		GameUtil.screenWidth = width;
		GameUtil.screenHeight = height;
		// The play area leaves 60 pixels at the bottom: 320 - 60 = 260.
		GameUtil.playHeight = height -60;
		thread 		= new Thread(this);
	}
	public boolean needsRepaint = false;
	public boolean soundOn = false;

	protected void hideNotify()
	{
		// Only in game state 3 does hiding the canvas stop the music and replace the screen with a
		// press-any-key screen.
		if (GameUtil.gameState == 3)
		{
			stopMusic();
			currentScreen = new PressAnyKeyScreen(midlet);
		}
		
	}

	public final void playMusic()
	{
		try {
			musicStream = this.getClass().getResourceAsStream("/music.mid");
			player = Manager.createPlayer(musicStream, "audio/midi");
            // A loop count of -1 repeats the track until the player is closed.
            player.setLoopCount(-1);
			player.start();
		} catch (Exception e) {
			System.out.println("----------MUSIC----"+e);
		}
	}

	public final void stopMusic()
	{
		// Acts only when both the player and its stream exist; otherwise nothing is released.
		if(player!=null)
		if (musicStream != null) {
			player.close();
			try {
				musicStream.close();
			} catch (Exception e) {
			}
			player = null;
			musicStream = null;
			System.gc();
		}
	}

	public final void run() {
		while (running) {
			frameStart = System.currentTimeMillis();
			this.repaint();
			// serviceRepaints blocks until paint has finished, so drawing and the screen update
			// never overlap within a frame.
			this.serviceRepaints();
			if(currentScreen!=null)
			{
				currentScreen.update();
			}
			frameTime = System.currentTimeMillis() - frameStart;
			frame++;
			// The counter wraps to 0 once it passes 10000.
			if (frame >10000)
			{
				frame = 0;
			}
			try {
				// Sleeps away the rest of a 40 ms frame: a frame that took 15 ms sleeps 25 ms, and
				// a frame of 40 ms or longer does not sleep.
				if (frameTime < 40)//25帧/秒
				{
					Thread.sleep(40 - frameTime);
				}
				
			} catch (Exception err) {
				System.out.println("------------SLEEP ERROR--"+err);
			}

		}
	}
	private long	frameStart;
	private long	frameTime;
	protected final void paint(Graphics g) {
		g.setFont(GameUtil.font);
		currentScreen.paint(g);
	}
	public final void keyPressed(int keyCode) {
			currentScreen.keyPressed(keyCode);
	}
	protected final void keyReleased(int keyCode) {
			currentScreen.keyReleased(keyCode);
	}
	public final void setScreen(Screen screen) {
		currentScreen = screen;
	}
}
