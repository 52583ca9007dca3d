/*
 * Asks whether to return to the main menu. Soft key -6 sets GameUtil.gameState to 2 and shows the
 * main menu. Soft key -7 goes back to the game when gameState is 3 and to the main menu otherwise;
 * other keys do nothing.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

public final class ReturnConfirmScreen implements Screen {

	private Midlet midlet;
	
	public ReturnConfirmScreen(Midlet midlet) {
		this.midlet = midlet;
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		g.setColor(0xffffff);
		
		// Both lines share the screen-centre point: one is anchored by its bottom and the other by
		// its top, so they stack around the middle.
		g.drawString("确认返回", GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("主菜单?", GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.TOP | Graphics.HCENTER);
		
		g.drawString("确认", 0, GameUtil.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("返回", GameUtil.screenWidth, GameUtil.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
	}

	@Override
	public void update() {
		
	}

	@Override
	public void keyPressed(int keyCode) {
		
		if (keyCode == -6) {
			// State 2 is set before leaving, so a later read of gameState, such as the help
			// screen's back key, leads to the main menu rather than the game.
			GameUtil.gameState = 2;
			midlet.showMainMenu();
		} else if (keyCode == -7) {
			// back where it was opened: the stage, or the main menu
			if (GameUtil.gameState == 3) midlet.showGame();
			else midlet.showMainMenu();
		} 
	}

	@Override
	public void keyReleased(int keyCode) {
		
	}

}
