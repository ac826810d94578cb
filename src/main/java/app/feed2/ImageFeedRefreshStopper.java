/*
 * Runnable that stops the image feed fragment's pull-to-refresh spinner by setting its refreshing
 * state to false.
 */
package app.feed2;

public class ImageFeedRefreshStopper implements Runnable
{
    public final ImageFeedFragment fragment;

    public ImageFeedRefreshStopper(ImageFeedFragment imageFeedFragment)
    {
        this.fragment = imageFeedFragment;
    }

    @Override
    public void run()
    {
        fragment.refreshLayout.setRefreshing(false);
    }
}
