/*
 * Draws the text line of a weapon level, revealing one more character on each paint call and
 * wrapping at right inside height; progress only grows here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// The description of a weapon level, one line a level, shown a character more each frame.
public final class UpgradePanel {
	public int progress;
	private String[] lines;
	private int x, y, right, height;

	public UpgradePanel(String resource, int x, int y, int right, int height) {
		this.lines = TextSplitter.split(resource);
		this.x = x;
		this.y = y;
		this.right = right;
		this.height = height;
	}

	public final void paint(Graphics g, int level) {
		String text = lines[level < lines.length ? level : lines.length - 1];
		if (progress < text.length()) progress++;
		int charX = x, row = 0;
		for (int i = 0; i < progress; i++) {
			int width = GameUtil.font.charWidth(text.charAt(i));
			if (charX + width > right) {
				charX = x;
				row++;
				// With fontHeight 12 and height 30, rows 0 and 1 fit but row 2 needs 36, so
				// drawing stops.
				if ((row + 1) * GameUtil.fontHeight > height) break;
			}
			g.drawChar(text.charAt(i), charX, y + row * GameUtil.fontHeight, Graphics.LEFT | Graphics.TOP);
			charX += width;
		}
	}
}
