/*
 * Screen shown after a stage. It fills the screen black, draws the finish image and an animated
 * sprite at the top-left, then paints the dialog last so it sits on top. The dialog is a TalkScene
 * chosen by the Midlet's talkIndex, and key presses go only to it.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultScreen implements Screen {

    private Image   winImage    = GameUtil.loadImage("lvfinsh");


    private TalkScene       dialog;

    public ResultScreen(Midlet m) {
        dialog  = new TalkScene(m,m.talkIndex);
    }

    public final void keyPressed(int keyCode) {
        dialog.keyPressed(keyCode);
    }

    public final void keyReleased(int keyCode) {
    }

    private Sprite baoSprite= new Sprite("/ui/bao.sprite", "/ui/bao.png");
    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);

        g.drawImage(winImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        baoSprite.setPosition(0, 0);
        baoSprite.update();
		baoSprite.draw(g);
        dialog.paint(g);
    }

    public final void update() {
    }
}
