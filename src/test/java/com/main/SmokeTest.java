package com.main;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.*;

public class SmokeTest {
	@Test
	public void playThrough() throws Exception {
		Midlet m = Phone.toStage();
		assertTrue(Phone.screen() instanceof GameScene);
		assertEquals(13, m.stage);
		Phone.press(54);
		Phone.frames(40);
		Phone.release(54);
		System.out.println("player " + m.hud.playerX + "," + m.hud.playerY + " offset " + m.world.offsetX);
		Phone.press(53);
		Phone.frames(10);
		Phone.release(53);
		Phone.press(51);
		Phone.press(53);
		Phone.frames(10);
		Phone.release(53);
		Phone.press(51);
		Phone.press(53);
		Phone.frames(30);
		Phone.release(53);
		System.out.println("score " + GameUtil.score + " gold " + GameUtil.gold + " screen " + Phone.screen());
	}
}
