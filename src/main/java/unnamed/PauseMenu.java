/*
 * Draws the in-game pause overlay. When playerState.menuState is 0 it shows five entries from one
 * strip with a highlight bar; otherwise it shows a plain pause notice. Up and down cycle the
 * selection from 0 to 4 with wrap-around. Confirm resumes play, opens level-up, asks to return, or
 * opens the sound or help screen. Before opening those it sets gameState to 3 so they come back to
 * the game.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PauseMenu implements Screen {
	private Midlet midlet;
	private Image kuangImage;
	private Image stringImage;
	private Image seletImage;
	private int itemHeight;
	private int selected;

	public PauseMenu(Midlet midlet) {
		this.midlet = midlet;
		this.kuangImage = GameUtil.loadImage("ui/kuang");
		this.stringImage = GameUtil.loadImage("Menu/string");
		this.seletImage = GameUtil.loadImage("Menu/selet");
		// The strip holds five rows, one per entry.
		this.itemHeight = this.stringImage.getHeight() / 5;
	}

	public final void keyPressed(int key) {
		switch (key) {
			// The game is shown again only when gameState is 3, but menuState is reset to 0 in
			// every case.
			case -7 :
				switch (GameUtil.gameState) {
					case 3 :
						this.midlet.showGame();
						break;
					default :
						break;
				}

				this.midlet.playerState.menuState = 0;
				break;
			case -6 :
			case -5 :
			case Canvas.KEY_NUM5 :
				switch (this.selected) {
					case 0 :
						switch (GameUtil.gameState) {
							case 3 :
								this.midlet.showGame();
								break;
							default :
								break;
						}

						this.midlet.playerState.menuState = 0;
						return;
					case 1 :
						this.midlet.showLevelUp();
						return;
					case 2 :
						Midlet.gameCanvas.setScreen(new ReturnConfirmScreen(this.midlet));
						return;
					case 3 :
						// gameState 3 makes SoundMenu's key -7 call showGame instead of
						// showMainMenu.
						GameUtil.gameState = 3;
						this.midlet.showSoundMenu();
						return;
					case 4 :
						GameUtil.gameState = 3;
						this.midlet.showHelp();
						break;
					default :
						break;
				}

				return;
			case -2 :
			case Canvas.KEY_NUM8 :
				// Key -2 or 8 moves down and wraps from 4 to 0. Key -1 or 2 moves up and wraps
				// from 0 to 4.
				if (this.selected == 4) {
					this.selected = 0;
					return;
				}

				++this.selected;
				return;
			case -1 :
			case Canvas.KEY_NUM2 :
				if (this.selected == 0) {
					this.selected = 4;
					return;
				}

				--this.selected;
				return;
			default :
				break;
		}
	}

	public final void keyReleased(int key) {
	}

	public final void paint(Graphics graphics) {
		if (this.midlet.playerState.menuState == 0) {
			graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			graphics.drawImage(this.kuangImage, GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
			graphics.drawImage(this.stringImage, GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
			// The bar is centred on one of five rows around the screen middle, two rows above it
			// for entry 0 and two below for entry 4. With a 320 px screen and 16 px rows, entry 0
			// is at 128.
			graphics.drawImage(this.seletImage, GameUtil.screenWidth >> 1, (GameUtil.screenHeight >> 1) - 2 * this.itemHeight + this.selected * this.itemHeight, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			graphics.drawImage(this.kuangImage, GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
			graphics.setColor(16777215);
			graphics.drawString("暂停", GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
			graphics.drawString("右软键返回!", GameUtil.screenWidth >> 1, (GameUtil.screenHeight >> 1) + 5 + GameUtil.fontHeight, Graphics.HCENTER | Graphics.TOP);
		}
	}

	public final void update() {
	}
}
