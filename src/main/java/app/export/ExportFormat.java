/*
 * Lists the export formats with their file extensions; toString gives the extension, and
 * tempFileName builds names such as ".temp.json".
 */
package app.export;

public enum ExportFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    ExportFormat(String extension) {
        this.extension = extension;
    }

    public String tempFileName() {
        return (".temp" + extension);
    }

    @Override
    public String toString() {
        return extension;
    }
}
