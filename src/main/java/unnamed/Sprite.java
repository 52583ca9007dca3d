package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite read from a .sprite text file:
 *   f x y w h ticks damage   a frame cut from the image, shown for some ticks
 *   a f0 f1 f2 ...           an animation: a list of frame numbers (the n-th "a" line is animation n)
 *   b x y w h                a box, relative to the sprite's top-left position
 * Lines that start with anything else are comments.
 */
public final class Sprite {
	private Image image;
	private int[][] frames;
	private int[][] animations;
	private int[][] boxes;

	private int x;
	private int y;
	private int animation;
	private int frame;
	private int ticks;
	private boolean looping = true;
	private boolean playing = true;
	private boolean alive = true;

	// enemies
	public int hp, type, state, timer, maxTimer, team, range, px, py, tileX, tileY, idleTimer, aim, facing, variant, patternStep, angle;
	public boolean active;
	// bullets
	public int dir, target, offsetX, offsetY, vx, vy;

	public Sprite(String spriteFile, String imageFile) {
		// The leading '/' and the four-character extension are cut: "/player.png" becomes
		// "player".
		this(spriteFile, GameUtil.loadImage(imageFile.substring(1, imageFile.length() - 4)));
	}

	public Sprite(String spriteFile, Image image) {
		this.image = image;
		String[] lines = TextSplitter.split(spriteFile);
		int frameCount = 0, animationCount = 0, boxCount = 0;
		// The first pass counts, so that the arrays in the second pass are the exact size.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith("f ")) frameCount++;
			else if (lines[i].startsWith("a ")) animationCount++;
			else if (lines[i].startsWith("b ")) boxCount++;
		}
		frames = new int[frameCount][];
		animations = new int[animationCount][];
		boxes = new int[boxCount][];
		frameCount = animationCount = boxCount = 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith("f ")) frames[frameCount++] = numbers(lines[i]);
			else if (lines[i].startsWith("a ")) animations[animationCount++] = numbers(lines[i]);
			else if (lines[i].startsWith("b ")) boxes[boxCount++] = numbers(lines[i]);
		}
	}

	// The numbers after the line's first word.
	private static int[] numbers(String line) {
		int count = 0;
		// The count is the number of words after the first, each one starting where a non-space
		// follows a space: "a 0 1 2" gives 3.
		for (int i = 1; i < line.length(); i++) {
			if (line.charAt(i) != ' ' && line.charAt(i - 1) == ' ') count++;
		}
		int[] result = new int[count];
		int start = line.indexOf(' ');
		for (int n = 0; n < count; n++) {
			while (line.charAt(start) == ' ') start++;
			int end = line.indexOf(' ', start);
			if (end < 0) end = line.length();
			// A word that is not a number throws NumberFormatException.
			result[n] = Integer.parseInt(line.substring(start, end));
			start = end;
		}
		return result;
	}

	private int[] currentFrame() {
		// An animation holds indexes into frames; a frame is x, y, w, h, ticks, damage.
		return frames[animations[animation][frame]];
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return currentFrame()[2];
	}

	public int getHeight() {
		return currentFrame()[3];
	}

	// Box i in screen pixels.
	public int getX(int i) {
		return x + boxes[i][0];
	}

	public int getY(int i) {
		return y + boxes[i][1];
	}

	public int getWidth(int i) {
		return boxes[i][2];
	}

	public int getHeight(int i) {
		return boxes[i][3];
	}

	public void setAnimation(byte animation) {
		this.animation = animation;
		// The frame and ticks are reset even when the animation is the same one.
		frame = 0;
		ticks = 0;
	}

	public int getAnimation() {
		return animation;
	}

	public int getFrame() {
		return frame;
	}

	public int getFrameCount() {
		return animations[animation].length;
	}

	// Ticks the current frame has been shown.
	public int getTicks() {
		return ticks;
	}

	public int getDamage() {
		return currentFrame()[5];
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public int getHealth() {
		return hp;
	}

	// One animation tick.
	public void update() {
		// When not playing, ticks do not count. A frame with ticks 1 or less moves on at every
		// update.
		if (!playing || ++ticks < currentFrame()[4]) {
			return;
		}
		ticks = 0;
		// A non-looping animation stays on its last frame.
		if (frame < getFrameCount() - 1) {
			frame++;
		} else if (looping) {
			frame = 0;
		}
	}

	public void draw(Graphics g) {
		int[] f = currentFrame();
		// Transform 0 draws the region untransformed, anchored at the top-left.
		g.drawRegion(image, f[0], f[1], f[2], f[3], 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static boolean collides(Sprite a, byte boxA, Sprite b, byte boxB) {
		// The comparisons are strict, so boxes that only share an edge do not collide.
		return a.getX(boxA) < b.getX(boxB) + b.getWidth(boxB) && b.getX(boxB) < a.getX(boxA) + a.getWidth(boxA)
				&& a.getY(boxA) < b.getY(boxB) + b.getHeight(boxB) && b.getY(boxB) < a.getY(boxA) + a.getHeight(boxA);
	}
}
