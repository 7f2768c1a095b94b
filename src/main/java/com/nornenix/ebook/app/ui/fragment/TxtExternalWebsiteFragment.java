/*
 * Shows one page of website buttons for a channel type passed in the fragment arguments. initData
 * fetches a site list in the background through ApiClient, picking the ranking or the feedback
 * endpoint by channel. onPostExecute then inflates one coloured button per site into a
 * FlexboxLayout. Each button opens its site through WebSiteActivity, and usingFallback, set in the
 * background step, decides the new-tab flag.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nornenix.ebook.app.bean.WebSite;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.WebSiteActivity;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.google.android.flexbox.FlexboxLayout;

import app.bigdata.report.UrlBuilder;
import app.account.task.BackgroundTask;
import app.net.ApiClient;
import app.net.util.ChannelType;
import app.net.util.NoDoubleClickListener;
import app.bigdata.report.CallbackTask;

import java.util.List;

import muguayuedu.xsapps.cn.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class TxtExternalWebsiteFragment extends BaseFragment {

    @BindView(R.id.m1)
    public FlexboxLayout mFlexboxLayout;

    /**
     * Written in doInBackground before the fallback list is returned, then read by bindSite during
     * onPostExecute, so every button built from that list carries it.
     */
    public boolean usingFallback;

    public static TxtExternalWebsiteFragment newInstance(ChannelType type){
        TxtExternalWebsiteFragment fragment = new TxtExternalWebsiteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(decode(0, 10, 5542),type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static List getDefaultSites() {
        return loadDefaultSites();
    }

    public static boolean setUsingFallback(TxtExternalWebsiteFragment fragment, boolean value) {
        fragment.usingFallback = value;
        return value;
    }

    public static List getFallbackSites() {
        return loadFallbackSites();
    }

    public static void showSites(TxtExternalWebsiteFragment fragment, List sites) {
        fragment.addSiteViews(sites);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dz;
    }

    /**
     * BOOK_ONLY loads the default list; every other channel loads the fallback list and marks the
     * buttons to open in a new tab. Without arguments nothing loads.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            // If the key is absent, type is null; that fails the BOOK_ONLY comparison and takes
            // the fallback branch.
            final ChannelType type = (ChannelType) bundle.getSerializable(decode(37, 47, -11639));
            new CallbackTask<List<WebSite>>().execute(new BackgroundTask<List<WebSite>>() {
                @Override
                public List<WebSite> doInBackground() {
                    if (ChannelType.BOOK_ONLY == type){
                        return getDefaultSites();
                    }else{
                        setUsingFallback(TxtExternalWebsiteFragment.this, true);
                        return getFallbackSites();
                    }
                }

                @Override
                public void onPostExecute(List<WebSite> sites) {
                    super.onPostExecute(sites);
                    // A null list, from a failed request or a status other than 1, adds no buttons
                    // and leaves the layout empty.
                    if (sites != null){
                        showSites(TxtExternalWebsiteFragment.this, sites);
                    }
                }
            });

        }
    }

    @Override
    public void initView() {

    }

    // Responses are cached for a week (604800000 ms)
    public static List<WebSite> loadDefaultSites(){
        // Only a non-null response whose status field equals 1 and that holds the array yields a
        // list; every other case returns null.
        JSONObject response = ApiClient.getJson(UrlBuilder.getRankingUrl(),true, 604800000L);
        if (response != null && response.optInt(decode(10, 16, 6319)) == 1){
            JSONArray array = response.optJSONArray(decode(16, 20, 4182));
            if (array != null){
                return GsonHelper.toListWebSite(array);
            }
        }
        return null;
    }

    public static List<WebSite> loadFallbackSites(){
        // Same parsing as loadDefaultSites against the feedback URL with the same cache period;
        // the field names come from their own decode slices.
        JSONObject response = ApiClient.getJson(UrlBuilder.getFeedbackUrl(),true, 604800000L);
        if (response != null && response.optInt(decode(20, 26, 4878)) == 1){
            JSONArray array = response.optJSONArray(decode(26, 30, 1907));
            if (array != null){
                return GsonHelper.toListWebSite(array);
            }
        }
        return null;
    }

    /**
     * Each site is inflated and bound inside its own try. If one entry fails, for example when
     * Color.parseColor rejects its tag colour, it is skipped and the rest are still added.
     */
    public final void addSiteViews(List<WebSite> sites){
        for (WebSite site : sites){
            try {
                View view = View.inflate(getSupportActivity(), R.layout.gj,null);
                final TextView textview = view.findViewById(R.id.sg);
                bindSite(textview,site);
                mFlexboxLayout.addView(view);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void bindSite(final TextView textView, WebSite site){
        // The listener copies usingFallback at bind time, so each button keeps the value it had
        // when it was created.
        textView.setOnClickListener(new WebSiteClickListener(getSupportActivity(),site,usingFallback));
        textView.setText(site.getSitename());
        textView.setBackgroundColor(Color.parseColor(site.getTagcolor()));
        // The same decoded colour is used for the text of every button.
        textView.setTextColor(Color.parseColor(decode(30, 37, 3413)));
    }

    /**
     * Holds one site and the new-tab flag; each accepted click opens that site's name and URL
     * through WebSiteActivity.
     */
    public static class WebSiteClickListener extends NoDoubleClickListener {

        public WebSite site;
        public Context context;
        public boolean newTab;

        @Override
        public void onNoDoubleClick(View view) {
            WebSiteActivity.startSite(context, site.getSitename(),site.getSiteurl(),newTab);
        }

        public WebSiteClickListener(Context context, WebSite site, boolean newTab){
            this.context = context;
            this.site = site;
            this.newTab = newTab;
        }

    }

    /**
     * Seven contiguous slices, 0–10, 10–16, 16–20, 20–26, 26–30, 30–37 and 37–47, cover all 47
     * entries; the last one is read with a negative key.
     */
    private static short[] encodedChars = {5611, 5609, 5602, 5619, 5610, 5603, 5625, 5613, 5603, 5631, 6364, 6363, 6350, 6363, 6362, 6364, 4146, 4151, 4130, 4151, 4989, 4986, 4975, 4986, 4987, 4989, 1815, 1810, 1799, 1810, 3446, 3428, 3436, 3428, 3437, 3428, 3426, -11580, -11578, -11571, -11556, -11579, -11572, -11562, -11582, -11572, -11568};

    // XORs a slice of encodedChars with the given key to rebuild a string
    private static String decode(int start, int end1, int char1) {
        char[] retVal = new char[end1 - start];
        for (int index = 0; index < end1 - start; index++) {
            retVal[index] = (char)(encodedChars[start + index] ^ char1);
        }
        return new String(retVal);
    }

}
