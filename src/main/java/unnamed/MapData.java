package unnamed;

/**
 * A stage map read from a text file: the tile size on the first line, then the three layers
 * (0 ground, 1 top, 2 walk), each as one line a row and one character a column,
 * whose value is its character code less '0' (so '*' is -6, a marked cell).
 */
public final class MapData {
	public int tileSize;
	public byte[][][] layers;

	public MapData(String resource) {
		String[] lines = TextSplitter.split(resource);
		tileSize = Integer.parseInt(lines[0].trim());
		int rows = (lines.length - 1) / 3;
		int columns = lines[1].length();
		layers = new byte[3][columns][rows];
		for (int layer = 0; layer < 3; layer++) {
			for (int row = 0; row < rows; row++) {
				for (int column = 0; column < columns; column++) {
					layers[layer][column][row] = (byte) (lines[1 + layer * rows + row].charAt(column) - '0');
				}
			}
		}
	}
}
