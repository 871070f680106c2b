/*
 * Prepares Android resources for a plain JVM build and Robolectric tests. main walks the AAR
 * archives of the main scope and then the test scope. For each one, unpack copies the classes from
 * its jars into the scope's compiled-classes folder and its res files into a folder of its own,
 * then returns the AAR's package when it has resources. main adds each such folder and package to
 * a single aapt call, which writes R sources and the packaged resource file. Only after aapt
 * succeeds does main write the properties file that points at the manifest and that resource file.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (generate-sources): unpacks the classes of the AARs that
 * maven-dependency-plugin copied to target/aar/main and target/aar/test, collects their res/,
 * runs Debian's aapt to make R and target/resources.ap_, and writes Robolectric's
 * test_config.properties. Arguments: the project folder and framework-res.apk.
 */
public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        // The app's own res folder comes first; each AAR that qualifies appends another -S folder
        // below, in the order the AARs are visited.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", args[1], "-S", base.resolve("src/main/res").toString(),
                "-A", base.resolve("src/main/assets").toString(), "-F", apk.toString(),
                "-J", target.resolve("generated-sources/r").toString()));
        // Joined with ':' for --extra-packages, so aapt also writes an R class under each AAR's
        // package; two AARs give "a.b:c.d".
        List<String> packages = new ArrayList<>();
        for (String scope : new String[]{"main", "test"}) {
            // Main AARs unpack into target/classes and test AARs into target/test-classes.
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            Path dir = target.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            try (var aars = Files.list(dir)) {
                // Sorting keeps the order of the -S folders and packages the same from run to run.
                for (Path aar : aars.sorted().toList()) {
                    Path res = target.resolve("aar-res").resolve(aar.getFileName().toString());
                    String pkg = unpack(aar, classes, res);
                    // An AAR adds a res folder only when unpack found both a package and a
                    // non-empty R.txt, and at least one res file was written.
                    if (pkg != null && Files.isDirectory(res)) {
                        aapt.add("-S");
                        aapt.add(res.toString());
                        packages.add(pkg);
                    }
                }
            }
        }
        if (!packages.isEmpty()) {
            aapt.add("--extra-packages");
            aapt.add(String.join(":", packages));
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        // A nonzero exit stops the build, so no properties file is written for a failed resource
        // package.
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path config = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // All three values are absolute paths, because base was made absolute.
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=tr.veldara.ekt.birislem\n");
    }

    /**
     * Unzips the AAR's jars into classes and its res/ into res; returns the AAR's package when its
     * R.txt lists resources, else null.
     */
    private static String unpack(Path aar, Path classes, Path res) throws IOException {
        String pkg = null;
        boolean hasResources = false;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                // A nested jar is read through a second ZipInputStream over the current entry;
                // unzip leaves it open, because closing it would close the outer stream.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unzip(new ZipInputStream(zip), classes);
                } else if (name.startsWith("res/")) {
                    // The whole entry is read into memory because values files may be rewritten
                    // before they are saved.
                    byte[] data = zip.readAllBytes();
                    if (name.startsWith("res/values") && name.endsWith(".xml")) {
                        // Debian's aapt reads ids only as <item type="id" .../>.
                        data = new String(data, StandardCharsets.UTF_8).replace("<id ", "<item type=\"id\" ")
                                .replace("</id>", "</item>").getBytes(StandardCharsets.UTF_8);
                    }
                    // Dropping the 4-character "res/" prefix turns res/layout/a.xml into
                    // layout/a.xml under res.
                    write(res.resolve(name.substring(4)), data);
                } else if (name.equals("R.txt")) {
                    // An empty R.txt counts as having no resources.
                    hasResources = zip.readAllBytes().length > 0;
                } else if (name.equals("AndroidManifest.xml")) {
                    Matcher matcher = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    // Only the first package attribute is used; a manifest without one gives null.
                    pkg = matcher.find() ? matcher.group(1) : null;
                }
            }
        }
        // Both facts are combined after the loop, so the order of the entries inside the AAR
        // doesn't matter.
        return hasResources ? pkg : null;
    }

    private static void unzip(ZipInputStream jar, Path dir) throws IOException {
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            // META-INF entries are skipped, so the jars' manifests and signatures stay out of the
            // classes folder; a later file with the same path overwrites an earlier one.
            if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                write(dir.resolve(entry.getName()), jar.readAllBytes());
            }
        }
    }

    private static void write(Path path, byte[] data) throws IOException {
        // Parent folders are created on demand, because entries arrive in no fixed order.
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    }
}
