/*
 * Recursively deletes a file or directory tree, optionally keeping the top directory while
 * emptying it.
 */
package com.calvivio.mnetapp.util;

import java.io.File;

public class FileUtils {
    /**
     * Children are deleted depth-first and their results are ignored. The return is true when the
     * top entry is kept or its own delete succeeds.
     */
    public static boolean delete(File fileOrDirectory, boolean shouldKeepCurrentDirectory) {
        boolean success = false;

        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                delete(child, false);

        if (shouldKeepCurrentDirectory || fileOrDirectory.delete())
            success = true;

        return success;
    }
}
