package app.bitmap.util;

/**
 * Its string is the only thing ImageSourceLoader uses, both to read bytes and to build the disk
 * cache key.
 */
public interface ImageSource {

    /**
     * @return image source
     */
    String getSource();
}
