package main.staffx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in server with the plug-in on an empty plugins/ folder and plays console lines. */
public abstract class ConsoleTest
{
	protected static final String PREFIX = "§8[§4StaffX§8] ", NO_PERM = "§cYou do not have permission to do that!\n";
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected Server server;

	@BeforeEach
	void start() throws Exception
	{
		if (new File("plugins").exists())
		{
			try (Stream<File> files = Files.walk(Paths.get("plugins")).map(p -> p.toFile())) {files.sorted(Comparator.reverseOrder()).forEach(File::delete);}
		}
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = Server.start();
	}

	@AfterEach
	void restoreOut() {System.setOut(stdout);}

	/** Plays the lines through the console and returns what they printed. */
	protected String run(String... lines) throws Exception
	{
		out.reset();
		for (String line : lines) server.handle(line);
		return out.toString("UTF-8");
	}
}
