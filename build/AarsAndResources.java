/*
 * main works in one pass: list finds the AAR files in a folder, and unpack expands each one into
 * its own folder under aars/unpacked and copies the contents of its jars into a classes folder.
 * For each main library that has resources, manifestPackage reads its package. One aapt run then
 * gets every resource folder at once. Two empty marker files make reruns cheap: .done inside each
 * expanded folder, and a file named after the AAR under META-INF/aars in the classes folder. An
 * AAR must be unpacked before its res, R.txt and manifest are checked, since all three are read
 * from the expanded folder.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources): Maven puts no AAR on a class path, so this expands each AAR
 * that maven-dependency-plugin copied to target/aars (classes.jar and libs/*.jar into target/classes, test-only AARs into
 * target/test-classes), then runs Debian's aapt over src/main/res and every AAR's res to make R (in the app's package and
 * each library's) and the binary resources file that Robolectric reads (target/resources.ap_).
 * Arguments: project folder, target folder, application id.
 */
public class AarsAndResources {
    /**
     * Passed to aapt as --custom-package, so the app's R class is generated in this package.
     */
    static final String APP_PACKAGE = "com.welbevia.wastickers3";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path mainAars = target.resolve("aars/main"), testAars = target.resolve("aars/test"), unpacked = target.resolve("aars/unpacked");
        // Sorted, so the -S and --extra-packages order is the same on every run; the test loop
        // below also looks names up here.
        Set<String> mainNames = new TreeSet<>(list(mainAars));
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        for (String name : mainNames) {
            Path dir = unpack(mainAars.resolve(name), unpacked.resolve(name), target.resolve("classes"));
            Path res = dir.resolve("res"), rTxt = dir.resolve("R.txt");
            // An AAR with no res folder or with a zero-byte R.txt adds only its classes, and no
            // resource folder or package.
            if (Files.isDirectory(res) && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                resDirs.add(res.toString());
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        // A test AAR with the same file name as a main AAR is skipped, because its classes are
        // already in target/classes.
        for (String name : list(testAars)) {
            if (!mainNames.contains(name)) unpack(testAars.resolve(name), unpacked.resolve(name), target.resolve("test-classes"));
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // The app's res is the first -S, so its values win over library resources of the same
        // name; --auto-add-overlay lets later folders add new resources, and -m with -J writes
        // R.java under package folders.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(), "--custom-package", APP_PACKAGE,
                "-0", "webp", "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString()));
        for (String res : resDirs) cmd.addAll(Arrays.asList("-S", res));
        // Libraries a.b and c.d give a.b:c.d, and each gets its own R; with no resource libraries
        // the option is left off.
        if (!packages.isEmpty()) cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's messages in the build log; a non-zero exit stops the build and
        // reports the whole command.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    static List<String> list(Path dir) throws IOException {
        List<String> names = new ArrayList<>();
        // A missing folder gives an empty list rather than an error, and only files ending in .aar
        // are taken.
        if (Files.isDirectory(dir)) try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) {
            for (Path f : s) names.add(f.getFileName().toString());
        }
        return names;
    }

    static Path unpack(Path aar, Path dir, Path classes) throws IOException {
        Path done = dir.resolve(".done");
        // The AAR is expanded again when the marker is missing or older than the AAR, so a newly
        // copied AAR overwrites the earlier files.
        if (!Files.exists(done) || Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) < 0) {
            unzip(Files.newInputStream(aar), dir);
            Files.write(done, new byte[0]);
        }
        // This marker lives in the classes folder, so the jars are copied in again only when it is
        // absent, whatever state the expanded folder is in.
        Path classesMark = classes.resolve("META-INF/aars/" + aar.getFileName());
        if (!Files.exists(classesMark)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                for (Path j : s) jars.add(j);
            }
            // Every jar lands in the same folder, so a file present in two jars ends up with the
            // content of the jar copied last.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
            Files.createDirectories(classesMark.getParent());
            Files.write(classesMark, new byte[0]);
        }
        return dir;
    }

    static void unzip(InputStream in, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                // META-INF/CERT.RSA is dropped while META-INF/services/x is kept, because [^/]*
                // stops at a slash; without this, each jar's manifest would overwrite the previous
                // one.
                if (n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|MF)")) continue;
                Path out = into.resolve(n).normalize();
                // Entries that normalize to a path outside the target folder, such as ../x, are
                // skipped.
                if (!out.startsWith(into)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Spaces are allowed around the equals sign, so package = "a.b" gives a.b; a manifest with
        // no match stops the build.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }
}
