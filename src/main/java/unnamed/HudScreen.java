/*
 * Heads-up display drawn at the bottom of the screen. A UI frame sprite supplies the anchor points
 * that place the health and experience bars, the weapon icon, the item icons and a gun animation.
 * Each bar and icon is drawn by clipping to a rectangle and offsetting a strip image so only the
 * wanted part shows. The clip is then reset to the full screen so later drawing is not cut. Key
 * handling and update do nothing, and paint also advances the sprite animations.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HudScreen implements Screen {

    public boolean  firing      = false;
    private Sprite  uiSprite;
    private Midlet            midlet;
    private Image   objectImage;
    private int             objectWidth = 0;
	private Image hpImage;
	private Image expImage;
	private Image hp2Image;
	private Image exp2Image;




	public HudScreen(Midlet m) {
        midlet = m;
        uiSprite= new Sprite("/ui/UI.sprite", "/ui/UI.png");

        objectImage     = GameUtil.loadImage("ui/object");
        // The object image is a strip of three equal icons, drawn in paint in the order medkit,
        // bomb, shield.
        objectWidth     = objectImage.getWidth() / 3;

        // Anchors the frame to the bottom edge of the screen.
        uiSprite.setPosition(0, GameUtil.screenHeight - uiSprite.getHeight());


		hpImage = GameUtil.loadImage("Menu/hp");
		expImage = GameUtil.loadImage("Menu/exp");
		hp2Image = GameUtil.loadImage("ui/hp2");
		exp2Image = GameUtil.loadImage("ui/exp2");
		gunImage= GameUtil.loadImage("Menu/gun");
		gunSprite= new Sprite("/ui/gun.sprite", "/ui/gun2.png");
		gunSprite.setAnimation((byte)0);
		gunSprite.setPosition(uiSprite.getX(5),uiSprite.getY(5));
		gunSprite.setPlaying(false);


		doudouImage= GameUtil.loadImage("ui/doudou1");
		doudouSprites= new Sprite[2];
		doudouSprites[0]= new Sprite("/ui/doudou.sprite",doudouImage);
		doudouSprites[0].setAnimation((byte)0);
		doudouSprites[0].setPosition(uiSprite.getX(6), uiSprite.getY(6));
		doudouSprites[1]= new Sprite("/ui/doudou.sprite",doudouImage);
		doudouSprites[1].setAnimation((byte)1);
		doudouSprites[1].setPosition(uiSprite.getX(7), uiSprite.getY(7));

		// The gun image is likewise a strip of three icons, one per weapon index.
		gunWidth= gunImage.getWidth() / 3;

	}
	private Sprite doudouSprites[];
	private Image doudouImage;
	private Image gunImage;
	private int gunWidth;
	private Sprite gunSprite;

	public final void keyPressed(int keyCode) {
		;
	}

	public final void keyReleased(int keyCode) {
		;
	}

	public final void paint(Graphics g) {
		g.setFont(GameUtil.font);
        
        
        // HUD
		uiSprite.draw(g);
		// Bar width scales with health. With health 50, maxHealth 200 and an 80-pixel image,
		// 100*50/200 = 25, then 25*80/100 = 20 pixels. Integer division runs left to right and
		// rounds down, and maxHealth must be nonzero.
		g.setClip(uiSprite.getX(6), uiSprite.getY(6),
				100 * GameUtil.health / midlet.playerState.maxHealth * hpImage.getWidth() / 100,
				uiSprite.getHeight(6));
		g.drawImage(hpImage, uiSprite.getX(6),  uiSprite.getY(6), Graphics.TOP | Graphics.LEFT);
		doudouSprites[0].update();
		doudouSprites[0].draw(g);

		g.setClip(0,0,GameUtil.screenWidth,GameUtil.screenHeight);
		// Drawn after the clip is reset, so this overlay covers its full width whatever the
		// health.
		g.drawImage(hp2Image, uiSprite.getX(6),  uiSprite.getY(6), Graphics.TOP | Graphics.LEFT);
		// The experience needed for the next level is playerLevel*(playerLevel+1)*5, which is 10
		// at level 1 and 30 at level 2; 15 experience at level 2 fills half the image width.
		g.setClip(uiSprite.getX(7), uiSprite.getY(7), 100 * GameUtil.experience / (GameUtil.playerLevel * (GameUtil.playerLevel + 1) * 5) * expImage.getWidth() / 100,
				uiSprite.getHeight(7));
		g.drawImage(expImage, uiSprite.getX(7), uiSprite.getY(7), Graphics.TOP | Graphics.LEFT);
		doudouSprites[1].update();
		doudouSprites[1].draw(g);
		g.setClip(0,0,GameUtil.screenWidth,GameUtil.screenHeight);
		g.drawImage(exp2Image, uiSprite.getX(7), uiSprite.getY(7), Graphics.TOP | Graphics.LEFT);


		g.setClip(0,0,GameUtil.screenWidth,GameUtil.screenHeight);
		//gunImage
		g.setClip(uiSprite.getX(5),  uiSprite.getY(5), gunWidth, gunImage.getHeight());
		// Shifting the strip left by gunWidth times the weapon index puts that weapon's icon
		// inside the clip; weapon 2 shifts it by two icon widths.
		g.drawImage(gunImage, uiSprite.getX(5) - gunWidth * BulletManager.getWeapon(), uiSprite.getY(5), Graphics.TOP | Graphics.LEFT);



        if (GameUtil.hasMedkit) {
            g.setClip(uiSprite.getX(2), uiSprite.getY(2), objectWidth,
                    objectImage.getHeight());
            g.drawImage(objectImage, uiSprite.getX(2), uiSprite.getY(2), Graphics.TOP | Graphics.LEFT);
        }
        if (GameUtil.hasBomb) {
            g.setClip(uiSprite.getX(3), uiSprite.getY(3), objectWidth,
                    objectImage.getHeight());
            g.drawImage(objectImage, uiSprite.getX(3) - objectWidth, uiSprite.getY(3), Graphics.TOP | Graphics.LEFT);
        }
        if (GameUtil.hasShield) {
            g.setClip(uiSprite.getX(4), uiSprite.getY(4), objectWidth,
                    objectImage.getHeight());
            g.drawImage(objectImage, uiSprite.getX(4) - objectWidth * 2, uiSprite.getY(4), Graphics.TOP | Graphics.LEFT);
        }

		g.setClip(0, 0,GameUtil.screenWidth, GameUtil.screenHeight);

        // While firing, the gun sprite plays the animation for the current weapon. On its last
        // frame, playback stops and firing clears, so each time firing is set the animation runs
        // once.
        if (firing) {
            gunSprite.setPlaying(true);
            if(gunSprite.getAnimation() != BulletManager.getWeapon())
                gunSprite.setAnimation((byte) BulletManager.getWeapon());
            
            if(gunSprite.getFrame()==gunSprite.getFrameCount()-1){
            	gunSprite.setPlaying(false);
            	firing = false;
            }
        }
		gunSprite.update();
		gunSprite.draw(g);
		
	}

	public final void update() {
    }
}
