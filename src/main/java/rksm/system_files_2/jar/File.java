/*
 * Subclass of java.io.File whose behaviour is supplied at run time by functions in the Clojure
 * namespace rksm.system-files.jar.File. Each static Var names one such function, and loading that
 * namespace in the static initializer binds them. Every override looks its Var up on each call,
 * passes this plus its arguments, and converts the result to the Java return type. When no
 * function is bound it falls back to java.io.File, except the three jar accessors, which throw.
 * Construction goes through -init, which returns both the path handed to the superclass and an
 * opaque paths value kept on the instance.
 */
package rksm.system_files_2.jar;

import clojure.lang.IFn;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Var;

import java.net.URI;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class File extends java.io.File {

	/**
	 * Interned before the namespace is loaded, so defining -init there binds this same Var object
	 * and the lookups below see it. Because get() is called on every method call, rebinding a
	 * function, at the root or per thread, takes effect at once without touching this class.
	 */
	private final static Var initVar = Var.internPrivate("rksm.system-files.jar.File", "-init");
	private final static Var lastModifiedVar = Var.internPrivate("rksm.system-files.jar.File", "-lastModified");
	private final static Var isFileVar = Var.internPrivate("rksm.system-files.jar.File", "-isFile");
	private final static Var setReadOnlyVar = Var.internPrivate("rksm.system-files.jar.File", "-setReadOnly");
	private final static Var listVar = Var.internPrivate("rksm.system-files.jar.File", "-list");
	private final static Var deleteVar = Var.internPrivate("rksm.system-files.jar.File", "-delete");
	private final static Var deleteOnExitVar = Var.internPrivate("rksm.system-files.jar.File", "-deleteOnExit");
	private final static Var getJarURLStringVar = Var.internPrivate("rksm.system-files.jar.File", "-getJarURLString");
	private final static Var toURIVar = Var.internPrivate("rksm.system-files.jar.File", "-toURI");
	private final static Var mkdirsVar = Var.internPrivate("rksm.system-files.jar.File", "-mkdirs");
	private final static Var getCanonicalPathVar = Var.internPrivate("rksm.system-files.jar.File", "-getCanonicalPath");
	private final static Var toStringVar = Var.internPrivate("rksm.system-files.jar.File", "-toString");
	private final static Var getPathVar = Var.internPrivate("rksm.system-files.jar.File", "-getPath");

	private final static Var getFreeSpaceVar = Var.internPrivate("rksm.system-files.jar.File", "-getFreeSpace");
	private final static Var getTotalSpaceVar = Var.internPrivate("rksm.system-files.jar.File", "-getTotalSpace");

	private final static Var getNameVar = Var.internPrivate("rksm.system-files.jar.File", "-getName");
	private final static Var renameToVar = Var.internPrivate("rksm.system-files.jar.File", "-renameTo");
	private final static Var canReadVar = Var.internPrivate("rksm.system-files.jar.File", "-canRead");
	private final static Var isDirectoryVar = Var.internPrivate("rksm.system-files.jar.File", "-isDirectory");
	private final static Var getParentVar = Var.internPrivate("rksm.system-files.jar.File", "-getParent");
	private final static Var isHiddenVar = Var.internPrivate("rksm.system-files.jar.File", "-isHidden");
	private final static Var setLastModifiedVar = Var.internPrivate("rksm.system-files.jar.File", "-setLastModified");
	private final static Var getUsableSpaceVar = Var.internPrivate("rksm.system-files.jar.File", "-getUsableSpace");
	private final static Var lengthVar = Var.internPrivate("rksm.system-files.jar.File", "-length");
	private final static Var setReadableVar = Var.internPrivate("rksm.system-files.jar.File", "-setReadable");
	private final static Var listFilesVar = Var.internPrivate("rksm.system-files.jar.File", "-listFiles");
	private final static Var toPathVar = Var.internPrivate("rksm.system-files.jar.File", "-toPath");
	private final static Var setWritableVar = Var.internPrivate("rksm.system-files.jar.File", "-setWritable");

	private final static Var canExecuteVar = Var.internPrivate("rksm.system-files.jar.File", "-canExecute");
	private final static Var createNewFileVar = Var.internPrivate("rksm.system-files.jar.File", "-createNewFile");

	private final static Var cloneVar = Var.internPrivate("rksm.system-files.jar.File", "-clone");
	private final static Var hashCodeVar = Var.internPrivate("rksm.system-files.jar.File", "-hashCode");
	private final static Var canWriteVar = Var.internPrivate("rksm.system-files.jar.File", "-canWrite");
	private final static Var existsVar = Var.internPrivate("rksm.system-files.jar.File", "-exists");
	private final static Var getParentFileVar = Var.internPrivate("rksm.system-files.jar.File", "-getParentFile");

	private final static Var compareToVar = Var.internPrivate("rksm.system-files.jar.File", "-compareTo");

	private final static Var getJarVar = Var.internPrivate("rksm.system-files.jar.File", "-getJar");
	private final static Var getJarEntryVar = Var.internPrivate("rksm.system-files.jar.File", "-getJarEntry");

	private final static Var setExecutableVar = Var.internPrivate("rksm.system-files.jar.File", "-setExecutable");

	private final static Var getAbsolutePathVar = Var.internPrivate("rksm.system-files.jar.File", "-getAbsolutePath");
	private final static Var getAbsoluteFileVar = Var.internPrivate("rksm.system-files.jar.File", "-getAbsoluteFile");

	private final static Var equalsVar = Var.internPrivate("rksm.system-files.jar.File", "-equals");

	private final static Var toURLVar = Var.internPrivate("rksm.system-files.jar.File", "-toURL");

	private final static Var isAbsoluteVar = Var.internPrivate("rksm.system-files.jar.File", "-isAbsolute");

	private final static Var mkdirVar = Var.internPrivate("rksm.system-files.jar.File", "-mkdir");
	private final static Var getCanonicalFileVar = Var.internPrivate("rksm.system-files.jar.File", "-getCanonicalFile");

	/**
	 * Overload-specific Vars are named by suffixing parameter types and are tried before the
	 * generic Var. For example, list() checks -list-void, then -list, then falls back to
	 * super.list().
	 */
	private final static Var listVoidVar = Var.internPrivate("rksm.system-files.jar.File", "-list-void");
	private final static Var listFilenameFilterVar = Var.internPrivate("rksm.system-files.jar.File", "-list-FilenameFilter");
	private final static Var setReadableBooleanVar = Var.internPrivate("rksm.system-files.jar.File", "-setReadable-boolean");
	private final static Var setReadableBooleanBooleanVar = Var.internPrivate("rksm.system-files.jar.File", "-setReadable-boolean-boolean");
	private final static Var listFilesFilenameFilterVar = Var.internPrivate("rksm.system-files.jar.File", "-listFiles-FilenameFilter");

	private final static Var listFilesVoidVar = Var.internPrivate("rksm.system-files.jar.File", "-listFiles-void");

	private final static Var listFilesFileFilterVar = Var.internPrivate("rksm.system-files.jar.File", "-listFiles-FileFilter");

	private final static Var setWritableBooleanBooleanVar = Var.internPrivate("rksm.system-files.jar.File", "-setWritable-boolean-boolean");
	private final static Var setWritableBooleanVar = Var.internPrivate("rksm.system-files.jar.File", "-setWritable-boolean");

	private final static Var compareToFileVar = Var.internPrivate("rksm.system-files.jar.File", "-compareTo-File");

	private final static Var setExecutableBooleanVar = Var.internPrivate("rksm.system-files.jar.File", "-setExecutable-boolean");
	private final static Var setExecutableBooleanBooleanVar = Var.internPrivate("rksm.system-files.jar.File", "-setExecutable-boolean-boolean");

	static {
		// Runs once at class initialization, after the Var fields above because static
		// initializers run in textual order, so the loaded definitions land in the already
		// interned Vars. An exception thrown while loading fails class initialization, and the
		// class is then unusable.
		RT.var("clojure.core", "load").invoke("/rksm/system_files/jar/File");
	}

	/**
	 * Second element of the -init result, stored as is. No Java method here reads it, so its shape
	 * is fixed only by the Clojure functions, which receive this and can read it.
	 */
	public final Object paths;

	private static Object initPaths (String path) {
		// isBound is checked before get so that an unbound Var gives null and the explicit
		// exception below, rather than a placeholder value being cast and invoked.
		Object init = initVar.isBound() ? initVar.get() : null;
		if (init == null) throw new UnsupportedOperationException("rksm.system-files.jar.File/-init not defined");
		return ((IFn)init).invoke(path);
	}
	/**
	 * Both constructors call the same -init function, which therefore must accept one or two
	 * string arguments.
	 */
	private static Object initPaths (String path1, String path2) {
		Object init = initVar.isBound() ? initVar.get() : null;
		if (init == null) throw new UnsupportedOperationException("rksm.system-files.jar.File/-init not defined");
		return ((IFn)init).invoke(path1, path2);
	}

	/**
	 * The work is split across a static helper and a private constructor because this(...) must be
	 * the first statement, and -init has to run before super() can be given a path.
	 */
	public File (String path) {
		this(initPaths(path));
	}
	public File (String path1, String path2) {
		this(initPaths(path1, path2));
	}

	// init is the result of -init: [[superclass constructor args] paths]
	private File (Object init) {
		// Example: if -init returns [["x"] p], the superclass is built with "x" and paths becomes
		// p. A first element that is not a String throws ClassCastException here, and a shorter
		// vector throws from nth.
		super((String) RT.nth(RT.nth(init, 0), 0));
		paths = RT.nth(init, 1);
	}

	@Override
	public boolean setExecutable (boolean executable, boolean ownerOnly) {
		// The shared -setExecutable serves both overloads, so it is called with three arguments
		// here but with two from setExecutable(boolean). A function bound to the generic Var must
		// handle both arities.
		Object fn = setExecutableBooleanBooleanVar.isBound() ? setExecutableBooleanBooleanVar.get() : null;
		if (fn == null) fn = setExecutableVar.isBound() ? setExecutableVar.get() : null;
		if (fn == null) return super.setExecutable(executable, ownerOnly);
		// The result is cast to Boolean and then unboxed. A nil return throws
		// NullPointerException, and a non-Boolean return throws ClassCastException.
		return (Boolean)((IFn)fn).invoke(this, executable ? Boolean.TRUE : Boolean.FALSE, ownerOnly ? Boolean.TRUE : Boolean.FALSE);
	}

	@Override
	public boolean setWritable (boolean writable, boolean ownerOnly) {
		Object fn = setWritableBooleanBooleanVar.isBound() ? setWritableBooleanBooleanVar.get() : null;
		// Same fallback chain as setExecutable: the three-argument call here, the two-argument
		// call from setWritable(boolean).
		if (fn == null) fn = setWritableVar.isBound() ? setWritableVar.get() : null;
		if (fn == null) return super.setWritable(writable, ownerOnly);
		return (Boolean)((IFn)fn).invoke(this, writable ? Boolean.TRUE : Boolean.FALSE, ownerOnly ? Boolean.TRUE : Boolean.FALSE);
	}

	@Override
	public String[] list () {
		Object fn = listVoidVar.isBound() ? listVoidVar.get() : null;
		// -list is shared with list(FilenameFilter). Here it gets only this; there it also gets
		// the filter.
		if (fn == null) fn = listVar.isBound() ? listVar.get() : null;
		if (fn == null) return super.list();
		return (String[])((IFn)fn).invoke(this);
	}

	@Override
	public boolean setReadable (boolean readable, boolean ownerOnly) {
		Object fn = setReadableBooleanBooleanVar.isBound() ? setReadableBooleanBooleanVar.get() : null;
		if (fn == null) fn = setReadableVar.isBound() ? setReadableVar.get() : null;
		if (fn == null) return super.setReadable(readable, ownerOnly);
		return (Boolean)((IFn)fn).invoke(this, readable ? Boolean.TRUE : Boolean.FALSE, ownerOnly ? Boolean.TRUE : Boolean.FALSE);
	}

	@Override
	public java.io.File[] listFiles (java.io.FileFilter filter) {
		Object fn = listFilesFileFilterVar.isBound() ? listFilesFileFilterVar.get() : null;
		// -listFiles backs all three listFiles overloads. It may receive no filter, a FileFilter
		// or a FilenameFilter, so it must tell them apart by type. The result must already be a
		// java.io.File array; a Clojure vector fails the cast.
		if (fn == null) fn = listFilesVar.isBound() ? listFilesVar.get() : null;
		if (fn == null) return super.listFiles(filter);
		return (java.io.File[])((IFn)fn).invoke(this, filter);
	}

	@Override
	public java.io.File[] listFiles (java.io.FilenameFilter filter) {
		Object fn = listFilesFilenameFilterVar.isBound() ? listFilesFilenameFilterVar.get() : null;
		if (fn == null) fn = listFilesVar.isBound() ? listFilesVar.get() : null;
		if (fn == null) return super.listFiles(filter);
		return (java.io.File[])((IFn)fn).invoke(this, filter);
	}

	@Override
	public int compareTo (java.io.File pathname) {
		Object fn = compareToFileVar.isBound() ? compareToFileVar.get() : null;
		if (fn == null) fn = compareToVar.isBound() ? compareToVar.get() : null;
		if (fn == null) return super.compareTo(pathname);
		// Any Number is accepted and narrowed with intValue. A Long 5 gives 5, while a value
		// beyond the int range keeps only its low 32 bits, which can flip the sign of the
		// comparison.
		return ((Number)((IFn)fn).invoke(this, pathname)).intValue();
	}

	@Override
	public boolean setReadable (boolean readable) {
		Object fn = setReadableBooleanVar.isBound() ? setReadableBooleanVar.get() : null;
		// Shared -setReadable gets two arguments here and three from setReadable(boolean,
		// boolean).
		if (fn == null) fn = setReadableVar.isBound() ? setReadableVar.get() : null;
		if (fn == null) return super.setReadable(readable);
		return (Boolean)((IFn)fn).invoke(this, readable ? Boolean.TRUE : Boolean.FALSE);
	}

	@Override
	public boolean setWritable (boolean writable) {
		Object fn = setWritableBooleanVar.isBound() ? setWritableBooleanVar.get() : null;
		if (fn == null) fn = setWritableVar.isBound() ? setWritableVar.get() : null;
		if (fn == null) return super.setWritable(writable);
		return (Boolean)((IFn)fn).invoke(this, writable ? Boolean.TRUE : Boolean.FALSE);
	}

	@Override
	public boolean setExecutable (boolean executable) {
		Object fn = setExecutableBooleanVar.isBound() ? setExecutableBooleanVar.get() : null;
		if (fn == null) fn = setExecutableVar.isBound() ? setExecutableVar.get() : null;
		if (fn == null) return super.setExecutable(executable);
		return (Boolean)((IFn)fn).invoke(this, executable ? Boolean.TRUE : Boolean.FALSE);
	}

	@Override
	public boolean setReadOnly() {
		// Single Var with no overload chain: bound means the function decides, unbound means
		// java.io.File does.
		Object fn = setReadOnlyVar.isBound() ? setReadOnlyVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.setReadOnly();
	}

	@Override
	public boolean createNewFile() {
		try {
			// super.createNewFile declares IOException but this override declares none. The catch
			// passes any throwable to rethrow, so callers can still receive the original
			// IOException, unwrapped, even though it is not declared.
			Object fn = createNewFileVar.isBound() ? createNewFileVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.createNewFile();
		} catch (Throwable t) {
			// rethrow never returns. The throw keyword only tells the compiler this branch ends,
			// so no return value is needed after it.
			throw rethrow(t);
		}
	}

	@Override
	public String getCanonicalPath() {
		try {
			// Same pattern as createNewFile: IOException from super.getCanonicalPath or anything
			// thrown by the function propagates unchanged.
			Object fn = getCanonicalPathVar.isBound() ? getCanonicalPathVar.get() : null; return fn != null ? (String)((IFn)fn).invoke(this) : super.getCanonicalPath();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public boolean renameTo(java.io.File dest) {
		Object fn = renameToVar.isBound() ? renameToVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this, dest) : super.renameTo(dest);
	}

	@Override
	public java.nio.file.Path toPath() {
		// The function must return an actual java.nio.file.Path; any other type fails the cast
		// with ClassCastException.
		Object fn = toPathVar.isBound() ? toPathVar.get() : null; return fn != null ? (java.nio.file.Path)((IFn)fn).invoke(this) : super.toPath();
	}

	@Override
	public URI toURI() {
		Object fn = toURIVar.isBound() ? toURIVar.get() : null; return fn != null ? (URI)((IFn)fn).invoke(this) : super.toURI();
	}

	@Override
	public long getFreeSpace() {
		// Clojure integers arrive as Long. longValue converts any Number, so a Double result would
		// be truncated toward zero.
		Object fn = getFreeSpaceVar.isBound() ? getFreeSpaceVar.get() : null; return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.getFreeSpace();
	}

	@Override
	public boolean mkdir () {
		Object fn = mkdirVar.isBound() ? mkdirVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.mkdir();
	}

	@Override
	public long getTotalSpace() {
		Object fn = getTotalSpaceVar.isBound() ? getTotalSpaceVar.get() : null; return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.getTotalSpace();
	}

	@Override
	public boolean isHidden () {
		Object fn = isHiddenVar.isBound() ? isHiddenVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.isHidden();
	}

	@Override
	public long getUsableSpace () {
		Object fn = getUsableSpaceVar.isBound() ? getUsableSpaceVar.get() : null; return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.getUsableSpace();
	}

	@Override
	public boolean isAbsolute() {
		Object fn = isAbsoluteVar.isBound() ? isAbsoluteVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.isAbsolute();
	}

	@Override
	public java.io.File getCanonicalFile() {
		try {
			// IOException from super.getCanonicalFile, or anything the function throws, leaves
			// unchanged through rethrow.
			Object fn = getCanonicalFileVar.isBound() ? getCanonicalFileVar.get() : null; return fn != null ? (java.io.File)((IFn)fn).invoke(this) : super.getCanonicalFile();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public boolean equals(Object other) {
		// equals is dispatched independently of hashCode, so each is replaced only if its own Var
		// is bound.
		Object fn = equalsVar.isBound() ? equalsVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this, other) : super.equals(other);
	}

	@Override
	public String getAbsolutePath () {
		Object fn = getAbsolutePathVar.isBound() ? getAbsolutePathVar.get() : null; return fn != null ? (String)((IFn)fn).invoke(this) : super.getAbsolutePath();
	}

	@Override
	public java.io.File getAbsoluteFile() {
		Object fn = getAbsoluteFileVar.isBound() ? getAbsoluteFileVar.get() : null; return fn != null ? (java.io.File)((IFn)fn).invoke(this) : super.getAbsoluteFile();
	}

	@Override
	public boolean setLastModified (long time) {
		// Numbers.num boxes the primitive long so the function receives an ordinary Clojure
		// number.
		Object fn = setLastModifiedVar.isBound() ? setLastModifiedVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this, Numbers.num(time)) : super.setLastModified(time);
	}

	@Override
	public boolean isFile() {
		Object fn = isFileVar.isBound() ? isFileVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.isFile();
	}

	@Override
	public boolean isDirectory() {
		Object fn = isDirectoryVar.isBound() ? isDirectoryVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.isDirectory();
	}

	@Override
	public Object clone() {
		try {
			// The function's result is returned without a cast, so any object type passes through.
			// Exceptions from either branch leave through rethrow.
			Object fn = cloneVar.isBound() ? cloneVar.get() : null; return fn != null ? ((IFn)fn).invoke(this) : super.clone();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public long lastModified() {
		// As with the other long-returning methods, the result may be any Number and is converted
		// with longValue.
		Object fn = lastModifiedVar.isBound() ? lastModifiedVar.get() : null; return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.lastModified();
	}

	@Override
	public int hashCode () {
		// intValue truncates, so a function returning a Long hash keeps only its low 32 bits.
		Object fn = hashCodeVar.isBound() ? hashCodeVar.get() : null; return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
	}

	@Override
	public boolean canWrite () {
		Object fn = canWriteVar.isBound() ? canWriteVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.canWrite();
	}

	@Override
	public boolean canExecute () {
		Object fn = canExecuteVar.isBound() ? canExecuteVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.canExecute();
	}

	@Override
	public boolean exists () {
		Object fn = existsVar.isBound() ? existsVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.exists();
	}

	@Override
	public long length () {
		Object fn = lengthVar.isBound() ? lengthVar.get() : null; return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.length();
	}

	@Override
	public java.io.File getParentFile () {
		Object fn = getParentFileVar.isBound() ? getParentFileVar.get() : null; return fn != null ? (java.io.File)((IFn)fn).invoke(this) : super.getParentFile();
	}

	@Override
	public void deleteOnExit() {
		// Returns void, so any value the function returns is discarded.
		Object fn = deleteOnExitVar.isBound() ? deleteOnExitVar.get() : null; if (fn != null) ((IFn)fn).invoke(this); else super.deleteOnExit();
	}

	@Override
	public URL toURL () {
		try {
			// super.toURL declares MalformedURLException, which rethrow lets escape undeclared.
			Object fn = toURLVar.isBound() ? toURLVar.get() : null; return fn != null ? (URL)((IFn)fn).invoke(this) : super.toURL();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public boolean mkdirs () {
		Object fn = mkdirsVar.isBound() ? mkdirsVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.mkdirs();
	}

	@Override
	public String getPath () {
		Object fn = getPathVar.isBound() ? getPathVar.get() : null; return fn != null ? (String)((IFn)fn).invoke(this) : super.getPath();
	}

	@Override
	public boolean canRead () {
		Object fn = canReadVar.isBound() ? canReadVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.canRead();
	}

	@Override
	public String getParent () {
		Object fn = getParentVar.isBound() ? getParentVar.get() : null; return fn != null ? (String)((IFn)fn).invoke(this) : super.getParent();
	}

	@Override
	public String[] list (java.io.FilenameFilter filter) {
		Object fn = listFilenameFilterVar.isBound() ? listFilenameFilterVar.get() : null;
		// Falls back to the same shared -list as list(), now called with this and the filter.
		if (fn == null) fn = listVar.isBound() ? listVar.get() : null;
		if( fn == null) return super.list(filter);
		return (String[])((IFn)fn).invoke(this, filter);
	}

	@Override
	public boolean delete() {
		Object fn = deleteVar.isBound() ? deleteVar.get() : null; return fn != null ? (Boolean)((IFn)fn).invoke(this) : super.delete();
	}

	@Override
	public java.io.File[] listFiles() {
		Object fn = listFilesVoidVar.isBound() ? listFilesVoidVar.get() : null;
		// The shared -listFiles receives only this on this path.
		if (fn == null) fn = listFilesVar.isBound() ? listFilesVar.get() : null;
		if (fn == null) return super.listFiles();
		return (java.io.File[])((IFn)fn).invoke(this);
	}

	@Override
	public String getName() {
		Object fn = getNameVar.isBound() ? getNameVar.get() : null; return fn != null ? (String)((IFn)fn).invoke(this) : super.getName();
	}

  @Override
  public String toString() {
  	// A non-String result, including a Clojure keyword or number, fails the cast here. nil passes
  	// the cast and is returned as null.
  	Object fn = toStringVar.isBound() ? toStringVar.get() : null; return fn != null ? (String)((IFn)fn).invoke(this) : super.toString();
  }

  public String getJarURLString() {
  	Object fn = getJarURLStringVar.isBound() ? getJarURLStringVar.get() : null;
  	// There is no java.io.File counterpart to fall back on, so an unbound Var is reported as
  	// UnsupportedOperationException rather than silently returning something.
  	if (fn == null) throw new UnsupportedOperationException("getJarURLString (rksm.system-files.jar.File/-getJarURLString not defined?)");
  	return (String)((IFn)fn).invoke(this);
  }

  public JarFile getJar() {
  	Object fn = getJarVar.isBound() ? getJarVar.get() : null;
  	if (fn == null) throw new UnsupportedOperationException("getJar (rksm.system-files.jar.File/-getJar not defined?)");
  	// The function must return a java.util.jar.JarFile, and this class neither closes nor caches
  	// it.
  	return (JarFile)((IFn)fn).invoke(this);
  }

  public JarEntry getJarEntry() {
  	Object fn = getJarEntryVar.isBound() ? getJarEntryVar.get() : null;
  	if (fn == null) throw new UnsupportedOperationException("getJarEntry (rksm.system-files.jar.File/-getJarEntry not defined?)");
  	// Same contract as getJar: an unbound Var throws UnsupportedOperationException, and the result
  	// must be a JarEntry.
  	return (JarEntry)((IFn)fn).invoke(this);
  }

  /**
   * Calls java.io.File.exists directly, bypassing -exists. This gives callers, including the bound
   * functions, a real filesystem check on the path given to super even while exists() is replaced.
   */
  public boolean super_exists() { return super.exists(); }

  // Rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
  	// At the call sites T is inferred as RuntimeException, and the cast is erased at run time. The
  	// original throwable therefore propagates as is, with its own type and stack trace, and is
  	// never wrapped.
  	throw (T) thrown;
  }

}
