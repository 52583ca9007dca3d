/*
 * Keeps a fixed pool of 30 bullet sprites and drives the player's three weapons through it. fire
 * claims free slots and gives each bullet a direction, animation, kind (type) and a target value:
 * a spread lane, a homing enemy index, -1 or -10. update tests live bullets against
 * midlet.enemies, applies damage, spawns extra spread pieces and moves each bullet according to
 * its kind, and draw renders the live ones. The selected weapon, weapon levels and upgrade points
 * sit in static GameUtil fields, which the upgrade methods here also change. Each bullet stores
 * the world offset when it spawns and again after every update, so its movement can add the camera
 * scroll since the last frame.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BulletManager {
	
	/**
	 * Fixed pool where a slot is free when it is not alive. Spawning takes the first free slot, so
	 * at most 30 bullets exist at once, and shots fired while the pool is full are dropped.
	 */
	private Sprite[] bullets;
	private Midlet midlet;
	private Image bulletImage;
	
	/**
	 * Damage per hit, indexed by weapon and then by level. Each row has one more entry than the
	 * matching levelCosts row, so every reachable level, from 0 up to that row's length, has a
	 * value.
	 */
	private int[][] damageTable = {{1, 1, 1, 2}, {1, 1, 1, 1, 2}, {1, 4, 10}};
	
	public BulletManager(Midlet m) {
		midlet = m;
		bullets = new Sprite[30];
		bulletImage = GameUtil.loadImage("bullet/bullet");
		for (int i = 0; i < bullets.length; i++) {
			// All slots share one image, but each gets its own Sprite, so position and animation
			// belong to each bullet. Slots start dead so fire can claim them.
			bullets[i] = new Sprite("/bullet/bullet.sprite", bulletImage);
			bullets[i].setAlive(false);
		}
	}
	
	/**
	 * Upgrade costs per weapon. Entry n is the number of points needed to go from level n to level
	 * n+1, and the row length is the top level. For weapon 1, the costs 1, 2, 3 and 4 allow levels
	 * 0 to 4.
	 */
	public static final int[][] levelCosts = {
		{1, 1, 2},
		{1, 2, 3, 4},
		{2, 4}
	};
	
	/**
	 * Weapon 1 burst length. It is kept between calls, so a direction outside 0 to 3 reuses the
	 * previous value.
	 */
	private int burstCount = 1;
	
	public static int getWeapon() {
		return GameUtil.weapon;
	}
		
	/**
	 * Cycles 0, 1, 2 and back to 0. Any other stored value also resets to 0.
	 */
	public final void nextWeapon() {
		if (GameUtil.weapon == 0) {
			GameUtil.weapon = 1;
		} else if (GameUtil.weapon == 1) {
			GameUtil.weapon = 2;
		} else {
			GameUtil.weapon = 0;
		}
	}
	
	/**
	 * Returns 1 instead of failing when the index is not 0 to 2.
	 */
	public static int getLevel(int index) {
		switch (index) {
		case 0:
			return GameUtil.weaponLevels[0];
		case 1:
			return GameUtil.weaponLevels[1];
		case 2:
			return GameUtil.weaponLevels[2];
		}
		return 1;
	}
	
	/**
	 * Each call spends one point toward the next level of the weapon and does nothing if there are
	 * no points or the weapon is at its top level. Example: weapon 1 at level 1 costs 2. The first
	 * call raises progress from 0 to 1. The second call sees 1+1 == 2, so the level becomes 2 and
	 * progress returns to 0.
	 */
	public static void upgrade(int index) {
		if (GameUtil.upgradePoints > 0 && GameUtil.weaponLevels[index] < levelCosts[index].length) {
				if (GameUtil.upgradeProgress[index] + 1 < levelCosts[index][GameUtil.weaponLevels[index]]) {
					GameUtil.upgradeProgress[index]++;
					GameUtil.upgradePoints--;
				} else {
					// If progress+1 is above the cost, nothing changes and no point is spent.
					if (GameUtil.upgradeProgress[index] + 1 == levelCosts[index][GameUtil.weaponLevels[index]]) {
					GameUtil.weaponLevels[index]++;
					GameUtil.upgradePoints--;
					GameUtil.upgradeProgress[index] = 0;
				}
				}
		}
	}
	
	/**
	 * Spawns bullets for the selected weapon at (x, y), the shooter's screen position. Direction
	 * comes from GameState, and the aim point comes from playerState.
	 */
	public final void fire(int x, int y) {
		switch (GameUtil.weapon) {
		case 0:
			// Bullet count by weapon 0 level: level 0 gives 1, level 1 gives 3, and levels 2 and 3
			// give 5. Any other level keeps 1.
			int num = 1;
			
			switch (GameUtil.weaponLevels[0]) {
			case 0:
				num = 1;
				
				break;
			case 1:
				num = 3;
				
				break;
			case 2:
				num = 5;
				
				break;
			case 3:
				num = 5;
				
				break;
			}
			
			// Each k claims the first dead slot, and if none is free that bullet is skipped. k
			// becomes the bullet's lane, which update turns into sideways drift: 0 has none, 1 and
			// 2 drift -4 and +4, and 3 and 4 drift -8 and +8 pixels per frame.
			for (byte k = 0; k < num; k++) {
				for (int i = 0; i < bullets.length; i++) {
					if (!bullets[i].isAlive()) {
						bullets[i].setPosition(x, y);
						bullets[i].dir = GameState.getDirection();
						switch (bullets[i].dir) {
						case 0:
							bullets[i].setAnimation((byte)0);
							break;
						case 1:
							bullets[i].setAnimation((byte)1);
							break;
						case 2:
							bullets[i].setAnimation((byte)2);
							break;
						case 3:
							bullets[i].setAnimation((byte)3);
							break;
						}
						// Records the camera offset at spawn, so the first update adds only the
						// scroll since firing.
						bullets[i].offsetX = midlet.world.offsetX;
						bullets[i].offsetY = midlet.world.offsetY;
						bullets[i].target = k;
						
						// The aim point is clamped into [0, screenWidth] and [0, playHeight]. The
						// same clamp is repeated in every spawn path.
						bullets[i].vx = midlet.playerState.aimX;
						bullets[i].vy = midlet.playerState.aimY;
								
						if (bullets[i].vx <= 0) {
							bullets[i].vx = 0;
						} else if (bullets[i].vx >= GameUtil.screenWidth) {
							bullets[i].vx = GameUtil.screenWidth;
						}
						
						if (bullets[i].vy <= 0) {
							bullets[i].vy = 0;
						} else if (bullets[i].vy >= GameUtil.playHeight) {
							bullets[i].vy = GameUtil.playHeight;
						}
						
						bullets[i].type = GameUtil.weapon;
						bullets[i].setAlive(true);
						break;
					}
				}
			}
			break;
		case 1: {
			// The count covers the distance from the shooter to the screen edge in the firing
			// direction, plus one. For example, direction 2 from x = 110 gives 110/25 + 1 = 5
			// segments. Direction 0 divides by 16 instead of 25.
			switch (GameState.getDirection()) {
			case 0:
				burstCount = ((GameUtil.playHeight - y) / 16) + 1;
				
				break;
			case 1:
				burstCount = (y / 25) + 1;
				
				break;
			case 2:
				burstCount = (x / 25) + 1;
				break;
			case 3:
				burstCount = ((GameUtil.screenWidth - x) / 25) + 1;
				break;
			}
			
			// Segments are laid end to end, each shifted by k sprite heights or widths, with
			// animations 12 to 15 by direction. target -10 makes update hold them in place in the
			// world instead of flying them.
			for (int k = 0; k < burstCount; k++) {
				for (int i = 0; i < bullets.length; i++) {
					if (!bullets[i].isAlive()) {
						bullets[i].dir = GameState.getDirection();
						
						switch (bullets[i].dir) {
						case 0:
							bullets[i].setAnimation((byte)12);
							bullets[i].setPosition(x, y + k * bullets[i].getHeight());
							break;
						case 1:
							bullets[i].setAnimation((byte)13);
							bullets[i].setPosition(x, y - k * bullets[i].getHeight());
							break;
						case 2:
							bullets[i].setAnimation((byte)14);
							bullets[i].setPosition(x - k * bullets[i].getWidth(), y);
							break;
						case 3:
							bullets[i].setAnimation((byte)15);
							bullets[i].setPosition(x + k * bullets[i].getWidth(), y);
							break;
						}
						bullets[i].offsetX = midlet.world.offsetX;
						bullets[i].offsetY = midlet.world.offsetY;
						bullets[i].target = -10;
						
						bullets[i].vx = midlet.playerState.aimX;
						bullets[i].vy = midlet.playerState.aimY;
								
						if (bullets[i].vx <= 0) {
							bullets[i].vx = 0;
						} else if (bullets[i].vx >= GameUtil.screenWidth) {
							bullets[i].vx = GameUtil.screenWidth;
						}
						
						if (bullets[i].vy <= 0) {
							bullets[i].vy = 0;
						} else if (bullets[i].vy >= GameUtil.playHeight) {
							bullets[i].vy = GameUtil.playHeight;
						}
						
						bullets[i].type = GameUtil.weapon;
						bullets[i].setAlive(true);
						break;
					}
				}
			}
		}
			break;
		case 2:
			// Weapon 2 spawns one bullet in the first free slot. It stays type 2 whatever the
			// weapon index, and update steers it toward the chosen enemy.
			for (int i = 0; i < bullets.length; i++) {
				if (!bullets[i].isAlive()) {
					// Level 0 uses animation 26, and levels 1 and 2 use 20. Any other level leaves
					// the slot's previous animation.
					switch (GameUtil.weaponLevels[2]) {
					case 0:
						bullets[i].setAnimation((byte)26);
						break;
					case 1:
						bullets[i].setAnimation((byte)20);
						break;
					case 2:
						bullets[i].setAnimation((byte)20);
						break;
					}
					bullets[i].setPosition(x, y);
					bullets[i].dir = GameState.getDirection();
					
					bullets[i].vx = midlet.playerState.aimX;
					bullets[i].vy = midlet.playerState.aimY;
							
					if (bullets[i].vx <= 0) {
						bullets[i].vx = 0;
					} else if (bullets[i].vx >= GameUtil.screenWidth) {
						bullets[i].vx = GameUtil.screenWidth;
					}
					
					if (bullets[i].vy <= 0) {
						bullets[i].vy = 0;
					} else if (bullets[i].vy >= GameUtil.playHeight) {
						bullets[i].vy = GameUtil.playHeight;
					}
					
					bullets[i].offsetX = midlet.world.offsetX;
					bullets[i].offsetY = midlet.world.offsetY;
					
					// Picks the last enemy in array order that lies strictly inside the play area,
					// has hp above 0, is alive and is not type 13. tar stays -1 when no enemy
					// qualifies, and update then flies the bullet straight.
					int tar = -1;
					for (int k = 0; k < midlet.enemies.sprites.length; k++) {
						if (midlet.enemies.sprites[k].getX() > 0 && 
							midlet.enemies.sprites[k].getX() < GameUtil.screenWidth &&
							midlet.enemies.sprites[k].getY() > 0 && 
							midlet.enemies.sprites[k].getY() < GameUtil.playHeight && 
							midlet.enemies.sprites[k].hp > 0 && 
							midlet.enemies.sprites[k].type != 13 && 
							midlet.enemies.sprites[k].isAlive()) {
							tar = k;
						}
					}
					bullets[i].target = tar;
					bullets[i].type = 2;
					
					bullets[i].setAlive(true);
					break;
				}
			}
			break;
		}
	}
	
	/**
	 * Subtracts the damage for the currently selected weapon and its level, not for the bullet's
	 * own type. An enemy in state 0 or 1 is moved to state 4.
	 */
	private void applyDamage(int j) {
		midlet.enemies.sprites[j].hp -= damageTable[GameUtil.weapon][getLevel(GameUtil.weapon)];
		if (midlet.enemies.sprites[j].state == 1 || midlet.enemies.sprites[j].state == 0) {
			midlet.enemies.sprites[j].state = 4;
		}
	}
	
	/**
	 * Calls each live bullet's own update before drawing it. The last-frame checks in this class's
	 * update read the frame that this advances.
	 */
	public final void draw(Graphics g) {
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i].isAlive()) {
				bullets[i].update();
				bullets[i].draw(g);
			}
		}
	}
	
	/**
	 * Runs a hit pass over every bullet and enemy pair first, then a movement pass. Bullets killed
	 * or changed by hits therefore move according to their new state in the same call.
	 */
	public final void update() {
		// Collision Check
		for (int i = 0; i < bullets.length; i++) {
			// The bounds and last-frame checks sit inside the enemy loop. They run only when the
			// enemy array has entries, and they run once per enemy.
			for (int j = 0; j < midlet.enemies.sprites.length; j++) {
				if (bullets[i].isAlive()) {
					// A bullet at or past any edge dies here, but the hit test below still runs on
					// this pass, so the damage calls check isAlive again.
					if (bullets[i].getY() <= 0 || bullets[i].getX() <= 0 || bullets[i].getX() >= GameUtil.screenWidth || bullets[i].getY() >= GameUtil.playHeight) bullets[i].setAlive(false);
					// Type 13 enemies are never hit, and the bullet's getDamage must be positive.
					if (midlet.enemies.sprites[j].isAlive() && 
						midlet.enemies.sprites[j].type != 13 && 
						bullets[i].getDamage() > 0 && 
						Sprite.collides(bullets[i], (byte) 0, midlet.enemies.sprites[j], (byte) 0)) {						
						
						// Types 1 and 3 (weapon 1 segments and their spread pieces) are not used
						// up by a hit. They deal damage on every pass while they overlap an enemy
						// and expire only on their last animation frame.
						if (bullets[i].type == 3 || bullets[i].type == 1) {
							if (bullets[i].isAlive()) applyDamage(j);
													
							if (bullets[i].type == 1) {
								if (GameUtil.weaponLevels[1] > 0) {
									// Spread spawns only while the hitting segment shows frame 1
									// and weapon 1 is above level 0. The count follows the level:
									// 1 gives 2, 2 gives 3, and 3 and 4 give 5.
									if (bullets[i].getFrame() == 1) {
										int x = bullets[i].getX();
										int y = bullets[i].getY();																			
										
										int num = 1;
										switch (GameUtil.weaponLevels[1]) {
										case 0:
											break;
										case 1:
											num = 2;
											break;
										case 2:
											num = 3;
											break;
										case 3:
											num = 5;
											break;
										case 4:
											num = 5;
											break;
										}
										
										for (int k = 0; k < num; k++) {
											for (int q = 0; q < bullets.length; q++) {
												if (!bullets[q].isAlive()) {
													bullets[q].setPosition(x, y);
													bullets[q].dir = bullets[i].dir;
													// The animation is chosen by count, direction and k.
													// In counts 3 and 5, k = 0 reuses the segment
													// animation 12 to 15 for that direction, and the
													// other k values use 16 to 19 and 22 to 25.
													switch (num) {
													case 2:
														switch (bullets[q].dir) {
														case 0:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)22);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)23);
																break;
															}
															break;
														case 1:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)17);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)16);
																break;
															}
															break;
														case 2:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)17);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)22);
																break;
															}
															break;
														case 3:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)16);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)23);
																break;
															}
															break;
														}
														break;
													case 3:
														switch (bullets[q].dir) {
														case 0:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)12);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)22);
																break;
																
															case 2:
																bullets[q].setAnimation((byte)23);
																break;
															}
															break;
														case 1:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)13);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)17);
																break;
																
															case 2:
																bullets[q].setAnimation((byte)16);
																break;
															}
															break;
														case 2:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)14);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)17);
																break;
																
															case 2:
																bullets[q].setAnimation((byte)22);
																break;
															}
															break;
														case 3:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)15);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)16);
																break;
																
															case 2:
																bullets[q].setAnimation((byte)23);
																break;
															}
															break;
														}
														break;
													case 5:
														switch (bullets[q].dir) {
														case 0:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)12);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)22);
																break;
																
															case 2:
																bullets[q].setAnimation((byte)23);
																break;
																
															case 3:
																bullets[q].setAnimation((byte)24);
																break;
																
															case 4:
																bullets[q].setAnimation((byte)25);
																break;
															}
															break;
														case 1:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)13);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)17);
																break;
																
															case 2:
																bullets[q].setAnimation((byte)16);
																break;
																
															case 3:
																bullets[q].setAnimation((byte)19);
																break;
																
															case 4:
																bullets[q].setAnimation((byte)18);
																break;
															}
															break;
														case 2:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)14);
																bullets[q].target = 0;
																break;
																
															case 1:
																bullets[q].setAnimation((byte)17);
																
																break;
																
															case 2:
																bullets[q].setAnimation((byte)22);
																break;
																
															case 3:
																bullets[q].setAnimation((byte)19);
																break;
																
															case 4:
																bullets[q].setAnimation((byte)24);
																break;
															}
															break;
														case 3:
															switch (k) {
															case 0:
																bullets[q].setAnimation((byte)15);
																break;
																
															case 1:
																bullets[q].setAnimation((byte)16);
																
																break;
																
															case 2:
																bullets[q].setAnimation((byte)23);
																break;
																
															case 3:
																bullets[q].setAnimation((byte)18);
																break;
																
															case 4:
																bullets[q].setAnimation((byte)25);
																break;
															}
															break;
														}
														break;
													}
														
													// Spread pieces become type 3 with target -10. They
													// stay fixed in the world, hurt whatever they
													// overlap and vanish on their last frame. They never
													// spawn further spread, because only type 1 does.
													bullets[q].target = -10;
													bullets[q].offsetX = midlet.world.offsetX;
													bullets[q].offsetY = midlet.world.offsetY;
													
													bullets[q].vx = midlet.playerState.aimX;
													bullets[q].vy = midlet.playerState.aimY;
														
													if (bullets[q].vx <= 0) {
														bullets[q].vx = 0;
													} else if (bullets[q].vx >= GameUtil.screenWidth) {
														bullets[q].vx = GameUtil.screenWidth;
													}
													
													if (bullets[q].vy <= 0) {
														bullets[q].vy = 0;
													} else if (bullets[q].vy >= GameUtil.playHeight) {
														bullets[q].vy = GameUtil.playHeight;
													}
													
													bullets[q].type = 3;														
													bullets[q].setAlive(true);
													break;
												}
											}
										}
									}
								}
							}
						} else {
							// Other bullets are spent on their first hit. They deal damage once,
							// then turn into type 21 with animation 21, which only scrolls with
							// the world until its last frame. The break stops checking more
							// enemies for this bullet on this pass.
							if (bullets[i].isAlive()) {
								applyDamage(j);
								bullets[i].type = 21;
								bullets[i].setAnimation((byte)21);
							}
							break;
						}
					}
					// When a type 1 or 3 bullet reaches its final frame, it dies and the laserOut
					// flag on playerState is cleared.
					if (bullets[i].type == 1 || bullets[i].type == 3) {
						if (bullets[i].getFrame() == bullets[i].getFrameCount() - 1) {
							bullets[i].setAlive(false);
							midlet.playerState.laserOut = false;
						}						
					}					
				}					
			}
		}
		
		// Movement pass for live bullets, chosen by type. Most moves add the camera delta (the
		// current world offset minus the one stored last frame), so bullets keep their place in
		// the world as the view scrolls.
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i].isAlive()) {
				if (bullets[i].type == 2) {
					// With no target, or a target at hp 0, the bullet flies 16 pixels per frame in
					// its direction. For directions 1 to 3, vx and vy are first set to the frame-0
					// position relative to the world offset, divided by 16 with the shift.
					if (bullets[i].target == -1 || midlet.enemies.sprites[bullets[i].target].hp == 0) {
						switch (bullets[i].dir) {
						case 0:
							bullets[i].move(midlet.world.offsetX - bullets[i].offsetX, 16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 1:
							bullets[i].vx = (bullets[i].getX(0) - midlet.world.offsetX) >> 4;
							bullets[i].vy = (bullets[i].getY(0) - midlet.world.offsetY) >> 4;
							bullets[i].move(midlet.world.offsetX - bullets[i].offsetX, -16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 2:
							bullets[i].vx = (bullets[i].getX(0) - midlet.world.offsetX) >> 4;
							bullets[i].vy = (bullets[i].getY(0) - midlet.world.offsetY) >> 4;
							bullets[i].move(-16 + midlet.world.offsetX - bullets[i].offsetX, midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 3:
							bullets[i].vx = (bullets[i].getX(0) + bullets[i].getWidth(0) - midlet.world.offsetX) >> 4;
							bullets[i].vy = (bullets[i].getY(0) - midlet.world.offsetY) >> 4;
							bullets[i].move(16 + midlet.world.offsetX - bullets[i].offsetX, midlet.world.offsetY - bullets[i].offsetY);
							break;
						}
					} else {
						// Homing steps 16 pixels on each axis toward the target's frame-0
						// position. The second test reads the position after the first move.
						// Example: with x = 120 and a target at 90, the first move gives 104 and
						// the second test fails, so the net step is -16. With x equal to the
						// target, -16 then +16 cancel out.
						if (bullets[i].getX() >= midlet.enemies.sprites[bullets[i].target].getX(0)) {
							bullets[i].move(-16, 0);
						}
						if (bullets[i].getX() <= midlet.enemies.sprites[bullets[i].target].getX(0)) {
							bullets[i].move(16, 0);
						}
						if (bullets[i].getY() >= midlet.enemies.sprites[bullets[i].target].getY(0)) {
							bullets[i].move(0, -16);
						}
						if (bullets[i].getY() <= midlet.enemies.sprites[bullets[i].target].getY(0)) {
							bullets[i].move(0, 16);
						}
						
						// A target in state 5 is dropped, so from the next frame the bullet flies
						// straight.
						if (midlet.enemies.sprites[bullets[i].target].state == 5) {
							bullets[i].target = -1;
						}
					}
				} else if (bullets[i].type == 21) {
					// Impact bullets die on their last frame and otherwise only follow the camera
					// delta.
					if (bullets[i].isAlive()) {
						if (bullets[i].type == 21) {
							if (bullets[i].getFrame() == bullets[i].getFrameCount() - 1) {
								bullets[i].setAlive(false);
							}
						}
						bullets[i].move(midlet.world.offsetX - bullets[i].offsetX, midlet.world.offsetY - bullets[i].offsetY);
					} 
				} else {
					// Types 0, 1 and 3 use the direction for the 16-pixel main step (0 is +y, 1 is
					// -y, 2 is -x, 3 is +x) and the lane for sideways drift. Example: direction 0
					// with lane 3 moves by (-8 + dx, 16 + dy), where dx and dy are the camera
					// delta.
					switch (bullets[i].dir) {
					case 0:
						switch (bullets[i].target) {
						case 0:
							bullets[i].move(midlet.world.offsetX - bullets[i].offsetX, 16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 1:
							bullets[i].move(-4 +midlet.world.offsetX - bullets[i].offsetX, 16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 2:
							bullets[i].move(4 + midlet.world.offsetX - bullets[i].offsetX, 16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 3:
							bullets[i].move(-8 +midlet.world.offsetX - bullets[i].offsetX, 16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 4:
							bullets[i].move(8 + midlet.world.offsetX - bullets[i].offsetX, 16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						}
						break;
					case 1:
						switch (bullets[i].target) {
						case 0:
							bullets[i].move(midlet.world.offsetX - bullets[i].offsetX, -16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 1:
							bullets[i].move(-4 +midlet.world.offsetX - bullets[i].offsetX, -16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 2:
							bullets[i].move(4 +midlet.world.offsetX - bullets[i].offsetX, -16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 3:
							bullets[i].move(-8 +midlet.world.offsetX - bullets[i].offsetX, -16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 4:
							bullets[i].move(8 +midlet.world.offsetX - bullets[i].offsetX, -16 + midlet.world.offsetY - bullets[i].offsetY);
							break;
						}
						break;
					case 2:
						switch (bullets[i].target) {
						case 0:
							bullets[i].move(-16 + midlet.world.offsetX - bullets[i].offsetX, midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 1:
							bullets[i].move(-16 + midlet.world.offsetX - bullets[i].offsetX, -4 +midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 2:
							bullets[i].move(-16 + midlet.world.offsetX - bullets[i].offsetX, 4 +midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 3:
							bullets[i].move(-16 + midlet.world.offsetX - bullets[i].offsetX, -8 +midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 4:
							bullets[i].move(-16 + midlet.world.offsetX - bullets[i].offsetX, 8 +midlet.world.offsetY - bullets[i].offsetY);
							break;
						}
						break;
					case 3:
						switch (bullets[i].target) {
						case 0:
							bullets[i].move(16 + midlet.world.offsetX - bullets[i].offsetX, midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 1:
							bullets[i].move(16 + midlet.world.offsetX - bullets[i].offsetX, -4 +midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 2:
							bullets[i].move(16 + midlet.world.offsetX - bullets[i].offsetX, 4 +midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 3:
							bullets[i].move(16 + midlet.world.offsetX - bullets[i].offsetX, -8 +midlet.world.offsetY - bullets[i].offsetY);
							break;
						case 4:
							bullets[i].move(16 + midlet.world.offsetX - bullets[i].offsetX, 8 +midlet.world.offsetY - bullets[i].offsetY);
							break;
						}
						break;
					}
					
					// -10 matches no lane case, so these bullets only follow the camera delta and
					// stay in place in the world.
					if (bullets[i].target == -10) {
						bullets[i].move(midlet.world.offsetX - bullets[i].offsetX, midlet.world.offsetY - bullets[i].offsetY);
					}					
				}
			}
			// Runs for every slot, live or not, so the next delta is the scroll since this frame.
			// fire also sets the offset when a bullet spawns.
			bullets[i].offsetX = midlet.world.offsetX;
			bullets[i].offsetY = midlet.world.offsetY;
		}
	}
}
