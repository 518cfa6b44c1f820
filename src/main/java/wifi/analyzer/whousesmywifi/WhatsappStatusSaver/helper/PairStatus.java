/*
 * Pairs a StatusHelper with its DocumentFile and that file's last-modified time, both read once in
 * the constructor, and orders pairs by ascending time, oldest first.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper;

import androidx.annotation.Keep;
import androidx.documentfile.provider.DocumentFile;

@Keep
public class PairStatus implements Comparable<PairStatus> {
    public StatusHelper helper;
    public DocumentFile f;
    public long t = 0;

    public PairStatus(StatusHelper helper) {
        this.helper = helper;
        f = helper.getdoc();
        t = helper.getdoc().lastModified();
    }

    @Override
    public int compareTo(PairStatus file) {
        if (file == null)
            throw new IllegalArgumentException("Cannot compare to null");
        // Long.compare avoids the overflow that subtracting timestamps could cause; equal times
        // give 0.
        return Long.compare(t, file.t);
    }
}
