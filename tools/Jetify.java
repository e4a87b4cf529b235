// Rewrites support-library references in AARs to AndroidX: java -cp <jetifier-processor cp> tools/Jetify.java in.aar out.aar ...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        // Arguments are read as consecutive input/output pairs, so an odd trailing argument is
        // ignored; for example, with three arguments only args[0] to args[1] is mapped.
        for (int i = 0; i + 1 < args.length; i += 2) files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        // The processor uses the library's default built-in rewrite configuration.
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        // All collected mappings are transformed in a single call.
        p.transform2(files, true, false);
    }
}
