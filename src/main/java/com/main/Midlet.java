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
	public GameScene menu;
	public EnemyManager sound;
	public static GameCanvas gameCanvas;
	private LevelUpScreen loadingScreen;
	private boolean started = false;
	public boolean active;
	public boolean ready = false;
	public boolean saveLoaded = false;
	private Display display;
	public GameState hud;
	public TileMap world;
	public IntroScreen splash;

	public Midlet()
	{
		display = Display.getDisplay(this);
		gameCanvas = new GameCanvas(this);
		loadingScreen = new LevelUpScreen(this);
		gameCanvas.setScreen(new MainMenu(this));
		splash = new IntroScreen(this);
		
	}
	protected void destroyApp(boolean arg0) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		if (!started)
		{
			display.setCurrent(splash);
			started = true;
			return;
		}
		display.setCurrent(gameCanvas);
	}
	
	public GameState getHud()
    {
        return hud;
    }
	
	public void showMenu()
	{
		gameCanvas.setScreen(new ResultScreen(this));
	}
	public void showPause()
	{
		gameCanvas.setScreen(new GameOverScreen(this));
	}
	public void advanceStage()
	{
		stage++;
		showStage();
	}
	public TileMap getWorld()
    {
        return world;
    }
	public void showStart()
	{
		gameCanvas.setScreen(new MainMenu(this));
	}
	public void showLoading()
	{
		gameCanvas.setScreen(loadingScreen);
	}
	public void showMainMenu()
	{
		gameCanvas.setScreen(menu);
	}
	public void showStage()
	{
		gameCanvas.setScreen(new LoadingScreen(this));
	}
	public void showEnding()
	{
		gameCanvas.setScreen(new PauseMenu(this));
	}
	public void showHelp()
	{
		gameCanvas.setScreen(new StoryScreen(this));
	}
	public void showOptions()
	{
		gameCanvas.setScreen(new HelpScreen(this));
	}
	public void showCredits()
	{
		gameCanvas.setScreen(new SoundMenu(this));
	}
	public byte stage = 1;
	public byte difficulty = 1;
	public void saveGame() {
		RecordStore store = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;

		try {
			store = RecordStore
					.openRecordStore("saveGame", true /* create */);

			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			dos.writeInt(GameUtil.hpLevel);
			dos.writeInt(GameUtil.score);
			dos.writeBoolean(GameUtil.hasRightGun);
			dos.writeBoolean(GameUtil.hasLeftGun);
			dos.writeBoolean(GameUtil.hasBackGun);
			dos.writeInt(GameUtil.upgrades[0]);
			dos.writeInt(GameUtil.upgrades[1]);
			dos.writeInt(GameUtil.upgrades[2]);
			dos.writeInt(GameUtil.expLevel);
			dos.writeInt(GameUtil.cooldowns[0]);
			dos.writeInt(GameUtil.cooldowns[1]);
			dos.writeInt(GameUtil.cooldowns[2]);
			dos.writeByte(stage);
			dos.writeByte(difficulty);

			byte[] data = baos.toByteArray();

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
			store = RecordStore
					.openRecordStore("saveGame", true /* create */);
			if (store.getNumRecords() == 0) {
				store.closeRecordStore();
				return false;
			}

			byte[] data = store.getRecord(1);

			dis = new DataInputStream(new ByteArrayInputStream(data));

			GameUtil.hpLevel = dis.readInt();
			GameUtil.score = dis.readInt();
			GameUtil.hasRightGun = dis.readBoolean();
			GameUtil.hasLeftGun = dis.readBoolean();
			GameUtil.hasBackGun = dis.readBoolean();
			GameUtil.upgrades[0] = dis.readInt();
			GameUtil.upgrades[1] = dis.readInt();
			GameUtil.upgrades[2] = dis.readInt();
			GameUtil.expLevel = dis.readInt();
			GameUtil.cooldowns[0] = dis.readInt();
			GameUtil.cooldowns[1] = dis.readInt();
			GameUtil.cooldowns[2] = dis.readInt();
			stage = dis.readByte();
			difficulty = dis.readByte();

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
