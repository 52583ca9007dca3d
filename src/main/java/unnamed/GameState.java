/*
 * Keeps the player's position on the map in pixels and as a tile, and steps it while a move key is
 * held and the way is open. Each update re-centres the world on the player, fires every fourth
 * frame while the fire key is held, and watches for the exit and for death. Keys only set flags or
 * use items; update acts on the flags. Reaching an exit cell starts a countdown that any key cuts
 * short, and then the dialogue opens once.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The player's side of a stage: the player, the gun, the items, the HUD and the stage's exit.
public final class GameState {
	private static final int STEP = 4;
	/**
	 * Static, so a new stage's player faces the way the last one did. The value is also used as
	 * the animation number, so the player sheet's animations 0-3 must follow the same order.
	 */
	private static int direction = 0;

	public Sprite player;
	public BulletManager bullets;
	private HudScreen hudScreen;
	private Midlet midlet;
	// the player's map position in pixels, and its tile
	private int px;
	private int py;
	public int playerX;
	public int playerY;
	// the player's screen position
	public int screenX;
	public int screenY;
	// where the bullets start from
	public int aimX;
	public int aimY;
	public int maxHealth = 100;
	// 0 the pause menu, otherwise the plain pause
	public int menuState = 0;
	// a laser is out
	public boolean laserOut = false;
	// the shield (the item of #) is up
	public boolean shielded = false;
	// a move key is held
	public boolean walking = false;
	// the fire key is held
	public boolean firing = false;
	// the exit: reached, a short wait that a key skips, then the dialogue
	public boolean talkStarted = false;
	public boolean talkSkipped = false;
	public boolean talkDone = false;
	public boolean talkRequested = false;
	/**
	 * The exit countdown and the shield share this counter. The shield counts it down from 250;
	 * reaching the exit sets it to 25.
	 */
	private int timer = 0;

	public GameState(Midlet midlet, int mapX, int mapY) {
		this.midlet = midlet;
		playerX = mapX;
		playerY = mapY;
		px = mapX << 4;
		py = mapY << 4;
		player = new Sprite("/player.sprite", "/player.png");
		player.setAnimation((byte) direction);
		bullets = new BulletManager(midlet);
		hudScreen = new HudScreen(midlet);
		// A health of 0 or less, as a new game has it, starts the player at full health; otherwise
		// health carries over from the last stage.
		if (GameUtil.health <= 0) {
			GameUtil.health = maxHealth;
		}
		place();
		// A save is written each time a stage's player is made, so a save holds the state as the
		// stage was entered.
		midlet.saveGame();
	}

	// The facing: 0 down, 1 up, 2 left, 3 right.
	public static int getDirection() {
		return direction;
	}

	private void place() {
		midlet.world.centerOn(px, py);
		screenX = midlet.world.offsetX + px;
		screenY = midlet.world.offsetY + py;
		player.setPosition(screenX, screenY);
		player.hp = GameUtil.health;
		aimX = screenX + 4;
		aimY = screenY + 4;
	}

	private void fire() {
		if (!laserOut) {
			bullets.fire(aimX, aimY);
			hudScreen.firing = true;
			// Only weapon 1 sets laserOut, and while it is set no further shot goes out.
			laserOut = GameUtil.weapon == 1;
		}
	}

	public final void hurt(int damage) {
		if (!shielded) {
			GameUtil.health -= damage;
		}
	}

	// The reward for a kill of an enemy of that type: its health in experience.
	public final void rewardKill(int enemyType) {
		GameUtil.experience += LevelData.hpTable[enemyType][0];
		// The threshold is level*(level+1)*5: 10 at level 1, 30 at level 2. At most one level is
		// gained per kill and the rest carries over, e.g. 8 + 5 at level 1 gives level 2 with 3
		// left.
		if (GameUtil.experience >= GameUtil.playerLevel * (GameUtil.playerLevel + 1) * 5) {
			GameUtil.experience -= GameUtil.playerLevel * (GameUtil.playerLevel + 1) * 5;
			GameUtil.playerLevel++;
			GameUtil.upgradePoints++;
		}
	}

	public final void update() {
		if (talkStarted) {
			// During the countdown, talkRequested makes showTalk run only once. The early return
			// keeps the player from moving or firing meanwhile.
			if (talkSkipped || --timer == 0) {
				talkDone = true;
			}
			if (talkDone && !talkRequested) {
				talkRequested = true;
				GameUtil.afterTalk = 100;
				midlet.showTalk();
			}
			return;
		}
		// The move is checked from the tile held before the step, and no step is taken while the
		// enemies report a threat. Tiles are taken as 16 pixels, so four steps of 4 pixels cross
		// one tile.
		if (walking && midlet.world.canMove(playerX, playerY, direction) && !midlet.enemies.hasThreat()) {
			px += direction == 2 ? -STEP : direction == 3 ? STEP : 0;
			py += direction == 1 ? -STEP : direction == 0 ? STEP : 0;
			playerX = px >> 4;
			playerY = py >> 4;
		}
		place();
		if (firing && Midlet.gameCanvas.frame % 4 == 0) {
			fire();
		}
		bullets.update();
		if (shielded && --timer <= 0) {
			shielded = false;
		}
		// The walk layer stores each character less '0', so '*' reads as -6 and marks the exit.
		if (midlet.world.map.layers[2][playerX][playerY] < -5) {
			talkStarted = true;
			timer = 25;
		}
		if (GameUtil.health <= 0) {
			GameUtil.gameState = 2;
			midlet.showGameOver();
		}
	}

	public final void draw(Graphics g) {
		player.update();
		player.draw(g);
		if (shielded) {
			g.setColor(0x00ffff);
			g.drawArc(player.getX() - 4, player.getY() - 4, player.getWidth() + 8, player.getHeight() + 8, 0, 360);
		}
		hudScreen.paint(g);
	}

	public final void keyPressed(int key) {
		if (talkStarted) {
			talkSkipped = true;
			return;
		}
		switch (key) {
			case Canvas.KEY_NUM2 :
			case -1 :
				walk(1);
				break;
			case Canvas.KEY_NUM8 :
			case -2 :
				walk(0);
				break;
			case Canvas.KEY_NUM4 :
			case -3 :
				walk(2);
				break;
			case Canvas.KEY_NUM6 :
			case -4 :
				walk(3);
				break;
			case Canvas.KEY_NUM5 :
			case -5 :
				firing = true;
				fire();
				break;
			case Canvas.KEY_NUM3 :
				bullets.nextWeapon();
				break;
			case Canvas.KEY_NUM0 :
				if (GameUtil.hasMedkit) {
					GameUtil.hasMedkit = false;
					GameUtil.health = maxHealth;
				}
				break;
			case Canvas.KEY_STAR :
				if (GameUtil.hasBomb) {
					GameUtil.hasBomb = false;
					for (int i = 0; i < midlet.enemies.sprites.length; i++) {
						Sprite enemy = midlet.enemies.sprites[i];
						// The bomb takes 10 from each live enemy, except those of type 13, whose
						// position lies inside the screen width and play height. Enemies in state
						// 0 or 1 are moved to state 4.
						if (enemy.isAlive() && enemy.type != 13 && enemy.getX() > 0 && enemy.getX() < GameUtil.screenWidth && enemy.getY() > 0 && enemy.getY() < GameUtil.playHeight) {
							enemy.hp -= 10;
							if (enemy.state == 0 || enemy.state == 1) {
								enemy.state = 4;
							}
						}
					}
				}
				break;
			case Canvas.KEY_POUND :
				if (GameUtil.hasShield) {
					GameUtil.hasShield = false;
					shielded = true;
					timer = 250;
				}
				break;
			case -6 :
				menuState = 0;
				midlet.showPauseMenu();
				break;
			case -7 :
				menuState = 1;
				midlet.showPauseMenu();
				break;
		}
	}

	private void walk(int newDirection) {
		direction = newDirection;
		player.setAnimation((byte) direction);
		walking = true;
	}

	public final void keyReleased(int key) {
		switch (key) {
			case Canvas.KEY_NUM2 :
			case -1 :
			case Canvas.KEY_NUM8 :
			case -2 :
			case Canvas.KEY_NUM4 :
			case -3 :
			case Canvas.KEY_NUM6 :
			case -4 :
				// Letting go of any move key stops walking, even while another move key is still
				// held.
				walking = false;
				break;
			case Canvas.KEY_NUM5 :
			case -5 :
				firing = false;
				break;
		}
	}
}
