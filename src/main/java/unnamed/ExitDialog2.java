/*
 * Shows a prompt asking whether to visit the game channel and quit, over a black play area and a
 * background image. Key -6 passes the address built by readPortalUrl to platformRequest and then
 * ends the midlet. Key -7 goes back to the main menu.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExitDialog2 implements Screen {
	private Midlet midlet;
	private Image backImage;

	public ExitDialog2(Midlet midlet) {
		this.midlet = midlet;
		this.backImage = GameUtil.loadImage("back");
	}

	/**
	 * Only the play area (playHeight) is cleared. The two prompt lines sit one font height above
	 * and one font height below the vertical centre.
	 */
	public final void paint(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.playHeight);
		graphics.setColor(16777215);
		graphics.drawImage(this.backImage, 0, 0, 0);
		graphics.setFont(GameUtil.font);
		graphics.drawString("你确定要访问游戏", GameUtil.screenWidth >> 1, (GameUtil.screenHeight >> 1) - GameUtil.fontHeight, Graphics.HCENTER | Graphics.TOP);
		graphics.drawString("频道并退出游戏吗?", GameUtil.screenWidth >> 1, (GameUtil.screenHeight >> 1) + GameUtil.fontHeight, Graphics.HCENTER | Graphics.TOP);
		graphics.drawString("确定", 0, GameUtil.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
		graphics.drawString("返回", GameUtil.screenWidth, GameUtil.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
	}

	public final void keyPressed(int key) {
		// If platformRequest or readPortalUrl throws, notifyDestroyed is skipped and the dialog
		// stays on screen with the trace printed.
		if (key == -6) {
			try {
				this.midlet.platformRequest(this.readPortalUrl());
				this.midlet.notifyDestroyed();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (key == -7) {
			this.midlet.showMainMenu();
		}

	}

	// Base address plus an optional suffix read from the "/u" resource.
	private String readPortalUrl() {
		// Stays the bare base when the resource is missing. It also stays the base when readUTF
		// fails (for example on an empty resource), because the catch skips the append.
		String result = "http://games.example/gamecms/go/jpgd";
		DataInputStream stream = null;

		try {
			InputStream resourceStream;
			if ((resourceStream = this.getClass().getResourceAsStream("/u")) != null) {
				stream = new DataInputStream(resourceStream);
				String suffix = stream.readUTF();
				result = new StringBuffer(String.valueOf(result)).append(suffix).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not the read succeeded. stream stays null when the
			// resource was absent, so there is nothing to close then.
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception closeError) {
					closeError.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * keyReleased and update do nothing; they exist only to satisfy Screen.
	 */
	public final void keyReleased(int key) {
	}

	public final void update() {
	}
}
