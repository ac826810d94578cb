/*
 * Inflates the home menu layout and gives the search box and every button its own listener object,
 * each built with this fragment. searchEditText and rootView are public fields assigned only in
 * onCreateView, so they stay null until the view is created.
 */
package app.feed2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.valnetra.manasu1.R;

/**
 * The home menu page: a search box, the category buttons, and share, rate and more-apps buttons.
 * Each button gets its own listener class from this package.
 */
public class MySiteFragment extends Fragment {
    public EditText searchEditText;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_my_site, container, false);
        searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);
        // The keyboard's editor action and the search button are handled by separate listener
        // classes.
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        // The cast assumes the layout's root view is a ViewGroup and throws ClassCastException
        // otherwise.
        rootView.findViewById(R.id.searchButton).setOnClickListener(new SearchButtonClickListener(this, (ViewGroup) rootView));

        // Each id below must exist in fragment_my_site, or findViewById returns null and
        // setOnClickListener throws NullPointerException.
        rootView.findViewById(R.id.firstOption).setOnClickListener(new FirstOptionClickListener(this));
        rootView.findViewById(R.id.secondOption).setOnClickListener(new SecondOptionClickListener(this));
        rootView.findViewById(R.id.thirdOption).setOnClickListener(new ThirdOptionClickListener(this));
        rootView.findViewById(R.id.lifeCategory).setOnClickListener(new LifeCategoryClick(this));
        rootView.findViewById(R.id.attitudeCategory).setOnClickListener(new AttitudeClickListener(this));
        rootView.findViewById(R.id.othersCategory).setOnClickListener(new OthersCategoryClick(this));
        rootView.findViewById(R.id.wishCategory).setOnClickListener(new WishClickListener(this));
        rootView.findViewById(R.id.popularNames).setOnClickListener(new PopularCategoryClick(this));
        rootView.findViewById(R.id.trendingNames).setOnClickListener(new TrendingClickListener(this));
        rootView.findViewById(R.id.bcNames).setOnClickListener(new BcClickListener(this));
        rootView.findViewById(R.id.trendingDp).setOnClickListener(new TrendingDpClick(this));
        rootView.findViewById(R.id.popularDp).setOnClickListener(new PopularDpClick(this));
        rootView.findViewById(R.id.trendingSubs).setOnClickListener(new TrendingSubsClick(this));
        rootView.findViewById(R.id.popularSubs).setOnClickListener(new PopularSubsClick(this));
        rootView.findViewById(R.id.shareApp).setOnClickListener(new ShareClickListener(this));
        rootView.findViewById(R.id.rateApp).setOnClickListener(new RateAppClickListener(this));
        rootView.findViewById(R.id.moreApps).setOnClickListener(new MoreAppsClickListener(this));
        return rootView;
    }
}
