package unnamed;

public final class ResourceUtil {
    /**
     * Inserts "_" and the number before the last '.', so "/x/OK.png" with 75 becomes
     * "/x/OK_75.png". With no dot the suffix is appended, and -1 leaves the path unchanged.
     */
    public static String withSuffix(String str, int i) {
        int lastIndexOf = str.lastIndexOf(46);
        String str2 = str;
        if (i != -1) {
            if (lastIndexOf != -1) {
                str2 = new StringBuffer().append(str.substring(0, lastIndexOf)).append("_").append(Integer.toString(i)).append(str.substring(lastIndexOf)).toString();
            } else {
                str2 = new StringBuffer().append(str).append("_").append(Integer.toString(i)).toString();
            }
        }
        return str2;
    }

    public static int pickScale(Dimension dimension) {
        // Uses a quarter of the smaller side. 240x320 gives 60, which picks 50, while 400x800
        // gives 100.
        int min = Math.min(dimension.width / 4, dimension.height / 4);
        if (min >= 100) {
            return 100;
        }
        return min >= 75 ? 75 : 50;
    }
}
