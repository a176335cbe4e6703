import java.io.InputStream;

import rksm.system_files_2.jar.File;

/** Lists the directory args[0], given as <jar>!/<dir>, and prints the text of its entry args[1]. */
public class ListJar {
	public static void main (String[] args) throws Exception {
		for (java.io.File f : new File(args[0]).listFiles())
			System.out.println(f.getName() + "\t" + (f.isDirectory() ? "dir" : "file") + "\t" + f.length());
		try (InputStream in = new File(args[0] + "/" + args[1]).toURL().openStream()) {
			System.out.write(in.readAllBytes());
		}
		System.out.flush();
	}
}
