import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Build step (run by the pom's antrun step with Google's jetifier-processor on the class path):
 * rewrites pre-AndroidX AARs (android.support.* references in classes, layouts and manifest) to
 * AndroidX, in place. Usage: java -cp JETIFIER_CP Jetify.java AAR_DIR NAME.aar...
 * An AAR whose marker NAME.aar.jetified is newer than it is left alone.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        Processor processor = null;
        for (int i = 1; i < args.length; i++) {
            File aar = new File(dir, args[i]);
            File marker = new File(dir, args[i] + ".jetified");
            if (!aar.isFile()) {
                throw new IllegalStateException("no such AAR: " + aar);
            }
            if (marker.isFile() && marker.lastModified() >= aar.lastModified()) {
                continue;
            }
            if (processor == null) {
                Config config = ConfigParser.INSTANCE.loadDefaultConfig();
                processor = Processor.Companion.createProcessor(config, false, false, false, null, null);
            }
            File out = new File(dir, args[i] + ".tmp.aar");
            Files.deleteIfExists(out.toPath());
            processor.transform(Collections.singleton(new FileMapping(aar, out)), true);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.write(marker.toPath(), new byte[0]);
            System.out.println("jetified " + aar.getName());
        }
    }
}
