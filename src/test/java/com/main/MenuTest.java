/*
 * Drives the game through the phone helper, pressing keys and turning frames by hand, and checks
 * which screen each choice opens. The cases are the start prompt's two answers, wrapping in the
 * main menu, new game and continue, help, sound, the two ways out, and going back from the pause
 * menu.
 */
package com.main;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import unnamed.ExitDialog;
import unnamed.ExitDialog2;
import unnamed.GameScene;
import unnamed.GameUtil;
import unnamed.HelpScreen;
import unnamed.MainMenu;
import unnamed.PauseMenu;
import unnamed.ReturnConfirmScreen;
import unnamed.SoundMenu;
import unnamed.StoryScreen;

/** The start prompt, the main menu and what its items open. */
public class MenuTest {
	/**
	 * The left soft key answers yes and chooses on menus; the right soft key answers no or goes
	 * back.
	 */
	private static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** The main menu item at that place, chosen with 6 (right) and 5. */
	private static void choose(int item) throws Exception {
		// 54 is the 6 key and 53 the 5 key. Counting from the first item relies on the main menu
		// coming back with its first item selected, as the tests that choose twice need.
		for (int i = 0; i < item; i++) {
			Phone.press(54);
		}
		Phone.press(53);
		Phone.frame();
	}

	/**
	 * The canvas field named player is checked along with soundOn: it is set after yes and null
	 * after no.
	 */
	@Test
	public void startPromptYesPlaysMusicNoDoesNot() throws Exception {
		Midlet midlet = Phone.toMainMenu(LEFT_SOFT);
		assertSame(Midlet.gameCanvas, Phone.current(midlet));
		assertTrue(Phone.screen() instanceof MainMenu);
		assertNull("the main menu ends the start screen", midlet.splash);
		assertTrue(Midlet.gameCanvas.soundOn);
		assertNotNull(Phone.field(Midlet.gameCanvas, "player"));

		midlet = Phone.toMainMenu(RIGHT_SOFT);
		assertSame(Midlet.gameCanvas, Phone.current(midlet));
		assertFalse(Midlet.gameCanvas.soundOn);
		assertNull(Phone.field(Midlet.gameCanvas, "player"));
	}

	/**
	 * 52 is the 4 key: from the first item it wraps to the last one, which the left soft key opens
	 * as the return confirmation.
	 */
	@Test
	public void mainMenuMovesBothWaysAndWraps() throws Exception {
		Phone.toMainMenu(RIGHT_SOFT);
		Phone.press(52);
		Phone.press(-6);
		assertTrue("left from the first item is the last, return", Phone.screen() instanceof ReturnConfirmScreen);
		Phone.press(RIGHT_SOFT);
		Phone.press(-4);
		Phone.press(-4);
		Phone.press(-5);
		assertTrue(Phone.screen() instanceof HelpScreen);
	}

	/**
	 * The story runs 202 frames and loading 10 more. The player starts on tile (7, 23) at full
	 * health, because the helper sets health to 0 and GameState resets that to the maximum.
	 */
	@Test
	public void newGameTellsTheStoryThenLoadsTheFirstStage() throws Exception {
		Midlet midlet = Phone.toMainMenu(RIGHT_SOFT);
		choose(0);
		assertTrue(Phone.screen() instanceof StoryScreen);
		Phone.frames(202);
		Phone.frames(10);
		assertTrue(Phone.screen() instanceof GameScene);
		assertEquals(13, midlet.stage);
		assertEquals(3, GameUtil.gameState);
		assertEquals(7, midlet.playerState.playerX);
		assertEquals(23, midlet.playerState.playerY);
		assertEquals(midlet.playerState.maxHealth, GameUtil.health);
	}

	/**
	 * The values are changed before advanceStage because the save is written as the next stage's
	 * player is made. startKeepingSave then resets them but keeps the record store, so only the
	 * save can bring them back.
	 */
	@Test
	public void continueResumesTheSavedGameOrTellsTheStory() throws Exception {
		Phone.toMainMenu(RIGHT_SOFT);
		choose(1);
		assertTrue("no saved game: the story", Phone.screen() instanceof StoryScreen);

		Midlet midlet = Phone.toStage();
		GameUtil.weaponLevels[1] = 2;
		GameUtil.hasShield = false;
		GameUtil.playerLevel = 3;
		midlet.advanceStage();
		Phone.frames(10);
		assertEquals(14, midlet.stage);

		midlet = Phone.answer(Phone.startKeepingSave(), RIGHT_SOFT);
		choose(1);
		Phone.frames(10);
		assertTrue(Phone.screen() instanceof GameScene);
		assertEquals(14, midlet.stage);
		assertEquals(2, GameUtil.weaponLevels[1]);
		assertFalse(GameUtil.hasShield);
		assertEquals(3, GameUtil.playerLevel);
	}

	/**
	 * 56 and 50 are the 8 and 2 keys, and the pixel arrays compare whole frames. From the stage,
	 * the left soft key opens the pause menu, where four presses of 8 reach help.
	 */
	@Test
	public void helpScrollsAndReturnsWhereItCameFrom() throws Exception {
		Phone.toMainMenu(RIGHT_SOFT);
		choose(2);
		assertTrue(Phone.screen() instanceof HelpScreen);
		Phone.frame();
		int[] top = Phone.pixels();
		Phone.press(56);
		Phone.frame();
		assertFalse("8 scrolls the text", Arrays.equals(top, Phone.pixels()));
		Phone.press(50);
		Phone.frame();
		assertArrayEquals("2 scrolls it back", top, Phone.pixels());
		Phone.press(RIGHT_SOFT);
		assertTrue(Phone.screen() instanceof MainMenu);

		Phone.toStage();
		Phone.press(LEFT_SOFT);
		for (int i = 0; i < 4; i++) {
			Phone.press(56);
		}
		Phone.press(53);
		assertTrue(Phone.screen() instanceof HelpScreen);
		Phone.press(RIGHT_SOFT);
		assertTrue("from the pause menu, back to the stage", Phone.screen() instanceof GameScene);
	}

	/**
	 * The phone helper records platform requests and destroyed MIDlets instead of acting on them.
	 */
	@Test
	public void moreGamesOpensThePortalAndQuitsOrReturns() throws Exception {
		Midlet midlet = Phone.toMainMenu(RIGHT_SOFT);
		choose(3);
		assertTrue(Phone.screen() instanceof ExitDialog2);
		Phone.press(RIGHT_SOFT);
		assertTrue(Phone.screen() instanceof MainMenu);
		choose(3);
		Phone.press(LEFT_SOFT);
		assertEquals(Arrays.asList("http://games.example/gamecms/go/jpgd"), Phone.platformRequests);
		assertEquals(Arrays.asList(midlet), Phone.destroyed);
	}

	/**
	 * Each left soft press flips the music and the canvas's player field together. Three presses
	 * of 8 in the pause menu reach sound.
	 */
	@Test
	public void soundTurnsTheMusicOffAndOnFromBothMenus() throws Exception {
		Phone.toMainMenu(LEFT_SOFT);
		choose(4);
		assertTrue(Phone.screen() instanceof SoundMenu);
		Phone.press(LEFT_SOFT);
		assertFalse(Midlet.gameCanvas.soundOn);
		assertNull(Phone.field(Midlet.gameCanvas, "player"));
		Phone.press(LEFT_SOFT);
		assertTrue(Midlet.gameCanvas.soundOn);
		assertNotNull(Phone.field(Midlet.gameCanvas, "player"));
		Phone.press(RIGHT_SOFT);
		assertTrue(Phone.screen() instanceof MainMenu);

		Phone.toStage();
		Phone.press(LEFT_SOFT);
		Phone.press(56);
		Phone.press(56);
		Phone.press(56);
		Phone.press(53);
		assertTrue(Phone.screen() instanceof SoundMenu);
		Phone.press(RIGHT_SOFT);
		assertTrue(Phone.screen() instanceof GameScene);
	}

	/**
	 * Yes asks a second question. Yes to that makes one platform request and then quits; no quits
	 * with no request.
	 */
	@Test
	public void exitAsksThenOpensThePortalOrQuits() throws Exception {
		Midlet midlet = Phone.toMainMenu(RIGHT_SOFT);
		choose(5);
		assertTrue(Phone.screen() instanceof ExitDialog);
		Phone.press(RIGHT_SOFT);
		assertTrue("no: back to the main menu", Phone.screen() instanceof MainMenu);
		choose(5);
		Phone.press(LEFT_SOFT);
		Phone.press(LEFT_SOFT);
		assertEquals(Arrays.asList("http://portal.example/gamecms/go/jpgd"), Phone.platformRequests);
		assertEquals(Arrays.asList(midlet), Phone.destroyed);

		midlet = Phone.toMainMenu(RIGHT_SOFT);
		choose(5);
		Phone.press(LEFT_SOFT);
		Phone.press(RIGHT_SOFT);
		assertTrue(Phone.platformRequests.isEmpty());
		assertEquals(Arrays.asList(midlet), Phone.destroyed);
	}

	/**
	 * Two presses of 8 and three presses of 2 are both expected to reach the return item.
	 * Confirming it leaves game state 2.
	 */
	@Test
	public void returnToTheMainMenuFromThePauseMenu() throws Exception {
		Phone.toStage();
		Phone.press(LEFT_SOFT);
		Phone.press(56);
		Phone.press(56);
		Phone.press(53);
		assertTrue(Phone.screen() instanceof ReturnConfirmScreen);
		Phone.press(RIGHT_SOFT);
		assertTrue("back: the stage", Phone.screen() instanceof GameScene);
		Phone.press(LEFT_SOFT);
		assertTrue(Phone.screen() instanceof PauseMenu);
		Phone.press(50);
		Phone.press(50);
		Phone.press(50);
		Phone.press(53);
		Phone.press(LEFT_SOFT);
		assertTrue(Phone.screen() instanceof MainMenu);
		assertEquals(2, GameUtil.gameState);
	}
}
