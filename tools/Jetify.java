/*
 * Reads each jar entry in order and copies it under the same name into the output jar, passing
 * only class files through ASM's ClassRemapper so that their type references are renamed. Other
 * entries are copied byte for byte.
 */
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Copies a jar, renaming the android.support classes it refers to into their androidx names. */
public class Jetify {
    /**
     * Prefixes are tried in order and the first match wins; entries ending in a slash move whole
     * packages, the others move one class and every name that starts with it, so
     * RecyclerView$Adapter becomes androidx/recyclerview/widget/RecyclerView$Adapter.
     */
    static final String[][] RENAMES = {
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/ScrollerCompat", "androidx/core/widget/ScrollerCompat"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] r : RENAMES) {
                    if (name.startsWith(r[0])) return r[1] + name.substring(r[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // The zip stream stops at the end of the current entry, so this reads just that
                // entry's bytes.
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0 the writer recomputes neither stack sizes nor frames; the
                    // existing ones pass through the remapper.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A fresh entry carries only the name, so size and checksum are computed on write
                // and the input's other entry fields are not copied.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
            }
        }
    }
}
