/*
 * Drives every enemy of one level. It builds one enemy sprite, one death sprite and one pickup
 * effect per spawn-table row, plus three spare reinforcement slots. On each pass it moves enemies
 * toward a target tile, runs a per-type state machine that picks animations and calls the battle
 * engine to fire, hit or strike, and then checks the stage's win rule. The game loop calls update,
 * which changes state, and render, which calls each sprite's own update and draws it. The state
 * machine reads frame and tick counters from those sprites. The arrays sprites, deathSprites and
 * effects run in parallel and share one index per enemy.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Slot layout: indexes 0 to n-1 mirror the n rows of LevelData.spawnTable for this level, where a
 * row holds type, tile column, tile row and an active flag. Indexes n to n+2 are created as type 7
 * spares that spawnExtra fills. In stage 9, team-1 enemies head for slot 0's spawn tile, slot 0 is
 * the sprite passed against battle.strikeBase, and its hp fills the bar that render draws.
 */
public final class EnemyManager {
	private Midlet game;// 主游戏对象
	/**
	 * Indexed by slot as laid out above; the array is never rebuilt, and slots only switch between
	 * alive and dead, so an index passed to battle.fire(i) or used in the parallel arrays stays
	 * valid.
	 */
	public Sprite sprites[];// 敌人列表
	/**
	 * One per slot, played at the owning enemy's screen position after a kill and switched off by
	 * render on its last frame; several kill branches only move the enemy to state 5 once this
	 * slot is free again.
	 */
	public Sprite deathSprites[];// 敌人死亡动画
	/**
	 * Loaded only for the 1-based level 9 and drawn by render at the top-left corner in stage 9.
	 */
	private Image baseImage;
	/**
	 * Also loaded only for level 9; render clips it horizontally so its visible width tracks slot
	 * 0's remaining hp.
	 */
	private Image hpBar;
	/**
	 * One shared image for all pickup effects; each slot still gets its own Effect object built on
	 * it.
	 */
	private Image objectImage;
	private Image deadBulletImage;
	/**
	 * Cache of enemy images indexed by type with 16 entries, so each type in the spawn table is
	 * loaded once however many rows use it; type values must lie between 0 and 15.
	 */
	private Image[] enemyImages;
	/**
	 * Created as the last step of the constructor, so it stays null if anything earlier throws;
	 * update and render both test for that.
	 */
	private Battle battle;// 战斗引擎
	/**
	 * One per slot, same length as sprites; a kill places the slot's effect at the enemy's world
	 * position, and update grants the matching power-up when the player touches it.
	 */
	private Effect[] effects;// 特效数组
	/**
	 * Zero-based row-set index into LevelData.spawnTable, one less than the level passed to the
	 * constructor.
	 */
	private int level;// 游戏等级
	/**
	 * Counts passes through the kill branches that increment it; stage 9 is won at 200, and render
	 * shows 200 minus this value.
	 */
	private int killCount = 0;// 击杀数
	/**
	 * Scratch target tile, rewritten for each sprite in update's movement loop: the player's tile
	 * for team 0, or spawn row 0's tile for team 1.
	 */
	private int targetX;// 目标位置
	private int targetY;
	public EnemyManager(Midlet game,int level){
		try{
			this.game=game;
			// Callers pass a 1-based level; every spawn-table lookup below uses this 0-based copy,
			// so level 1 reads row set 0.
			this.level=level-1;
			// Three slots beyond the spawn rows are reserved for reinforcements; for example, a
			// level with 10 rows gets 13 sprites, and indexes 10 to 12 are the spares.
			sprites=new Sprite[LevelData.spawnTable[this.level].length+3];
			// Tests the 1-based argument, not this.level.
			if(level==9){
				hpBar=GameUtil.loadImage("Menu/hp");
				baseImage=GameUtil.loadImage("NPC/jidi");
			}
			// For these four levels update shows a talk or result screen the first time the win
			// condition holds, and only a later pass saves the game.
			if(level==4||level==8||level==9||level==12){
				game.stageEndPending=true;
			}
			objectImage=GameUtil.loadImage("object");
			effects=new Effect[sprites.length];
			//初始化固定资源
			deadBulletImage=GameUtil.loadImage("bullet/dead");
			deathSprites=new Sprite[LevelData.spawnTable[this.level].length+3];
			enemyImages=new Image[16];
			for(int i=0;i<sprites.length-3;i++){
				// Column 0 of a spawn row is the enemy type. Its image is loaded on first use and
				// reused by later rows of the same type.
				if(enemyImages[LevelData.spawnTable[this.level][i][0]]==null){
					enemyImages[LevelData.spawnTable[this.level][i][0]]=GameUtil.loadImage("NPC/enemy"+LevelData.spawnTable[this.level][i][0]);
				}
				// Each enemy gets its own Sprite object even when the image is shared, so
				// animation state is kept per enemy.
				sprites[i]=new Sprite("/NPC/enemy"+LevelData.spawnTable[this.level][i][0]+".sprite",enemyImages[LevelData.spawnTable[this.level][i][0]]);
				deathSprites[i]=new Sprite("/bullet/dead.sprite",deadBulletImage);
				// The type drives every switch in update and updateStates and selects the row of
				// LevelData.hpTable.
				sprites[i].type=LevelData.spawnTable[this.level][i][0];
				effects[i]=new Effect(game,objectImage);
			}
			// Starts at the spawn-row count, which equals sprites.length - 3, so it fills exactly
			// the three spare slots.
			for(int i=LevelData.spawnTable[this.level].length;i<LevelData.spawnTable[this.level].length+3;i++){
				// Spares always use the type 7 image, which lands in enemyImages[7] if no spawn
				// row loaded it already.
				if(enemyImages[7]==null){
					enemyImages[7]=GameUtil.loadImage("NPC/enemy7");
				}
				sprites[i]=new Sprite("/NPC/enemy7.sprite",enemyImages[7]);
				sprites[i].type=7;
				effects[i]=new Effect(game,objectImage);
				deathSprites[i]=new Sprite("/bullet/dead.sprite",deadBulletImage);
			}
			// Order matters. resetSprites marks every slot dead and sets the timers; placeSprites
			// then positions and revives only dead original slots. After these two calls every
			// original enemy is alive at its spawn tile and the spares stay dead.
			resetSprites();
			placeSprites();
			battle=new Battle(game);
		}catch(Exception ex){
			// Any failure is only printed, and the object is still returned, possibly with null
			// array entries or a null battle.
			System.out.println("===="+ex);
		}
	}
	/**重置精灵*/
	private void resetSprites(){
		//重置原始精灵
		for(int i=0;i<sprites.length-3;i++){
			// Original slots start dead here so that placeSprites revives all of them.
			sprites[i].setAlive(false);
			// Column 0 of hpTable serves as a type's full hp everywhere in this class.
			sprites[i].hp=LevelData.hpTable[sprites[i].type][0];
			// Team selects the movement target in update: stage 9 sends enemies toward spawn row
			// 0, and any other stage sends them toward the player.
			if(game.stage==9){
				sprites[i].team=1;
			}else{
				sprites[i].team=0;
			}
			// Column 3 of the spawn row: a value of 1 makes the enemy mobile in state 0 with a
			// random stand-off range. Any other value leaves it inactive in state 1.
			if(LevelData.spawnTable[this.level][i][3]==1){
				sprites[i].active=true;
				sprites[i].state=0;
				// Range is the number of tiles from the target at which the enemy stops; update
				// moves it only while it is farther than this on an axis.
				sprites[i].range=GameUtil.randomRange(5,9);
			}else{
				sprites[i].active=false;
				sprites[i].state=1;
			}
			deathSprites[i].setAlive(false);
			// Type 12 waits 50 updates between attacks and every other original type waits 25. The
			// timer starts full, so no enemy attacks before it has counted down.
			if(sprites[i].type==12){
				sprites[i].maxTimer=50;
			}else{
				sprites[i].maxTimer=25;
			}
			
			sprites[i].timer=sprites[i].maxTimer;
		}
		//重置多出来的精灵
		for(int i=LevelData.spawnTable[this.level].length;i<LevelData.spawnTable[this.level].length+3;i++){
			// Spare slots start dead, mobile, with range 2 and type 8's hp; spawnExtra later gives
			// them type 7's hp when they appear.
			sprites[i].setAlive(false);
			sprites[i].hp=LevelData.hpTable[8][0];
			if(game.stage==9){
				sprites[i].team=1;
			}else{
				sprites[i].team=0;
			}
			sprites[i].timer=sprites[i].maxTimer;
			sprites[i].active=true;
			sprites[i].state=0;
			sprites[i].range=2;
			sprites[i].maxTimer=25;
		}
	}
	/**召唤援军*/
	private void spawnExtra(int pos,int x,int y){
		// Fills the first dead spare slot and stops, so each call adds at most one reinforcement,
		// and a call with all three spares alive does nothing. pos is the spawner's own slot: the
		// new enemy takes that spawn row's tile for movement, while x and y set its screen
		// position.
		for(int i=LevelData.spawnTable[this.level].length;i<LevelData.spawnTable[this.level].length+3;i++){
			if(sprites[i].isAlive()==false){
				sprites[i].active=true;
				// Reinforcements stop 3 to 5 tiles from the target, as GameUtil.randomRange picks.
				sprites[i].range=GameUtil.randomRange(3,5);
				// World pixel position is the tile times 16 (shift by 4); for example, tile column
				// 7 gives px 112.
				sprites[i].px=LevelData.spawnTable[this.level][pos][1]<<4;
				sprites[i].py=LevelData.spawnTable[this.level][pos][2]<<4;
				sprites[i].tileX=LevelData.spawnTable[this.level][pos][1];
				sprites[i].tileY=LevelData.spawnTable[this.level][pos][2];
				sprites[i].setPosition(x, y);
				// Full hp of type 7, matching the spare's image and type.
				sprites[i].hp=LevelData.hpTable[7][0];
				sprites[i].setAnimation((byte)0);
				sprites[i].state=0;
				sprites[i].timer=sprites[i].maxTimer;
				if(game.stage==9){
					sprites[i].team=1;
				}else{
					sprites[i].team=0;
				}
				sprites[i].idleTimer=0;
				// The slot is made alive only after every field is set.
				sprites[i].setAlive(true);
				break;
			}
		}
	}
	/**放置精灵*/
	private void placeSprites(){
		// Touches only dead original slots, so living enemies are never moved back by this call.
		for(int i=0;i<sprites.length-3;i++){
			if(sprites[i].isAlive()==false){
				// px and py are world pixels. tileX and tileY must equal them shifted right by 4,
				// which update re-derives on every pass.
				sprites[i].px=LevelData.spawnTable[this.level][i][1]<<4;
				sprites[i].py=LevelData.spawnTable[this.level][i][2]<<4;
				sprites[i].tileX=LevelData.spawnTable[this.level][i][1];
				sprites[i].tileY=LevelData.spawnTable[this.level][i][2];
				// Screen position is world pixels plus the world's current offset; render
				// recomputes it every frame the same way.
				sprites[i].setPosition(game.world.offsetX+sprites[i].px, game.world.offsetY+sprites[i].py);
				sprites[i].hp=LevelData.hpTable[sprites[i].type][0];
				sprites[i].timer=sprites[i].maxTimer;
				sprites[i].setAnimation((byte)0);
				sprites[i].timer=sprites[i].maxTimer;
				if(game.stage==9){
					sprites[i].team=1;
				}else{
					sprites[i].team=0;
				}
				// idleTimer is stage 9's respawn counter and must start at 0 for each placement.
				sprites[i].idleTimer=0;
				sprites[i].setAlive(true);
			}
		}
	}
	/**更新瞄准角度*/
	private void updateAim(){
		// Recomputes aim for every slot, not only the caller's, from dx = player x minus enemy x
		// and dy = player y minus enemy y in screen pixels. The results are 0 below, 1 above, 2
		// left, 3 right, 4 below-left, 5 above-left, 6 below-right and 7 above-right. Every branch
		// that divides is reached only with dy nonzero.
		for(int i=0;i<sprites.length;i++){
			// Player below the enemy, so dy > 0.
			if(game.playerState.player.getY()>sprites[i].getY()){//判断主角物体和目标物体的方位关系
				// Integer division truncates toward zero. A quotient dx/dy below -2 means the
				// player is far to the left, which gives aim 2.
				if((game.playerState.player.getX()-sprites[i].getX())/(game.playerState.player.getY()-sprites[i].getY())>=-2){//判断物体间的角度
					// Shift binds looser than subtraction, so this is (dx << 1)/dy, twice the
					// slope. For dy = 40: dx = -50 gives -100/40 = -2, which is below -1, so aim
					// 4; dx = 30 gives 60/40 = 1, so aim 6; dx = 10 gives 0, so aim 0; dx = 100
					// gives 5, so aim 3.
					if((game.playerState.player.getX()-sprites[i].getX() << 1)/(game.playerState.player.getY()-sprites[i].getY())<-1){
						sprites[i].aim=4;
					}else if((game.playerState.player.getX()-sprites[i].getX() << 1)/(game.playerState.player.getY()-sprites[i].getY())<=0){
						sprites[i].aim=0;
					}else if((game.playerState.player.getX()-sprites[i].getX() << 1)/(game.playerState.player.getY()-sprites[i].getY())<2){
						sprites[i].aim=6;
					}else{
						sprites[i].aim=3;
					}
				}else{
					sprites[i].aim=2;
				}
			}else if(game.playerState.player.getY()==sprites[i].getY()){
				if(game.playerState.player.getX()>sprites[i].getX()){
					sprites[i].aim=3;
				}else{
					sprites[i].aim=2;
				}
			}else if(game.playerState.player.getY()<sprites[i].getY()){
				if((game.playerState.player.getX()-sprites[i].getX())/(game.playerState.player.getY()-sprites[i].getY())<-2){
					sprites[i].aim=3;
				}else if((game.playerState.player.getX()-sprites[i].getX() << 1)/(game.playerState.player.getY()-sprites[i].getY())<-1){
					sprites[i].aim=7;
				}else if((game.playerState.player.getX()-sprites[i].getX() << 1)/(game.playerState.player.getY()-sprites[i].getY())<=0){
					sprites[i].aim=1;
				}else if((game.playerState.player.getX()-sprites[i].getX() << 1)/(game.playerState.player.getY()-sprites[i].getY())<2){
					sprites[i].aim=5;
				}else{
					sprites[i].aim=2;
				}
			}
		}
	}
	/**更新状态*/
	private void updateStates(){
		// Per-type state machine, run once per update after movement and timers. The shared state
		// codes are: 0 walking or waiting, 1 idle, 2 attacking, 3 dying, and 4 a reaction that
		// ends back in 0 or 1, or in 3 once hp is gone. State 5 is left after a kill and has no
		// case, so a finished slot does nothing here. Animations are set only when they differ
		// from the current one.
		for(int i=0;i<sprites.length;i++){
			switch(sprites[i].type){
				// Types 0 and 7 share one branch, so reinforcements animate like type 0.
				case 0:
				case 7:{
						switch(sprites[i].state){
							case 0:{
									// Only active enemies pick a walk animation. facing is the
									// direction update last moved them (0 down, 1 up, 2 left, 3
									// right), mapped to animations 4 to 7.
									if(sprites[i].active){
										switch(sprites[i].facing){
											case 0:{
													if(sprites[i].getAnimation()!=4){
														sprites[i].setAnimation((byte)4);
													}
												}break;
											case 1:{
													if(sprites[i].getAnimation()!=5){
														sprites[i].setAnimation((byte)5);
													}
												}break;
											case 2:{
													if(sprites[i].getAnimation()!=6){
														sprites[i].setAnimation((byte)6);
													}
												}break;
											case 3:{
													if(sprites[i].getAnimation()!=7){
														sprites[i].setAnimation((byte)7);
													}
												}break;
										}
									}
								}break;
							case 2:{
									// updateAim refreshes every slot's aim before it is read.
									// Pairs of aims share one animation: 0 and 6, 1 and 5, 2 and
									// 4, 3 and 7.
									this.updateAim();
									switch(sprites[i].aim){
										case 0:
										case 6:{
												if(sprites[i].getAnimation()!=12){
													sprites[i].setAnimation((byte)12);
												}
											}break;
										case 1:
										case 5:{
												if(sprites[i].getAnimation()!=13){
													sprites[i].setAnimation((byte)13);
												}
											}break;
										case 2:
										case 4:{
												if(sprites[i].getAnimation()!=14){
													sprites[i].setAnimation((byte)14);
												}
											}break;
										case 3:
										case 7:{
												if(sprites[i].getAnimation()!=15){
													sprites[i].setAnimation((byte)15);
												}
											}break;
									}
									// battle.fire is called on every pass where the tick count
									// exceeds 2, so one attack animation can fire more than once.
									if(sprites[i].getTicks()>2){
										battle.fire(i);
									}
									// On the last frame the attack ends: back to state 0 with a
									// full timer, which update counts down before the next attack.
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 0;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3:{
									// The enemy is hidden and moved to state 5 only when its death
									// sprite slot is free. Otherwise it stays in state 3 and this
									// case runs again on the next pass.
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)0);
										deathSprites[i].setAlive(true);
										sprites[i].setAlive(false);
										sprites[i].state=5;
									}
									// Kill count, drop effect and reward run on each pass through
									// this case. The effect gets world coordinates by removing the
									// world offset from the screen position; for example, screen x
									// 130 with offsetX -50 places it at 180.
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4:{
									// variant picks one of four reaction animations, 8 to 11;
									// update's type check ends the reaction on the last frame.
									switch(sprites[i].variant){
										case 0:{
												if(sprites[i].getAnimation()!=8){
													sprites[i].setAnimation((byte)8);
												}
											}break;
										case 1:{
												if(sprites[i].getAnimation()!=9){
													sprites[i].setAnimation((byte)9);
												}
											}break;
										case 2:{
												if(sprites[i].getAnimation()!=10){
													sprites[i].setAnimation((byte)10);
												}
											}break;
										case 3:{
												if(sprites[i].getAnimation()!=11){
													sprites[i].setAnimation((byte)11);
												}
											}break;
									}
								}break;
						}
					}break;
				// Type 1 chooses animations from its facing and from which side of the player it
				// stands on. It never calls updateAim, so its aim is whatever the most recent
				// updateAim call from any slot left.
				case 1:{
						switch(sprites[i].state){
							case 0:{
									if(sprites[i].active){
										// Facings 0 and 1 choose by the player's horizontal side;
										// for facings 2 and 3 both branches pick the same
										// animation.
										switch(sprites[i].facing){
											case 0:{
													if(sprites[i].getX()>game.getPlayerState().player.getX()){
														if(sprites[i].getAnimation()!=1){
															sprites[i].setAnimation((byte)1);
														}
													}else{
														if(sprites[i].getAnimation()!=3){
														sprites[i].setAnimation((byte)3);
														}
													}
												}break;
											case 1:{
													if(sprites[i].getX()>game.getPlayerState().player.getX()){
														if(sprites[i].getAnimation()!=0){
															sprites[i].setAnimation((byte)0);
														}
													}else{
														if(sprites[i].getAnimation()!=2){
														sprites[i].setAnimation((byte)2);
														}
													}
												}break;
											case 2:{
													if(sprites[i].getY()>game.getPlayerState().player.getY()){
														if(sprites[i].getAnimation()!=1){
															sprites[i].setAnimation((byte)1);
														}
													}else{
														if(sprites[i].getAnimation()!=1){
														sprites[i].setAnimation((byte)1);
														}
													}
												}break;
											case 3:{
													if(sprites[i].getY()>game.getPlayerState().player.getY()){
														if(sprites[i].getAnimation()!=3){
															sprites[i].setAnimation((byte)3);
														}
													}else{
														if(sprites[i].getAnimation()!=3){
														sprites[i].setAnimation((byte)3);
														}
													}
												}break;
										}
									}
								}break;
							case 2:{
									// battle.fire sits inside the animation change, so a shot
									// fires only on the pass where the animation switches, not on
									// every tick.
									switch(sprites[i].aim){
										case 0:{
												if(sprites[i].getX()>game.getPlayerState().player.getX()){
													if(sprites[i].getAnimation()!=5){
														sprites[i].setAnimation((byte)5);
														battle.fire(i);
													}
												}else{
													if(sprites[i].getAnimation()!=7){
														sprites[i].setAnimation((byte)7);
														battle.fire(i);
													}
												}
											}break;
										case 1:{
												if(sprites[i].getX()>game.getPlayerState().player.getX()){
													if(sprites[i].getAnimation()!=4){
														sprites[i].setAnimation((byte)4);
														battle.fire(i);
													}
												}else{
													if(sprites[i].getAnimation()!=6){
														sprites[i].setAnimation((byte)6);
														battle.fire(i);
													}
												}
											}break;
										case 2:{
												if(sprites[i].getY()>game.getPlayerState().player.getY()){
													if(sprites[i].getAnimation()!=4){
														sprites[i].setAnimation((byte)4);
														battle.fire(i);
													}
												}else{
													if(sprites[i].getAnimation()!=5){
														sprites[i].setAnimation((byte)5);
														battle.fire(i);
													}
												}
											}break;
										case 3:{
												if(sprites[i].getY()>game.getPlayerState().player.getY()){
													if(sprites[i].getAnimation()!=6){
														sprites[i].setAnimation((byte)6);
														battle.fire(i);
													}
												}else{
													if(sprites[i].getAnimation()!=7){
														sprites[i].setAnimation((byte)7);
														battle.fire(i);
													}
												}
											}break;
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 0;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3:{
									// Type 1 plays a directional dying animation chosen by variant
									// and by the player's side, alongside the death sprite.
									switch(sprites[i].variant){
										case 0:{
												if(sprites[i].getX()>game.getPlayerState().player.getX()){
													if(sprites[i].getAnimation()!=9){
														sprites[i].setAnimation((byte)9);
													}
												}else{
													if(sprites[i].getAnimation()!=11){
														sprites[i].setAnimation((byte)11);
													}
												}
											}break;
										case 1:{
												if(sprites[i].getX()>game.getPlayerState().player.getX()){
													if(sprites[i].getAnimation()!=8){
														sprites[i].setAnimation((byte)8);
													}
												}else{
													if(sprites[i].getAnimation()!=10){
														sprites[i].setAnimation((byte)10);
													}
												}
											}break;
										case 2:{
												if(sprites[i].getY()>game.getPlayerState().player.getY()){
													if(sprites[i].getAnimation()!=9){
														sprites[i].setAnimation((byte)9);
													}
												}else{
													if(sprites[i].getAnimation()!=9){
														sprites[i].setAnimation((byte)9);
													}
												}
											}break;
										case 3:{
												if(sprites[i].getY()>game.getPlayerState().player.getY()){
													if(sprites[i].getAnimation()!=11){
														sprites[i].setAnimation((byte)11);
													}
												}else{
													if(sprites[i].getAnimation()!=11){
														sprites[i].setAnimation((byte)11);
													}
												}
											}break;
									}
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)0);
										deathSprites[i].setAlive(true);
										sprites[i].setAlive(false);
										sprites[i].state=5;
									}
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4:{
									// Reaction animations 12 to 15 are chosen the same way; update
									// returns the enemy to state 0 after any of them ends.
									switch(sprites[i].variant){
										case 0:{
												if(sprites[i].getX()>game.getPlayerState().player.getX()){
													if(sprites[i].getAnimation()!=13){
														sprites[i].setAnimation((byte)13);
													}
												}else{
													if(sprites[i].getAnimation()!=15){
														sprites[i].setAnimation((byte)15);
													}
												}
											}break;
										case 1:{
												if(sprites[i].getX()>game.getPlayerState().player.getX()){
													if(sprites[i].getAnimation()!=12){
														sprites[i].setAnimation((byte)12);
													}
												}else{
													if(sprites[i].getAnimation()!=14){
														sprites[i].setAnimation((byte)14);
													}
												}
											}break;
										case 2:{
												if(sprites[i].getY()>game.getPlayerState().player.getY()){
													if(sprites[i].getAnimation()!=13){
														sprites[i].setAnimation((byte)13);
													}
												}else{
													if(sprites[i].getAnimation()!=13){
														sprites[i].setAnimation((byte)13);
													}
												}
											}break;
										case 3:{
												if(sprites[i].getY()>game.getPlayerState().player.getY()){
													if(sprites[i].getAnimation()!=15){
														sprites[i].setAnimation((byte)15);
													}
												}else{
													if(sprites[i].getAnimation()!=15){
														sprites[i].setAnimation((byte)15);
													}
												}
											}break;
									}
								}break;
						}
					}break;
				// Type 2 follows type 0's layout with its own animation numbers.
				case 2:{
						switch(sprites[i].state){
							case 0:{
									if(sprites[i].active){
										switch(sprites[i].facing){
											case 0:{
													if(sprites[i].getAnimation()!=5){
														sprites[i].setAnimation((byte)5);
													}
												}break;
											case 1:{
													if(sprites[i].getAnimation()!=4){
														sprites[i].setAnimation((byte)4);
													}
												}break;
											case 2:{
													if(sprites[i].getAnimation()!=6){
														sprites[i].setAnimation((byte)6);
													}
												}break;
											case 3:{
													if(sprites[i].getAnimation()!=7){
														sprites[i].setAnimation((byte)7);
													}
												}break;
										}
									}
								}break;
							case 2:{
									this.updateAim();
									// Unlike types 0 and 7, firing is tied to the animation
									// switch, so each change of aim group fires once.
									switch(sprites[i].aim){
										case 0:
										case 6:{
												if(sprites[i].getAnimation()!=17){
													sprites[i].setAnimation((byte)17);
													battle.fire(i);
												}
											}break;
										case 1:
										case 5:{
												if(sprites[i].getAnimation()!=16){
													sprites[i].setAnimation((byte)16);
													battle.fire(i);
												}
											}break;
										case 2:
										case 4:{
												if(sprites[i].getAnimation()!=18){
													sprites[i].setAnimation((byte)18);
													battle.fire(i);
												}
											}break;
										case 3:
										case 7:{
												if(sprites[i].getAnimation()!=19){
													sprites[i].setAnimation((byte)19);
													battle.fire(i);
												}
											}break;
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 0;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3:{
									// Type 2 plays its own dying animation instead of a death
									// sprite. The kill is counted once, on its last frame, and
									// state 5 stops the case from repeating.
									switch(sprites[i].variant){
										case 0:{
												if(sprites[i].getAnimation()!=13){
													sprites[i].setAnimation((byte)13);
												}
											}break;
										case 1:{
												if(sprites[i].getAnimation()!=12){
													sprites[i].setAnimation((byte)12);
												}
											}break;
										case 2:{
												if(sprites[i].getAnimation()!=14){
													sprites[i].setAnimation((byte)14);
												}
											}break;
										case 3:{
												if(sprites[i].getAnimation()!=15){
													sprites[i].setAnimation((byte)15);
												}
											}break;
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].setAlive(false);
										sprites[i].state=5;
										killCount++;
										effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
										game.getPlayerState().rewardKill(sprites[i].type);
									}
								}break;
							case 4:{
									switch(sprites[i].variant){
										case 0:{
												if(sprites[i].getAnimation()!=9){
													sprites[i].setAnimation((byte)9);
												}
											}break;
										case 1:{
												if(sprites[i].getAnimation()!=8){
													sprites[i].setAnimation((byte)8);
												}
											}break;
										case 2:{
												if(sprites[i].getAnimation()!=10){
													sprites[i].setAnimation((byte)10);
												}
											}break;
										case 3:{
												if(sprites[i].getAnimation()!=11){
													sprites[i].setAnimation((byte)11);
												}
											}break;
									}
								}break;
						}
					}break;
				case 3: {
						// Type 3 stays in place and produces reinforcements. State 0 does nothing,
						// state 1 idles, and state 2 plays animation 1 and calls spawnExtra with
						// its own slot and the coordinates getX(2) and getY(2) return.
						switch(sprites[i].state){
							case 0:{}break;
							case 1:{
									if(sprites[i].getAnimation()!=0){
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 2:{
									if(sprites[i].getAnimation()!=1){
										sprites[i].setAnimation((byte)1);
									}
									// spawnExtra runs on every pass past tick 2 but fills at most
									// one free spare per call, so one attack can add several
									// reinforcements while spares are free.
									if(sprites[i].getTicks()>2){
										spawnExtra(i,sprites[i].getX(2),sprites[i].getY(2));
									}
									// The attack ends in idle state 1 with a full timer.
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3:{
									// Switches to animation 3, hides the enemy and enters state 5
									// on the first pass; the death sprite check below still runs
									// in that same pass.
									if(sprites[i].getAnimation()!=3){
										sprites[i].setAnimation((byte)3);
										sprites[i].setAlive(false);
										sprites[i].state=5;
									}
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)0);
										deathSprites[i].setAlive(true);
										sprites[i].state=5;
									}
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4:{
									if(sprites[i].getAnimation()!=2){
										sprites[i].setAnimation((byte)2);
									}
									// The reaction ends on its last frame: state 1 if hp remains,
									// otherwise state 3.
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 4: {
						// Type 4 aims in eight directions. State 1 idles and state 2 attacks, each
						// with one animation per aim (0 to 7 and 8 to 15), with the animations for
						// aims 6 and 7 swapped. State 4 uses animations 16 to 23.
						switch(sprites[i].state){
							case 0:{}break;
							case 1:{
									this.updateAim();
									switch(sprites[i].aim){
										case 0:{
												if(sprites[i].getAnimation()!=0){
													sprites[i].setAnimation((byte)0);
												}
											}break;
										case 1:{
												if(sprites[i].getAnimation()!=1){
													sprites[i].setAnimation((byte)1);
												}
											}break;
										case 2:{
												if(sprites[i].getAnimation()!=2){
													sprites[i].setAnimation((byte)2);
												}
											}break;
										case 3:{
												if(sprites[i].getAnimation()!=3){
													sprites[i].setAnimation((byte)3);
												}
											}break;
										case 4:{
												if(sprites[i].getAnimation()!=4){
													sprites[i].setAnimation((byte)4);
												}
											}break;
										case 5:{
												if(sprites[i].getAnimation()!=5){
													sprites[i].setAnimation((byte)5);
												}
											}break;
										case 6:{
												if(sprites[i].getAnimation()!=7){
													sprites[i].setAnimation((byte)7);
												}
											}break;
										case 7:{
												if(sprites[i].getAnimation()!=6){
													sprites[i].setAnimation((byte)6);
												}
											}break;
									}
								}break;
							case 2:{
									this.updateAim();
									switch(sprites[i].aim){
										case 0:{
												if(sprites[i].getAnimation()!=8){
													sprites[i].setAnimation((byte)8);
												}
											}break;
										case 1:{
												if(sprites[i].getAnimation()!=9){
													sprites[i].setAnimation((byte)9);
												}
											}break;
										case 2:{
												if(sprites[i].getAnimation()!=10){
													sprites[i].setAnimation((byte)10);
												}
											}break;
										case 3:{
												if(sprites[i].getAnimation()!=11){
													sprites[i].setAnimation((byte)11);
												}
											}break;
										case 4:{
												if(sprites[i].getAnimation()!=12){
													sprites[i].setAnimation((byte)12);
												}
											}break;
										case 5:{
												if(sprites[i].getAnimation()!=13){
													sprites[i].setAnimation((byte)13);
												}
											}break;
										case 6:{
												if(sprites[i].getAnimation()!=15){
													sprites[i].setAnimation((byte)15);
												}
											}break;
										case 7:{
												if(sprites[i].getAnimation()!=14){
													sprites[i].setAnimation((byte)14);
												}
											}break;
									}
									// Fires on every pass past tick 2, then drops back to idle
									// state 1 on the last frame.
									if(sprites[i].getTicks()>2){
										battle.fire(i);
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3:{
									if(deathSprites[i].isAlive()==false){
										sprites[i].setAlive(false);
										sprites[i].state=5;
										deathSprites[i].setAnimation((byte)0);
										deathSprites[i].setAlive(true);
										sprites[i].state=5;
									}
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4:{
									switch(sprites[i].aim){
										case 0:{
												if(sprites[i].getAnimation()!=17){
													sprites[i].setAnimation((byte)17);
												}
											}break;
										case 1:{
												if(sprites[i].getAnimation()!=16){
													sprites[i].setAnimation((byte)16);
												}
											}break;
										case 2:{
												if(sprites[i].getAnimation()!=18){
													sprites[i].setAnimation((byte)18);
												}
											}break;
										case 3:{
												if(sprites[i].getAnimation()!=19){
													sprites[i].setAnimation((byte)19);
												}
											}break;
										case 4:{
												if(sprites[i].getAnimation()!=21){
													sprites[i].setAnimation((byte)21);
												}
											}break;
										case 5:{
												if(sprites[i].getAnimation()!=20){
													sprites[i].setAnimation((byte)20);
												}
											}break;
										case 6:{
												if(sprites[i].getAnimation()!=22){
													sprites[i].setAnimation((byte)22);
												}
											}break;
										case 7:{
												if(sprites[i].getAnimation()!=23){
													sprites[i].setAnimation((byte)23);
												}
											}break;
									}
								}break;
						}
					}break;
				case 5: {
						// Type 5 cycles six attack patterns; update advances patternStep from 0 to
						// 5, wrapping to 0 each time the timer expires.
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {
									if(sprites[i].getAnimation()!=0) {
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 2: {
									// Steps 0 to 2 share animation 4, step 3 fires only while
									// frame 0 shows, and steps 4 and 5 use animations 5 and 3.
									switch(sprites[i].patternStep) {
										case 0: {
												if(sprites[i].getAnimation()!=4) {
													sprites[i].setAnimation((byte)4);
												}
												if(sprites[i].getTicks()>2) {
													battle.fire(i);
												}
											}break;
										case 1: {
												if(sprites[i].getAnimation()!=4) {
													sprites[i].setAnimation((byte)4);
												}
												if(sprites[i].getTicks()>2) {
													battle.fire(i);
												}
											}break;
										case 2: {
												if(sprites[i].getAnimation()!=4) {
													sprites[i].setAnimation((byte)4);
												}
												if(sprites[i].getTicks()>2) {
													battle.fire(i);
												}
											}break;
										case 3: {
												if(sprites[i].getAnimation()!=6) {
													sprites[i].setAnimation((byte)6);
												}
												if(sprites[i].getFrame()==0) {
													battle.fire(i);
												}
											}break;
										case 4: {
												if(sprites[i].getAnimation()!=5) {
													sprites[i].setAnimation((byte)5);
												}
												if(sprites[i].getTicks()>2) {
													battle.fire(i);
												}
											}break;
										case 5: {
												if(sprites[i].getAnimation()!=3) {
													sprites[i].setAnimation((byte)3);
												}
												if(sprites[i].getTicks()>2) {
													battle.fire(i);
												}
											}break;
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3: {
									// Hidden and moved to state 5 at once, with the death sprite
									// playing its animation 1; since state 5 has no case, the kill
									// is counted only on this pass.
									sprites[i].setAlive(false);
									sprites[i].state=5;
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)1);
										deathSprites[i].setAlive(true);
										sprites[i].state=5;
									}
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4: {
									if(sprites[i].getAnimation()!=1) {
										sprites[i].setAnimation((byte)1);
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 6: {
						// Type 6 cycles five patterns, 0 to 4, and uses angle to steer its shots.
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {
									if(sprites[i].getAnimation()!=0) {
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 2: {
									switch(sprites[i].patternStep) {
										case 0: {
												if(sprites[i].getAnimation()!=3) {
													sprites[i].setAnimation((byte)3);
													// Set to 405 only when this animation is switched
													// in, so the first shot lowers it to 360.
													sprites[i].angle=405;
												}
												// Each shot lowers angle by 45 before firing and
												// wraps from 45 back to 360, so shots go 360, 315,
												// down to 45, then 360 again.
												if(sprites[i].getTicks()>2) {
													if(sprites[i].angle==45){
														sprites[i].angle=360;
													}else{
														sprites[i].angle=sprites[i].angle-45;
													}
													battle.fire(i);
												}
											}break;
										case 1: {
												if(sprites[i].getAnimation()!=2) {
													sprites[i].setAnimation((byte)2);
												}
												if(sprites[i].getTicks()>2) {
													battle.fire(i);
												}
											}break;
										case 2: {
												if(sprites[i].getAnimation()!=5) {
													sprites[i].setAnimation((byte)5);
												}
												// Pattern 2 waits for a tick count above 3 instead
												// of 2.
												if(sprites[i].getTicks()>3) {
													battle.fire(i);
												}
											}break;
										case 3: {
												if(sprites[i].getAnimation()!=6) {
													sprites[i].setAnimation((byte)6);
													// Angle restarts at 0 on entry. Each shot fires at
													// the current angle and then adds 10, wrapping at
													// 60, so shots go 0, 10, up to 50, then 0.
													sprites[i].angle=0;
												}
												if(sprites[i].getTicks()>2) {
													battle.fire(i);
													sprites[i].angle=sprites[i].angle+10;
													if(sprites[i].angle==60){
														sprites[i].angle=0;
													}
												}
											}break;
										case 4: {
												if(sprites[i].getAnimation()!=4) {
													sprites[i].setAnimation((byte)4);
												}
												if(sprites[i].getTicks()>2) {
													battle.fire(i);
												}
											}break;
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3: {
									// Same as type 5's dying case but without a killCount
									// increment, so type 6 kills do not add to stage 9's total.
									sprites[i].setAlive(false);
									sprites[i].state=5;
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)1);
										deathSprites[i].setAlive(true);
										sprites[i].state=5;
									}
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4: {
									if(sprites[i].getAnimation()!=1) {
										sprites[i].setAnimation((byte)1);
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 8: {
						// Type 8 walks and attacks by contact: damage comes from box collisions,
						// not from battle.fire.
						switch(sprites[i].state){
							case 0:{
									if(sprites[i].active){
										switch(sprites[i].facing){
											case 0:{
													if(sprites[i].getAnimation()!=0){
														sprites[i].setAnimation((byte)0);
													}
												}break;
											case 1:{
													if(sprites[i].getAnimation()!=1){
														sprites[i].setAnimation((byte)1);
													}
												}break;
											case 2:{
													if(sprites[i].getAnimation()!=2){
														sprites[i].setAnimation((byte)2);
													}
												}break;
											case 3:{
													if(sprites[i].getAnimation()!=3){
														sprites[i].setAnimation((byte)3);
													}
												}break;
										}
									}
								}break;
							case 2:{
									// Aim is chosen by tile, column first. The player's column
									// decides left or right, and only when the columns match does
									// the row decide up or down. When both match, aim and
									// animation stay as they were.
									if(sprites[i].tileX>game.getPlayerState().playerX){
										sprites[i].aim=2;
										if(sprites[i].getAnimation()!=6){
											sprites[i].setAnimation((byte)6);
										}
									}else if(sprites[i].tileX<game.getPlayerState().playerX){
										sprites[i].aim=3;
										if(sprites[i].getAnimation()!=7){
											sprites[i].setAnimation((byte)7);
										}
									}else if(sprites[i].tileY>game.getPlayerState().playerY){
										sprites[i].aim=1;
										if(sprites[i].getAnimation()!=5){
											sprites[i].setAnimation((byte)5);
										}
									}else if(sprites[i].tileY<game.getPlayerState().playerY){
										sprites[i].aim=0;
										if(sprites[i].getAnimation()!=4){
											sprites[i].setAnimation((byte)4);
										}
									}
									if(sprites[i].getTicks()>2){
										// Past tick 2, an overlap of the enemy's box 2 with the
										// player's box 0 calls battle.hit; this repeats on each
										// qualifying pass.
										if(Sprite.collides(sprites[i], (byte)2, game.getPlayerState().player, (byte)0)){
											battle.hit(i);
										}
										// In stage 9 the same attack box is also tested against
										// slot 0, which calls battle.strikeBase.
										if(game.stage == 9 && Sprite.collides(sprites[i], (byte)2,sprites[0],(byte)0)){
											battle.strikeBase(i);
										}
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 0;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3:{
									// Own dying animation as with type 2; the kill is counted
									// once, on its last frame.
									switch(sprites[i].variant){
										case 0:{
												if(sprites[i].getAnimation()!=12){
													sprites[i].setAnimation((byte)12);
												}
											}break;
										case 1:{
												if(sprites[i].getAnimation()!=13){
													sprites[i].setAnimation((byte)13);
												}
											}break;
										case 2:{
												if(sprites[i].getAnimation()!=14){
													sprites[i].setAnimation((byte)14);
												}
											}break;
										case 3:{
												if(sprites[i].getAnimation()!=15){
													sprites[i].setAnimation((byte)15);
												}
											}break;
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].setAlive(false);
										sprites[i].state=5;
										killCount++;
										effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
										game.getPlayerState().rewardKill(sprites[i].type);
									}
								}break;
							case 4:{
									switch(sprites[i].variant){
										case 0:{
												if(sprites[i].getAnimation()!=8){
													sprites[i].setAnimation((byte)8);
												}
											}break;
										case 1:{
												if(sprites[i].getAnimation()!=9){
													sprites[i].setAnimation((byte)9);
												}
											}break;
										case 2:{
												if(sprites[i].getAnimation()!=10){
													sprites[i].setAnimation((byte)10);
												}
											}break;
										case 3:{
												if(sprites[i].getAnimation()!=11){
													sprites[i].setAnimation((byte)11);
												}
											}break;
									}
								}break;
						}
					}break;
				case 9: {
						// Type 9 produces reinforcements like type 3 but has no state 0 case, and
						// its death sprite plays animation 1.
						switch(sprites[i].state){
							case 1:{
									if(sprites[i].getAnimation()!=0){
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 2:{
									if(sprites[i].getAnimation()!=1){
										sprites[i].setAnimation((byte)1);
									}
									if(sprites[i].getTicks()>2){
										spawnExtra(i,sprites[i].getX(2),sprites[i].getY(2));
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3:{
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)1);
										deathSprites[i].setAlive(true);
										sprites[i].setAlive(false);
										sprites[i].state=5;
									}
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4:{
									if(sprites[i].getAnimation()!=2){
										sprites[i].setAnimation((byte)2);
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 10: {
						// Type 10 alternates two patterns. Step 0 fires while frame 3 shows; step
						// 1 fires on frames 3 to 18 once the tick count exceeds 2.
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {
									if(sprites[i].getAnimation()!=0) {
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 2: {
									switch(sprites[i].patternStep) {
										case 0: {
												if(sprites[i].getAnimation()!=1) {
													sprites[i].setAnimation((byte)1);
												}
												if(sprites[i].getFrame()==3) {
													battle.fire(i);
												}
											}break;
										case 1: {
												if(sprites[i].getAnimation()!=3) {
													sprites[i].setAnimation((byte)3);
												}
												if(sprites[i].getFrame()>2&&sprites[i].getFrame()<19&&sprites[i].getTicks()>2) {
													battle.fire(i);
												}
											}break;
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3: {
									sprites[i].setAlive(false);
									sprites[i].state=5;
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)1);
										deathSprites[i].setAlive(true);
										sprites[i].state=5;
									}
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4: {
									if(sprites[i].getAnimation()!=2) {
										sprites[i].setAnimation((byte)2);
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 11:{
						// Type 11 has a single attack animation; its reaction animation 3 ends
						// through update's type check.
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {
									if(sprites[i].getAnimation()!=0) {
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 2: {
									if(sprites[i].getAnimation()!=1) {
										sprites[i].setAnimation((byte)1);
									}
									if(sprites[i].getTicks()>2) {
										battle.fire(i);
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3: {
									if(sprites[i].getAnimation()!=2) {
										sprites[i].setAnimation((byte)2);
										sprites[i].setAlive(false);
										sprites[i].state=5;
									}
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)0);
										deathSprites[i].setAlive(true);
										sprites[i].state=5;
									}
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4: {
									if(sprites[i].getAnimation()!=3) {
										sprites[i].setAnimation((byte)3);
									}
								}break;
						}
					}break;
				case 12: {
						// Type 12 runs four patterns with their own firing windows: step 0 while
						// frame 8 shows, step 1 on frames 2 to 16 past tick 2, step 2 while frame
						// 17 shows, and step 3 on frames 2 to 11 on every pass.
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {
									if(sprites[i].getAnimation()!=0) {
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 2: {
									switch(sprites[i].patternStep) {
										case 0: {
												if(sprites[i].getAnimation()!=1) {
													sprites[i].setAnimation((byte)1);
												}
												if(sprites[i].getFrame()==8) {
													battle.fire(i);
												}
											}break;
										case 1: {
												if(sprites[i].getAnimation()!=3) {
													sprites[i].setAnimation((byte)3);
												}
												if(sprites[i].getFrame()>1&&sprites[i].getFrame()<17&&sprites[i].getTicks()>2) {
													battle.fire(i);
												}
											}break;
										case 2: {
												if(sprites[i].getAnimation()!=4) {
													sprites[i].setAnimation((byte)4);
												}
												if(sprites[i].getFrame()==17) {
													battle.fire(i);
												}
											}break;
										case 3: {
												if(sprites[i].getAnimation()!=5) {
													sprites[i].setAnimation((byte)5);
												}
												if(sprites[i].getFrame()>1&&sprites[i].getFrame()<12) {
													battle.fire(i);
												}
											}break;
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3: {
									sprites[i].setAlive(false);
									sprites[i].state=5;
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)1);
										deathSprites[i].setAlive(true);
										sprites[i].state=5;
									}
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4: {
									if(sprites[i].getAnimation()!=2) {
										sprites[i].setAnimation((byte)2);
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 13: {
						// Type 13 has no attack case. Its state 3 hides it and starts the death
						// sprite but adds no kill count or reward.
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {
									if(sprites[i].getAnimation()!=0) {
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 3: {
									sprites[i].setAlive(false);
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)1);
										deathSprites[i].setAlive(true);
										sprites[i].state=5;
									}
								}break;
							case 4: {
									if(sprites[i].getAnimation()!=1) {
										sprites[i].setAnimation((byte)1);
									}
								}break;
						}
					}break;
				case 14: {
						// Type 14 attacks by contact like type 8 but without aim: attack animation
						// 2 calls battle.hit while its box 2 overlaps the player's box 0.
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {
									if(sprites[i].getAnimation()!=0) {
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 2: {
									if(sprites[i].getAnimation()!=2) {
										sprites[i].setAnimation((byte)2);
									}
									if(sprites[i].getTicks()>2){
										if(Sprite.collides(sprites[i], (byte)2, game.getPlayerState().player, (byte)0)){
											battle.hit(i);
										}
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3: {
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)0);
										deathSprites[i].setAlive(true);
										sprites[i].state=5;
										sprites[i].setAlive(false);
									}
									killCount++;
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4: {
									if(sprites[i].getAnimation()!=1) {
										sprites[i].setAnimation((byte)1);
									}
								}break;
						}
					}break;
				case 15: {
						// Type 15 fires once per attack, on the pass that switches to animation 2.
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {
									if(sprites[i].getAnimation()!=0) {
										sprites[i].setAnimation((byte)0);
									}
								}break;
							case 2: {
									if(sprites[i].getAnimation()!=2) {
										sprites[i].setAnimation((byte)2);
										battle.fire(i);
									}
									if(sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										sprites[i].state = 1;
										sprites[i].timer = sprites[i].maxTimer;
									}
								}break;
							case 3: {
									// Dying case without a killCount increment.
									if(deathSprites[i].isAlive()==false){
										deathSprites[i].setAnimation((byte)0);
										deathSprites[i].setAlive(true);
										sprites[i].setAlive(false);
										sprites[i].state=5;
									}
									effects[i].place(-game.getWorld().offsetX+sprites[i].getX(),-game.getWorld().offsetY+sprites[i].getY());
									game.getPlayerState().rewardKill(sprites[i].type);
								}break;
							case 4: {
									if(sprites[i].getAnimation()!=1) {
										sprites[i].setAnimation((byte)1);
									}
								}break;
						}
					}break;
			}
		}
	}
	/**查找威胁物*/
	public final boolean hasThreat() {
		// Returns true when any living enemy's box 1 overlaps the player's box 1 and lies on the
		// side given by GameState.getDirection(): 0 below (greater y), 1 above, 2 left, 3 right.
		// These match the direction codes update passes to canMove. Any other direction value
		// returns false.
		switch(GameState.getDirection()) {
			case 0: {
					for(int i=0;i<sprites.length;i++) {
						if(sprites[i].isAlive()&&Sprite.collides(sprites[i],(byte)1,game.playerState.player,(byte)1)&&sprites[i].getY()>game.playerState.player.getY()) {
							return true;
						}
					}
				}break;
			case 1: {
					for(int i=0;i<sprites.length;i++) {
						if(sprites[i].isAlive()&&Sprite.collides(sprites[i],(byte)1,game.playerState.player,(byte)1)&&sprites[i].getY()<game.playerState.player.getY()) {
							return true;
						}
					}
				}break;
			case 2: {
					for(int i=0;i<sprites.length;i++) {
						if(sprites[i].isAlive()&&Sprite.collides(sprites[i],(byte)1,game.playerState.player,(byte)1)&&sprites[i].getX()<game.playerState.player.getX()) {
							return true;
						}
					}
				}break;
			case 3: {
					for(int i=0;i<sprites.length;i++) {
						if(sprites[i].isAlive()&&Sprite.collides(sprites[i],(byte)1,game.playerState.player,(byte)1)&&sprites[i].getX()>game.playerState.player.getX()) {
							return true;
						}
					}
				}break;
		}
		return false;
	}
	/**更新*/
	public final void update() {
		//移动敌人
		for(int i=0;i<sprites.length;i++) {
			//根据精灵队伍设定目标参数
			switch(sprites[i].team) {
				// Team 0 chases the player's tile; team 1, set only in stage 9, heads for slot 0's
				// spawn tile.
				case 0:{
						targetX=game.playerState.playerX;
						targetY=game.playerState.playerY;
					}break;
				case 1:{
					targetX=LevelData.spawnTable[level][0][1];
					targetY=LevelData.spawnTable[level][0][2];
				}break;
			}
			// Original slots are gated only by state, while spare slots must also be alive.
			if(i<sprites.length-3) {
				// Movement happens only in state 0 and only inside a screen-sized window of tiles
				// around the target, with both bounds shifted by +1. Example: screenWidth 240
				// gives 15 tiles, so with targetX 20, tileX must be between 7 and 35.
				if(sprites[i].state==0&&sprites[i].tileX<(targetX+(GameUtil.screenWidth>>4)+1)&&sprites[i].tileX>(targetX-(GameUtil.screenWidth>>4)+1)&&sprites[i].tileY<(targetY+(GameUtil.playHeight>>4)+1)&&sprites[i].tileY>(targetY-(GameUtil.playHeight>>4)+1)) {
					// One axis per pass, x before y. The enemy steps 5 world pixels toward the
					// target while it is more than range tiles away, and only if world.canMove
					// allows that direction from its current tile. facing records the step for the
					// walk animation.
					if(sprites[i].tileX>targetX+sprites[i].range) {
						if(game.world.canMove(sprites[i].tileX, sprites[i].tileY, 2)) {
							sprites[i].px -= 5;
							sprites[i].facing = 2;
						}
					}else if(sprites[i].tileX<targetX-sprites[i].range) {
						if(game.world.canMove(sprites[i].tileX, sprites[i].tileY, 3)) {
							sprites[i].px+=5;
							sprites[i].facing=3;
						}
					}else if(sprites[i].tileY>targetY+sprites[i].range) {
						if(game.world.canMove(sprites[i].tileX, sprites[i].tileY, 1)) {
							sprites[i].py-=5;
							sprites[i].facing=1;
						}
					}else if(sprites[i].tileY<targetY-sprites[i].range) {
						if(game.world.canMove(sprites[i].tileX, sprites[i].tileY, 0)) {
							sprites[i].py+=5;
							sprites[i].facing=0;
						}
					}
				}
			}else {
				if(sprites[i].isAlive()==true) {
					// Same window and stepping rule as for original slots.
					if(sprites[i].state==0&&sprites[i].tileX<(targetX+(GameUtil.screenWidth>>4)+1)&&sprites[i].tileX>(targetX-(GameUtil.screenWidth>>4)+1)&&sprites[i].tileY<(targetY+(GameUtil.playHeight>>4)+1)&&sprites[i].tileY>(targetY-(GameUtil.playHeight>>4)+1)) {
						if(sprites[i].tileX>targetX+sprites[i].range) {
							if(game.world.canMove(sprites[i].tileX, sprites[i].tileY, 2)) {
								sprites[i].px -= 5;
								sprites[i].facing = 2;
							}
						}else if(sprites[i].tileX<targetX-sprites[i].range) {
							if(game.world.canMove(sprites[i].tileX, sprites[i].tileY, 3)) {
								sprites[i].px+=5;
								sprites[i].facing=3;
							}
						}else if(sprites[i].tileY>targetY+sprites[i].range) {
							if(game.world.canMove(sprites[i].tileX, sprites[i].tileY, 1)) {
								sprites[i].py-=5;
								sprites[i].facing=1;
							}
						}else if(sprites[i].tileY<targetY-sprites[i].range) {
							if(game.world.canMove(sprites[i].tileX, sprites[i].tileY, 0)) {
								sprites[i].py+=5;
								sprites[i].facing=0;
							}
						}
					}
				}	
			}
			// Tiles are re-derived from pixels for every slot on every pass; for example, px 53
			// gives tileX 3. A tile changes only after 16 pixels, which is three or four steps of
			// 5.
			sprites[i].tileX=sprites[i].px>>4;
			sprites[i].tileY=sprites[i].py>>4;
		}
		//智能动画
		for(int i=0;i<sprites.length;i++) {
			// Timer-driven transitions per type. Most types enter attack state 2 as soon as hp is
			// positive and the timer is 0, whatever their current state. The state 4 checks end a
			// finished reaction in state 0 or 1, or in state 3 when hp is gone.
			switch(sprites[i].type){
				case 0: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									// Types 0 and 7 leave their reaction animations 8 to 11 on the
									// last frame and return to state 0.
									if((sprites[i].getAnimation()==8||sprites[i].getAnimation()==9||sprites[i].getAnimation()==10||sprites[i].getAnimation()==11)&&sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=0;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 1: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if((sprites[i].getAnimation()==13||sprites[i].getAnimation()==15||sprites[i].getAnimation()==12||sprites[i].getAnimation()==14)&&sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=0;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 2: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if((sprites[i].getAnimation()==9||sprites[i].getAnimation()==8||sprites[i].getAnimation()==10||sprites[i].getAnimation()==11)&&sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=0;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 7: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if((sprites[i].getAnimation()==8||sprites[i].getAnimation()==9||sprites[i].getAnimation()==10||sprites[i].getAnimation()==11)&&sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=0;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 8: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if((sprites[i].getAnimation()==8||sprites[i].getAnimation()==9||sprites[i].getAnimation()==10||sprites[i].getAnimation()==11)&&sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=0;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 3:
				// Types 3 and 9 need only the timer trigger here; their reaction ends inside
				// updateStates.
				case 9: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {}break;
						}
					}break;
				case 4: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									// Type 4 returns to idle state 1 rather than 0 after any of
									// its reaction animations 16 to 23.
									if((sprites[i].getAnimation()==17||sprites[i].getAnimation()==16||sprites[i].getAnimation()==18||sprites[i].getAnimation()==19||sprites[i].getAnimation()==20||sprites[i].getAnimation()==21||sprites[i].getAnimation()==22||sprites[i].getAnimation()==23)&&sprites[i].getFrame()==sprites[i].getFrameCount()-1){
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 5: {
						switch(sprites[i].state){
							// Case 0 has no break and falls into case 1, so both states start the
							// next pattern when the timer expires. patternStep steps from 0 to 5
							// and wraps, so 5 becomes 0.
							case 0: {}
							case 1: {
									if(sprites[i].timer==0) {
										sprites[i].state=2;
										if(sprites[i].patternStep<5) {
											sprites[i].patternStep++;
										}else {
											sprites[i].patternStep=0;
										}
									}
								}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if(sprites[i].getAnimation()==1&&sprites[i].getFrame()==sprites[i].getFrameCount()-1) {
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
									// Runs after the end-of-reaction check, so on a pass where
									// both apply the state ends as 2.
									if(sprites[i].timer==0) {
										sprites[i].state=2;
										if(sprites[i].patternStep<5) {
											sprites[i].patternStep++;
										}else {
											sprites[i].patternStep=0;
										}
									}
								}break;
						}
					}break;
				case 6: {
						switch(sprites[i].state){
							// Type 6's case 0 breaks, so only states 1 and 4 start an attack;
							// patternStep cycles from 0 to 4.
							case 0: {}break;
							case 1: {
									if(sprites[i].timer==0) {
										sprites[i].state=2;
										if(sprites[i].patternStep<4) {
											sprites[i].patternStep++;
										}else {
											sprites[i].patternStep=0;
										}
									}
								}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if(sprites[i].getAnimation()==1&&sprites[i].getFrame()==sprites[i].getFrameCount()-1) {
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
									if(sprites[i].timer==0) {
										sprites[i].state=2;
										if(sprites[i].patternStep<4) {
											sprites[i].patternStep++;
										}else {
											sprites[i].patternStep=0;
										}
									}
								}break;
						}
					}break;
				case 10: {
						switch(sprites[i].state){
							case 0: {}
							case 1: {
									if(sprites[i].timer==0) {
										sprites[i].state=2;
										// The test <= 0 makes patternStep alternate between 0 and
										// 1 only.
										if(sprites[i].patternStep<=0) {
											sprites[i].patternStep++;
										}else {
											sprites[i].patternStep=0;
										}
									}
								}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if(sprites[i].getAnimation()==2&&sprites[i].getFrame()==sprites[i].getFrameCount()-1) {
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
									if(sprites[i].timer==0) {
										sprites[i].state=2;
										if(sprites[i].patternStep<=0) {
											sprites[i].patternStep++;
										}else {
											sprites[i].patternStep=0;
										}
									}
								}break;
						}
					}break;
				case 11: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if(sprites[i].getAnimation()==3&&sprites[i].getFrame()==sprites[i].getFrameCount()-1) {
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 12: {
						switch(sprites[i].state){
							// Falls through into case 1 as with types 5 and 10; patternStep cycles
							// from 0 to 3.
							case 0: {}
							case 1: {
									if(sprites[i].timer==0) {
										sprites[i].state=2;
										if(sprites[i].patternStep<3) {
											sprites[i].patternStep++;
										}else {
											sprites[i].patternStep=0;
										}
									}
								}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if(sprites[i].getAnimation()==2&&sprites[i].getFrame()==sprites[i].getFrameCount()-1) {
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
									if(sprites[i].timer==0) {
										sprites[i].state=2;
										if(sprites[i].patternStep<3) {
											sprites[i].patternStep++;
										}else {
											sprites[i].patternStep=0;
										}
									}
								}break;
						}
					}break;
				case 13: {
						switch(sprites[i].state){
							// Type 13 has no timer trigger, so nothing here moves it into state 2.
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if(sprites[i].getAnimation()==1&&sprites[i].getFrame()==sprites[i].getFrameCount()-1) {
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 14: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if(sprites[i].getAnimation()==1&&sprites[i].getFrame()==sprites[i].getFrameCount()-1) {
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
				case 15: {
						if(sprites[i].hp>0&&sprites[i].timer==0){
							sprites[i].state=2;
						}
						switch(sprites[i].state){
							case 0:{}break;
							case 1: {}break;
							case 2: {}break;
							case 3: {}break;
							case 4: {
									if(sprites[i].getAnimation()==1&&sprites[i].getFrame()==sprites[i].getFrameCount()-1) {
										if(sprites[i].hp>0){
											sprites[i].state=1;
										}else{
											sprites[i].state=3;
										}
									}
								}break;
						}
					}break;
			}
			// Timers count down once per update and stop at 0; updateStates refills them when an
			// attack finishes.
			if(sprites[i].timer>0){
				sprites[i].timer--;
			}
		}
		//更新精灵
		this.updateStates();
		// updateStates has just run, so battle.update sees any fire, hit or strike calls made on
		// this pass.
		if(battle!=null){
			battle.update();
		}
		//更新特效
		for(int i=0;i<effects.length;i++) {
			// A visible pickup that the player touches (box 0 against box 0) sets a GameUtil flag
			// by kind: 1 to 3 set hasMedkit, 4 sets hasShield and 5 sets hasBomb. Any other kind
			// is only hidden.
			if(effects[i].visible&&Sprite.collides(effects[i].game.playerState.player,(byte)0 ,effects[i].sprite,(byte)0)){
				switch(effects[i].kind){
					case 1:
					case 2:
					case 3:{
							GameUtil.hasMedkit=true;
						}break;
					case 4:{
							GameUtil.hasShield=true;
						}break;
					case 5:{
							GameUtil.hasBomb=true;
						}break;
				}
				effects[i].visible=false;
			}
		}
		//恢复敌人
		if(game.stage==9){
			// Stage 9 respawns dead original slots; spare slots come back only through spawnExtra.
			for(int i=0;i<sprites.length-3;i++){
				if(sprites[i].isAlive()==false){
					// Post-increment, so the test sees 0, 1, 2 and so on and matches on the 51st
					// dead pass. The slot is then put back at its spawn tile with full hp and a
					// reset idleTimer.
					if(sprites[i].idleTimer++==50){
						//重置死亡的精灵
						sprites[i].px=LevelData.spawnTable[level][i][1]<<4;
						sprites[i].py=LevelData.spawnTable[level][i][2]<<4;
						sprites[i].tileX=LevelData.spawnTable[level][i][1];
						sprites[i].tileY=LevelData.spawnTable[level][i][2];
						sprites[i].setPosition(game.world.offsetX+sprites[i].px, game.world.offsetY+sprites[i].py);
						sprites[i].hp=LevelData.hpTable[sprites[i].type][0];
						sprites[i].timer=sprites[i].maxTimer;
						sprites[i].setAnimation((byte)0);
						sprites[i].timer=sprites[i].maxTimer;
						sprites[i].state=0;
						// Always true here, since this block runs only in stage 9.
						if(game.stage==9){
							sprites[i].team=1;
						}else{
							sprites[i].team=0;
						}
						sprites[i].idleTimer=0;
						sprites[i].setAlive(true);
					}
				}
			}
		}
		//检测胜利条件
		boolean flag=false;
		// Win checks are per stage, and flag requests a save. While stageEndPending is still set,
		// the first pass that meets the condition shows the talk instead and clears the flag; a
		// later pass that still meets the condition saves.
		if(game.stage==4){
			// count starts at 1 and drops by one per dead original slot, so it is 0 only when
			// exactly one original slot is dead (three rows with one dead gives 1 - 1 = 0). Slot
			// 0's death sprite must also have finished.
			int count = 1;
			for(int i=0;i<sprites.length-3;i++){
				if(sprites[i].isAlive()==false){
					count--;
				}
			}
			if(count == 0 && deathSprites[0].isAlive()==false){
				if(game.stageEndPending==false){
					flag=true;
				}else{
					GameUtil.afterTalk=100;
					game.showTalk();
					game.stageEndPending=false;
				}
			}
		}else if(game.stage==8){
			// Holds when exactly three original slots are dead.
			int count = 0;
			for(int i=0;i<sprites.length-3;i++){
				if(sprites[i].isAlive()==false){
					count++;
				}
			}
			if(count==3){
				if(game.stageEndPending==false){
					flag=true;
				}else{
					GameUtil.afterTalk=100;
					game.showTalk();
					game.stageEndPending=false;
				}
			}
		}else if(game.stage==9){
			// Stage 9 ends on 200 counted kills, and the respawn loop above keeps supplying
			// enemies.
			if(killCount >= 200){
				if(game.stageEndPending==false){
					flag=true;
				}else{
					GameUtil.afterTalk=100;
					game.showTalk();
					game.stageEndPending=false;
				}
			}
		}else if(game.stage==12){
			// Same counting as stage 4.
			int count = 1;
			for(int i=0;i<sprites.length-3;i++){
				if(sprites[i].isAlive()==false){
					count--;
				}
			}
			if(count==0&&deathSprites[0].isAlive()==false){
				if(game.stageEndPending==false){
					flag=true;
				}else{
					// Stage 12 opens the result screen instead of showing a talk.
					GameUtil.afterTalk=2;
					Midlet.gameCanvas.setScreen(new ResultScreen(game));
					game.stageEndPending=false;
				}
			}
		}
		// saveGame runs on every pass that sets flag, so it repeats for as long as the condition
		// holds with stageEndPending clear.
		if(flag){
			game.saveGame();
		}
	}
	
	/**渲染*/
	public final void render(Graphics g) {
		// Each slot's sprite update is called on every frame whether or not it is drawn.
		for(int i=0;i<sprites.length;i++) {
			sprites[i].update();
			// Screen position is rebuilt from world pixels and the current world offset, so
			// scrolling moves every enemy without changing px or py.
			sprites[i].setPosition(game.world.offsetX+sprites[i].px,game.world.offsetY+sprites[i].py);
			// Drawn only when alive and strictly inside the play area; a sprite at x 0 or y 0 is
			// skipped.
			if(sprites[i].getX()>0&&sprites[i].getX()<GameUtil.screenWidth&&sprites[i].getY()>0&&sprites[i].getY()<GameUtil.playHeight&&sprites[i].isAlive()){
				sprites[i].draw(g);
			}
			//绘制特效
			Effect effect=effects[i];
			// Effects of kind 9 or -1 are never drawn, even when visible.
			if(effect.visible&&effect.kind!=9&&effect.kind!=-1){
				if(effect.sprite.getAnimation()!=effect.animation){
					effect.sprite.setAnimation(effect.animation);
				}
				// Effects hold world coordinates; adding the world offset turns them back into
				// screen coordinates.
				effect.sprite.setPosition(effect.game.world.offsetX+effect.x,effect.game.world.offsetY+effect.y);
				effect.sprite.update();
				effect.sprite.draw(g);
			}
			// Restores the full-screen clip after each slot.
			g.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		}
		for(int i=0;i<deathSprites.length;i++){
			if(deathSprites[i].isAlive()) {
				// Death sprites follow their slot's current screen position and switch themselves
				// off on their last frame. That frees the slot for the dying cases and the stage 4
				// and 12 win checks.
				deathSprites[i].setPosition(sprites[i].getX(),sprites[i].getY());
				deathSprites[i].update();
				deathSprites[i].draw(g);
				if(deathSprites[i].getFrame()==deathSprites[i].getFrameCount()-1){
					deathSprites[i].setAlive(false);
				}
			}
		}
		if(battle!=null){
			battle.paint(g);
		}
		if(game.stage==9){
			g.setColor(0);
			// Shadowed text: a black copy one pixel left and up, then the coloured copy, both
			// right-aligned at the top, showing 200 minus killCount.
			g.drawString("剩余敌人:"+(200-killCount),GameUtil.screenWidth-1,0,Graphics.TOP|Graphics.RIGHT);
			g.setColor(3,246,255);
			g.drawString("剩余敌人:"+(200-killCount),GameUtil.screenWidth,1,Graphics.TOP|Graphics.RIGHT);
			g.drawImage(baseImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// The clip width is slot 0's hp as a whole percentage of its full hp, scaled to the
			// bar image's width. For example, hp 30 of 120 is 25 percent, so an 80-pixel bar shows
			// 20 pixels.
			g.setClip(baseImage.getWidth()+2, 10, sprites[0].hp*100/LevelData.hpTable[sprites[0].type][0]*hpBar.getWidth()/100, hpBar.getHeight());
			g.drawImage(hpBar, baseImage.getWidth()+2, 10, Graphics.TOP|Graphics.LEFT);
			// Resets the clip so later drawing is not confined to the bar.
			g.setClip(0,0,GameUtil.screenWidth,GameUtil.screenHeight);
		}
	}
}
