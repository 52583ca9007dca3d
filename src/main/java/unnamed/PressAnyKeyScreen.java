/*
 * Black screen that waits for input: any key press returns the midlet to the game and restarts
 * music when the canvas has sound on.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

public final class PressAnyKeyScreen implements Screen {

	private Midlet midlet;

	public PressAnyKeyScreen(Midlet midlet) {
		this.midlet = midlet;
	}

	@Override
	public void update() {

	}

	@Override
	public void keyPressed(int key) {
		midlet.showGame();
		if (Midlet.gameCanvas.soundOn)
			Midlet.gameCanvas.playMusic();
	}

	@Override
	public void keyReleased(int key) {

	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		g.setColor(0xffffff);
		// Anchoring one line by BOTTOM and the next by TOP at the same centre point puts them just
		// above and just below the middle.
		g.drawString("按任意键", GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("返回游戏", GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.TOP | Graphics.HCENTER);
	}

}
