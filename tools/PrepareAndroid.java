/*
 * Prepares an Android build for plain JVM tests in three steps: unpack the main and test AARs,
 * link resources with aapt, then write the Robolectric config that points at the linked resource
 * file. unpack copies each AAR's jars into a classes directory and lists every copied path in a
 * record file, so the next run removes them before extracting again. It also fills the resource
 * directories (after rewriting id tags) and manifest package names that main passes to aapt, so
 * both unpack calls must finish before aapt runs.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources: puts the classes of the AAR dependencies on the class
 * paths, links the resources with aapt (R for the app, the image SDK and every library), and writes
 * Robolectric's test config.
 * Usage: java tools/PrepareAndroid.java TARGET_DIR FRAMEWORK_RES_APK
 */
public class PrepareAndroid {

    public static void main(String[] args) throws Exception {
        // args[0] is the target directory and its parent is the project root, where src/main and
        // stubs/res are resolved; args[1] is the framework resource APK.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = target.getParent();
        List<String> resDirs = new ArrayList<>();
        // The TreeSet keeps package names sorted and removes duplicates, so two AARs sharing a
        // package add it once; org.lasque.tusdk is always present, so the image SDK gets an R
        // class.
        Set<String> packages = new TreeSet<>(List.of("org.lasque.tusdk"));
        unpack(target, "main", target.resolve("classes"), resDirs, packages);
        // Test AARs only add classes: their resource directories and packages go into throwaway
        // collections, so aapt never sees them.
        unpack(target, "test", target.resolve("test-classes"), new ArrayList<>(), new TreeSet<>());

        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // The -S order is app resources, then stubs, then each AAR in sorted file order;
        // --auto-add-overlay lets later directories add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-S", base.resolve("src/main/res").toString(), "-S", base.resolve("stubs/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        // --extra-packages makes aapt write an R class with the same ids for each colon-separated
        // package; -m creates package folders under -J.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-m", "-J", gen.toString(),
                "-F", apk.toString()));
        // stderr is merged into stdout, and all output is read before waitFor, so aapt cannot
        // block on a full pipe; the text is printed only when aapt fails.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed");
        }

        // Robolectric reads this file from the test class path, so it is written under
        // test-classes.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.galletia.artpics.camera\n");
    }

    /** Extracts each AAR of target/aar/KIND; the files written last time are deleted first. */
    static void unpack(Path target, String kind, Path classes, List<String> resDirs, Set<String> packages)
            throws IOException {
        Path record = target.resolve("aar/" + kind + "-extracted.txt");
        if (Files.exists(record)) {
            // Deleting last run's files removes classes of AARs that have since been dropped;
            // files that Maven compiled into the same directory are not in the record.
            for (String line : Files.readAllLines(record)) Files.deleteIfExists(Paths.get(line));
        }
        List<String> written = new ArrayList<>();
        Path aars = target.resolve("aar/" + kind);
        Path unpacked = target.resolve("aar/" + kind + "-unpacked");
        // The unpacked tree is rebuilt each run, so the directories passed to aapt come only from
        // the current AARs.
        delete(unpacked);
        if (Files.isDirectory(aars)) {
            try (Stream<Path> list = Files.list(aars)) {
                // Sorting keeps the resource directory order, and so the aapt -S order, the same
                // from run to run.
                for (Path aar : list.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                    Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
                    // null means AAR contents are not recorded, because they sit in the unpacked
                    // tree that delete clears.
                    unzip(Files.newInputStream(aar), dir, null);
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                    if (Files.isDirectory(dir.resolve("libs"))) {
                        try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                            libs.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
                        }
                    }
                    // All jars share one classes directory; when two hold the same entry, the one
                    // extracted later overwrites it.
                    for (Path jar : jars) unzip(Files.newInputStream(jar), classes, written);
                    Path res = dir.resolve("res");
                    // A res folder holding only empty subfolders is skipped.
                    if (Files.isDirectory(res) && hasFiles(res)) {
                        fixIds(res);
                        resDirs.add(res.toString());
                    }
                    Path manifest = dir.resolve("AndroidManifest.xml");
                    if (Files.exists(manifest)) {
                        // Only the first package attribute in the manifest text is taken, e.g.
                        // package="a.b.lib" adds a.b.lib.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
        }
        // The record is written even when there are no AARs, as an empty list, so the next run
        // deletes nothing.
        Files.createDirectories(record.getParent());
        Files.write(record, written);
    }

    static void unzip(InputStream in, Path dir, List<String> written) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Normalizing and then checking startsWith skips any entry whose name uses ".." to
                // leave dir.
                Path out = dir.resolve(e.getName()).normalize();
                // Directory entries are skipped because createDirectories builds parents on
                // demand; META-INF is skipped so jar manifests and signatures stay out of classes.
                if (e.isDirectory() || !out.startsWith(dir) || e.getName().startsWith("META-INF/")) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry, because ZipInputStream stops at the
                // entry's end.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                if (written != null) written.add(out.toString());
            }
        }
    }

    /** aapt v1 does not know the values tag id that aapt2-built AARs use. */
    static void fixIds(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            // Files in any folder whose name starts with values are covered, e.g. values-v21.
            for (Path f : files.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                // For example, <id name="foo"/> becomes <item type="id" name="foo"/>; a file is
                // rewritten only when something changed.
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            // anyMatch stops at the first regular file it finds.
            return files.anyMatch(Files::isRegularFile);
        }
    }

    static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order lists children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path f : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
