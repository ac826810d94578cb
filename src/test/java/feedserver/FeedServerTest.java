package feedserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sends every request shape of gaps.md D1-D14 to the feed server stand-in, with URLs joined the
 * way the app's code joins them from src/main/res/values/urls.xml ("@name" = a string resource),
 * and checks each feed against the posts in stubs/feedserver/posts.tsv: the right posts, newest
 * first, paged by cursor and direction without repeats.
 */
public class FeedServerTest {
    static final String PKG = "com.valnetra.manasu1";
    static final String[] KEYS = {"id", "name", "status", "image", "profilePic", "timeStamp", "url"};
    static final Map<String, String> RES = new HashMap<>();
    static final List<String[]> POSTS = new ArrayList<>(); // id, timeStamp, " feeds ", status

    @BeforeClass
    public static void setUp() throws Exception {
        FeedServer.ensureStarted();
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/urls.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"(\\w+)\">([^<]*)</string>").matcher(xml);
        while (m.find()) {
            RES.put(m.group(1), m.group(2).replace("&amp;", "&"));
        }
        int port = Integer.getInteger("feedserver.port", 8765); // the app itself always uses itsvibrant
        RES.put("itsvibrant", RES.get("itsvibrant").replace(":8765/", ":" + port + "/"));
        for (String line : Files.readAllLines(Paths.get("stubs/feedserver/posts.tsv"))) {
            if (!line.startsWith("#")) {
                String[] f = line.split("\t", -1);
                POSTS.add(new String[] {f[0], f[1], " " + f[2] + " ", f[4]});
            }
        }
        POSTS.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
    }

    /** Joins pieces; "@name" is the value of string resource name. */
    static String u(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            String s = String.valueOf(p);
            sb.append(s.startsWith("@") ? RES.get(s.substring(1)) : s);
        }
        return sb.toString();
    }

    static Predicate<String[]> in(String... feeds) {
        return p -> Arrays.stream(feeds).allMatch(f -> p[2].contains(" " + f + " "));
    }

    static Predicate<String[]> says(String word) {
        return p -> p[3].toLowerCase().contains(word.toLowerCase());
    }

    static List<String> expected(Predicate<String[]> which) {
        List<String> ids = new ArrayList<>();
        POSTS.stream().filter(which).forEach(p -> ids.add(p[0]));
        return ids;
    }

    /** Loads page after page as the scroll listeners do (cursor = last item, direction 1). */
    static void check(String what, Predicate<String[]> which, boolean byId, BiFunction<String, String, String> url)
            throws Exception {
        List<String> want = expected(which);
        assertTrue(what + " has more than two pages", want.size() > 2 * FeedServer.PAGE_SIZE);
        List<String> got = new ArrayList<>();
        String cursor = "0";
        String dir = "0";
        while (true) {
            List<Map<String, Object>> page = feed(url.apply(cursor, dir));
            for (Map<String, Object> item : page) {
                got.add((String) item.get("id"));
            }
            if (page.size() < FeedServer.PAGE_SIZE) {
                break;
            }
            cursor = (String) page.get(page.size() - 1).get(byId ? "id" : "timeStamp");
            dir = "1";
        }
        assertEquals(what, want, got);
    }

    static List<Map<String, Object>> feed(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST"); // as Volley sends it: POST, no body
        assertEquals(url, 200, c.getResponseCode());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) new Json(read(c)).value().get("feed");
        long last = Long.MAX_VALUE;
        for (Map<String, Object> item : items) {
            for (String key : KEYS) {
                assertTrue(key + " in " + item, item.get(key) instanceof String);
            }
            long time = Long.parseLong((String) item.get("timeStamp"));
            assertTrue("newest first", time <= last);
            last = time;
        }
        return items;
    }

    static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void imageFeedsByR_D1_D3() throws Exception {
        for (String r : new String[] {"1", "2", "3", "5", "6", "7"}) {
            check("D1 r=" + r, in("r" + r), false, (c, d) -> u("@itsvibrant", "kD", "@TAG_pt", "yr", "@TAG_IMGNFRSH",
                    "@ramkey", c, "&", "@TAG_zuujh", "=" + PKG, "&", "y", "dir=", d, "&", "r", "=", r));
        }
        for (String r : new String[] {"1", "7"}) {
            check("D3 r=" + r, in("k" + r), false, (c, d) -> u("@itsvibrant", "kchD", "@TAG_pt", "yr", "@TAG_IMGNFRSH",
                    "@ramkey", c, "&", "@TAG_zuujh", "=" + PKG, "&", "y", "dir=", d, "&", "r", "=", r));
        }
    }

    @Test
    public void categoryAndFreshFeeds_D2_D4_D5() throws Exception {
        for (String code : new String[] {"romCat", "AtCat", "LiCat", "OtCat", "WCat"}) {
            String cat = RES.get(code);
            check("D2 " + cat, in("img", cat), false, (c, d) -> u("@itsvibrant", "kD", "@TAG_pt", "yr",
                    "@TAG_IMGNFRSH1", "@ramkey", c, "&", "@TAG_zuujh", "=" + PKG, "&", "y", "dir=", d, "&r=2&cat=", cat));
            // first page with TAG_kp (CategoryFeedFragment), later pages without (FeedScrollListener)
            check("D5 " + cat, in(cat), true, (c, d) -> u("@itsvibrant", c.equals("0") ? "@TAG_kp" : "",
                    "@TAG_IMGCAT", "Tyr", "@TAG_IMGNFRSH", "@ramkey", c, "@ctnm", cat, "&", "@TAG_zuujh", "=" + PKG,
                    "&", "y", "dir=", d));
        }
        check("D4", in("fr"), true, (c, d) -> u("@itsvibrant", "@TAG_kp", "@TAG_IMGFRESH", "yr", "@TAG_IMGNFRSH",
                "@ramkey", c, "&", "@TAG_zuujh", "=" + PKG, "&", "y", "dir=", d));
    }

    @Test
    public void pagedTextFeedAnswersNewestPage_D6() throws Exception {
        String url = u("@itsvibrant", "ksSP", "@TAG_pp", "yr", "@TAG_IMGNFRSH", "@imkey", "@mhkey", 0, "&", "@TAG_zujh",
                "=" + PKG, "&", "y", "dir=", 0);
        List<String> got = new ArrayList<>();
        feed(url).forEach(item -> got.add((String) item.get("id")));
        assertEquals(expected(in("sp")).subList(0, 50), got);
        assertEquals(50, feed(url).size()); // the scroll listeners send page 0 again
    }

    @Test
    public void searchFeeds_D7_D8() throws Exception {
        for (String word : new String[] {"ಪ್ರೀತಿ", "love"}) { // sent unencoded, as the app does
            check("D7 " + word, says(word).and(in("txt").or(in("img"))), false, (c, d) -> u("@itsvibrant", "@TAG_sl",
                    "@TAG_ru", "@TAG_fu", "@SCat", "@ea", "c", "h", "yr", "@TAG_ru", "@TAG_MGNFRSH", "@imkey", "@mrkey",
                    c, "&", "@TAG_zh", "=" + PKG, "&", "y", "dir=", word));
            check("D8 " + word, says(word).and(in("img")), false, (c, d) -> u("@itsvibrant", "@TAG_kp", "@TAG_ru",
                    "@TAG_up", "@SCat", "@ea", "c", "h", "yr", "@TAG_Ru", "@TAG_MGNFRSH", "@imkey", "@mrkey", c, "&",
                    "@TAG_zh", "=" + PKG, "&", "y", "dir=", word));
        }
    }

    @Test
    public void trendingTextFeeds_D9() throws Exception {
        String[][] tagAndCat = {{"orin", "All"}, {"alex", "All"}, {"mira", "All"}, {"essa", "All"}, {"dana", "All"},
            {"anya", "All"}, {"lumi", "All"}, {"ruhi", "All"}, {"orin", "tarven"}, {"essa", "tarven"},
            {"lumi", "tarven"}, {"mira", "R"}, {"anya", "L"}, {"mira", "W"}, {"anya", "bagale"}, {"dana", "R"}};
        for (String[] tc : tagAndCat) {
            Predicate<String[]> which = tc[1].equals("All") ? in("txt", tc[0]) : in("txt", tc[0], tc[1]);
            check("D9 " + tc[0] + " " + tc[1], which, false, (c, d) -> u("@itsvibrant", "ks", "@TAG_LOCALSTATUSs", "T",
                    "re", "@TAG_Ru", "@ras", "ke", "@iikey", "@mhkey", c, "&", "@TAG_zujh", "@TAG_kik", PKG, "&", "y",
                    "dir", "@TAG_kik", tc[0], "&", "@TAG_ct", "@TAG_kik", tc[1]));
        }
    }

    @Test
    public void recentAndReaderFeeds_D10_D11() throws Exception {
        check("D10", in("rc"), false, (c, d) -> u("@itsvibrant", "ks", "@TAG_ru", "Old", "fresh", "yr", "z", "@ras",
                "ke", "@iikey", "@mhkey", c, "&", "@TAG_zujh", "@TAG_kik", PKG, "&", "y", "dir", "@TAG_kik", d));
        for (String cat : new String[] {"All", "R", "L", "W", "bagale"}) {
            check("D11 " + cat, cat.equals("All") ? in("txt") : in("txt", cat), false, (c, d) -> u("@itsvibrant",
                    "@TAG_sl", "@TAG_dt", "Old", "@TAG_ct", "T", "yr", "z", "@ras", "ke", "@iikey", "@mhkey", c, "&",
                    "@TAG_zujh", "@TAG_kik", PKG, "&", "y", "dir", "@TAG_kik", d, "&", "@TAG_ct", "@TAG_kik", cat));
        }
    }

    @Test
    public void nameLists_D12_D14() throws Exception {
        String[][] lists = {{"pop", u("@TAG_ech", "@TAG_deeop", "p", "@TAG_aar", "@TAG_fist", "@TAG_zuujh")},
            {"trd", u("@TAG_ech", "@TAG_ieeop", "@TAG_veeop", "2", "@TAG_aar", "@TAG_fist", "@TAG_zuujh")},
            {"new", u("@TAG_kp", "sharechatdpu.php?", "@TAG_zuujh")}};
        for (String[] list : lists) {
            BiFunction<String, String, String> url = (c, d) -> u("@itsvibrant", list[1], "&", "@TAG_zuujh", "=" + PKG,
                    "&", "htoken=", "@ramkey", "YOUR_API_TOKEN", "&", "name", "@TAG_kik", c, "&", "y", "dir",
                    "@TAG_kik", d);
            check("list " + list[0], in(list[0]), true, url);
            // refresh: the first item's id with ydir=0 asks for the page just newer than it
            List<String> want = expected(in(list[0]));
            List<String> got = new ArrayList<>();
            for (Map<String, Object> item : feed(url.apply(want.get(60), "0"))) {
                got.add((String) item.get("id"));
                assertTrue("name is a page URL", ((String) item.get("name")).startsWith(RES.get("itsvibrant")));
            }
            assertEquals(want.subList(10, 60), got);
            assertEquals(0, feed(url.apply(want.get(0), "0")).size());
        }
    }

    @Test
    public void servesMediaAndRejectsUnknownPaths() throws Exception {
        String d1 = u("@itsvibrant", "kD", "@TAG_pt", "yr", "@TAG_IMGNFRSH", "@ramkey", "0&pkg=x&ydir=0&r=1");
        String image = (String) feed(d1).get(0).get("image");
        HttpURLConnection c = (HttpURLConnection) new URL(d1).openConnection(); // GET is answered too
        assertTrue(read(c).startsWith("{\"feed\":[{"));
        c = (HttpURLConnection) new URL(image).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/jpeg", c.getContentType());
        byte[] jpg = c.getInputStream().readAllBytes();
        assertTrue(jpg.length > 100 && (jpg[0] & 0xff) == 0xff && (jpg[1] & 0xff) == 0xd8);
        c = (HttpURLConnection) new URL(u("@itsvibrant", "media/v.mp4")).openConnection();
        assertEquals("video/mp4", c.getContentType());
        c = (HttpURLConnection) new URL(u("@itsvibrant", "nothere.php?id=0")).openConnection();
        assertEquals(404, c.getResponseCode());
        c = (HttpURLConnection) new URL(u("@itsvibrant", "media/none.jpg")).openConnection();
        assertEquals(404, c.getResponseCode());
    }

    /** Just enough JSON for the server's answers: objects, arrays, strings, literals. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> value() {
            return (Map<String, Object>) parse();
        }

        Object parse() {
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                boolean obj = c == '{';
                Map<String, Object> map = new HashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                while (s.charAt(i) != (obj ? '}' : ']')) {
                    if (obj) {
                        String key = (String) parse();
                        assertEquals(':', s.charAt(i++));
                        map.put(key, parse());
                    } else {
                        list.add(parse());
                    }
                    if (s.charAt(i) == ',') {
                        i++;
                    }
                }
                i++;
                return obj ? map : list;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\') {
                        d = s.charAt(++i);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        }
                    }
                    sb.append(d);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}]".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            return s.substring(start, i);
        }
    }
}
