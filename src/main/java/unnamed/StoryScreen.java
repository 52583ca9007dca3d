/*
 * Two-page intro. Each page shows an image, the header sprite and a story text wrapped by
 * character width below the image. update counts calls, moving from page 0 to page 1 after 100 and
 * starting the stage after another 100. The pound key skips straight to the stage.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScreen implements Screen {

	private Sprite sprite;//动画精灵
	/**
	 * Page number, 0 or 1; it indexes both images and storyTexts.
	 */
	private byte index = 0;
	
	private Midlet midlet;
	private Image[] images;
	
	private String[] storyTexts = {
			"2035年，邪恶的外星人为了掠夺地球上的资源，对人类发动了星际战争!",
		    "为了对抗邪恶的外星人，人类利用自身尖端技术制作了战斗型生化人，决心与邪恶的虫族外星人血战到底……"
	};
	
	/**
	 * Count of update calls on the current page, reset to 0 when page 1 begins.
	 */
	private int timer = 0;

	public StoryScreen(Midlet midlet) {
		this.midlet = midlet;
		// 标题精灵
		sprite = new Sprite("/Menu/gamehead.sprite", "/Menu/gamehead.png"); 
		sprite.setPosition(0, 0);
		sprite.setAnimation((byte) 0);
		images = new Image[2];
		images[0] = GameUtil.loadImage("Menu/img1");
		images[1] = GameUtil.loadImage("Menu/img2");
	}
	
	

	@Override
	public void keyPressed(int keyCode) {
		
		switch (keyCode) {
		case Canvas.KEY_POUND:
			// Skipping starts the stage without setting gameState to 3, unlike the timed and error
			// paths.
			midlet.showStage();
			midlet.saveLoaded = true;
			break;

		default:
			break;
		}
	}

	@Override
	public void keyReleased(int keyCode) {
		
	}

	private int linesPerPage = 0;

	@Override
	public void paint(Graphics g) {
		try {
			g.setColor(0x000000);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			g.setColor(0xff0000);
		
			switch (index) {
			case 0:
				g.drawImage(images[0], 0, 0, 0);
				break;
			case 1:
				g.drawImage(images[1], 0, 0, 0);
				break;
			}
			
			g.drawString("按#键跳过!", GameUtil.screenWidth >> 1, 0, Graphics.HCENTER | Graphics.TOP);
			
			sprite.update();
			sprite.draw(g);
			
			//文字滚动		
			String text = storyTexts[index];
			int limitWidth = GameUtil.screenWidth - 10;
			
			int topLeftX = 5;
			
			// Text starts 5 px from the left, directly under the page image.
			int mX = topLeftX, mY = images[index].getHeight();
			Font font = GameUtil.font;
			g.setColor(0xffffff);
			g.setFont(font);
			int lineHeight = font.getHeight(), ch;
			// Counted over the full screen height; wrapping stops once that many line breaks are
			// reached.
			linesPerPage = GameUtil.screenHeight / lineHeight;

			int newlineCount = 0;

			for (int i = 0; i < text.length(); i++) {

				ch = font.charWidth(text.charAt(i));

				// A character that would end past screenWidth - 10 moves to a new row at x = 5.
				// For example, on a 240 px screen, a character at x = 225 with width 12 goes past
				// 230 and wraps.
				if (mX + ch > limitWidth) { // 换行！
					mX = topLeftX;
					newlineCount++;
					
					if (newlineCount>=linesPerPage){
						break;
					}
				}
				g.drawChar(text.charAt(i), mX, mY + newlineCount * lineHeight, Graphics.LEFT | Graphics.TOP);

				mX += ch;

			}
		} catch (Exception e) {
			// Any exception while painting ends the intro the same way the timed path does.
			GameUtil.gameState = 3;
			midlet.showStage();
			midlet.saveLoaded = true;
		}
	                 
	}

	@Override
	public void update() {
		if (sprite != null) {
			if (index == 0) {
				if (timer >= 100) {
					index++;
					    // Header looping is turned off when page 1 begins.
					    sprite.setLooping(false);
						timer = 0;
					return;
				}
				timer++;
			} else {
				if (timer >= 100) {
					GameUtil.gameState = 3;
					midlet.showStage();
					midlet.saveLoaded = true;
					return;
				}
				timer++;
			}
		}

	}
}
