package app.common.ui;

import java.io.File;

/**
 * A file pair predicate.
 */
@FunctionalInterface
public interface FilePairPredicate {

    /**
     * Test for files pair.
     *
     * @param from The original file.
     * @param to   The target file.
     * @return Test result.
     */
    boolean accept(File from, File to);
}
