/*
 * Tests that drive the game as a player would: each one gets a Midlet from Phone (a stage, a
 * prepared stage or the main menu), then feeds key presses, held keys and frames through Phone and
 * checks Midlet fields, GameUtil statics, sprites and the current screen. emptyStage and enemyAt
 * set up a stage with at most one active enemy. bulletsInFlight and Phone.field read named fields
 * such as bullets, effects, killCount and player. The GameUtil values and Midlet.gameCanvas are
 * static, so a test sets any such value it depends on before acting.
 */
package com.main;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Effect;
import unnamed.GameOverScreen;
import unnamed.GameScene;
import unnamed.GameState;
import unnamed.GameUtil;
import unnamed.LevelUpScreen;
import unnamed.MainMenu;
import unnamed.PauseMenu;
import unnamed.PressAnyKeyScreen;
import unnamed.ResultScreen;
import unnamed.Sprite;

/** A stage, levelling up, the stage flow, the pauses, game over and an interruption. */
public class StageTest {
	/**
	 * Keypad character codes: '2' up, '8' down, '4' left, '6' right, '5' fire. Other tests press
	 * '3' (51), '#' (35), '0' (48), '*' (42), '1' (49) and the negative codes -6 and -7 as raw
	 * numbers.
	 */
	private static final int UP = 50, DOWN = 56, LEFT = 52, RIGHT = 54, FIRE = 53;

	/** Stage 13 with its enemies out of play, so that nothing blocks or hurts the player. */
	private static Midlet emptyStage() throws Exception {
		Midlet midlet = Phone.toStage();
		// Every enemy sprite is switched off, including the extra slots beyond the stage's own
		// enemies.
		for (int i = 0; i < midlet.enemies.sprites.length; i++) {
			midlet.enemies.sprites[i].setAlive(false);
		}
		return midlet;
	}

	/** Enemy 0 of the stage, alive and standing still at that tile. */
	private static Sprite enemyAt(Midlet midlet, int tileX, int tileY) {
		Sprite enemy = midlet.enemies.sprites[0];
		enemy.setAlive(true);
		enemy.state = 1;
		// Pixel position is the tile times 16, for example tile 9 gives 144. Both the pixel and
		// tile fields are set so they agree.
		enemy.px = tileX << 4;
		enemy.py = tileY << 4;
		enemy.tileX = tileX;
		enemy.tileY = tileY;
		return enemy;
	}

	private static int bulletsInFlight(Midlet midlet) throws Exception {
		Sprite[] bullets = (Sprite[]) Phone.field(midlet.playerState.bullets, "bullets");
		int count = 0;
		// The bullet pool has a fixed length and dead bullets stay in it, so only the live ones
		// are counted.
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i].isAlive()) count++;
		}
		return count;
	}

	@Test
	public void wallsStopThePlayerAndTheViewScrolls() throws Exception {
		Midlet midlet = emptyStage();
		Phone.hold(RIGHT, 60);
		// Column 19 blocks, so the player stops at 18. The offset is 240 - 304 = -64, and the
		// player is drawn at -64 + 288 = 224.
		assertEquals("the wall at column 19 stops the player", 18, midlet.playerState.playerX);
		assertEquals("the view scrolled to the map's right edge", 240 - 19 * 16, midlet.world.offsetX);
		assertEquals(midlet.world.offsetX + 18 * 16, midlet.playerState.player.getX());
		// Eighty frames of left are enough to reach column 1 and bring the view back to offset 0.
		Phone.hold(LEFT, 80);
		assertEquals(1, midlet.playerState.playerX);
		assertEquals(0, midlet.world.offsetX);
		// Four frames of up take the player from its starting row 23 to row 22.
		Phone.hold(UP, 4);
		assertEquals(22, midlet.playerState.playerY);
		Phone.hold(DOWN, 30);
		assertEquals("the bottom wall stops it going down", 26, midlet.playerState.playerY);
	}

	@Test
	public void anEnemyInTheWayBlocksThePlayer() throws Exception {
		Midlet midlet = emptyStage();
		// The enemy stands on the player's row, so the player halts one tile short at column 8 and
		// the two sprites do not overlap.
		Sprite enemy = enemyAt(midlet, 9, 23);
		Phone.hold(RIGHT, 20);
		assertEquals(8, midlet.playerState.playerX);
		assertFalse(Sprite.collides(midlet.playerState.player, (byte) 0, enemy, (byte) 0));
	}

	@Test
	public void aHitEnemyGoesBackToItsWayWhenTheHitHasPlayed() throws Exception {
		Midlet midlet = emptyStage();
		// Sprite 1 is a type 1 enemy. It is put into state 4 with 2 health so its hit plays as
		// animation 14.
		Sprite enemy = midlet.enemies.sprites[1];
		assertEquals(1, enemy.type);
		enemy.setAlive(true);
		enemy.px = 3 << 4;
		enemy.py = 23 << 4;
		enemy.hp = 2;
		enemy.variant = 1;
		enemy.state = 4;
		Phone.frame();
		assertEquals(14, enemy.getAnimation());
		Phone.frames(12);
		assertNotEquals("hit animation 14 ends the hit", 4, enemy.state);
	}

	@Test
	public void spreadShotsKillAnEnemyForExperience() throws Exception {
		Midlet midlet = emptyStage();
		// One frame to the right comes before the enemy is placed two columns ahead at 11.
		Phone.hold(RIGHT, 1);
		Sprite enemy = enemyAt(midlet, 11, 23);
		// Three shots, eight frames apart, and then twenty more frames for them to land.
		for (int shot = 0; shot < 3; shot++) {
			Phone.press(FIRE);
			Phone.release(FIRE);
			Phone.frames(8);
		}
		Phone.frames(20);
		assertFalse(enemy.isAlive());
		assertEquals(5, enemy.state);
		assertEquals("a kill gives the enemy's health in experience", 3, GameUtil.experience);
		// Slot 0 of the enemies' effects holds the drop, at the enemy's pixels (176, 368).
		Effect left = ((Effect[]) Phone.field(midlet.enemies, "effects"))[0];
		assertTrue("the dead enemy left its drop where it died", left.kind != -1);
		assertEquals(11 << 4, left.x);
		assertEquals(23 << 4, left.y);
	}

	@Test
	public void threeWeaponsSwitchWithKey3AndTheLaserFiresOnceAtATime() throws Exception {
		Midlet midlet = emptyStage();
		// With weapon 0 a press fires one bullet, and it is gone within twenty frames.
		Phone.press(FIRE);
		Phone.release(FIRE);
		assertEquals(1, bulletsInFlight(midlet));
		Phone.frames(20);
		assertEquals(0, bulletsInFlight(midlet));

		// Key '3' steps the weapon from 0 to 1 to 2 and back to 0.
		Phone.press(51);
		assertEquals(1, GameUtil.weapon);
		Phone.press(FIRE);
		Phone.release(FIRE);
		int beam = bulletsInFlight(midlet);
		assertTrue("the laser is a beam of segments", beam > 1);
		assertTrue(midlet.playerState.laserOut);
		Phone.press(FIRE);
		Phone.release(FIRE);
		assertEquals("no second laser while one is out", beam, bulletsInFlight(midlet));
		Phone.frames(10);
		assertFalse(midlet.playerState.laserOut);
		assertEquals(0, bulletsInFlight(midlet));

		Phone.press(51);
		assertEquals(2, GameUtil.weapon);
		// The enemy is placed at column 3, row 20, behind and above the player, so only a homing
		// shot can reach it.
		Sprite enemy = enemyAt(midlet, 3, 20);
		enemy.hp = 1;
		Phone.press(FIRE);
		Phone.release(FIRE);
		Phone.frames(15);
		assertTrue("the homing shot finds the enemy behind", enemy.hp <= 0);
		Phone.press(51);
		assertEquals(0, GameUtil.weapon);
	}

	@Test
	public void aHomingShotThatSettlesBesideAStandingEnemyHitsIt() throws Exception {
		Midlet midlet = emptyStage();
		// Two presses of '3' select weapon 2, the homing shot.
		Phone.press(51);
		Phone.press(51);
		Sprite enemy = enemyAt(midlet, midlet.playerState.playerX - 2, midlet.playerState.playerY);
		// The four-pixel shift takes the enemy off the tile grid, so the shot has to settle beside
		// it rather than on its tile.
		enemy.px += 4;
		enemy.py += 4;
		enemy.hp = 1;
		Phone.press(FIRE);
		Phone.release(FIRE);
		Phone.frames(6);
		assertTrue("the shot one homing step beside the enemy hits it", enemy.hp <= 0);
	}

	@Test
	public void enemiesChaseAndTheirShotsHurtThePlayer() throws Exception {
		Midlet midlet = emptyStage();
		Sprite enemy = enemyAt(midlet, 7, 12);
		// State 0 with range 5 makes it chase. A timer of 100 keeps it from firing in the first
		// twenty frames, so health is still full. Dropping the timer to 1 lets its shots come.
		enemy.state = 0;
		enemy.range = 5;
		enemy.timer = 100;
		Phone.frames(20);
		assertTrue("it came down toward the player", enemy.tileY > 12);
		assertEquals(midlet.playerState.maxHealth, GameUtil.health);
		enemy.timer = 1;
		Phone.frames(60);
		assertTrue("its shots hit", GameUtil.health < midlet.playerState.maxHealth);
	}

	@Test
	public void aDeadEnemysItemIsPickedUpAndUsedOnce() throws Exception {
		Midlet midlet = emptyStage();
		Effect[] effects = (Effect[]) Phone.field(midlet.enemies, "effects");
		// place picks the kind as well as the position, so it is repeated at the player's pixels
		// until kind 4 comes up. That kind grants the shield.
		do {
			effects[0].place(midlet.playerState.playerX << 4, midlet.playerState.playerY << 4);
		} while (effects[0].kind != 4);
		GameUtil.hasShield = false;
		Phone.frame();
		assertFalse(effects[0].visible);
		assertTrue(GameUtil.hasShield);

		// '#' uses up the shield item. While shielded, hurt(10) leaves health at its maximum.
		Phone.press(35);
		assertFalse(GameUtil.hasShield);
		assertTrue("# raises the shield", midlet.playerState.shielded);
		midlet.playerState.hurt(10);
		assertEquals(midlet.playerState.maxHealth, GameUtil.health);

		GameUtil.health = 10;
		// '0' is pressed twice, but the medkit is used only once.
		Phone.press(48);
		Phone.press(48);
		assertFalse(GameUtil.hasMedkit);
		assertEquals("0 restores health", midlet.playerState.maxHealth, GameUtil.health);

		Sprite enemy = enemyAt(midlet, 9, 20);
		enemy.hp = 12;
		Phone.frame();
		// '*' is pressed twice, but the bomb goes off once: health 12 drops by 10 to 2 and the
		// enemy enters state 4.
		Phone.press(42);
		Phone.press(42);
		assertFalse(GameUtil.hasBomb);
		assertEquals("* hurts the enemies on screen once", 2, enemy.hp);
		assertEquals(4, enemy.state);
	}

	@Test
	public void killsLevelUpAndThePointsBuyWeaponLevels() throws Exception {
		Midlet midlet = emptyStage();
		// From experience 8, one reward for kill type 0 raises the level to 2, leaves 1 experience
		// and gives 1 upgrade point.
		GameUtil.experience = 8;
		midlet.playerState.rewardKill(0);
		assertEquals(2, GameUtil.playerLevel);
		assertEquals(1, GameUtil.experience);
		assertEquals(1, GameUtil.upgradePoints);

		// -6 opens the pause menu. '8' moves down one entry and '5' opens the level-up screen.
		Phone.press(-6);
		Phone.press(56);
		Phone.press(53);
		assertTrue(Phone.screen() instanceof LevelUpScreen);
		Phone.frame();
		// Two presses of '5' spend the only point on weapon 0. The next two presses change
		// nothing.
		Phone.press(53);
		Phone.press(53);
		assertEquals(1, GameUtil.weaponLevels[0]);
		assertEquals(0, GameUtil.upgradePoints);
		Phone.press(53);
		Phone.press(53);
		assertEquals("no points left", 1, GameUtil.weaponLevels[0]);
		Phone.press(-7);
		assertTrue(Phone.screen() instanceof GameScene);
	}

	@Test
	public void theExitLeadsThroughTheDialogueToTheNextStage() throws Exception {
		Midlet midlet = emptyStage();
		// This route of 8 frames right, 84 up and 4 right reaches the exit and starts the talk.
		Phone.hold(RIGHT, 8);
		Phone.hold(UP, 84);
		Phone.hold(RIGHT, 4);
		assertTrue(midlet.playerState.talkStarted);
		Phone.press(53);
		Phone.frame();
		assertTrue(Phone.screen() instanceof ResultScreen);
		assertEquals(100, GameUtil.afterTalk);
		readTheDialogue();
		// After the dialogue, stage 14 begins with talk index 2 and the player at tile (2, 9).
		Phone.frames(10);
		assertTrue(Phone.screen() instanceof GameScene);
		assertEquals(14, midlet.stage);
		assertEquals(2, midlet.talkIndex);
		assertEquals(2, midlet.playerState.playerX);
		assertEquals(9, midlet.playerState.playerY);
	}

	/** Key 5 through a dialogue's lines, until it hands on. */
	private static void readTheDialogue() throws Exception {
		// At most ten lines are read, so a dialogue that never hands on cannot hang the test.
		for (int line = 0; line < 10 && Phone.screen() instanceof ResultScreen; line++) {
			Phone.press(53);
			Phone.frame();
		}
	}

	/** The stage before it, then its dialogue. */
	private static Midlet atStage(int stage) throws Exception {
		Midlet midlet = Phone.toStage();
		// The stage is set to one before the wanted stage, and advanceStage moves on to the next.
		// The ten frames let the stage and its dialogue get under way.
		midlet.stage = (byte) (stage - 1);
		midlet.advanceStage();
		Phone.frames(10);
		return midlet;
	}

	@Test
	public void theBossAndBaseStagesEndByTheirRules() throws Exception {
		Midlet midlet = atStage(4);
		// Stage 4 holds four sprites, one more than the three extra slots.
		assertEquals(1, midlet.enemies.sprites.length - 3);
		midlet.enemies.sprites[0].hp = 0;
		midlet.enemies.sprites[0].state = 4;
		Phone.frames(30);
		assertTrue(Phone.screen() instanceof ResultScreen);
		assertEquals(100, GameUtil.afterTalk);

		midlet = atStage(5);
		assertEquals("stage 5 leads to the base stage", 9, midlet.stage);
		assertEquals(13, midlet.enemies.sprites[0].type);
		Phone.frame();
		assertTrue(Phone.screen() instanceof GameScene);
		// Only sprites 1 and 5 are killed, one of type 8 and one of type 2.
		for (int i = 1; i <= 5; i += 4) {
			midlet.enemies.sprites[i].hp = 0;
			midlet.enemies.sprites[i].state = 3;
		}
		Phone.frames(20);
		assertEquals("a type 8 and a type 2 each count once toward the 200", 2, Phone.field(midlet.enemies, "killCount"));
		assertEquals(8, GameUtil.experience);

		// On stage 12 the boss's death sets afterTalk to 2, and that closing dialogue returns to
		// the main menu.
		midlet = atStage(12);
		midlet.enemies.sprites[0].hp = 0;
		midlet.enemies.sprites[0].state = 4;
		Phone.frames(30);
		assertTrue(Phone.screen() instanceof ResultScreen);
		assertEquals(2, GameUtil.afterTalk);
		readTheDialogue();
		assertTrue("the closing dialogue ends in the main menu", Phone.screen() instanceof MainMenu);
	}

	@Test
	public void homingShotsPassTheBaseAndKeepFiring() throws Exception {
		Midlet midlet = atStage(5);
		Phone.press(51);
		Phone.press(51);
		Phone.press(FIRE);
		// For 600 frames fire is held and every sprite but sprite 0 (the type 13 base) is killed
		// each frame. This leaves the base as the only target, and no shot may be found parked on
		// it.
		for (int frame = 0; frame < 600; frame++) {
			for (int i = 1; i < midlet.enemies.sprites.length; i++) {
				midlet.enemies.sprites[i].setAlive(false);
			}
			Phone.frame();
		}
		Phone.release(FIRE);
		Sprite[] bullets = (Sprite[]) Phone.field(midlet.playerState.bullets, "bullets");
		for (int i = 0; i < bullets.length; i++) {
			assertFalse("a shot parked on the base", bullets[i].isAlive() && bullets[i].target == 0);
		}
		// Thirty frames clear every shot, and a fresh press still fires.
		Phone.frames(30);
		assertEquals(0, bulletsInFlight(midlet));
		Phone.press(FIRE);
		assertTrue("shots still leave", bulletsInFlight(midlet) > 0);
	}

	@Test
	public void theStagesFollowInTheirOrder() throws Exception {
		// Stage 16 wraps around to 1, stage 5 goes on to 9, and stage 15 is kept as it is.
		assertEquals(1, atStage(16).stage);
		assertEquals(9, atStage(5).stage);
		assertEquals(15, atStage(15).stage);
	}

	@Test
	public void thePauseMenuAndThePlainPauseReturnToTheStage() throws Exception {
		Midlet midlet = emptyStage();
		// -6 opens the menu in state 0, which '5' closes. -7 opens it in state 1, which -7 closes
		// again.
		Phone.press(-6);
		assertTrue(Phone.screen() instanceof PauseMenu);
		assertEquals(0, midlet.playerState.menuState);
		Phone.press(53);
		assertTrue(Phone.screen() instanceof GameScene);
		Phone.press(-7);
		assertTrue(Phone.screen() instanceof PauseMenu);
		assertEquals(1, midlet.playerState.menuState);
		Phone.frame();
		Phone.press(-7);
		assertTrue(Phone.screen() instanceof GameScene);
		assertEquals(0, midlet.playerState.menuState);
	}

	@Test
	public void noHealthIsGameOverThenTheMainMenu() throws Exception {
		emptyStage();
		// Zero health ends the game on the next frame, and forty frames later the main menu
		// appears.
		GameUtil.health = 0;
		Phone.frame();
		assertTrue(Phone.screen() instanceof GameOverScreen);
		Phone.frames(40);
		assertTrue(Phone.screen() instanceof MainMenu);
	}

	@Test
	public void hiddenMidStageTheGameWaitsForAKey() throws Exception {
		// -6, '5' and '#' from the main menu, then twelve frames, bring a stage into play before
		// the canvas is hidden.
		Midlet midlet = Phone.toMainMenu(-6);
		Phone.press(53);
		Phone.press(35);
		Phone.frames(12);
		Midlet.gameCanvas.hideNotify();
		assertTrue(Phone.screen() instanceof PressAnyKeyScreen);
		// Hiding the canvas clears the music player field. The key '1' brings back the same game
		// scene and sets it again.
		assertNull("the music stopped", Phone.field(Midlet.gameCanvas, "player"));
		Phone.press(49);
		assertSame(midlet.gameScene, Phone.screen());
		assertNotNull(Phone.field(Midlet.gameCanvas, "player"));
	}
}
