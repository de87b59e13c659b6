/*
 * Runs three build commands for an Android app. One links a source tree into a separate directory,
 * leaving out the files a list names. One unpacks AAR archives and merges their jars into one
 * classes directory. The third runs aapt v1 over the app's and the libraries' resources. In the
 * link path, run() reads the framework's resource names, collects library macros, rewrites a copy
 * of each library's res/, merges duplicate styleables, writes a generated values file, runs aapt
 * once, and then writes the library R classes and a test config. Linker fields such as fw, macros,
 * renamedAttrs, droppedDefs and notes are filled by the earlier steps and read by the later ones,
 * so that order must hold.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper for an Android app built by Maven without the Android Gradle plugin.
 * Run with the JDK's source launcher:  java tools/AndroidTool.java COMMAND args...
 *
 * unpack-aars AAR_LIST OUT_DIR CLASSES_DIR
 *     AAR_LIST: a file with the AARs' paths, separated by the path separator (as written by
 *     maven-dependency-plugin:build-classpath). Unpacks each into OUT_DIR/<name>/ (classes.jar, libs/, res/, assets/,
 *     AndroidManifest.xml, R.txt, public.txt) and merges all classes.jar and libs/*.jar into
 *     CLASSES_DIR.
 *
 * link key=value...
 *     Prepares the AARs' res/ for aapt v1, runs aapt once for the app and all libraries, and
 *     writes R.java for the app package and for every library package, the resource apk and
 *     Robolectric's test_config.properties. Keys:
 *       aapt=aapt  framework=.../framework-res.apk  [framework-api=29]
 *       manifest=src/main/AndroidManifest.xml  res=src/main/res  [assets=src/main/assets]
 *       aars=DIR[,DIR...] (unpacked AARs, in priority order: first wins)
 *       work=target/android  gen=target/generated-sources/r
 *       test-config=.../com/android/tools/test_config.properties
 *       [r-exclude=pkg,pkg]  (library packages whose R class the app's sources already hold)
 *       [raw=true]  (no rewriting of the AARs' res/: shows what aapt v1 rejects)
 *       [r-mode=rtxt|extra-packages]  (rtxt: library R classes hold only the library's own
 *        symbols, read from its R.txt, with the final ids; extra-packages: aapt's
 *        --extra-packages, every R class holds every symbol)
 *
 * sources LEFT_OUT SRC_DIR OUT_DIR
 *     Links every file under SRC_DIR into OUT_DIR (same relative path), except the files that
 *     LEFT_OUT names: one path relative to SRC_DIR a line, then whitespace and the reason;
 *     blank lines and lines starting with # are skipped. The compilers read OUT_DIR, so the
 *     sources stay where they are.
 */
public class AndroidTool {
  public static void main(String[] args) throws Exception {
    // No arguments maps to the empty string, which falls through to the usage branch and exits
    // with status 2. The commands read args[1..3] without checking how many there are, so too few
    // arguments end in an ArrayIndexOutOfBoundsException.
    switch (args.length == 0 ? "" : args[0]) {
      case "unpack-aars" -> unpackAars(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
      case "link" -> new Linker(parse(args)).run();
      case "sources" -> linkSources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
      default -> { System.err.println("usage: see the class comment of tools/AndroidTool.java"); System.exit(2); }
    }
  }

  /**
   * Turns the key=value arguments after the command name into an ordered map. It splits at the
   * first '=' so a value may itself hold '=': "raw=a=b" gives key raw and value a=b. A repeated
   * key keeps its last value, and an argument without '=' stops the run.
   */
  static Map<String, String> parse(String[] args) {
    Map<String, String> m = new LinkedHashMap<>();
    for (int i = 1; i < args.length; i++) {
      int eq = args[i].indexOf('=');
      if (eq < 0) throw new IllegalArgumentException("expected key=value: " + args[i]);
      m.put(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    return m;
  }

  // ---------------------------------------------------------------- sources

  static void linkSources(Path leftOut, Path src, Path out) throws IOException {
    Set<String> skip = new HashSet<>();
    for (String line : Files.readAllLines(leftOut, StandardCharsets.UTF_8)) {
      line = line.strip();
      if (line.isEmpty() || line.startsWith("#")) continue;
      // Only the first whitespace-separated token of a line is the path; the rest is the reason
      // and is not used. For "app/Foo.java  needs a newer SDK" the set gets "app/Foo.java".
      skip.add(line.split("\\s+", 2)[0]);
    }
    // OUT_DIR is rebuilt on each run, so links to files that were removed or newly left out do not
    // remain.
    deleteTree(out);
    List<Path> files;
    try (Stream<Path> walk = Files.walk(src)) { files = walk.filter(Files::isRegularFile).collect(Collectors.toList()); }
    int linked = 0;
    for (Path f : files) {
      // Separators are turned into '/' so the relative path matches the left-out entries whatever
      // the platform's separator is.
      String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
      // The entry is removed rather than just tested. What stays in the set afterwards are entries
      // that matched no file, and those are reported as warnings below.
      if (skip.remove(rel)) continue;
      Path dest = out.resolve(rel);
      Files.createDirectories(dest.getParent());
      // The link target is absolute, so the link resolves no matter where OUT_DIR sits relative to
      // SRC_DIR.
      Files.createSymbolicLink(dest, f.toAbsolutePath());
      linked++;
    }
    for (String s : skip) System.err.println("warning: left-out entry names no file: " + s);
    // The left-out count is the number of regular files under SRC_DIR that were not linked.
    System.out.println("sources: " + linked + " linked, " + (files.size() - linked) + " left out");
  }

  // ---------------------------------------------------------------- unpack-aars

  static boolean wanted(String n) {
    // Selects the AAR entries that the later steps use. These are the top-level classes.jar,
    // AndroidManifest.xml, R.txt and public.txt by exact name, plus jars under libs/ and
    // everything under res/ and assets/. All other entries are skipped.
    return n.equals("classes.jar") || n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.equals("public.txt")
        || (n.startsWith("libs/") && n.endsWith(".jar")) || n.startsWith("res/") || n.startsWith("assets/");
  }

  static void unpackAars(Path aarList, Path outDir, Path classesDir) throws IOException {
    // A missing list file counts as no AARs, so the command still creates CLASSES_DIR and clears
    // OUT_DIR.
    String paths = Files.exists(aarList) ? read(aarList).trim() : "";
    // Only entries ending in .aar are kept, so plain jars on the same classpath are not used. The
    // AARs are sorted by file name, which makes the order, and so which duplicate class wins,
    // independent of the list's order.
    List<Path> aars = paths.isEmpty() ? new ArrayList<>() : Arrays.stream(paths.split(File.pathSeparator))
        .map(String::trim).filter(p -> p.endsWith(".aar")).map(Path::of).sorted(Comparator.comparing(p -> p.getFileName().toString()))
        .collect(Collectors.toList());
    // CLASSES_DIR is created but not cleared, so files already in it stay. OUT_DIR, on the other
    // hand, is emptied.
    Files.createDirectories(classesDir);
    deleteTree(outDir);
    // Maps each jar entry name to the AAR that last wrote it. The map is shared across all AARs,
    // so a second AAR writing the same class is noticed.
    Map<String, String> owner = new HashMap<>();
    int classes = 0;
    for (Path aar : aars) {
      // The AAR's file name without .aar names its unpack directory: foo-1.0.aar unpacks to
      // OUT_DIR/foo-1.0. The link step later uses that directory name as the library name.
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dest = outDir.resolve(name);
      Files.createDirectories(dest);
      List<Path> jars = new ArrayList<>();
      try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          String n = e.getName();
          // Directory entries are skipped because createDirectories below makes parents as needed.
          // Names containing ".." are skipped, so no entry is written outside dest.
          if (e.isDirectory() || !wanted(n) || n.contains("..")) continue;
          Path f = dest.resolve(n);
          Files.createDirectories(f.getParent());
          // Files.copy reads the zip stream only to the end of the current entry, so the loop can
          // go on with getNextEntry.
          Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
          if (n.endsWith(".jar")) jars.add(f);
        }
      }
      // Each jar is opened from its extracted copy after the AAR's stream is closed, in the order
      // the jars appeared in the AAR.
      for (Path jar : jars) {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
          for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Each jar's own manifest and module-info.class are left out; the merged directory
            // could hold only one of each. Every other entry, resources included, is copied.
            if (e.isDirectory() || n.contains("..") || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
            // A later AAR in file-name order overwrites an earlier one's file. Only clashes
            // between .class entries are warned about; other files are overwritten without a
            // message.
            String prev = owner.put(n, name);
            if (prev != null && n.endsWith(".class"))
              System.err.println("warning: " + n + " is in both " + prev + " and " + name + " (the latter wins)");
            Path f = classesDir.resolve(n);
            Files.createDirectories(f.getParent());
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
            // Counts copies, so a class that a later AAR overwrites is counted once per copy.
            if (n.endsWith(".class")) classes++;
          }
        }
      }
    }
    System.out.println("unpack-aars: " + aars.size() + " AARs, " + classes + " classes into " + classesDir);
  }

  // ---------------------------------------------------------------- link

  static final class Lib {
    /**
     * name is the unpack directory name, dir is that directory, and pkg is the package from its
     * manifest.
     */
    final String name; final Path dir; final String pkg;
    /**
     * Stays null until run() copies a res/ directory for this library. A null value is how run()
     * tells apart the libraries that have no resources.
     */
    Path preparedRes;
    Lib(String name, Path dir, String pkg) { this.name = name; this.dir = dir; this.pkg = pkg; }
  }

  static final class Linker {
    final Map<String, String> o;
    final String aapt;
    final Path framework, manifest, appRes, assets, work, gen, testConfig;
    final String rMode;
    final boolean raw;  // raw=true: hand the AARs' res/ to aapt unchanged (to see what aapt v1 rejects)
    /**
     * Set by readFramework(), either from framework-api= or from the framework apk's versionCode.
     * prepareRes compares it with -vNN qualifiers.
     */
    int fwApi;
    final Set<String> fw = new HashSet<>();            // "type/name" of the framework's resources
    /**
     * Maps each macro name to its body, taken from any library. It is filled before any res/ is
     * rewritten, so one library can use a macro that another library defines.
     */
    final Map<String, String> macros = new HashMap<>();
    final Set<String> renamedAttrs = new TreeSet<>();  // unknown android:X attrs declared locally as android_X
    /**
     * Collected during the run and printed at the end, one line per note.
     */
    final List<String> notes = new ArrayList<>();
    final Set<String> droppedDefs = new TreeSet<>();   // "type/name" defined in dropped res dirs

    Linker(Map<String, String> o) {
      this.o = o;
      aapt = o.getOrDefault("aapt", "aapt");
      // Required keys go through req, which throws when a key is missing, so a bad option list
      // fails before any file is touched.
      framework = Path.of(req("framework"));
      // Paths are made absolute so the values written into test_config.properties and
      // aapt-command.txt do not depend on the working directory of whoever reads them.
      manifest = Path.of(req("manifest")).toAbsolutePath();
      appRes = Path.of(req("res")).toAbsolutePath();
      assets = o.containsKey("assets") ? Path.of(o.get("assets")).toAbsolutePath() : null;
      work = Path.of(req("work")).toAbsolutePath();
      gen = Path.of(req("gen")).toAbsolutePath();
      testConfig = o.containsKey("test-config") ? Path.of(o.get("test-config")).toAbsolutePath() : null;
      // Any r-mode other than extra-packages behaves as rtxt, because run() only tests for the
      // string extra-packages.
      rMode = o.getOrDefault("r-mode", "rtxt");
      raw = Boolean.parseBoolean(o.getOrDefault("raw", "false"));
    }

    String req(String k) {
      String v = o.get(k);
      if (v == null) throw new IllegalArgumentException("missing " + k + "=");
      return v;
    }

    void run() throws Exception {
      long t0 = System.nanoTime();
      readFramework();
      List<Lib> libs = new ArrayList<>();
      // Each aars= directory is scanned in list order, and its subdirectories in sorted name
      // order. This fixes the order of libs, and with it the -S order aapt sees. A directory
      // without an AndroidManifest.xml is not taken as a library.
      for (String d : req("aars").split(",")) {
        for (Path p : list(Path.of(d.trim()))) {
          Path m = p.resolve("AndroidManifest.xml");
          if (!Files.isRegularFile(m)) continue;
          libs.add(new Lib(p.getFileName().toString(), p, manifestPackage(m)));
        }
      }
      // Clearing the prepared res tree first keeps directories of removed or renamed libraries out
      // of aapt's input.
      deleteTree(work.resolve("res"));
      // 1. macros (aapt2-only <macro>) from every library, resolved transitively
      for (Lib l : libs) for (Path f : valuesFiles(l.dir.resolve("res"))) {
        // The lazy .*? with DOTALL takes each macro body up to its own closing tag, even across
        // lines. A later definition of the same name replaces an earlier one.
        Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL).matcher(read(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
      // 2. copy each library's res/, rewritten so that aapt v1 accepts it
      for (Lib l : libs) {
        Path src = l.dir.resolve("res");
        if (!Files.isDirectory(src)) continue;
        l.preparedRes = work.resolve("res").resolve(l.name);
        prepareRes(src, l.preparedRes, l.name);
      }
      // Only libraries that got a prepared res/ take part in styleable merging, id collection and
      // the -S list.
      List<Lib> withRes = libs.stream().filter(l -> l.preparedRes != null).collect(Collectors.toList());
      // Merging edits the prepared copies in place, so it must run after every library has been
      // prepared.
      if (!raw) mergeDuplicateStyleables(withRes);
      // 3. generated values: every @id/x named anywhere (aapt v1 wants ids defined before use), renamed attrs
      Path extra = work.resolve("res").resolve("_generated");
      // Runs after merging so the id scan reads the final prepared files. The file is written in
      // raw mode too, but raw mode leaves it off the aapt command.
      writeGeneratedValues(extra, withRes);
      // 4. aapt
      Files.createDirectories(gen);
      // gen is created, emptied and created again. This removes R.java files of packages no longer
      // linked and leaves the directory in place for aapt's -J.
      deleteTree(gen);
      Files.createDirectories(gen);
      Files.createDirectories(work);
      Path apk = work.resolve("resources.ap_");
      // -m makes aapt create package directories under -J. --auto-add-overlay lets a later -S
      // directory add resources the earlier ones do not define. The app's res/ is listed first,
      // ahead of every library.
      List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
          "-M", manifest.toString(), "-I", framework.toString(), "-S", appRes.toString()));
      for (Lib l : withRes) { cmd.add("-S"); cmd.add(l.preparedRes.toString()); }
      if (!raw) cmd.addAll(List.of("-S", extra.toString()));
      if (assets != null && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
      // Library assets are added after the app's own assets, in library order.
      for (Lib l : libs) if (Files.isDirectory(l.dir.resolve("assets"))) { cmd.add("-A"); cmd.add(l.dir.resolve("assets").toString()); }
      // --output-text-symbols makes aapt write work/R.txt, which writeLibraryRClasses reads to get
      // the final ids.
      cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
      Set<String> libPkgs = new TreeSet<>();
      String appPkg = manifestPackage(manifest);
      // Packages in r-exclude may be separated by commas, colons or whitespace; leaving the option
      // out excludes no library package.
      Set<String> rExclude = new HashSet<>(Arrays.asList(o.getOrDefault("r-exclude", "").split("[,:\\s]+")));
      for (Lib l : libs) if (rExclude.contains(l.pkg)) notes.add("no R class generated for " + l.pkg + " (r-exclude)");
      // A library gets an R class only if it ships a non-empty R.txt, is not the app's own
      // package, and is not excluded. Libraries that share a package collapse into one entry of
      // the TreeSet.
      for (Lib l : libs) if (Files.isRegularFile(l.dir.resolve("R.txt")) && Files.size(l.dir.resolve("R.txt")) > 0
          && !l.pkg.equals(appPkg) && !rExclude.contains(l.pkg)) libPkgs.add(l.pkg);
      // In extra-packages mode, aapt itself writes an R class for each of these colon-joined
      // packages.
      if (rMode.equals("extra-packages") && !libPkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", libPkgs)); }
      // The command is saved before aapt runs, so a failed run can be repeated by hand. Arguments
      // are joined with spaces and are not quoted.
      Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
      long t1 = System.nanoTime();
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      // stderr is merged into stdout and read to the end before waitFor, so the process cannot
      // stall on a full output pipe.
      String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      int rc = p.waitFor();
      long t2 = System.nanoTime();
      if (rc != 0) {
        System.err.println(out);
        throw new IllegalStateException("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));
      }
      // Output from a successful run is saved only when it is not blank.
      if (!out.isBlank()) Files.writeString(work.resolve("aapt-output.txt"), out);
      // 5. library R classes from their R.txt (rtxt mode)
      int rClasses = 1 + (rMode.equals("extra-packages") ? libPkgs.size() : writeLibraryRClasses(libs, appPkg, rExclude));
      // 6. Robolectric's build-system API
      if (testConfig != null) {
        // The file holds absolute paths, since manifest and apk were made absolute in the
        // constructor.
        Files.createDirectories(testConfig.getParent());
        // Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys; assets travel in the apk (-A)
        String props = "# written by tools/AndroidTool.java link\n"
            + "android_merged_manifest=" + manifest + "\n"
            + "android_resource_apk=" + apk + "\n"
            + "android_custom_package=" + appPkg + "\n";
        Files.writeString(testConfig, props);
      }
      for (String n : notes) System.out.println("link: " + n);
      // aapt time is t2 - t1 and total time is t2 - t0, so the writing of R classes and the config
      // after aapt is not included in either.
      System.out.printf("link: %d libraries (%d with res), %d R classes, aapt %.1fs, total %.1fs -> %s%n",
          libs.size(), withRes.size(), rClasses, (t2 - t1) / 1e9, (t2 - t0) / 1e9 + 0, apk);
    }

    /**
     * Fills fw from aapt's dump of the framework apk and sets fwApi. Every later rewrite checks
     * attribute and reference names against fw, so getting no names stops the run.
     */
    void readFramework() throws Exception {
      if (!Files.isRegularFile(framework))
        throw new IllegalStateException(framework + " is missing (Debian: apt-get install android-framework-res)");
      String dump;
      try {
        dump = exec(aapt, "dump", "resources", framework.toString());
      } catch (IOException e) {
        throw new IllegalStateException("cannot run " + aapt + " (Debian: apt-get install aapt): " + e.getMessage());
      }
      // Each spec line names one framework resource, and the group keeps its "type/name": a line
      // ending in android:attr/textColor adds attr/textColor.
      Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)").matcher(dump);
      while (m.find()) fw.add(m.group(1));
      if (fw.isEmpty()) throw new IllegalStateException("no resources read from " + framework);
      // An explicit, non-blank framework-api takes precedence. Otherwise the versionCode in aapt's
      // badging output is used as the API level.
      if (!o.getOrDefault("framework-api", "").isBlank()) fwApi = Integer.parseInt(o.get("framework-api").trim());
      else {
        Matcher v = Pattern.compile("versionCode='(\\d+)'").matcher(exec(aapt, "dump", "badging", framework.toString()));
        if (!v.find()) throw new IllegalStateException("cannot tell the API level of " + framework + "; pass framework-api=");
        fwApi = Integer.parseInt(v.group(1));
      }
    }

    /**
     * Finds an API qualifier in a directory name, such as 31 in values-v31 or 24 in
     * drawable-v24-night. The lookahead requires a '-' or the end right after the digits.
     */
    static final Pattern QUAL_API = Pattern.compile("-v(\\d+)(?=-|$)");
    /**
     * Matches one android:X="..." attribute together with its leading whitespace, so removing a
     * match leaves the element well-formed.
     */
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");
    static final Pattern ANDROID_REF = Pattern.compile("[@?]\\+?android:(?:(attr|[a-z]+)/)?([A-Za-z0-9_.]+)");

    /**
     * Copies one library's res/ into dest, one directory at a time. Non-XML files are copied as
     * they are. XML is rewritten and its macros are inlined. If the result still refers to a
     * framework resource that fw lacks, the run stops and names the file. In raw mode XML is
     * copied unchanged and no directory is dropped.
     */
    void prepareRes(Path src, Path dest, String lib) throws IOException {
      for (Path dir : list(src)) {
        String d = dir.getFileName().toString();
        Matcher q = QUAL_API.matcher(d);
        // With fwApi 29, values-v31 and layout-v30 are dropped, while values-v29 is kept. The
        // names a dropped directory defines are remembered so they can get placeholders later.
        if (!raw && q.find() && Integer.parseInt(q.group(1)) > fwApi) {
          notes.add(lib + ": dropped res/" + d + " (newer than the framework it links against, API " + fwApi + ")");
          droppedDefs.addAll(definedNames(dir));
          continue;
        }
        boolean values = d.startsWith("values");
        for (Path f : list(dir)) {
          Path out = dest.resolve(d).resolve(f.getFileName().toString());
          Files.createDirectories(out.getParent());
          // Files.copy without REPLACE_EXISTING throws if the file already exists; run() cleared
          // work/res before this point.
          if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
          String s = read(f);
          if (raw) { Files.writeString(out, s); continue; }
          // values* files get the values rewrites; every other XML file only loses the android:
          // attributes that fw lacks.
          String t = values ? fixValues(s, lib + "/" + d) : fixXmlFile(s);
          // Macros are inlined after the rewrites, so an inlined body is not rewritten itself, but
          // unknownRefs still checks it.
          t = inlineMacros(t);
          List<String> unknown = unknownRefs(t);
          if (!unknown.isEmpty()) throw new IllegalStateException(lib + "/res/" + d + "/" + f.getFileName()
              + " refers to framework resources that " + framework + " lacks: " + unknown);
          Files.writeString(out, t);
        }
      }
    }

    String inlineMacros(String s) {
      if (!s.contains("@macro/")) return s;
      return replace(Pattern.compile("@macro/([A-Za-z0-9_.]+)"), s, m -> {
        String v = "@macro/" + m.group(1);
        for (int i = 0; i < 20 && v.startsWith("@macro/"); i++) {
          String n = macros.get(v.substring(7));
          if (n == null) throw new IllegalStateException("unknown macro " + v);
          v = n;
        }
        // quoteReplacement keeps any $ or backslash in the body literal for appendReplacement.
        return Matcher.quoteReplacement(v);
      });
    }

    String fixValues(String s, String where) {
      // aapt2-only elements and shorthands
      s = s.replaceAll("(?s)\\s*<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", "");
      // Both the self-closing form and the empty-element form of <id> become the typed item that
      // aapt v1 reads.
      s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
      // aapt2 accepts a fraction in <dimen>; aapt v1 wants a typed item
      s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
          "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      // <attr name="android:X" .../> inside declare-styleable: drop format (aapt v1: "already defined");
      // an X unknown to the framework becomes a local attr android_X (same R.styleable field name)
      s = replace(Pattern.compile("<attr\\b([^>]*?)name=\"android:([A-Za-z0-9_]+)\"([^>]*?)(/?)>"), s, m -> {
        // format is removed from the attributes before and after name, and group 4 keeps the
        // element's self-closing slash.
        String attrs = (m.group(1) + m.group(3)).replaceAll("\\s*format=\"[^\"]*\"", "");
        String name = m.group(2);
        // On a framework without attr/lStar, <attr name="android:lStar"/> becomes <attr
        // name="android_lStar"/>, and writeGeneratedValues then declares android_lStar.
        if (!fw.contains("attr/" + name)) {
          renamedAttrs.add(name);
          return Matcher.quoteReplacement("<attr" + attrs + " name=\"android_" + name + "\"" + m.group(4) + ">");
        }
        return Matcher.quoteReplacement("<attr" + attrs + " name=\"android:" + name + "\"" + m.group(4) + ">");
      });
      // style items that set framework attributes this framework does not have
      s = replace(Pattern.compile("(?s)\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>.*?</item>"), s,
          m -> fw.contains("attr/" + m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
      // After the style-item pass, every <item name="android:X"> that remains names an attribute
      // fw knows; the others were removed together with their value and leading whitespace.
      return s;
    }

    /**
     * Removes every android:X="..." attribute whose X the framework lacks from a non-values XML
     * file, keeping the known ones verbatim. On a framework without attr/lStar,
     * android:lStar="0.5" disappears.
     */
    String fixXmlFile(String s) {
      return replace(ANDROID_XML_ATTR, s, m -> fw.contains("attr/" + m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
    }

    List<String> unknownRefs(String s) {
      List<String> r = new ArrayList<>();
      Matcher m = ANDROID_REF.matcher(s);
      while (m.find()) {
        String type = m.group(1) == null ? "attr" : m.group(1);
        if (m.group().startsWith("@+") || type.equals("id") && m.group().startsWith("@+")) continue;
        if (!fw.contains(type + "/" + m.group(2))) r.add(m.group());
      }
      return r;
    }

    /** The same declare-styleable in several libraries: aapt v1 keeps one, so merge their attrs into the first. */
    void mergeDuplicateStyleables(List<Lib> libs) throws IOException {
      // The lazy body with DOTALL takes each styleable up to its own closing tag. The attr pattern
      // takes either a self-closing attr or one with a body such as enum or flag values.
      Pattern block = Pattern.compile("(?s)<declare-styleable\\s+name=\"([^\"]+)\"\\s*>(.*?)</declare-styleable>");
      Pattern attr = Pattern.compile("(?s)<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(?:/>|>.*?</attr>)");
      Map<String, List<Path>> where = new LinkedHashMap<>();
      for (Lib l : libs) for (Path f : valuesFiles(l.preparedRes)) {
        // Only the unqualified values directory is searched, so qualified copies of a styleable
        // are left alone.
        if (!f.getParent().getFileName().toString().equals("values")) continue;
        Matcher m = block.matcher(read(f));
        while (m.find()) where.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(f);
      }
      for (Map.Entry<String, List<Path>> e : where.entrySet()) {
        // A styleable found only once is not touched.
        if (e.getValue().size() < 2) continue;
        String name = e.getKey();
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        for (Path f : e.getValue()) {
          Matcher m = block.matcher(read(f));
          while (m.find()) {
            if (!m.group(1).equals(name)) continue;
            Matcher a = attr.matcher(m.group(2));
            while (a.find()) {
              String prev = attrs.get(a.group(1));
              // An attr that defines something (it has a format or a body) replaces an earlier
              // bare reference of the same name, but never an earlier definition. <attr name="x"/>
              // followed by <attr name="x" format="color"/> keeps the second; two definitions keep
              // the first.
              boolean defines = a.group().contains("format=") || a.group().contains("</attr>");
              if (prev == null || (defines && !(prev.contains("format=") || prev.contains("</attr>")))) attrs.put(a.group(1), a.group());
            }
          }
        }
        // The merged block lists the attrs in the order they were first seen.
        String merged = "<declare-styleable name=\"" + name + "\">\n        " + String.join("\n        ", attrs.values()) + "\n    </declare-styleable>";
        boolean first = true;
        for (Path f : e.getValue()) {
          // The first file listed gets the merged block, and the block is deleted from the others.
          // keep is copied into a final local so the lambda can capture it.
          final boolean keep = first;
          first = false;
          String s = replace(block, read(f), m -> !m.group(1).equals(name) ? Matcher.quoteReplacement(m.group())
              : keep ? Matcher.quoteReplacement(merged) : "");
          Files.writeString(f, s);
        }
        notes.add("merged declare-styleable " + name + " of " + e.getValue().size() + " libraries");
      }
    }

    void writeGeneratedValues(Path dir, List<Lib> libs) throws IOException {
      Set<String> ids = new TreeSet<>();
      Pattern id = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
      List<Path> roots = new ArrayList<>();
      roots.add(appRes);
      for (Lib l : libs) roots.add(l.preparedRes);
      for (Path r : roots) {
        if (!Files.isDirectory(r)) continue;
        try (Stream<Path> w = Files.walk(r)) {
          for (Path f : w.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
            Matcher m = id.matcher(read(f));
            while (m.find()) ids.add(m.group(1));
          }
        }
      }
      StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by tools/AndroidTool.java -->\n<resources>\n");
      for (String n : renamedAttrs)
        b.append("    <attr name=\"android_").append(n).append("\" format=\"").append(n.equals("lStar") ? "float" : "reference|string|color|dimension|boolean|integer|float|fraction").append("\"/>\n");
      for (String n : ids) b.append("    <item type=\"id\" name=\"").append(n).append("\"/>\n");
      // resources defined only in dropped (-vNN newer than the framework) dirs keep their R field, with a placeholder
      Set<String> kept = new HashSet<>();
      // kept gathers every name still defined by the app or a prepared library in any directory. A
      // resource that also exists in a kept directory therefore gets no placeholder.
      for (Path r : roots) for (Path d : list(r)) kept.addAll(definedNames(d));
      int placeholders = 0;
      for (String tn : droppedDefs) {
        if (kept.contains(tn)) continue;
        String type = tn.substring(0, tn.indexOf('/')), name = tn.substring(tn.indexOf('/') + 1);
        // Only these five simple types get a placeholder. A dropped color/x becomes <item
        // type="color" name="x">#FF808080</item>, while a dropped layout or style gets a note
        // instead.
        String v = switch (type) {
          case "color" -> "#FF808080"; case "dimen" -> "0dp"; case "bool" -> "false"; case "integer" -> "0";
          case "string" -> ""; default -> null; };
        if (v == null) { notes.add("no placeholder for " + tn + " (only in a dropped dir)"); continue; }
        b.append("    <item type=\"").append(type).append("\" name=\"").append(name).append("\">").append(v).append("</item>\n");
        placeholders++;
      }
      if (placeholders > 0) notes.add(placeholders + " resources defined only in dropped dirs got placeholder values (colors #FF808080)");
      b.append("</resources>\n");
      Files.createDirectories(dir.resolve("values"));
      Files.writeString(dir.resolve("values").resolve("generated.xml"), b.toString());
      if (!renamedAttrs.isEmpty()) notes.add("framework attrs unknown to API " + fwApi + ", declared as local android_X attrs: " + renamedAttrs);
    }

    /** R.java per library package: the library's own R.txt symbols with the ids of the final link. */
    int writeLibraryRClasses(List<Lib> libs, String appPkg, Set<String> rExclude) throws IOException {
      // Lines of aapt's R.txt read "javaType type name value": "int color primary 0x7f040012" maps
      // "color primary" to "int 0x7f040012". Splitting into at most 4 parts keeps the spaces
      // inside an int[] value intact.
      Map<String, String> fin = new HashMap<>();       // "type name" -> "javaType value"
      for (String line : Files.readAllLines(work.resolve("R.txt"))) {
        String[] p = line.split(" ", 4);
        if (p.length == 4) fin.put(p[1] + " " + p[2], p[0] + " " + p[3]);
      }
      Map<String, TreeMap<String, TreeMap<String, String>>> byPkg = new TreeMap<>();
      int missing = 0;
      for (Lib l : libs) {
        if (l.pkg.equals(appPkg) || rExclude.contains(l.pkg)) continue;
        Path rtxt = l.dir.resolve("R.txt");
        if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
        // Libraries that share a package fill the same TreeMap, so their symbols end up in one R
        // class.
        TreeMap<String, TreeMap<String, String>> types = byPkg.computeIfAbsent(l.pkg, k -> new TreeMap<>());
        for (String line : Files.readAllLines(rtxt)) {
          String[] p = line.split(" ", 4);
          if (p.length < 3) continue;
          // Only the type and name from the library's own R.txt are used. The value it ships is
          // ignored, and the value from the final link is used instead.
          String v = fin.get(p[1] + " " + p[2]);
          if (v == null) { missing++; continue; }
          types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], v);
        }
      }
      // TreeMaps order packages, inner classes and fields by name, so the output is the same from
      // run to run.
      for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : byPkg.entrySet()) {
        StringBuilder b = new StringBuilder("/* generated by tools/AndroidTool.java from the library's R.txt and the final link */\npackage ")
            .append(e.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, TreeMap<String, String>> t : e.getValue().entrySet()) {
          b.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
          for (Map.Entry<String, String> f : t.getValue().entrySet()) {
            String[] jv = f.getValue().split(" ", 2);
            // An int[] value is rebuilt as a brace initializer: the outer braces and the spaces
            // next to them are stripped and fresh ones added, so "{0x1, 0x2}" becomes "{ 0x1, 0x2
            // }".
            String val = jv[0].equals("int[]") ? "{ " + jv[1].replaceAll("^\\{\\s*|\\s*\\}$", "") + " }" : jv[1];
            b.append("    public static final ").append(jv[0]).append(' ').append(f.getKey()).append(" = ").append(val).append(";\n");
          }
          b.append("  }\n");
        }
        b.append("}\n");
        // Each library R.java goes under gen at its package path, alongside the R.java aapt wrote
        // for the app.
        Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, b.toString());
      }
      if (missing > 0) notes.add(missing + " library R.txt symbols are not in the final link (left out of the library R classes)");
      return byPkg.size();
    }
  }

  // ---------------------------------------------------------------- helpers

  static final Pattern VALUE_DEF = Pattern.compile(
      "<(?:(color|dimen|bool|string-array|integer-array|integer|string|style|array|plurals|fraction|drawable|declare-styleable|attr)\\b[^>]*?\\bname=\"([^\"]+)\"|item\\b(?=[^>]*\\btype=\"([a-z]+)\")[^>]*?\\bname=\"([^\"]+)\")");

  /** "type/name" of the resources a res/ sub-directory defines (values: by element; others: by file). */
  static Set<String> definedNames(Path dir) throws IOException {
    Set<String> r = new HashSet<>();
    String d = dir.getFileName().toString();
    // The resource type is the directory name before its first qualifier: drawable-hdpi-v21 gives
    // drawable, and values-v31 gives values.
    String dtype = d.contains("-") ? d.substring(0, d.indexOf('-')) : d;
    for (Path f : list(dir)) {
      String fn = f.getFileName().toString();
      if (dtype.equals("values")) {
        if (!fn.endsWith(".xml")) continue;
        Matcher m = VALUE_DEF.matcher(read(f));
        while (m.find()) {
          if (m.group(1) != null) {
            String t = m.group(1);
            // string-array and integer-array count as array, and declare-styleable counts as
            // styleable. An <item> takes its type from its type attribute.
            if (t.endsWith("-array")) t = "array";
            if (t.equals("declare-styleable")) t = "styleable";
            r.add(t + "/" + m.group(2));
          } else r.add(m.group(3) + "/" + m.group(4));
        }
      } else {
        // Outside values, each file defines one resource named after the file without its
        // extension; a nine-patch's .9 is removed too, so btn.9.png gives drawable/btn.
        r.add(dtype + "/" + fn.replaceAll("(\\.9)?\\.[a-z]+$", ""));
      }
    }
    return r;
  }

  static String manifestPackage(Path manifest) throws IOException {
    // DOTALL with [^>]*? lets the package attribute sit on any line of a multi-line <manifest>
    // tag.
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(read(manifest));
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  /**
   * Collects the XML files of every values* directory, qualified ones included, one level deep. A
   * missing res/ gives an empty list.
   */
  static List<Path> valuesFiles(Path res) throws IOException {
    List<Path> r = new ArrayList<>();
    if (!Files.isDirectory(res)) return r;
    for (Path d : list(res)) if (d.getFileName().toString().startsWith("values"))
      for (Path f : list(d)) if (f.toString().endsWith(".xml")) r.add(f);
    return r;
  }

  /**
   * Rebuilds s with each match replaced by what f returns. f must return text already passed
   * through Matcher.quoteReplacement, otherwise $ and backslash are read as group references and
   * escapes.
   */
  static String replace(Pattern p, String s, Function<Matcher, String> f) {
    Matcher m = p.matcher(s);
    StringBuilder b = new StringBuilder();
    while (m.find()) m.appendReplacement(b, f.apply(m));
    m.appendTail(b);
    return b.toString();
  }

  /**
   * Returns the command's stdout and stderr merged. The exit code is not returned, so callers
   * judge the result by the text.
   */
  static String exec(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    return out;
  }

  static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }

  /**
   * Sorting makes every caller of list see entries in name order, which fixes library priority and
   * output order. A missing directory gives an empty list.
   */
  static List<Path> list(Path d) throws IOException {
    if (!Files.isDirectory(d)) return new ArrayList<>();
    try (Stream<Path> s = Files.list(d)) { return s.sorted().collect(Collectors.toList()); }
  }

  /**
   * Deletes children before their parents by walking in reverse path order; a missing path does
   * nothing. Files.walk does not follow links by default, so the symbolic links that sources
   * creates are deleted themselves.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
