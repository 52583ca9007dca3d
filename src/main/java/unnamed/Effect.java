package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Image;

/**
 * What a dead enemy leaves at its map position: kinds 1-3 the item of key 0, 4 the item of #,
 * 5 the item of *, 9 nothing (-1 before any enemy died).
 */
public final class Effect {
	public Midlet game;
	public Sprite sprite;
	public boolean visible = false;
	public int kind = -1;
	public byte animation;
	public int x;
	public int y;

	public Effect(Midlet game, Image objectImage) {
		this.game = game;
		this.sprite = new Sprite("/object.sprite", objectImage);
	}

	public final void place(int x, int y) {
		this.x = x;
		this.y = y;
		kind = GameUtil.randomRange(1, 9);
		if (kind > 5) {
			kind = 9;
		}
		// the object sheet holds the three items as HudScreen shows them: key 0, *, #
		animation = (byte) (kind <= 3 ? 0 : kind == 5 ? 1 : 2);
		visible = kind != 9;
	}
}
