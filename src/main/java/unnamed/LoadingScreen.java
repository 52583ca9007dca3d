/*
 * Builds a level over successive paint calls, one step per frame. Meanwhile it draws a progress
 * bar whose visible width grows with the step number, plus one random tip. Steps run 0, 1, 2, 3,
 * 4, 5, 6, 10 and then back to 0 once the canvas shows gameScene. The order matters: gameScene and
 * its start tile must exist before TileMap (which centres on that tile) and before GameState.
 * EnemyManager comes last. Stage 0 means a fresh game: the step resets the global progress values
 * and jumps to stage 13.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen implements Screen {
	private Image background;
	private Image barFrame;
	private Image barFill;
	private Midlet midlet;
	private int tipIndex;
	private int state;
	/**
	 * Pixels of bar revealed per step. Step 3 shows 42 px, and step 10 would show 140 px.
	 */
	private int barStep;
	private String[] tips = {"3键更换武器.", "共有3种武器供你选择.", "0,*,#键对应使用物品道具.", "升级后可对三种武器进行加点."};
	/**
	 * Set only when starting from stage 0. Step 1 then builds a new GameScene and refills the
	 * three items. Step 10 clears it.
	 */
	private boolean started = false;

	public LoadingScreen(Midlet midlet) {
		this.midlet = midlet;
		this.background = GameUtil.loadImage("ui/loadbj");
		this.barFrame = GameUtil.loadImage("ui/loadkuang");
		this.barFill = GameUtil.loadImage("ui/loadtiao");
		this.barStep = 14;
		this.tipIndex = GameUtil.randomRange(0, 3);
	}

	public final void paint(Graphics graphics) {
		graphics.setColor(0);
		graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		graphics.drawImage(this.background, GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
		graphics.drawImage(this.barFrame, GameUtil.screenWidth >> 1, (GameUtil.screenHeight >> 1) + (this.background.getHeight() >> 1), Graphics.HCENTER | Graphics.TOP);
		// The clip starts at the left edge of the centred fill image, 12 px below the top of the
		// frame, and is state * barStep wide. The fill therefore appears to grow from left to
		// right, and step 0 shows none of it.
		graphics.setClip((GameUtil.screenWidth >> 1) - (this.barFill.getWidth() >> 1), (GameUtil.screenHeight >> 1) + (this.background.getHeight() >> 1) + 12, this.state * this.barStep, this.barFill.getHeight());
		graphics.drawImage(this.barFill, GameUtil.screenWidth >> 1, (GameUtil.screenHeight >> 1) + (this.background.getHeight() >> 1) + 12, Graphics.HCENTER | Graphics.TOP);
		graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);

		// One loading step per frame; the bar width follows the step number.
		switch (this.state) {
			case 0 :
				// A fresh run: old scene, world and player are dropped, then experience, level,
				// items, upgrade points, health and both three-slot arrays are reset.
				if (this.midlet.stage == 0) {
					if (this.midlet.gameScene != null) {
						this.midlet.gameScene = null;
					}

					if (this.midlet.world != null) {
						this.midlet.world = null;
					}

					if (this.midlet.playerState != null) {
						this.midlet.playerState = null;
					}

					this.midlet.stage = 13;
					this.started = true;
					GameUtil.experience = 0;
					this.midlet.talkIndex = 1;
					GameUtil.playerLevel = 1;
					GameUtil.hasBomb = true;
					GameUtil.hasMedkit = true;
					GameUtil.hasShield = true;
					GameUtil.upgradePoints = 0;
					GameUtil.health = 0;
					GameUtil.upgradeProgress[0] = 0;
					GameUtil.upgradeProgress[1] = 0;
					GameUtil.upgradeProgress[2] = 0;
					GameUtil.weaponLevels[0] = 0;
					GameUtil.weaponLevels[1] = 0;
					GameUtil.weaponLevels[2] = 0;
				} else {
					// Stages 16 and 5 are remapped before setLevelOrigin, so the lookup uses the
					// remapped stage.
					if (this.midlet.stage == 16) {
						this.midlet.stage = 1;
					}

					if (this.midlet.stage == 5) {
						this.midlet.stage = 9;
					}

					// Earlier level objects are dropped, but an existing gameScene is reused and
					// only its start tile refreshed.
					this.midlet.enemies = null;
					this.midlet.world = null;
					this.midlet.playerState = null;
					if (this.midlet.gameScene == null) {
						this.midlet.gameScene = new GameScene(this.midlet);
					}

					this.midlet.gameScene.setLevelOrigin();
				}

				this.state = 1;
				break;
			case 1 :
				if (this.started) {
					this.midlet.gameScene = new GameScene(this.midlet);
					GameUtil.hasBomb = true;
					GameUtil.hasMedkit = true;
					GameUtil.hasShield = true;
				}

				this.state = 2;
				break;
			case 2 :
				// Picks the tileset by stage: up to 4 uses map1, 9 uses map2, 10 to 12 uses map3,
				// and 13 to 15 uses map1. Map data always comes from "/map/map" plus the stage, so
				// stage 13 loads "/map/map13" with tileset "map/map1".
				if (this.midlet.stage <= 4) {
					this.midlet.world = new TileMap(this.midlet, "map/map1", new StringBuffer("/map/map").append(this.midlet.stage).toString());
				} else if (this.midlet.stage == 5) {
					this.midlet.stage = 9;
				} else if (this.midlet.stage == 9) {
					this.midlet.world = new TileMap(this.midlet, "map/map2", new StringBuffer("/map/map").append(this.midlet.stage).toString());
				} else if (this.midlet.stage <= 12) {
					this.midlet.world = new TileMap(this.midlet, "map/map3", new StringBuffer("/map/map").append(this.midlet.stage).toString());
				} else if (this.midlet.stage <= 15) {
					this.midlet.world = new TileMap(this.midlet, "map/map1", new StringBuffer("/map/map").append(this.midlet.stage).toString());
				}

				this.state = 3;
				break;
			case 3 :
				// Needs gameScene from steps 0 or 1 for the start tile.
				this.midlet.playerState = new GameState(this.midlet, this.midlet.gameScene.mapX, this.midlet.gameScene.mapY);
				this.state = 4;
				break;
			case 4 :
				this.midlet.enemies = new EnemyManager(this.midlet, this.midlet.stage);
				this.state = 5;
				break;
			// Steps 5 and 6 do no work; they only lengthen the bar.
			case 5 :
				this.state = 6;
				break;
			case 6 :
				this.state = 10;
				break;
			case 10 :
				// gameState 3 is what PauseMenu and SoundMenu check to return to play. Setting
				// state back to 0 lets this same screen load another level.
				GameUtil.gameState = 3;
				Midlet.gameCanvas.setScreen(this.midlet.gameScene);
				if (this.started) {
					this.started = false;
				}

				this.state = 0;
		}

		// The tip is drawn after the step logic, bottom-centred 10 px above the screen edge.
		graphics.setColor(16777215);
		graphics.drawString(this.tips[this.tipIndex], GameUtil.screenWidth >> 1, GameUtil.screenHeight - 10, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public final void update() {
	}

	public final void keyPressed(int i) {
	}

	public final void keyReleased(int i) {
	}
}
