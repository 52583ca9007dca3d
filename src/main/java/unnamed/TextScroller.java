/*
 * Lays out lines from TextSplitter.split inside a box and scrolls them by whole wrapped rows.
 * paint wraps each source line by character width, skips rows above scrollOffset and stops at the
 * first row past the visible count. It also records overflow and the largest row count reached.
 * handleKey relies on those values, so scrolling has no effect until at least one paint has run.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextScroller {

	/**
	 * visibleLines and overflow are set by paint; totalLines only ever grows.
	 */
	private int visibleLines = 0, scrollOffset = 0;
	private boolean overflow = false;
	private int totalLines = 0;
	private String[] lines = null;
	private int margin = 10, originY, width, height;

	public TextScroller(String id, int margin, int originY, int width, int height) {
		this.margin = margin;
		this.originY = originY;
		this.width = width;
		this.height = height;

		lines = TextSplitter.split(id);
	}

	public final void paint(Graphics g) {
		g.setFont(GameUtil.font);
		// Text is inset 10 px beyond margin and originY. The wrap test below compares the absolute
		// x against width.
		int mX = margin + 10, mY = originY + 10;
		Font font = g.getFont();
		int lineHeight = font.getHeight(), ch;
		visibleLines = height / lineHeight;

		int newlineCount = 0, x = 0;
		for (int i = 0; i < lines.length; i++) {
			x = mX;
			for (int j = 0; j < lines[i].length(); j++) {
				ch = font.charWidth(lines[i].charAt(j));

				// A row wraps when the next character would end past width. Rows above
				// scrollOffset are counted but not drawn.
				if (x + ch > width) { // 换行！
					newlineCount++;
					if (newlineCount - scrollOffset >= visibleLines) {
						overflow = true;
						break;
					}
					x = mX;
				}
				
				if (newlineCount - scrollOffset >= 0) {
					g.drawChar(lines[i].charAt(j), x, mY + (newlineCount - scrollOffset) * lineHeight,
					Graphics.LEFT | Graphics.TOP);

					
				} 

				x += ch;
				
			}

			// Each source line closes its row, so every split line starts on a new row.
			newlineCount++;
			if (newlineCount - scrollOffset >= visibleLines) {
				overflow = true;
				break;
			}

		}

		// Keeps the highest count seen, because a paint that stops at the bottom of the box counts
		// fewer rows than the text has.
		if (newlineCount > totalLines) totalLines = newlineCount;
		if (overflow) {
			g.setColor(255, 0, 0);
			// The up arrow shows while scrolled down, and the down arrow while more rows may
			// remain; both are centred at width / 2.
			if (scrollOffset > 0) {
				g.drawLine(width / 2, originY - 3, width / 2 - 2, originY - 1);
				g.drawLine(width / 2, originY - 3, width / 2 + 2, originY - 1);
			}

			if (scrollOffset + visibleLines <= totalLines) {
				g.drawLine(width / 2, originY + height - 1,
						width / 2 - 2, originY + height - 3);
				g.drawLine(width / 2, originY + height - 1,
						width / 2 + 2, originY + height - 3);
			}
		}
		g.setColor(0xffffff);
	}

	public final void handleKey(int key) {
		switch (key) {
		case -2:
		case Canvas.KEY_NUM8:
			if (overflow) {
				// For example, with visibleLines 5 and totalLines 8, the offset can reach 4 (3 + 5
				// = 8 still passes) and no further.
				if (scrollOffset + visibleLines <= totalLines) scrollOffset++;

			}
			break;
		case -1:
		case Canvas.KEY_NUM2:
			if (overflow) {
				if (scrollOffset > 0) scrollOffset--;
			}
			break;
		default:
			break;
		}
	}
}
