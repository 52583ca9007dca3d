/*
 * Plays the game-over sprite animation one frame per paint call and returns to the main menu once
 * its last frame is reached. That happens either on the next paint or on any key press while the
 * last frame is showing.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

public final class GameOverScreen implements Screen {

	private Midlet midlet;
	private Sprite sprite;
	
	public GameOverScreen(Midlet midlet) {
		this.midlet = midlet;
		sprite = new Sprite("/gameover.sprite", "/gameover.png");
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		
		sprite.setPosition(0, 0);
		
		// Before the last frame the sprite advances one frame per paint. At the last frame the
		// menu is requested, but the frame is still drawn below.
		if (sprite.getFrame() != sprite.getFrameCount() - 1) {
			sprite.update();
		} else midlet.showMainMenu();
		                  
		sprite.draw(g);
	}

	@Override
	public void update() {
		
	}

	@Override
	public void keyPressed(int keyCode) {
		if (sprite.getFrame() == sprite.getFrameCount() - 1) {
			midlet.showMainMenu();
		}
	}

	@Override
	public void keyReleased(int keyCode) {

	}

}
