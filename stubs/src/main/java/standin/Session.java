// Drives a stand-in server in-process, as the tests do: console lines go in, what the server printed
// comes back.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public class Session {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final Console console;

	public Session(boolean vault, ClassLoader... plugins) throws Exception {
		console = new Console(new PrintStream(output, true, "UTF-8"), vault, plugins);
	}

	/** Does the lines, one a line, and gives what was printed since the last call. */
	public String run(String lines) {
		for (String line : lines.split("\n")) {
			console.line(line);
		}
		String printed = new String(output.toByteArray(), StandardCharsets.UTF_8);
		output.reset();
		return printed;
	}
}
