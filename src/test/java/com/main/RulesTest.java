/*
 * Checks, on the game's own resource files, the rules the rest builds on: frame timing and
 * looping, strict box overlap, how stage 13's map is read, which cells block movement, and enemy
 * strikes.
 */
package com.main;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.GameUtil;
import unnamed.MapData;
import unnamed.Sprite;

/** The rules the game rests on: animations, collisions, maps and walls, strikes. */
public class RulesTest {

	/**
	 * Animation 12's first frame lasts two ticks: the first update only counts a tick, and the
	 * second moves to frame 1. Six more updates wrap back to 0. With looping off it stops on frame
	 * 3; while not playing, update leaves frame 0 in place.
	 */
	@Test
	public void animationsLoopOrHoldTheirLastFrame() throws Exception {
		Phone.start();
		Sprite laser = new Sprite("/bullet/bullet.sprite", "/bullet/bullet.png");
		laser.setAnimation((byte) 12);
		assertEquals(4, laser.getFrameCount());
		assertEquals("the laser's first frame does not hurt", 0, laser.getDamage());
		laser.update();
		assertEquals(0, laser.getFrame());
		assertEquals(1, laser.getTicks());
		laser.update();
		assertEquals("each frame lasts its ticks", 1, laser.getFrame());
		assertEquals(1, laser.getDamage());
		for (int i = 0; i < 6; i++) {
			laser.update();
		}
		assertEquals("a looping animation starts again", 0, laser.getFrame());

		laser.setLooping(false);
		for (int i = 0; i < 20; i++) {
			laser.update();
		}
		assertEquals(3, laser.getFrame());
		laser.setAnimation((byte) 12);
		laser.setPlaying(false);
		laser.update();
		laser.update();
		assertEquals("a held animation stays", 0, laser.getFrame());
	}

	/**
	 * Overlap is strict, so boxes that only share an edge do not collide. The player's body box
	 * starts 2 pixels in, at 102, and the enemy's body 14 pixels to the right only meets it.
	 */
	@Test
	public void boxesCollideOnlyWhenTheyOverlap() throws Exception {
		Phone.start();
		Sprite player = new Sprite("/player.sprite", "/player.png");
		Sprite enemy = new Sprite("/NPC/enemy0.sprite", "/NPC/enemy0.png");
		player.setPosition(100, 100);
		enemy.setPosition(114, 100);
		assertEquals(102, player.getX(0));
		assertFalse("the bodies only touch", Sprite.collides(player, (byte) 0, enemy, (byte) 0));
		assertTrue("the blocking boxes overlap", Sprite.collides(player, (byte) 1, enemy, (byte) 1));
		assertTrue(Sprite.collides(enemy, (byte) 2, player, (byte) 0));
		enemy.setPosition(113, 113);
		assertTrue(Sprite.collides(player, (byte) 0, enemy, (byte) 0));
		enemy.setPosition(100, 140);
		assertFalse(Sprite.collides(enemy, (byte) 2, player, (byte) 0));
	}

	/**
	 * Layers are indexed by column, then row, so map 13 is 20 columns by 28 rows. The start tile
	 * (7, 23) holds 2 on the walk layer, walls hold 0, pillars hold 1, and the exit '*' reads as
	 * -6.
	 */
	@Test
	public void aMapReadsBackItsLayers() throws Exception {
		Phone.start();
		MapData map = new MapData("/map/map13");
		assertEquals(16, map.tileSize);
		assertEquals(20, map.layers[2].length);
		assertEquals(28, map.layers[2][0].length);
		assertEquals("the exit is marked", -6, map.layers[2][10][2]);
		assertEquals("a wall", 0, map.layers[2][0][5]);
		assertEquals("a pillar", 1, map.layers[2][2][2]);
		assertEquals(2, map.layers[2][7][23]);
		assertEquals(2, map.layers[0][2][2]);
		assertEquals(1, map.layers[0][7][23]);
		assertEquals(0, map.layers[1][7][23]);
	}

	/**
	 * canMove takes a tile and a facing in GameState's order: 0 down, 1 up, 2 left, 3 right. The
	 * pillar at (2, 2) is approached from each of its four sides.
	 */
	@Test
	public void wallsOfBothValuesStopEveryDirection() throws Exception {
		Midlet midlet = Phone.toStage();
		assertFalse("down onto a pillar", midlet.world.canMove(2, 1, 0));
		assertFalse(midlet.world.canMove(2, 3, 1));
		assertFalse(midlet.world.canMove(1, 2, 3));
		assertFalse(midlet.world.canMove(3, 2, 2));
		assertFalse("down onto the wall", midlet.world.canMove(5, 26, 0));
		assertTrue(midlet.world.canMove(3, 1, 0));
		assertTrue("onto the exit", midlet.world.canMove(10, 3, 1));
	}

	/**
	 * The striker's pixel position and tile are set together, as GameState keeps them: 9 << 4 is
	 * pixel 144 on tile 9. The other enemies except the base are removed, so only the striker can
	 * do the harm.
	 */
	@Test
	public void enemiesStrikeThePlayerAndTheBase() throws Exception {
		Midlet midlet = Phone.toStage();
		midlet.stage = 8;
		midlet.advanceStage();
		Phone.frames(10);
		Sprite[] enemies = midlet.enemies.sprites;
		for (int i = 2; i < enemies.length; i++) {
			enemies[i].setAlive(false);
		}
		Sprite striker = enemies[1];
		assertEquals(8, striker.type);
		striker.px = 9 << 4;
		striker.py = 9 << 4;
		striker.tileX = 9;
		striker.tileY = 9;
		striker.timer = 1;
		Phone.frames(20);
		assertTrue("the player is hurt", GameUtil.health < midlet.playerState.maxHealth);
		assertTrue("the base is hurt", enemies[0].hp < 50);
	}
}
