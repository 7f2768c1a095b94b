package ebook.lib.app.core.widget.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts directories and the files whose extension is one of the given ones, in any case.
 */
public class ExtensionFilter implements FileFilter {
    private final String[] extensions;

    public ExtensionFilter(String[] extensions) {
        // The array is kept by reference, not copied, so later changes to it change what is
        // accepted.
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        // Directories always pass, so a file browser can still step into them.
        if (file.isDirectory()) {
            return true;
        }
        // Locale.ROOT keeps lowercasing the same on every device locale. Extensions are given
        // without the dot: "pdf" accepts "Book.PDF".
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
