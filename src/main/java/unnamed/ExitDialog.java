/*
 * Two-step exit prompt shown as a Screen: state 0 asks whether to quit, and state 1 shows a
 * follow-up page over the background image. The soft keys -6 and -7 drive both steps. In state 0,
 * -6 moves on to state 1 and -7 returns to the main menu. In state 1, -6 sends a platform request
 * built by readPlatformUrl and then destroys the midlet, while -7 stops the game loop and destroys
 * it.
 */
package unnamed;

import com.main.GameCanvas;
import com.main.Midlet;
import com.main.Screen;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExitDialog implements Screen {

	private Midlet midlet;
	private Image background;

	public ExitDialog(Midlet midlet) {
		this.midlet = midlet;
		background = GameUtil.loadImage("back");
	}
	
	/**
	 * 0 shows the quit question and 1 shows the follow-up page; keyPressed only ever moves it from
	 * 0 to 1.
	 */
	private int state = 0;
	
	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		g.setColor(0xffffff);
		g.setFont(GameUtil.font);
		if (state == 0) {			
			g.drawString("是否退出", GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
			g.drawString("是", 0, GameUtil.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
			g.drawString("否", GameUtil.screenWidth, GameUtil.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
		} else {
			g.drawImage(background, 0, 0, 0);
			g.drawString("更多精彩游戏", GameUtil.screenWidth >> 1, (GameUtil.screenHeight >> 1) - 
					GameUtil.fontHeight - 2, Graphics.HCENTER | Graphics.TOP);
			g.drawString("尽在游戏频道", GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
			g.drawString("确定", 0, GameUtil.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
			g.drawString("退出", GameUtil.screenWidth, GameUtil.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}

	@Override
	public void keyPressed(int keyCode) {
		if (state == 0) {
			if (keyCode == -6)
				state = 1;
			if (keyCode == -7) midlet.showMainMenu();
		} else {
			if (keyCode == -6) {
				try {
					// If platformRequest throws, the exception is printed and notifyDestroyed is
					// skipped, so the midlet stays on this page.
					midlet.platformRequest(this.readPlatformUrl());  
					midlet.notifyDestroyed(); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (keyCode == -7) {

				// Only this path clears the static running flag before destroying the midlet; the
				// -6 path does not.
				GameCanvas.running = false;  
				midlet.notifyDestroyed();
			}
		}
	}

	@Override
	public void keyReleased(int keyCode) {

	}

	@Override
	public void update() {

	}
	/**
	 * Returns the base string alone, or with the UTF string read from the "/u" resource appended
	 * to it. A missing resource leaves the base unchanged, and a read failure is printed and also
	 * returns the base. The stream is closed in either case.
	 */
	private String readPlatformUrl() {
		String platformUrl = "http://portal.example/gamecms/go/jpgd";
		// read u
		DataInputStream inputStream = null;
		try {
			InputStream is = getClass().getResourceAsStream("/u");
			if (is != null) {
				inputStream = new DataInputStream(is);
				String str = inputStream.readUTF();
				platformUrl = new StringBuffer(String.valueOf(platformUrl))
						.append(str).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return platformUrl;
	}
}
