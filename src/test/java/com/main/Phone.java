package com.main;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import unnamed.BattleScreen;
import unnamed.GameUtil;

/** Test helper: the MicroEmulator phone in this JVM, the game's Midlet on it, and its frames and keys. */
public final class Phone {
	public static final List<String> platformRequests = new ArrayList<String>();
	public static final List<Object> destroyed = new ArrayList<Object>();
	private static Common common;
	private static Midlet last;
	private static Image image;
	private static Graphics screen;

	private static void boot() {
		// The emulator is booted once per JVM; later starts reuse it.
		if (common != null) {
			return;
		}
		final NoUiDisplayComponent display = new NoUiDisplayComponent();
		EmulatorContext context = new EmulatorContext() {
			private final InputMethod inputMethod = new J2SEInputMethod();
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private final FontManager fontManager = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return display; }
			public InputMethod getDeviceInputMethod() { return inputMethod; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fontManager; }
			public InputStream getResourceAsStream(String name) { return Phone.class.getResourceAsStream(name); }
			public boolean platformRequest(String url) {
				platformRequests.add(url);
				// Platform requests are recorded and none is opened; false tells the MIDlet that
				// it does not have to exit first.
				return false;
			}
		};
		common = new Common(context) {
			// notifyDestroyed is recorded instead of ending the JVM.
			public void notifyDestroyed(MIDletContext midletContext) {
				destroyed.add(midletContext.getMIDlet());
			}
		};
		// The record store is kept in memory, and the device is 240 by 320, the size of the
		// off-screen image.
		common.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--resizableDevice", "240", "320")),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		image = Image.createImage(240, 320);
		screen = image.getGraphics();
	}

	/** A new game on a phone with no saved game, as the start command runs it: startApp shows the start prompt. */
	public static Midlet start() throws Exception {
		boot();
		// Deleting the stores leaves the phone with no saved game.
		common.getRecordStoreManager().deleteStores();
		return startKeepingSave();
	}

	/** A new start of the game on the same phone: the saved game is kept. */
	public static Midlet startKeepingSave() throws Exception {
		if (last != null && last.splash != null) {
			// the emulator paints the current MIDlet for any canvas's repaint: the old start screen's loop must end
			last.splash.running = false;
			// The pause gives the old start screen's loop time to see running = false.
			Thread.sleep(100);
		}
		platformRequests.clear();
		destroyed.clear();
		// The game's statics outlive a Midlet in this JVM, so each start sets them back to
		// new-game values; health 0 makes GameState refill it.
		BattleScreen.answered = false;
		GameUtil.gameState = 1;
		GameUtil.afterTalk = 1;
		GameUtil.health = 0;
		GameUtil.experience = 0;
		GameUtil.weapon = 0;
		GameUtil.playerLevel = 1;
		GameUtil.upgradePoints = 0;
		GameUtil.hasMedkit = GameUtil.hasBomb = GameUtil.hasShield = true;
		GameUtil.weaponLevels = new int[3];
		GameUtil.upgradeProgress = new int[3];
		MIDletContext context = new MIDletContext();
		// The context is bound to this thread before the Midlet is made, because MicroEmulator
		// looks it up from the thread.
		MIDletBridge.setThreadMIDletContext(context);
		Midlet midlet = new Midlet();
		MIDletBridge.setCurrentMIDlet(midlet);
		context.getMIDletAccess().startApp();
		last = midlet;
		return midlet;
	}

	/** The start prompt answered with the given soft key, the game loop kept stopped, the main menu drawn. */
	public static Midlet toMainMenu(int answer) throws Exception {
		return answer(start(), answer);
	}

	/** The start prompt answered; the game loop is not let run: the tests turn it themselves. */
	public static Midlet answer(Midlet midlet, int answer) throws Exception {
		midlet.splash.paint(screen);
		// With running false, the thread that the answer starts ends at once; the join waits for
		// that, and the tests then turn the frames themselves.
		GameCanvas.running = false;
		midlet.splash.running = false;
		Thread.sleep(100);
		current(midlet);
		midlet.splash.keyPressed(answer);
		Midlet.gameCanvas.thread.join(2000);
		current(midlet);
		frame();
		return midlet;
	}

	/** A new game from the main menu, through the story (skipped with #) and the loading screen, into stage 13. */
	public static Midlet toStage() throws Exception {
		Midlet midlet = toMainMenu(-7);
		press(53);
		// 53 chooses the new game, and 35 ('#') skips the story; 12 frames then pass the loading
		// screen.
		press(35);
		frames(12);
		return midlet;
	}

	public static Screen screen() throws Exception {
		return (Screen) field(Midlet.gameCanvas, "currentScreen");
	}

	/** Waits until the display has shown what was set on it. */
	public static Displayable current(Midlet midlet) throws Exception {
		final Object done = new Object();
		// Holding done before callSerially means that run cannot notify before wait has released
		// the lock; the wait is capped at 5 seconds.
		synchronized (done) {
			Display.getDisplay(midlet).callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			done.wait(5000);
		}
		return Display.getDisplay(midlet).getCurrent();
	}

	/** A private field of the game, read as the screen would show it. */
	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		// The field is private, so access is opened first.
		field.setAccessible(true);
		return field.get(owner);
	}

	/** One turn of GameCanvas.run: draw the screen, then update it. */
	public static void frame() throws Exception {
		// This order, paint then update then frame++, is the order of GameCanvas.run; frame drives
		// the every-4th-frame rules.
		Midlet.gameCanvas.paint(screen);
		screen().update();
		Midlet.gameCanvas.frame++;
	}

	public static void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** The pixels the last frame drew. */
	public static int[] pixels() {
		int[] pixels = new int[240 * 320];
		image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
		return pixels;
	}

	/** Holds a key down for some frames. */
	public static void hold(int key, int count) throws Exception {
		press(key);
		frames(count);
		release(key);
	}

	public static void press(int key) {
		Midlet.gameCanvas.keyPressed(key);
	}

	public static void release(int key) {
		Midlet.gameCanvas.keyReleased(key);
	}
}
