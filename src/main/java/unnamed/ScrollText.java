/*
 * Pages through split lines of text inside a box, one line at a time, wrapping by character width.
 * paint draws the visible page and records how many wrapped rows the line needs. update then
 * advances either one page or to the next line. Running past the last line makes paint throw, and
 * the catch turns that into finished.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollText {
    public boolean  finished;
    public int kind;

    private int             lineCount       = 0;
    private String[]       lines;
    private int             lineIndex       = 0;
    private int             scrollOffset    = 0;

    private int             totalLines      = 0;
    private int             x               = 0;
    private int             y               = 0;
    private int             width           = 0;
    private int             height          = 0;

    public ScrollText(String d, int x, int y, int w, int h) {
    	this.x          = x;
        this.y          = y;
        this.width      = w;
        this.height     = h;
        lines           = TextSplitter.split(d);
        // kind records which of three leading characters starts the line, as 0, 1 or 2; any other
        // first character leaves it unchanged.
        if(lines[lineIndex].charAt(0)== '索'){
        	kind=0;
        } else if(lines[lineIndex].charAt(0)== '秦'){
        	kind=1;
        } else if(lines[lineIndex].charAt(0)== '虫'){
        	kind=2;
        }
    }

    public final void paint(Graphics g) {
        g.setFont(GameUtil.font);
        g.setColor(0xFFFFFF);
        try {
            // Rows per page is box height divided by font height; a 60-pixel box with 15-pixel
            // rows holds 4.
            lineCount = height / GameUtil.fontHeight;

            String line     = lines[lineIndex];
            int wrapWidth   = width;
            int baseX       = x;
            int baseY       = y;
            int lineHeight  = GameUtil.fontHeight;
            Font f          = GameUtil.font;
            
            // Local y counts wrapped rows from 0 and hides the field y.
            int y   = 0;
            int x   = baseX;

            for (int i = 0; i < line.length(); i++) {
                int cWidth = f.charWidth(line.charAt(i));
                // The test compares the absolute x position with width, so width acts as the right
                // edge in screen coordinates.
                if (x + cWidth > wrapWidth) {
                    y++;
                    if (y - scrollOffset >= lineCount)
                        break;
                    x = baseX;
                }

                // Rows above scrollOffset are measured but not drawn, so the wrapping stays the
                // same on every page.
                if (y - scrollOffset >= 0) {
                    g.drawChar(line.charAt(i), x, baseY + (y - scrollOffset)
                            * lineHeight, Graphics.TOP | Graphics.LEFT);
                }
                x = x + cWidth;
            }

            y++;
            totalLines = y;
            
            if(lines[lineIndex].charAt(0)== '索'){
            	kind=0;
            } else if(lines[lineIndex].charAt(0)== '秦'){
            	kind=1;
            } else if(lines[lineIndex].charAt(0)== '虫'){
            	kind=2;
            }
        } catch (Exception e) {
            // Reached when lineIndex passes the last line and the array access throws; this is the
            // only place finished is set.
            finished = true;
        }
    }

    public final void update() {
        // With 3 rows per page and 7 rows in the line, scrollOffset goes 0, 3, 6, and the next
        // call moves on to the next line.
        if (scrollOffset + lineCount < totalLines) {
            scrollOffset += lineCount;
        } else {
            lineIndex++;
            scrollOffset = 0;
        }
    }
}
