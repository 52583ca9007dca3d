/*
 * Runs a level in play. It holds the player's start tile for the current stage, draws map layers 0
 * and 1, then draws enemies and player in depth order, with bullets on top. Keys go straight to
 * playerState. Player updates wait until the map has been drawn once. LoadingScreen reads
 * mapX/mapY when it builds GameState, and TileMap multiplies them by 16 to get the pixel point it
 * centres on.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

public final class GameScene implements Screen {
	private Midlet midlet;
	/**
	 * Start position in tiles, not pixels. Set by setLevelOrigin and read by LoadingScreen and
	 * TileMap.
	 */
	public int mapX;
	public int mapY;

	public GameScene(Midlet midlet) {
		this.midlet = midlet;
		this.setLevelOrigin();
	}

	/**
	 * Looks up the start tile for midlet.stage. A stage outside 1 to 23, such as 0, leaves the
	 * previous values in place. After construction those are 0,0.
	 */
	public final void setLevelOrigin() {
		switch (this.midlet.stage) {
			case 1 :
				this.mapX = 18;
				this.mapY = 43;
				break;
			case 2 :
				this.mapX = 1;
				this.mapY = 16;
				break;
			case 3 :
				this.mapX = 7;
				this.mapY = 18;
				break;
			case 4 :
				this.mapX = 8;
				this.mapY = 17;
				break;
			case 5 :
				this.mapX = 4;
				this.mapY = 38;
				break;
			case 6 :
				this.mapX = 37;
				this.mapY = 2;
				break;
			case 7 :
				this.mapX = 39;
				this.mapY = 26;
				break;
			case 8 :
				this.mapX = 9;
				this.mapY = 15;
				break;
			case 9 :
				this.mapX = 9;
				this.mapY = 10;
				break;
			case 10 :
				this.mapX = 10;
				this.mapY = 68;
				break;
			case 11 :
				this.mapX = 2;
				this.mapY = 15;
				break;
			case 12 :
				this.mapX = 7;
				this.mapY = 18;
				break;
			case 13 :
				this.mapX = 7;
				this.mapY = 23;
				break;
			case 14 :
				this.mapX = 2;
				this.mapY = 9;
				break;
			case 15 :
				this.mapX = 3;
				this.mapY = 10;
				break;
			case 16 :
				this.mapX = 1;
				this.mapY = 12;
				break;
			case 17 :
				this.mapX = 5;
				this.mapY = 28;
				break;
			case 18 :
				this.mapX = 7;
				this.mapY = 14;
				break;
			case 19 :
				this.mapX = 3;
				this.mapY = 2;
				break;
			case 20 :
				this.mapX = 16;
				this.mapY = 57;
				break;
			case 21 :
				this.mapX = 2;
				this.mapY = 3;
				break;
			case 22 :
				this.mapX = 8;
				this.mapY = 48;
				break;
			case 23 :
				this.mapX = 7;
				this.mapY = 23;
		}

	}

	public final void paint(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.playHeight);
		this.midlet.world.drawLayer(graphics, 0);
		this.midlet.world.drawLayer(graphics, 1);

		// Sprites are drawn behind the player unless a live sprite overlapping the player stands lower.
		boolean spritesBehind;
		// Checks sprites in array order and stops at the first that is alive, has positive health
		// and collides with the player (the player must also have positive health). Player y 100
		// against sprite y 80 gives true, so enemies are drawn first and the player covers them.
		// Equal y gives false, so the player is drawn first.
		int index = 0;

		while (true) {
			if (index < this.midlet.enemies.sprites.length) {
				if (this.midlet.enemies.sprites[index].isAlive() && this.midlet.playerState.player.getHealth() > 0 && this.midlet.enemies.sprites[index].getHealth() > 0
						&& Sprite.collides(this.midlet.playerState.player, (byte)0, this.midlet.enemies.sprites[index], (byte)0)) {
					spritesBehind = this.midlet.playerState.player.getY() > this.midlet.enemies.sprites[index].getY();
					break;
				}

				++index;
				continue;
			}

			// No overlapping sprite was found, so enemies go underneath by default.
			spritesBehind = true;
			break;
		}

		if (spritesBehind) {
			midlet.enemies.render(graphics);
			midlet.playerState.draw(graphics);
		} else {
			midlet.playerState.draw(graphics);
			midlet.enemies.render(graphics);
		}

		// Bullets are drawn last so they always appear above both enemies and player.
		midlet.playerState.bullets.draw(graphics);


	}

	public final void keyPressed(int key) {
		midlet.playerState.keyPressed(key);
	}

	public final void keyReleased(int key) {
		midlet.playerState.keyReleased(key);
	}

	public final void update() {
		// world.drawn is set at the end of TileMap.drawLayer. The player therefore waits for the
		// first frame of map drawing, while enemies update from the start.
		if (midlet.world.drawn) {
			midlet.playerState.update();
		}

		midlet.enemies.update();
	}
}
