/*
 * Shows the main menu. All seven entries come from one strip image, and a clipped window shows
 * only the selected row. Left and right keys cycle the selection with wrap-around and switch the
 * arrow icons to their pressed frame until any key is released. Confirm keys dispatch on the
 * selected entry: new game, load, help, game channel, sound, exit dialog and return-confirm. The
 * first paint also ends the splash and starts music when sound is on.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu implements Screen {
	private Image menuBackground;
	private Image indexImage;
	/**
	 * indexImage is drawn through half-width, half-height windows, so it holds four frames. The
	 * column picks the left or right arrow, and the row (upIndex or downIndex) picks the normal or
	 * pressed frame.
	 */
	private int indexHalfWidth = 0;
	private int indexHalfHeight = 0;
	private Image menuImage;
	private Image menuFrame;
	private Midlet midlet;
	private int upIndex = 0;
	private int downIndex = 0;
	private int itemHeight;
	private int itemWidth;
	private int selected;
	private int menuTop;

	public MainMenu(Midlet midlet) {
		this.midlet = midlet;
		this.menuBackground = GameUtil.loadImage("Menu/MenuBJ");
		this.indexImage = GameUtil.loadImage("Menu/index");
		this.indexHalfWidth = this.indexImage.getWidth() >> 1;
		this.indexHalfHeight = this.indexImage.getHeight() >> 1;
		this.menuImage = GameUtil.loadImage("Menu/menu");
		this.menuFrame = GameUtil.loadImage("Menu/menukuang");
		this.itemWidth = this.menuImage.getWidth();
		// Each of the seven entries is one row of the strip; a 140 px strip gives 20 px rows.
		this.itemHeight = this.menuImage.getHeight() / 7;
		// The frame's bottom sits 10 px above the screen edge, and the entry row starts a quarter
		// frame height below the frame's top. With a 320 px screen and an 80 px frame this gives
		// 320 - 10 - 80 + 20 = 250.
		this.menuTop = GameUtil.screenHeight - 10 - this.menuFrame.getHeight() + (this.menuFrame.getHeight() >> 2);
	}

	public final void paint(Graphics graphics) {
		graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		graphics.drawImage(this.menuBackground, 0, 0, 0);
		graphics.drawImage(this.menuFrame, GameUtil.screenWidth >> 1, GameUtil.screenHeight - 10, Graphics.HCENTER | Graphics.BOTTOM);
		graphics.setClip((GameUtil.screenWidth >> 1) - (this.itemWidth >> 1), this.menuTop, this.itemWidth, this.itemHeight);
		// Shifting the strip up by selected rows brings that row into the clip. With selected 2
		// and 20 px rows the strip is drawn at menuTop - 40.
		graphics.drawImage(this.menuImage, GameUtil.screenWidth >> 1, this.menuTop - this.selected * this.itemHeight, Graphics.HCENTER | Graphics.TOP);
		// The left arrow sits one quarter of the frame's half-width in from the frame's left edge.
		// upIndex 1 shifts the image up one half-height to show the pressed frame.
		graphics.setClip((GameUtil.screenWidth >> 1) - (this.menuFrame.getWidth() >> 1) + (this.menuFrame.getWidth() >> 1) / 4, this.menuTop + 2, this.indexHalfWidth, this.indexHalfHeight);
		graphics.drawImage(this.indexImage, (GameUtil.screenWidth >> 1) - (this.menuFrame.getWidth() >> 1) + (this.menuFrame.getWidth() >> 1) / 4, this.menuTop - this.upIndex * this.indexHalfHeight + 2, Graphics.TOP | Graphics.LEFT);
		// The mirrored right arrow starts two quarters of the half-width in from the right edge.
		// The image is drawn indexHalfWidth further left so the clip shows its right column.
		graphics.setClip((GameUtil.screenWidth >> 1) + (this.menuFrame.getWidth() >> 1) - ((this.menuFrame.getWidth() >> 1) / 4 << 1), this.menuTop + 2, this.indexHalfWidth, this.indexHalfHeight);
		graphics.drawImage(this.indexImage, (GameUtil.screenWidth >> 1) + (this.menuFrame.getWidth() >> 1) - ((this.menuFrame.getWidth() >> 1) / 4 << 1) - this.indexHalfWidth,
				this.menuTop - this.downIndex * this.indexHalfHeight + 2, Graphics.TOP | Graphics.LEFT);
		graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		// The splash is stopped on the first paint only, because splash is then null and later
		// paints skip this.
		if (this.midlet.splash != null) {
			this.midlet.splash.running = false;
			this.midlet.splash = null;
			if (Midlet.gameCanvas.soundOn) {
				Midlet.gameCanvas.playMusic();
			}
		}
	}

	public final void update() {
	}

	public final void keyPressed(int keyCode) {
		switch (keyCode) {
			case -6 :
			case -5 :
			case Canvas.KEY_NUM5 :
				switch (this.selected) {
					case 0 :
						// Stage 0 tells LoadingScreen to start a fresh run. It is saved before the
						// story is shown.
						this.midlet.stage = 0;
						this.midlet.talkIndex = 1;
						this.midlet.saveGame();
						this.midlet.showStory();
						return;
					case 1 :
						// If no save loads, the story is shown from its first line, and stage is
						// left as it was.
						if (this.midlet.loadGame()) {
							this.midlet.showStage();
							this.midlet.saveLoaded = true;
							return;
						}

						this.midlet.talkIndex = 1;
						this.midlet.showStory();
						return;
					case 2 :
						// gameState 2 makes screens such as SoundMenu return to the main menu
						// instead of the game.
						GameUtil.gameState = 2;
						this.midlet.showHelp();
						return;
					case 3 :
						Midlet.gameCanvas.setScreen(new ExitDialog2(this.midlet));
						return;
					case 4 :
						GameUtil.gameState = 2;
						this.midlet.showSoundMenu();
						return;
					case 5 :
						Midlet.gameCanvas.setScreen(new ExitDialog(this.midlet));
						return;
					case 6 :
						Midlet.gameCanvas.setScreen(new ReturnConfirmScreen(this.midlet));
						return;
					default :
						return;
				}
			// Keys -4 and 6 step forward and wrap from 6 to 0. Keys -3 and 4 step back and wrap
			// from 0 to 6.
			case -4 :
			case Canvas.KEY_NUM6 :
				if (this.selected == 6) {
					this.selected = 0;
				} else {
					++this.selected;
				}

				this.downIndex = 1;
				return;
			case -3 :
			case Canvas.KEY_NUM4 :
				if (this.selected == 0) {
					this.selected = 6;
				} else {
					--this.selected;
				}

				this.upIndex = 1;
				return;
			default :
		}
	}

	/**
	 * Any key release resets both arrows to their normal frame, whichever key was pressed.
	 */
	public final void keyReleased(int keyCode) {
		if (this.upIndex == 1) {
			this.upIndex = 0;
		}

		if (this.downIndex == 1) {
			this.downIndex = 0;
		}

	}
}
