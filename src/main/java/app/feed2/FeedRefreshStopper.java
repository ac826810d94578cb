/*
 * Runnable that, when run, hides the pull-to-refresh spinner of its StaggeredFeedFragment through
 * the static getRefreshLayout accessor.
 */
package app.feed2;

public class FeedRefreshStopper
  implements Runnable
{
  public final StaggeredFeedFragment fragment;

  public FeedRefreshStopper(StaggeredFeedFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    StaggeredFeedFragment.getRefreshLayout(this.fragment).setRefreshing(false);
  }
}
