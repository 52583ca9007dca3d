/*
 * Holds one level's map: a tileset, MapData layers indexed [layer][column][row], and a pixel
 * scroll offset. centerOn sets and clamps the offset. canMove tests one neighbour cell of layer 2.
 * drawLayer draws the tiles of one layer around the player plus blinking markers, then sets drawn,
 * which GameScene.update waits for. Cell positions for markers and for the start point use fixed
 * 16 px shifts (<<4), while tiles use tileWidth and tileHeight.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap {
	/**
	 * Both sizes come from map.tileSize, so tiles are square.
	 */
	public int tileWidth = 0;
	public int tileHeight = 0;
	private Midlet midlet;
	private Image tileset;
	public MapData map;
	public int offsetX = 0;
	public int offsetY = 0;
	private Image tipImage;
	private int startCol;
	private int startRow;
	private int endCol;
	private int endRow;
	public boolean drawn = false;

	public TileMap(Midlet midlet, String tilesetPath, String mapPath) {
		this.midlet = midlet;
		this.tipImage = GameUtil.loadImage("map/tip");
		this.tileset = GameUtil.loadImage(tilesetPath);
		this.map = new MapData(mapPath);
		this.tileWidth = this.map.tileSize;
		this.tileHeight = this.map.tileSize;
		// Needs midlet.gameScene to be set already. Start tile 18 converts to x = 288 px.
		this.centerOn(this.midlet.gameScene.mapX << 4, this.midlet.gameScene.mapY << 4);
	}

	// Scrolls the view so that the map point (x, y) is in the middle, kept inside the map.
	public final void centerOn(int x, int y) {
		// Example: a 240 px screen and x = 288 give -168, which stays, since it is at most 0 and a
		// 40-column, 16 px map allows down to -(39*16 - 240) = -384. On a map narrower than the
		// screen that lower bound is positive and replaces the offset.
		this.offsetX = -x + (GameUtil.screenWidth >> 1);
		this.offsetX = this.offsetX >= 0 ? 0 : this.offsetX;
		this.offsetX = this.offsetX <= -((this.map.layers[0].length - 1) * this.tileWidth - GameUtil.screenWidth) ? -((this.map.layers[0].length - 1) * this.tileWidth - GameUtil.screenWidth) : this.offsetX;
		this.offsetY = -y + (GameUtil.playHeight >> 1);
		this.offsetY = this.offsetY >= 0 ? 0 : this.offsetY;
		this.offsetY = this.offsetY <= -((this.map.layers[0][0].length - 1) * this.tileHeight - GameUtil.playHeight) ? -((this.map.layers[0][0].length - 1) * this.tileHeight - GameUtil.playHeight) : this.offsetY;
	}

	public final boolean canMove(int x, int y, int direction) {
		int col;
		// Clamps the column to 1 through length-2, and then the row (reusing x), so every ±1
		// neighbour stays in range. Column 0 becomes 1.
		col = x >= this.map.layers[2].length - 2 ? this.map.layers[2].length - 2 : x;
		col = col <= 1 ? 1 : col;
		x = y >= this.map.layers[2][col].length - 2 ? this.map.layers[2][col].length - 2 : y;
		x = x <= 1 ? 1 : x;
		// Direction 0 checks row+1, 1 checks row-1, 2 checks col-1 and 3 checks col+1. A move is
		// allowed when that cell is neither 0 nor 1; any other direction returns false.
		switch (direction) {
			case 0 :
				if (this.map.layers[2][col][x + 1] != 0 && this.map.layers[2][col][x + 1] != 1) {
					return true;
				} else {
					return false;
				}
			case 1 :
				if (this.map.layers[2][col][x - 1] != 0 && this.map.layers[2][col][x - 1] != 1) {
					return true;
				} else {
					return false;
				}
			case 2 :
				if (this.map.layers[2][col - 1][x] != 0 && this.map.layers[2][col - 1][x] != 1) {
					return true;
				} else {
					return false;
				}
			case 3 :
				if (this.map.layers[2][col + 1][x] != 0 && this.map.layers[2][col + 1][x] != 1) {
					return true;
				} else {
					return false;
				}
			default :
				return false;
		}
	}

	public final void drawLayer(Graphics graphics, int layer) {
		// Shift binds looser than minus, so this reduces to playerX - (screenX >> 4) - 2, with
		// screenX taken as pixels from the view's left. Example: playerX 20 and screenX 120 give
		// 20 - 7 - 2 = 11.
		this.startCol = this.midlet.playerState.playerX - (GameUtil.screenWidth - (GameUtil.screenWidth - this.midlet.playerState.screenX) >> 4) - 2;
		this.startCol = this.startCol <= 0 ? 0 : this.startCol;
		this.startRow = this.midlet.playerState.playerY - (GameUtil.playHeight - (GameUtil.playHeight - this.midlet.playerState.screenY) >> 4) - 2;
		this.startRow = this.startRow <= 0 ? 0 : this.startRow;
		// With a 240 px screen this gives 20 + 7 + 2 = 29, and it is clamped to the column count.
		// Rows add 16 px more below the play area.
		this.endCol = this.midlet.playerState.playerX + (GameUtil.screenWidth - this.midlet.playerState.screenX >> 4) + 2;
		this.endCol = this.endCol >= this.map.layers[layer].length ? this.map.layers[layer].length : this.endCol;
		this.endRow = this.midlet.playerState.playerY + (GameUtil.playHeight + 16 - this.midlet.playerState.screenY >> 4) + 2;
		this.endRow = this.endRow >= this.map.layers[layer][0].length ? this.map.layers[layer][0].length : this.endRow;

		for (int col = this.startCol; col < this.endCol; ++col) {
			for (int row = this.startRow; row < this.endRow; ++row) {
				// drawTile takes row before col.
				drawTile(graphics, this.map.layers[layer][col][row], row, col);
			}
		}

		graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);

		// Cells below -5 in layer 2 get a blinking tip marker.
		for (int row = 0; row < this.map.layers[2][0].length; ++row) {
			for (int col = 0; col < this.map.layers[0].length; ++col) {
				if (this.map.layers[2][col][row] < -5) {
					// The clip is half the marker's width, so the marker image holds two frames
					// side by side.
					graphics.setClip(this.offsetX + (col << 4) - (this.tipImage.getWidth() >> 2), this.offsetY + (row << 4) - (this.tipImage.getHeight() >> 1),
							this.tipImage.getWidth() >> 1, this.tipImage.getHeight());
					// On even frames the image is centred a quarter width left of the cell, so the
					// clip shows its right half. On odd frames it is centred a quarter width
					// right, so the clip shows its left half.
					if (Midlet.gameCanvas.frame % 2 == 0) {
						graphics.drawImage(this.tipImage, this.offsetX + (col << 4) - (this.tipImage.getWidth() >> 1 >> 1), this.offsetY + (row << 4), Graphics.HCENTER | Graphics.VCENTER);
					} else {
						graphics.drawImage(this.tipImage, this.offsetX + (col << 4) + (this.tipImage.getWidth() >> 1 >> 1), this.offsetY + (row << 4), Graphics.HCENTER | Graphics.VCENTER);
					}
				}
			}
		}

		graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		this.drawn = true;
	}

	/**
	 * Tile index n is found at column n % perRow and row n / perRow of the tileset, where perRow
	 * is the tileset width divided by tileWidth. The whole tileset is shifted so that tile falls
	 * in the clip. With a 128 px tileset and 16 px tiles, index 19 is column 3, row 2, so the
	 * image shifts 48 px left and 32 px up.
	 */
	private void drawTile(Graphics graphics, int tileIndex, int row, int col) {
		graphics.setClip(this.offsetX + col * this.tileWidth, this.offsetY + row * this.tileHeight, this.tileWidth, this.tileHeight);
		graphics.drawImage(this.tileset, this.offsetX + col * this.tileWidth - tileIndex % (this.tileset.getWidth() / this.tileWidth) * this.tileWidth,
				this.offsetY + row * this.tileHeight - tileIndex / (this.tileset.getWidth() / this.tileWidth) * this.tileHeight, Graphics.TOP | Graphics.LEFT);
		graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
	}
}
