/*
 * Application entry point. It builds the game canvas, a reused level-up screen, the main menu and
 * the splash, then moves between screens by handing a Screen to the game canvas. The first
 * startApp shows the splash, and later calls show the game canvas. Progress is saved and loaded as
 * one record in the "saveGame" record store. The byte layout is fixed by the order of writes in
 * saveGame, and loadGame must read the fields back in that same order.
 */
package com.main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.EnemyManager;
import unnamed.GameOverScreen;
import unnamed.GameScene;
import unnamed.GameState;
import unnamed.GameUtil;
import unnamed.HelpScreen;
import unnamed.LevelUpScreen;
import unnamed.LoadingScreen;
import unnamed.MainMenu;
import unnamed.PauseMenu;
import unnamed.ResultScreen;
import unnamed.SoundMenu;
import unnamed.StoryScreen;
import unnamed.TileMap;

public class Midlet extends MIDlet {
	public GameScene gameScene;
	public EnemyManager enemies;
	public static GameCanvas gameCanvas;
	private LevelUpScreen levelUpScreen;
	private boolean started = false;
	public boolean active;
	public boolean stageEndPending = false;
	public boolean saveLoaded = false;
	private Display display;
	public GameState playerState;
	public TileMap world;
	public IntroScreen splash;

	public Midlet()
	{
		display = Display.getDisplay(this);
		// Held statically so other classes reach it as Midlet.gameCanvas; the splash depends on it
		// being set before its first paint.
		gameCanvas = new GameCanvas(this);
		levelUpScreen = new LevelUpScreen(this);
		gameCanvas.setScreen(new MainMenu(this));
		splash = new IntroScreen(this);
		
	}
	protected void destroyApp(boolean arg0) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		// Only the first start shows the splash; a resume after a pause goes straight to the game
		// canvas.
		if (!started)
		{
			display.setCurrent(splash);
			started = true;
			return;
		}
		display.setCurrent(gameCanvas);
	}
	
	public GameState getPlayerState()
    {
        return playerState;
    }
	
	public void showTalk()
	{
		gameCanvas.setScreen(new ResultScreen(this));
	}
	public void showGameOver()
	{
		gameCanvas.setScreen(new GameOverScreen(this));
	}
	public void advanceStage()
	{
		// stage is a byte, so incrementing past 127 wraps to -128.
		stage++;
		showStage();
	}
	public TileMap getWorld()
    {
        return world;
    }
	public void showMainMenu()
	{
		gameCanvas.setScreen(new MainMenu(this));
	}
	public void showLevelUp()
	{
		// Unlike the other screens, the level-up screen is one instance reused on each call, so
		// its fields keep their values between visits.
		gameCanvas.setScreen(levelUpScreen);
	}
	public void showGame()
	{
		gameCanvas.setScreen(gameScene);
	}
	public void showStage()
	{
		gameCanvas.setScreen(new LoadingScreen(this));
	}
	public void showPauseMenu()
	{
		gameCanvas.setScreen(new PauseMenu(this));
	}
	public void showStory()
	{
		gameCanvas.setScreen(new StoryScreen(this));
	}
	public void showHelp()
	{
		gameCanvas.setScreen(new HelpScreen(this));
	}
	public void showSoundMenu()
	{
		gameCanvas.setScreen(new SoundMenu(this));
	}
	public byte stage = 1;
	public byte talkIndex = 1;
	public void saveGame() {
		RecordStore store = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;

		try {
			store = RecordStore
					.openRecordStore("saveGame", true /* create */);

			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			// Record layout is nine ints, three booleans and two bytes, 41 bytes in all; loadGame
			// reads them in exactly this order.
			dos.writeInt(GameUtil.playerLevel);
			dos.writeInt(GameUtil.experience);
			dos.writeBoolean(GameUtil.hasBomb);
			dos.writeBoolean(GameUtil.hasMedkit);
			dos.writeBoolean(GameUtil.hasShield);
			dos.writeInt(GameUtil.weaponLevels[0]);
			dos.writeInt(GameUtil.weaponLevels[1]);
			dos.writeInt(GameUtil.weaponLevels[2]);
			dos.writeInt(GameUtil.upgradePoints);
			dos.writeInt(GameUtil.upgradeProgress[0]);
			dos.writeInt(GameUtil.upgradeProgress[1]);
			dos.writeInt(GameUtil.upgradeProgress[2]);
			dos.writeByte(stage);
			dos.writeByte(talkIndex);

			byte[] data = baos.toByteArray();

			// In MIDP the first record added to an empty store gets ID 1, which is why later saves
			// overwrite record 1.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}

			dos.close();
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("save is Error:");
			e.printStackTrace();
			// On failure the store is closed quietly and nothing is rethrown, so the caller cannot
			// tell the save failed.
			closeStore(store);
		}
	}

	private void closeStore(RecordStore store) {
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public boolean loadGame(){
		RecordStore store = null;
		DataInputStream dis = null;

		try {
			// Opening with create set to true means a missing store is created empty and then
			// reported as no save.
			store = RecordStore
					.openRecordStore("saveGame", true /* create */);
			if (store.getNumRecords() == 0) {
				store.closeRecordStore();
				return false;
			}

			byte[] data = store.getRecord(1);

			dis = new DataInputStream(new ByteArrayInputStream(data));

			// Fields are assigned as they are read, so a short or corrupt record can leave
			// GameUtil partly overwritten before the exception makes this return false.
			GameUtil.playerLevel = dis.readInt();
			GameUtil.experience = dis.readInt();
			GameUtil.hasBomb = dis.readBoolean();
			GameUtil.hasMedkit = dis.readBoolean();
			GameUtil.hasShield = dis.readBoolean();
			GameUtil.weaponLevels[0] = dis.readInt();
			GameUtil.weaponLevels[1] = dis.readInt();
			GameUtil.weaponLevels[2] = dis.readInt();
			GameUtil.upgradePoints = dis.readInt();
			GameUtil.upgradeProgress[0] = dis.readInt();
			GameUtil.upgradeProgress[1] = dis.readInt();
			GameUtil.upgradeProgress[2] = dis.readInt();
			stage = dis.readByte();
			talkIndex = dis.readByte();

			dis.close();
			store.closeRecordStore();
			System.gc();
			return true;
		} catch (Exception e) {
			System.out.println("load save is Error:");
			e.printStackTrace();
			closeStore(store);
			return false;
		}
	}
}
