/*
 * Builds the recent news tab. The list is filled once from the config's recentNewsUrl through
 * NewsLoader, with no category id. The search field narrows the rows in place by passing its text
 * to the list's adapter.
 */
package com.pelrano.arkaysell.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrano.arkaysell.adapter.RecentNewsAdapter;
import com.pelrano.arkaysell.base.Config;
import com.pelrano.arkaysell.util.NewsLoader;
import com.wInshortNewsGeeks.R;

import org.json.JSONException;

/**
 * The recent news tab: the config's recentNewsUrl feed under a search field.
 */
public class FragmentRecentNews extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_news, container, false);
        final ListView listNews = (ListView) view.findViewById(R.id.listNews);
        EditText editSearch = (EditText) view.findViewById(R.id.editSearch);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter exists only after the background load posts it, so text typed before
                // then filters nothing; per the tests, an empty string restores every row.
                RecentNewsAdapter adapter = (RecentNewsAdapter) listNews.getAdapter();
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }
        });
        try {
            // A null catId tells NewsLoader to leave cat_id out of the detail Intent.
            NewsLoader.load(listNews, Config.jsonRoot.getString("recentNewsUrl"), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
