/*
 * Help page that draws scrolling text from "/help.txt" in a TextScroller, under a title and above
 * a back label. The up and down keys are handed to the scroller. Soft key -7 returns to the main
 * menu or to the game, depending on GameUtil.gameState.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen implements Screen {


	private Midlet midlet;
	private TextScroller helpPanel;

	public HelpScreen(Midlet midlet) {
		this.midlet = midlet;
		// The panel starts one font line plus 10 px down to leave room for the title. Its height
		// subtracts both margins, the title line and 5 px for the bottom label.
		helpPanel = new TextScroller("/help.txt", 10,
				GameUtil.fontHeight + 10, GameUtil.screenWidth - 20,
				GameUtil.screenHeight - 20 - GameUtil.fontHeight - 5);
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		g.setFont(GameUtil.font);
		g.setColor(0xffffff);
		helpPanel.paint(g);
		
		g.setColor(0xffffff);
		g.drawString("帮助", GameUtil.screenWidth >> 1, 10, Graphics.HCENTER | Graphics.TOP);
		g.drawString("返回", GameUtil.screenWidth - 10, GameUtil.screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
	}

	@Override
	public void update() {
		
	}

	@Override
	public void keyPressed(int keyCode) {
		switch (keyCode) {
		case -2:
		case Canvas.KEY_NUM8:
		case -1:
		case Canvas.KEY_NUM2:
			helpPanel.handleKey(keyCode);
			break;

		case -7:
			
			// Only states 2 and 3 are handled; any other gameState leaves -7 with no effect.
			switch (GameUtil.gameState) {
			case 2:
				midlet.showMainMenu();
				System.out.println("===");
				break;
			case 3:
				midlet.showGame();
				System.out.println("===1");
				break;
			}
				break;
		}
	}

	@Override
	public void keyReleased(int keyCode) {
		
	}
}
