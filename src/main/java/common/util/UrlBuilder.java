package common.util;

import androidx.fragment.app.Fragment;

/**
 * Joins the pieces of the feed URLs.
 */
public class UrlBuilder {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static void appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
    }

    public static void appendWithResource(StringBuilder sb, String a, String b, Fragment f, int res) {
        sb.append(a).append(b).append(f.getString(res));
    }

    public static void appendWithResources(Fragment f, int res1, StringBuilder sb, String s, int res2) {
        sb.append(f.getString(res1)).append(s).append(f.getString(res2));
    }

    public static String buildWithResource(Fragment f, int res, StringBuilder sb) {
        return sb.append(f.getString(res)).toString();
    }

    public static String buildWithResources(Fragment f, int res1, StringBuilder sb, String s, int res2) {
        appendWithResources(f, res1, sb, s, res2);
        return sb.toString();
    }

    public static String buildWith(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
