package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;

// The player's side of a stage: the player, the gun, the items, the HUD and the stage's exit.
public final class GameState {
	private static final int STEP = 4;
	private static int direction = 0;

	public Sprite player;
	public BulletManager battle;
	private HudScreen hudScreen;
	private Midlet midlet;
	// the player's map position in pixels, and its tile
	private int px;
	private int py;
	public int playerX;
	public int playerY;
	// the player's screen position
	public int focusXOffset;
	public int focusYOffset;
	// where the bullets start from
	public int aimX;
	public int aimY;
	public int maxGold = 100;
	// 0 the pause menu, otherwise the plain pause
	public int menuState = 0;
	// a laser is out
	public boolean active = false;
	// the shield (the item of #) is up
	public boolean visible = false;
	// a move key is held
	public boolean locked = false;
	// the fire key is held
	public boolean flashing = false;
	// the exit: reached, a short wait that a key skips, then the dialogue
	public boolean talkStarted = false;
	public boolean talkSkipped = false;
	public boolean talkDone = false;
	public boolean talkRequested = false;
	private int timer = 0;

	public GameState(Midlet midlet, int mapX, int mapY) {
		this.midlet = midlet;
		playerX = mapX;
		playerY = mapY;
		px = mapX << 4;
		py = mapY << 4;
		player = new Sprite("/player.sprite", "/player.png");
		player.setAnimation((byte) direction);
		battle = new BulletManager(midlet);
		hudScreen = new HudScreen(midlet);
		if (GameUtil.gold <= 0) {
			GameUtil.gold = maxGold;
		}
		place();
		midlet.saveGame();
	}

	// The facing: 0 down, 1 up, 2 left, 3 right.
	public static int nextDirection() {
		return direction;
	}

	private void place() {
		midlet.world.centerOn(px, py);
		focusXOffset = midlet.world.offsetX + px;
		focusYOffset = midlet.world.offsetY + py;
		player.setPosition(focusXOffset, focusYOffset);
		player.hp = GameUtil.gold;
		aimX = focusXOffset + 4;
		aimY = focusYOffset + 4;
	}

	private void fire() {
		if (!active) {
			battle.fire(aimX, aimY);
			hudScreen.firing = true;
			active = GameUtil.kills == 1;
		}
	}

	public final void hurt(int damage) {
		if (!visible) {
			GameUtil.gold -= damage;
		}
	}

	// The reward for a kill of an enemy of that type: its health in experience.
	public final void applyDamage(int enemyType) {
		GameUtil.score += LevelData.hpTable[enemyType][0];
		if (GameUtil.score >= GameUtil.hpLevel * (GameUtil.hpLevel + 1) * 5) {
			GameUtil.score -= GameUtil.hpLevel * (GameUtil.hpLevel + 1) * 5;
			GameUtil.hpLevel++;
			GameUtil.expLevel++;
		}
	}

	public final void update() {
		if (talkStarted) {
			if (talkSkipped || --timer == 0) {
				talkDone = true;
			}
			if (talkDone && !talkRequested) {
				talkRequested = true;
				GameUtil.level = 100;
				midlet.showMenu();
			}
			return;
		}
		if (locked && midlet.world.canMove(playerX, playerY, direction) && !midlet.sound.hasThreat()) {
			px += direction == 2 ? -STEP : direction == 3 ? STEP : 0;
			py += direction == 1 ? -STEP : direction == 0 ? STEP : 0;
			playerX = px >> 4;
			playerY = py >> 4;
		}
		place();
		if (flashing && Midlet.gameCanvas.frame % 4 == 0) {
			fire();
		}
		battle.update();
		if (visible && --timer <= 0) {
			visible = false;
		}
		if (midlet.world.map.layers[2][playerX][playerY] < -5) {
			talkStarted = true;
			timer = 25;
		}
		if (GameUtil.gold <= 0) {
			GameUtil.gameState = 2;
			midlet.showPause();
		}
	}

	public final void draw(Graphics g) {
		player.update();
		player.draw(g);
		if (visible) {
			g.setColor(0x00ffff);
			g.drawArc(player.getX() - 4, player.getY() - 4, player.getWidth() + 8, player.getHeight() + 8, 0, 360);
		}
		hudScreen.paint2(g);
	}

	public final void keyPressed(int key) {
		if (talkStarted) {
			talkSkipped = true;
			return;
		}
		switch (key) {
			case 50 :
			case -1 :
				walk(1);
				break;
			case 56 :
			case -2 :
				walk(0);
				break;
			case 52 :
			case -3 :
				walk(2);
				break;
			case 54 :
			case -4 :
				walk(3);
				break;
			case 53 :
			case -5 :
				flashing = true;
				fire();
				break;
			case 51 :
				battle.advanceState();
				break;
			case 48 :
				if (GameUtil.hasLeftGun) {
					GameUtil.hasLeftGun = false;
					GameUtil.gold = maxGold;
				}
				break;
			case 42 :
				if (GameUtil.hasRightGun) {
					GameUtil.hasRightGun = false;
					for (int i = 0; i < midlet.sound.sprites.length; i++) {
						Sprite enemy = midlet.sound.sprites[i];
						if (enemy.isAlive() && enemy.type != 13 && enemy.getX() > 0 && enemy.getX() < GameUtil.screenWidth && enemy.getY() > 0 && enemy.getY() < GameUtil.playHeight) {
							enemy.hp -= 10;
							if (enemy.state == 0 || enemy.state == 1) {
								enemy.state = 4;
							}
						}
					}
				}
				break;
			case 35 :
				if (GameUtil.hasBackGun) {
					GameUtil.hasBackGun = false;
					visible = true;
					timer = 250;
				}
				break;
			case -6 :
				menuState = 0;
				midlet.showEnding();
				break;
			case -7 :
				menuState = 1;
				midlet.showEnding();
				break;
		}
	}

	private void walk(int newDirection) {
		direction = newDirection;
		player.setAnimation((byte) direction);
		locked = true;
	}

	public final void keyReleased(int key) {
		switch (key) {
			case 50 :
			case -1 :
			case 56 :
			case -2 :
			case 52 :
			case -3 :
			case 54 :
			case -4 :
				locked = false;
				break;
			case 53 :
			case -5 :
				flashing = false;
				break;
		}
	}
}
