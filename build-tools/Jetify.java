// Build step (run by build-tools/aapt-package.sh): converts AARs built on the old Android support
// library to AndroidX with the served Jetifier. Arguments: pairs of input and output files.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
import java.io.File; import java.util.*;
public class Jetify {
  public static void main(String[] a) {
    Set<FileMapping> m = new HashSet<>();
    // Arguments are read two at a time as input and output; with an odd count the last argument
    // has no partner and is skipped, so three arguments give one mapping.
    for (int i = 0; i + 1 < a.length; i += 2) m.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
    // Builds the processor from Jetifier's default configuration; every file pair is then
    // converted in one call.
    Processor p = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
    p.transform2(m, true, false);
  }
}
