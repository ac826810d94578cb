/*
 * Shows feed entries as swipeable full-screen pages, one page per entry in the static items list,
 * opening at ApplicationContext.selectedFeedPosition. SectionsPagerAdapter creates a
 * FeedPageFragment for each position and, through the shared counter
 * ApplicationContext.feedPagesCreated, shows or loads an interstitial ad. Each fragment reads its
 * FeedItem from items, shows the text with clickable hashtags, the name and a relative time, and
 * wires the share, copy, like and comment buttons. The flag ApplicationContext.openSelectedFeed
 * connects the steps: onCreate sets it, the first fragment that binds clears it, and onPause
 * clears it again.
 */
package com.valnetra.manasu.Activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.download.Main2AdCallback;
import app.download.CommentClickListener;
import app.download.CopyTextListener;
import app.download.LikeClickListener;
import app.download.SearchTagSpan;
import app.download.ShareChooserListener;
import app.download.ShareHikeListener;
import app.download.ShareMessengerListener;
import app.model.FeedItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Main2Activity extends AppCompatActivity  {

    /**
     * Serves one FeedPageFragment per entry in items. Creating a page also moves the interstitial
     * counter forward.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every third page shows the interstitial, or loads one if none is ready
            ApplicationContext.feedPagesCreated++;
            if(ApplicationContext.feedPagesCreated % 3==0) {
                if (getInterstitialAd(Main2Activity.this) != null && getInterstitialAd(Main2Activity.this).isLoaded()) {
                    getInterstitialAd(Main2Activity.this).show();
                } else if (!getInterstitialAd(Main2Activity.this).isLoading() && !getInterstitialAd(Main2Activity.this).isLoaded()) {
                    // A new request starts only when no ad is loading or loaded, so creating pages
                    // quickly does not stack up requests.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    getInterstitialAd(Main2Activity.this).loadAd(adRequest);
                }
            }
            FeedPageFragment fragment = new FeedPageFragment();
            Bundle args = new Bundle();
            // The stored section number is 1-based and the fragment subtracts 1 when it indexes
            // items. Position 0 stores 1 and reads items.get(0).
            args.putInt(FeedPageFragment.ARG_SECTION_NUMBER, position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per item. A null or empty list gives 0.
            return (items!=null && items.size()>0)?(items.size()):0;
        }

        /**
         * Positions 0 to 2 get fixed labels. Every later position returns the same fallback
         * string.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";

            }
            return "Arun";
        }
    }

    /**
     * Static and shared by every page. Entries are cast to FeedItem when a page binds, so an entry
     * of any other type makes the cast throw inside the try, and that page stays blank.
     */
    public static List<Object> items=new ArrayList();
    /**
     * Lets the inner adapter reach the activity's interstitial through an explicit activity
     * reference.
     */
    public static InterstitialAd getInterstitialAd(Main2Activity main2Activity) {
        return main2Activity.interstitialAd;
    }

    /**
     * Binds one FeedItem into the card layout. Its listeners get this fragment and do their work
     * outside this class.
     */
    public static class FeedPageFragment extends Fragment {

        /**
         * The key under which the adapter stores the 1-based page number.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
            View view = rootView.findViewById(R.id.card_view);
            TextView postTextView = (TextView) view.findViewById(R.id.icon);
            TextView dateTextView = (TextView) view.findViewById(R.id.textdate);
            final TextView titleTextView = (TextView) view.findViewById(R.id.titleText);
            ImageView copy = (ImageView) view.findViewById(R.id.copy);
            ImageView shareMessenger=(ImageView)view.findViewById(R.id.tel);
            ImageView shareHike=(ImageView) view.findViewById(R.id.mail);
            shareHike.setOnClickListener(new ShareHikeListener(this));
            shareMessenger.setOnClickListener(new ShareMessengerListener(this));
            copy.setOnClickListener(new CopyTextListener(this));
            ImageView like = (ImageView)view.findViewById(R.id.like);
            like.setOnClickListener(new LikeClickListener(this));
            ImageView comment=(ImageView)view.findViewById(R.id.comment);
            ImageView share=(ImageView)view.findViewById(R.id.share);
            comment.setOnClickListener(new CommentClickListener(this));
            share.setOnClickListener(new ShareChooserListener(this));
            // Stays 0 unless the selected-feed branch runs. It is only used to bounds-check and
            // read items.
            int index = 0;
            FeedItem feed=null;
            try {
                // While the flag is set, this fragment shows the item at selectedFeedPosition instead of its
                // own section. That makes the first page match the position passed to
                // setCurrentItem in onCreate.
                if (ApplicationContext.openSelectedFeed) {

                    index = ApplicationContext.selectedFeedPosition;
                    // If selectedFeedPosition is past the end of items, feed stays null and the
                    // page is returned empty.
                    if(items.size()>index)
                        feed= (FeedItem) items.get(index);
                }
                else
                {
                    feed= (FeedItem)items.get(getArguments().getInt(ARG_SECTION_NUMBER)-1);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // On a null feed the layout is returned with its listeners attached but with no text,
            // title or date.
            if (feed == null) {
                return rootView;
            }
            // appText replaces the old short link with the app's link. It is written back into
            // feed.text further down, so later readers of this FeedItem see the replaced link.
            String appText = feed.text.replace(getString(R.string.prevShortLink),getString(R.string.appShortLink));
            // The displayed text drops both links. Binding the same item again still removes the
            // app link that appText put in.
            String shownText = feed.text.replace(getString(R.string.prevShortLink),"").replace(getString(R.string.appShortLink),"");
            try
            {
                // Make hashtags clickable
                final Spannable spanText = new SpannableString(shownText);
                // Matches "#" and a word, with optional spaces between, so "# news" matches too.
                Matcher hashtagMatcher = Pattern.compile("#\\s*(\\w+)").matcher(shownText);
                while (hashtagMatcher.find()) {
                    // Each match gets its own span object, because setting the same span object
                    // again only moves it to the new range.
                    final SearchTagSpan clickableSpan = new SearchTagSpan(this);
                    // The check keeps every span inside shownText.
                    if(hashtagMatcher.end()<=spanText.length())
                    spanText.setSpan(clickableSpan, hashtagMatcher.start(), hashtagMatcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // A SPANNABLE buffer together with LinkMovementMethod is needed for taps to reach
                // the SearchTagSpan objects.
                postTextView.setText(spanText, TextView.BufferType.SPANNABLE);
                postTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // This runs after the spans are set, so feed.text is replaced only if none of the
                // steps above threw.
                feed.text=appText;
                titleTextView.setText(feed.name);
                // Cleared before the time is parsed, so the flag is dropped even if parsing
                // throws. Only the first bound fragment uses selectedFeedPosition.
                ApplicationContext.openSelectedFeed=false;
                // feed.timeStamp must be epoch milliseconds as a decimal string. Anything else throws,
                // and the exception is caught below after title and text are already set.
                dateTextView.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(feed.timeStamp), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * Looked up twice in onCreate, and the same toolbar is installed as the action bar both times.
     */
    public Toolbar toolbar;
    /**
     * Created at the end of onCreate but not loaded there. The first load comes from getItem, when
     * the counter reaches a multiple of three and no ad is ready.
     */
    public InterstitialAd interstitialAd;
    public SectionsPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Must be set before setAdapter so the first fragment created takes the selectedFeedPosition branch.
        ApplicationContext.openSelectedFeed=true;
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager clamps this value to the adapter's range, so a position past the end opens the
        // last page.
        viewPager.setCurrentItem(ApplicationContext.selectedFeedPosition);
        adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.setAdListener(new Main2AdCallback(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating a menu, so the bar shows only the up arrow enabled above.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home id is the up arrow, and it is handled like the back button.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:

                onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adView !=null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here means a fragment rebuilt after the user returns binds its own
        // section rather than selectedFeedPosition.
        ApplicationContext.openSelectedFeed=false;
    }
}
