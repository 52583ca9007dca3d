/*
 * Turns music on or off. paint shows the current state and two labels. Confirm keys flip
 * gameCanvas.soundOn and stop or start music to match. Key -7 leaves to the main menu when
 * gameState is 2 or to the game when it is 3, and does nothing for other values.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SoundMenu implements Screen {
	private Midlet midlet;

	public SoundMenu(Midlet midlet) {
		this.midlet = midlet;
	}

	public final void keyReleased(int key) {
	}

	public final void paint(Graphics graphics) {
		graphics.setFont(GameUtil.font);
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		graphics.setColor(16777215);
		if (Midlet.gameCanvas.soundOn) {
			graphics.drawString("音乐开", GameUtil.screenWidth >> 1, (GameUtil.screenHeight >> 1) - GameUtil.fontHeight - 5, Graphics.HCENTER | Graphics.TOP);
		} else {
			graphics.drawString("音乐关", GameUtil.screenWidth >> 1, (GameUtil.screenHeight >> 1) - GameUtil.fontHeight - 5, Graphics.HCENTER | Graphics.TOP);
		}

		graphics.setColor(16777215);
		graphics.drawString("确定", 10, GameUtil.screenHeight - 10, Graphics.LEFT | Graphics.BOTTOM);
		graphics.drawString("返回", GameUtil.screenWidth - 10, GameUtil.screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
	}

	public final void keyPressed(int key) {
		switch (key) {
			// Where to return depends on gameState, set by whichever menu opened this screen.
			case -7 :
				switch (GameUtil.gameState) {
					case 2 :
						this.midlet.showMainMenu();
						return;
					case 3 :
						this.midlet.showGame();
						return;
					default :
						return;
				}
			case -6 :
			case -5 :
			case Canvas.KEY_NUM5 :
				// The flag is flipped first and the new value decides the action: on becomes off
				// and stops music, off becomes on and plays it.
				Midlet.gameCanvas.soundOn = !Midlet.gameCanvas.soundOn;
				if (!Midlet.gameCanvas.soundOn) {
					Midlet.gameCanvas.stopMusic();
					return;
				}

				Midlet.gameCanvas.playMusic();
				return;
			// Vertical keys are consumed with no effect, since there is only one setting.
			case -2 :
			case -1 :
			case Canvas.KEY_NUM2 :
			case Canvas.KEY_NUM8 :
				return;
			default :
		}
	}

	public final void update() {
	}
}
