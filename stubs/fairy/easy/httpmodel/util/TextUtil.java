// Stand-in for the fairy.easy HttpModel network-diagnosis library: string checks.
package fairy.easy.httpmodel.util;

public class TextUtil {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
