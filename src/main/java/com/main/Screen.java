package com.main;

import javax.microedition.lcdui.Graphics;

public abstract interface Screen {

	public abstract void update();

	public abstract void paint2(Graphics g);

	public abstract void keyPressed2(int keyCode);
	public abstract void keyReleased2(int keyCode);
}
