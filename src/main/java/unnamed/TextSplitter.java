/*
 * Reads a resource fully into memory, decodes it as UTF-8 and cuts it at each '\n', dropping one
 * trailing '\r' from every line. On any exception it prints the resource name and the error and
 * returns the lines collected so far, possibly none.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

public final class TextSplitter {

	// The lines of a UTF-8 text resource.
	public static String[] split(String resource) {
		Vector lines = new Vector();
		try {
			InputStream is = TextSplitter.class.getResourceAsStream(resource);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			for (int n = is.read(buffer); n > 0; n = is.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			is.close();
			String text = new String(bytes.toByteArray(), "UTF-8");
			int start = 0;
			// A final newline adds no empty line because the loop stops once start reaches the
			// length, so "a\nb\n" gives two lines; blank lines in the middle stay as empty
			// strings.
			while (start < text.length()) {
				int end = text.indexOf('\n', start);
				if (end < 0) end = text.length();
				String line = text.substring(start, end);
				if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
				lines.addElement(line);
				start = end + 1;
			}
		} catch (Exception e) {
			System.out.println("----------------" + resource + " " + e);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
