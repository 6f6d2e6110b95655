/*
 * Builds size-specific resource paths by putting a scale suffix before the extension, and picks
 * that scale from a screen size.
 */
package unnamed;

public final class ResourceUtil {
    public static String withSuffix(String path, int suffix) {
        int dot = path.lastIndexOf('.');
        String result = path;
        if (suffix != -1) {
            if (dot != -1) {
                // For example, "/a/OK.png" with 75 becomes "/a/OK_75.png", while a suffix of -1
                // leaves any path unchanged.
                result = path.substring(0, dot) + "_" + suffix + path.substring(dot);
            } else {
                result = path + "_" + suffix;
            }
        }
        return result;
    }

    public static int pickScale(Dimension dimension) {
        // A quarter of the smaller side decides the scale: both sides 400 or more give 100, a
        // smaller side of 300 to 399 gives 75, and anything else gives 50.
        int min = Math.min(dimension.width / 4, dimension.height / 4);
        if (min >= 100) {
            return 100;
        }
        return min >= 75 ? 75 : 50;
    }
}
