/*
 * Weapon upgrade screen for three weapons, indexed 0 to 2. paint reads shared static state
 * (BulletManager levels and costs, GameUtil.weaponLevels, upgradeProgress and upgradePoints). It
 * places each image at anchor points looked up by index in the two UI sprites' frame data.
 * keyPressed moves the selection with wrap-around. A confirm press opens a confirmation (state 1),
 * and a second press calls BulletManager.upgrade. Soft key -7 either cancels that confirmation or
 * leaves for the game.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelUpScreen implements Screen {

	private Midlet midlet;
	private Image uiBackground, levelUi, lvImage, overImage, selectorImage;
	private Sprite levelUiSprite;
	/**
	 * Chosen weapon, 0 to 2. It picks the selector anchor (16 + selected), the icon, the effect
	 * animation and the upgrade panel.
	 */
	private int selected;
	private Image okImage;//确定UIImage
	private Image[] sandanImages, jiguangImages, genzongImages;
	private Image[] iconImages;
	private Image gunEffect;
	private Sprite levelUiDownSprite;
	/**
	 * One text panel per weapon, each loaded from "/levup/levup<i>.txt" and sized from anchor 1 of
	 * the lower sprite.
	 */
	private UpgradePanel[] upgradePanels;
	private Sprite gunEffectSprite;
	/**
	 * 0 while browsing; 1 while the confirmation image is shown and the next confirm key performs
	 * the upgrade.
	 */
	private int state = 0;

	public LevelUpScreen(Midlet midlet) {
		this.midlet = midlet;

		levelUi = GameUtil.loadImage("ui/LevUI");
		uiBackground = GameUtil.loadImage("ui/uibj");
		levelUiSprite = new Sprite("/ui/LevUI.sprite", levelUi);
		levelUiSprite.setPosition(0, 0);
		levelUiSprite.setAnimation((byte) 0);

		lvImage = GameUtil.loadImage("ui/lv");

		overImage = GameUtil.loadImage("ui/over");

		okImage = GameUtil.loadImage("ui/isok");

		// paint indexes these arrays directly by GameUtil.weaponLevels[0..2], so each array's
		// length bounds the levels it can show for that weapon.
		sandanImages = new Image[4];
		
		jiguangImages = new Image[5];
		
		genzongImages = new Image[3];
		
		iconImages = new Image[3];
		selectorImage = GameUtil.loadImage("ui/selet");

		// 下方UI精灵
		levelUiDownSprite = new Sprite("/ui/LevUIDown.sprite", "/ui/LEvUIDown.png");
		// Pinned to the bottom edge using its own height, so anchors read from it later follow the
		// screen height.
		levelUiDownSprite.setPosition(0, GameUtil.screenHeight - levelUiDownSprite.getHeight());

		// 枪口特效
		gunEffect = GameUtil.loadImage("levup/guneff");

		gunEffectSprite = new Sprite("/levup/guneff.sprite", gunEffect);
		// Sits at anchor 2 of the lower sprite, so that sprite must already be positioned.
		gunEffectSprite.setPosition(levelUiDownSprite.getX(2), levelUiDownSprite.getY(2));
	
		for (int i = 0; i < sandanImages.length; i++) {
			sandanImages[i] = GameUtil.loadImage("ui/sandan" + i);	
		}
		
		for (int i = 0; i < jiguangImages.length; i++) {
			jiguangImages[i] = GameUtil.loadImage("ui/jiguang" + i);
		}
		
		for (int i = 0; i < genzongImages.length; i++) {
			genzongImages[i] = GameUtil.loadImage("ui/genzong" + i);
		}
		
		iconImages[0] = GameUtil.loadImage("ui/sandan");
		iconImages[1] = GameUtil.loadImage("ui/jiguang");
		iconImages[2] = GameUtil.loadImage("ui/genzong");

		upgradePanels = new UpgradePanel[3];

		for (int i = 0; i < 3; i++) {
			upgradePanels[i] = new UpgradePanel("/levup/levup" + i + ".txt", levelUiDownSprite.getX(1), levelUiDownSprite.getY(1), levelUiDownSprite.getX(1) + levelUiDownSprite.getWidth(1) - 10, levelUiDownSprite.getHeight(1));
		}
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(uiBackground, 0, 0, 0);

		levelUiSprite.update();
		levelUiSprite.draw(g);
		g.drawImage(selectorImage, levelUiSprite.getX(16 + selected), levelUiSprite.getY(16 + selected), Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < 3; i++) {
			// Draws level + 1 level marks per weapon. Weapon 0 uses anchors from 0, weapon 1 from
			// 4 and weapon 2 from 9. The remaining-cost text goes at anchors 12, 13 and 14.
			for (int j = 0; j < BulletManager.getLevel(i) + 1; j++) {
				switch (i) {
				case 0:
					g.drawImage(lvImage, levelUiSprite.getX(j + 0), levelUiSprite.getY(j + 0), Graphics.TOP | Graphics.LEFT);
					// At level 3, 4 or 2 (weapons 0, 1, 2) the "over" image replaces the number.
					// Otherwise the number is the current level's cost minus progress; for
					// example, cost 50 with progress 20 shows 30.
					if (BulletManager.getLevel(i) == 3) {
						g.drawImage(overImage, levelUiSprite.getX(12), levelUiSprite.getY(12), Graphics.HCENTER | Graphics.TOP);
					} else {
						g.setColor(0xffffff);
						g.drawString(BulletManager.levelCosts[0][BulletManager.getLevel(0)] - GameUtil.upgradeProgress[i] + "", levelUiSprite.getX(12), levelUiSprite.getY(12), Graphics.TOP | Graphics.LEFT);
					}
					break;
				case 1:
					g.drawImage(lvImage, levelUiSprite.getX(j + 4), levelUiSprite.getY(j + 4), Graphics.TOP | Graphics.LEFT);
					if (BulletManager.getLevel(i) == 4) {
						g.drawImage(overImage, levelUiSprite.getX(13), levelUiSprite.getY(13), Graphics.HCENTER | Graphics.TOP);
					} else {
						g.setColor(0xffffff);
						g.drawString(BulletManager.levelCosts[1][BulletManager.getLevel(1)] - GameUtil.upgradeProgress[i] + "", levelUiSprite.getX(13), levelUiSprite.getY(13), Graphics.TOP | Graphics.LEFT);
					}
					break;
				case 2:
					g.drawImage(lvImage, levelUiSprite.getX(j + 9), levelUiSprite.getY(j + 9), Graphics.TOP | Graphics.LEFT);
					if (BulletManager.getLevel(i) == 2) {
						g.drawImage(overImage, levelUiSprite.getX(14), levelUiSprite.getY(14), Graphics.HCENTER | Graphics.TOP);
					} else {
						g.setColor(0xffffff);
						g.drawString(BulletManager.levelCosts[2][BulletManager.getLevel(2)] - GameUtil.upgradeProgress[i] + "", levelUiSprite.getX(14), levelUiSprite.getY(14), Graphics.TOP | Graphics.LEFT);
					}
					break;
				}	
			}	
		}
		
		g.setColor(0xffffff);
		
		g.drawString(GameUtil.upgradePoints + "", levelUiSprite.getX(15), levelUiSprite.getY(15),
				Graphics.TOP | Graphics.LEFT);

		
		// Once a non-idle panel animation reaches its last frame, it falls back to animation 0, so
		// animations 1 to 5 each play through once.
		if (levelUiSprite.getAnimation() != 0) {
			if (levelUiSprite.getFrame() == levelUiSprite.getFrameCount() - 1) {
				levelUiSprite.setAnimation((byte) 0);
			}
		}

		g.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		
		if (state == 1) {
			g.drawImage(okImage, GameUtil.screenWidth >> 1, GameUtil.playHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
		
		g.drawImage(sandanImages[GameUtil.weaponLevels[0]], levelUiSprite.getX(19), 
				levelUiSprite.getY(19), Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(jiguangImages[GameUtil.weaponLevels[1]], levelUiSprite.getX(20), levelUiSprite.getY(20), Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(genzongImages[GameUtil.weaponLevels[2]], levelUiSprite.getX(21), levelUiSprite.getY(21), Graphics.LEFT | Graphics.TOP);
		
		levelUiDownSprite.draw(g);
		
		g.drawImage(iconImages[selected], levelUiDownSprite.getX(0), levelUiDownSprite.getY(0), Graphics.TOP | Graphics.LEFT);
		// Effect animation is a base plus the weapon's level, with bases 0, 4 and 9 for weapons 0,
		// 1 and 2; for example, weapon 1 at level 2 plays animation 6. setAnimation is only called
		// when that value changes.
		switch (selected) {
		
		case 0:
			if (gunEffectSprite.getAnimation() != selected + GameUtil.weaponLevels[selected]) {
				gunEffectSprite.setAnimation((byte) (selected + GameUtil.weaponLevels[selected]));
			}
			break;
		case 1:
			if (gunEffectSprite.getAnimation() != 4 + GameUtil.weaponLevels[selected]) {
				gunEffectSprite.setAnimation((byte) (4 + GameUtil.weaponLevels[selected]));
			}
			break;    
		case 2:
			if (gunEffectSprite.getAnimation() != 9 + GameUtil.weaponLevels[selected]) {
				gunEffectSprite.setAnimation((byte) (9 + GameUtil.weaponLevels[selected]));
			}
			break;
		}
	
		gunEffectSprite.update();
		gunEffectSprite.draw(g);
		
		g.setColor(0xffffff);
		upgradePanels[selected].paint(g, GameUtil.weaponLevels[selected]);
	}

	@Override
	public void update() {

	}

	@Override
	public void keyPressed(int keyCode) {
        switch (keyCode) {
        
        // The first confirm press plays the selected weapon's panel animation (1 to 3) and may
        // open the confirmation; a second press performs the upgrade.
        case Canvas.KEY_NUM5:
        case -5:
        case -6:
        	if (state == 0) {
        	
				switch (selected) {
				case 0:
					levelUiSprite.setAnimation((byte) 1);
					break;	
				case 1:
					levelUiSprite.setAnimation((byte) 2);
					break;	
				case 2:
					levelUiSprite.setAnimation((byte) 3);
					break;	
				}
				// A weapon whose level has reached the length of its cost row stays in state 0, so
				// no confirmation or upgrade follows.
				if (GameUtil.weaponLevels[selected] < BulletManager.levelCosts[selected].length)
					state = 1;	
				
			} else {
				// After upgrading, the weapon's panel progress is reset, panel animation 4 plays,
				// and browsing resumes.
				BulletManager.upgrade(selected);
				
				upgradePanels[selected].progress = 0;
				
				levelUiSprite.setAnimation((byte) 4);
				state = 0;
			}
			
			
			break;
        case -7:
        	
        	// Leaving plays animation 5, switches to the game, and clears the laser, shield,
        	// walking and firing flags so all four start off on return.
        	if (state == 0) {
        		levelUiSprite.setAnimation((byte) 5);
        		this.midlet.showGame();
        		this.midlet.playerState.laserOut = false;
        		this.midlet.playerState.shielded = false;
        		this.midlet.playerState.walking = false;
        		this.midlet.playerState.firing = false;
        		return;
        	}
        	// cancels the pending confirmation
        	state = 0;
        	break;
        case Canvas.KEY_NUM8:
        case -2:
        	if (state == 0) {
				// Down cycles 0, 1, 2, 0 and up cycles 2, 1, 0, 2; both are ignored while
				// confirming.
				if (selected == 2) selected = 0;
				else selected++;
			}        	
        	break;
        case Canvas.KEY_NUM2:
        case -1:
        	if (state == 0) {
        		if (selected == 0) selected = 2;
				else selected--;
			}
        	break;
        }	
	}

	@Override
	public void keyReleased(int keyCode) {

	}

}
