/*
 * Static helpers that build strings on a StringBuilder the caller owns. They append literal parts
 * and string resources looked up through a Fragment. The append methods change the builder in
 * place, and the build methods also return its whole contents.
 */
package common.util;

import androidx.fragment.app.Fragment;

/**
 * Joins the pieces of the feed URLs.
 */
public class UrlBuilder {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Each part is appended in its String.valueOf form, so a null part adds the text "null".
     */
    public static void appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
    }

    public static void appendWithResource(StringBuilder sb, String first, String second, Fragment fragment, int res) {
        sb.append(first).append(second).append(fragment.getString(res));
    }

    /**
     * The argument order differs from appendWithResource: the fragment and first resource id come
     * before the builder.
     */
    public static void appendWithResources(Fragment fragment, int firstRes, StringBuilder sb, String middle, int lastRes) {
        sb.append(fragment.getString(firstRes)).append(middle).append(fragment.getString(lastRes));
    }

    /**
     * Fragment.getString needs the fragment to be attached to a context and throws otherwise.
     */
    public static String buildWithResource(Fragment fragment, int res, StringBuilder sb) {
        return sb.append(fragment.getString(res)).toString();
    }

    public static String buildWithResources(Fragment fragment, int firstRes, StringBuilder sb, String middle, int lastRes) {
        appendWithResources(fragment, firstRes, sb, middle, lastRes);
        return sb.toString();
    }

    public static String buildWith(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
