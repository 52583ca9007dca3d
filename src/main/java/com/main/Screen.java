/*
 * Callbacks every screen shown by GameCanvas provides: per-frame update, paint and key events.
 */
package com.main;

import javax.microedition.lcdui.Graphics;

public abstract interface Screen {

	public abstract void update();

	public abstract void paint(Graphics g);

	public abstract void keyPressed(int keyCode);
	public abstract void keyReleased(int keyCode);
}
