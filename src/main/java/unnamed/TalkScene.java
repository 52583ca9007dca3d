/*
 * Dialogue screen. The constructor loads a frame sprite, three portraits, a right-side image and a
 * ScrollText script chosen by group. Each key press advances the text. paint draws the frame, the
 * portrait picked by the dialog's kind and the text. Once the text reports finished, paint leaves
 * the scene.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TalkScene implements Screen {

	private Image[] npcImages = new Image[3];
	private Image shenImage;

	private Sprite sprite;
	private Midlet midlet;

	private ScrollText dialog;

	public TalkScene(Midlet midlet, byte group) {
		this.midlet = midlet;

		sprite = new Sprite("/talk/talk.sprite", "/talk/talk.png");
		sprite.setPosition(0, GameUtil.screenHeight - sprite.getHeight());

		npcImages[0] = GameUtil.loadImage("talk/talknpc0");
		npcImages[1] = GameUtil.loadImage("talk/talknpc1");
		npcImages[2] = GameUtil.loadImage("talk/talknpc2");
		shenImage = GameUtil.loadImage("talk/talkshen0");

		// The script path embeds group, so group 2 reads /talk/talk2.txt. The text box takes the
		// bounds of sprite part 1.
		dialog = new ScrollText("/talk/talk" + group + ".txt", sprite.getX(1), sprite.getY(1),
				sprite.getX(1) + sprite.getWidth(1), sprite.getHeight(1));
	}

	@Override
	public void update() {

	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, GameUtil.screenHeight - sprite.getHeight(), sprite.getWidth(), sprite.getHeight());
		g.setFont(GameUtil.font);
		sprite.draw(g);

		// dialog.kind indexes npcImages, so it must stay within 0..2.
		g.drawImage(npcImages[dialog.kind], sprite.getX(0), sprite.getY(0), Graphics.TOP | Graphics.LEFT);
		g.drawImage(shenImage, GameUtil.screenWidth, GameUtil.screenHeight - sprite.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

		g.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);

		dialog.paint(g);

		// once the dialog is finished, leave the talk scene
		if (dialog.finished) {
			// With saveLoaded set, the talk flags are cleared, talkIndex moves on and afterTalk
			// picks the exit: 3 goes to the game, 100 to the next stage and 2 to the main menu.
			// Any other value stays here. Otherwise the stage is shown and saveLoaded is set, so
			// the next finish takes this branch.
			if (midlet.saveLoaded) {
				GameUtil.gameState = 3;
				midlet.playerState.talkDone = false;
				midlet.playerState.talkSkipped = false;
				midlet.playerState.talkStarted = false;
				midlet.playerState.talkRequested = false;
				midlet.talkIndex++;
				if (GameUtil.afterTalk == 3) {
					midlet.showGame();
					return;
				}
				if (GameUtil.afterTalk == 100) {
					GameUtil.gameState = 3;
					midlet.advanceStage();
					return;
				}
				if (GameUtil.afterTalk == 2) {
					midlet.showMainMenu();
					return;
				}
			} else {
				GameUtil.gameState = 3;
				midlet.showStage();
				midlet.saveLoaded = true;
			}
		}
	}

	@Override
	public void keyPressed(int key) {
		dialog.update();
	}

	@Override
	public void keyReleased(int key) {

	}

}
