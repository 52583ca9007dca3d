package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The enemies' weapon: their shots, and the strikes of the enemies that fight hand to hand.
public final class Battle {
	private static final int SHOT_SPEED = 6;
	private static final int SHOT_DAMAGE = 5;
	private static final int HIT_DAMAGE = 8;
	// aim 0..7 as EnemyManager.updateAim sets it: down, up, left, right, down-left, up-left, down-right, up-right
	private static final int[] AIM_ANGLES = {270, 90, 180, 0, 225, 135, 315, 45};

	private Midlet game;
	private Sprite[] shots;

	public Battle(Midlet game) {
		this.game = game;
		Image image = GameUtil.loadImage("bullet/bullet");
		shots = new Sprite[20];
		for (int i = 0; i < shots.length; i++) {
			shots[i] = new Sprite("/bullet/bullet.sprite", image);
			shots[i].setAnimation((byte) 0);
			shots[i].setAlive(false);
		}
	}

	// Enemy i shoots toward its aim, or along its angle for the patterns that set one.
	public final void fire(int i) {
		Sprite enemy = game.enemies.sprites[i];
		if (!enemy.isAlive()) {
			return;
		}
		int angle = AIM_ANGLES[enemy.aim];
		if (enemy.type == 6 && (enemy.patternStep == 0 || enemy.patternStep == 3)) {
			angle = enemy.angle % 360;
		}
		// The first free slot of the 20 is taken; with all 20 in flight the shot is dropped.
		for (int s = 0; s < shots.length; s++) {
			if (!shots[s].isAlive()) {
				// map position and speed in 1/256 pixels
				shots[s].px = enemy.px + (enemy.getWidth() >> 1) << 8;
				shots[s].py = enemy.py + (enemy.getHeight() >> 1) << 8;
				shots[s].vx = GameUtil.cosScaled(angle) * SHOT_SPEED >> 12;
				shots[s].vy = GameUtil.sinScaled(angle) * SHOT_SPEED >> 12;
				shots[s].setAlive(true);
				return;
			}
		}
	}

	// Enemy i's attack box touches the player.
	public final void hit(int i) {
		game.playerState.hurt(HIT_DAMAGE);
	}

	// Enemy i strikes the base, sprites[0].
	public final void strikeBase(int i) {
		Sprite base = game.enemies.sprites[0];
		// hp always drops, but only a base in state 0 or 1 is put in state 4; other states are
		// kept.
		base.hp--;
		if (base.state == 1 || base.state == 0) {
			base.state = 4;
		}
	}

	public final void update() {
		for (int s = 0; s < shots.length; s++) {
			if (shots[s].isAlive()) {
				shots[s].px += shots[s].vx;
				shots[s].py += shots[s].vy;
				// px and py are in 1/256 pixels, so >> 8 gives map pixels, and the world offset
				// turns them into screen pixels.
				shots[s].setPosition(game.world.offsetX + (shots[s].px >> 8), game.world.offsetY + (shots[s].py >> 8));
				// Shots are dropped at the screen's edge, not the map's.
				if (shots[s].getX() < 0 || shots[s].getY() < 0 || shots[s].getX() > GameUtil.screenWidth || shots[s].getY() > GameUtil.playHeight) {
					shots[s].setAlive(false);
				} else if (Sprite.collides(shots[s], (byte) 1, game.playerState.player, (byte) 0)) {
					game.playerState.hurt(SHOT_DAMAGE);
					shots[s].setAlive(false);
				}
			}
		}
	}

	public final void paint(Graphics g) {
		for (int s = 0; s < shots.length; s++) {
			if (shots[s].isAlive()) {
				// Painting also advances each shot's animation by one tick per frame.
				shots[s].update();
				shots[s].draw(g);
			}
		}
	}
}
