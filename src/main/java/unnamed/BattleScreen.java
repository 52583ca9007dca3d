/*
 * Shows a two-choice prompt on a black screen. On the first press of either of its two keys, it
 * sets the canvas's sound flag from which key was pressed, puts the canvas on the display and
 * starts the game thread.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import com.main.GameCanvas;

// The start prompt: play music? The yes key turns the music on, either key starts the game canvas.
public final class BattleScreen {
	/**
	 * This flag is static, so it holds across instances. It keeps the game thread from being
	 * started a second time, which Thread.start would refuse, and the test helper clears it before
	 * each new start.
	 */
	public static boolean answered = false;

	private MIDlet midlet;
	private GameCanvas gameCanvas;
	private Thread gameThread;
	private int yesKey, noKey, width, height;

	public BattleScreen(MIDlet midlet, GameCanvas gameCanvas, Thread gameThread, int yesKey, int noKey, int width, int height, String musicType) {
		this.midlet = midlet;
		this.gameCanvas = gameCanvas;
		this.gameThread = gameThread;
		this.yesKey = yesKey;
		this.noKey = noKey;
		this.width = width;
		this.height = height;
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		g.setColor(0xffffff);
		g.setFont(GameUtil.font);
		g.drawString("是否开启音乐?", width >> 1, height >> 1, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawString("是", 0, height, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("否", width, height, Graphics.RIGHT | Graphics.BOTTOM);
	}

	public final void keyPressed(int keyCode) {
		if ((keyCode != yesKey && keyCode != noKey) || answered) {
			return;
		}
		gameCanvas.soundOn = keyCode == yesKey;
		Display.getDisplay(midlet).setCurrent(gameCanvas);
		gameThread.start();
		answered = true;
	}
}
