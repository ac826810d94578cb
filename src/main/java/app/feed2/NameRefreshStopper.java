/*
 * A Runnable that stops the given nameFragment's swipe-refresh spinner when it runs.
 */
package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;

public class NameRefreshStopper implements Runnable {
	public final nameFragment fragment;

	public NameRefreshStopper(nameFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void run() {
		nameFragment.getSwipeRefresh(fragment).setRefreshing(false);

	}

}
