/*
 * Builds the categories tab from the shared config. The name of each entry in the categories array
 * fills a spinner. Selecting an entry looks up the same index in that array and passes its url and
 * cat_id to NewsLoader, which replaces the list's adapter and click handler. Spinner order and
 * array order must match, because position is the only link between them.
 */
package com.pelrano.arkaysell.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelrano.arkaysell.base.Config;
import com.pelrano.arkaysell.util.NewsLoader;
import com.wInshortNewsGeeks.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The categories tab: a Spinner of the config's categories; the chosen one's feed fills the list.
 */
public class FragmentCategory extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        final ListView listNews = (ListView) view.findViewById(R.id.listNews);
        Spinner spinnerCategory = (Spinner) view.findViewById(R.id.spinnerCategory);
        ArrayAdapter<String> names = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item);
        try {
            // A JSONException, such as a missing categories key or an entry without name, ends the
            // loop; the spinner keeps the names added before it.
            JSONArray categories = Config.jsonRoot.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                names.add(categories.getJSONObject(i).getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        spinnerCategory.setAdapter(names);
        // A Spinner also reports its initial selection, so the first category's feed loads without
        // a tap, and each later choice starts a new load.
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                try {
                    JSONObject category = Config.jsonRoot.getJSONArray("categories").getJSONObject(position);
                    NewsLoader.load(listNews, category.getString("url"), category.getString("cat_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }
}
