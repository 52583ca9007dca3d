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
	public void paint2(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		
		sprite.setPosition(0, 0);
		
		if (sprite.getFrame() != sprite.getFrameCount() - 1) {
			sprite.update();
		} else midlet.showStart();
		                  
		sprite.draw(g);
	}

	@Override
	public void update() {
		
	}

	@Override
	public void keyPressed2(int keyCode) {
		if (sprite.getFrame() == sprite.getFrameCount() - 1) {
			midlet.showStart();
		}
	}

	@Override
	public void keyReleased2(int keyCode) {

	}

}
