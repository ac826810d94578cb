package app.model;

/**
 * One post of a feed, as the feed listeners parse it from the server's JSON. The tag lists use
 * name for the page URL and url for the start or media URL.
 */
public class FeedItem {
    public int id;
    public String name;
    public String text;
    public String imageUrl;
    public String profilePic;
    public String timeStamp;
    public String url;
    public String category;
}
