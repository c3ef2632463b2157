/*
 * Country-or-region picker. It reads a JSON array of StateBean from the countryarea.json asset,
 * gives each entry an initial letter taken from the spelling of its label, sorts the entries with
 * PinyinComparator and shows them with a letter side bar. A header with four fixed shortcuts sits
 * above the list. Picking a shortcut or a row returns its label in the data_return extra with
 * RESULT_OK and closes the screen, while the back button closes without setting a result.
 */
package com.example.jiajiale.activity;

import app.core.main.util.CharacterParser;
import app.core.main.util.PinyinComparator;
import app.frame.core.sort.StateSortAdapter;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.banksort.SideBar;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.StateBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class StateListActivity extends BaseActivity implements View.OnClickListener {
    public CharacterParser characterParser;
    public ListView sortListView;
    public TextView title, dialog;
    public SideBar sideBar;
    /**
     * Filled by Gson in initData and sorted in place in setupList; item clicks index into this
     * sorted order.
     */
    public List<StateBean> SourceDateList;
    public StateSortAdapter adapter;
    public PinyinComparator pinyinComparator;

    @Override
    public void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.tv_title);
        sortListView = (ListView) findViewById(R.id.listaa);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        dialog = (TextView) findViewById(R.id.floating_header);
        title_back.setOnClickListener(this);
        // Inflated without a parent and added as a list header, so it scrolls with the rows and
        // occupies list position 0.
        View headers = LayoutInflater.from(this).inflate(R.layout.state_top_layout, null, false);
        TextView top_stateone = (TextView) headers.findViewById(R.id.top_stateone);
        TextView top_statetwo = (TextView) headers.findViewById(R.id.top_statetwo);
        TextView top_statethree = (TextView) headers.findViewById(R.id.top_statethree);
        TextView top_statefour = (TextView) headers.findViewById(R.id.top_statefour);
        sortListView.addHeaderView(headers);
        top_stateone.setOnClickListener(this);
        top_statetwo.setOnClickListener(this);
        top_statethree.setOnClickListener(this);
        top_statefour.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText("国家或地区");
        String state_data = readAsset("countryarea.json");
        Type type = new TypeToken<List<StateBean>>() {
        }.getType();
        // An empty or unreadable asset gives null or an empty list; setupList is then skipped and
        // the list gets no adapter.
        SourceDateList = new Gson().fromJson(state_data, type);
        if (SourceDateList != null && SourceDateList.size() > 0) {
            for (int i = 0; i < SourceDateList.size(); i++) {
                StateBean stateBean = SourceDateList.get(i);
                // The section letter is the upper-cased first character of the label's spelling. A
                // spelling that starts with b gets B, and anything outside A-Z, such as a digit,
                // is filed under #.
                String sortString = characterParser.getSpelling(stateBean.getLabel()).substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    SourceDateList.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    SourceDateList.get(i).setSortLetters("#");
                }
            }
            setupList();
        }
    }

    private void setupList() {
        adapter = new StateSortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Sorting happens after the adapter is set, so side-bar lookups and click positions depend
        // on the order PinyinComparator produces.
        Collections.sort(SourceDateList, pinyinComparator);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                // The touched letter's first char is looked up; -1 means no entry has that
                // section, and the list is left where it was.
                int posotion = getAdapter(StateListActivity.this).getPositionForSection(s.charAt(0));
                if (posotion != -1) {
                    getListView(StateListActivity.this).setSelection(posotion);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header row are ignored because its own buttons handle the shortcuts.
                // With the single header, list position 3 maps to entry 2 of the sorted list.
                if (position < getListView(StateListActivity.this).getHeaderViewsCount()) {
                    return;
                }
                Intent result = new Intent();
                // the header view takes list position 0
                result.putExtra("data_return", ((StateBean) getStateList(StateListActivity.this).get(position - 1)).getLabel());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * These static accessors let the anonymous listeners reach the fields; getStateList returns a
     * raw List, hence the cast in the item click handler.
     */
    public static ListView getListView(StateListActivity stateListActivity) {
        return stateListActivity.sortListView;
    }

    public static StateSortAdapter getAdapter(StateListActivity stateListActivity) {
        return stateListActivity.adapter;
    }

    public static List getStateList(StateListActivity stateListActivity) {
        return stateListActivity.SourceDateList;
    }

    @Override
    public void onClick(View v) {
        // One result intent is built for every click, but only the four shortcut cases fill it and
        // return it.
        Intent result = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.top_stateone:
                result.putExtra("data_return", "中国");
                setResult(RESULT_OK, result);
                this.finish();
                break;
            case R.id.top_statetwo:
                result.putExtra("data_return", "中国(香港)");
                setResult(RESULT_OK, result);
                this.finish();
                break;
            case R.id.top_statethree:
                result.putExtra("data_return", "中国(澳门)");
                setResult(RESULT_OK, result);
                this.finish();
                break;
            case R.id.top_statefour:
                result.putExtra("data_return", "中国(台湾)");
                setResult(RESULT_OK, result);
                this.finish();
                break;
        }
    }

    /**
     * Reads the asset as UTF-8 line by line, trims each line and joins the lines with no
     * separator; this keeps the JSON valid because whitespace between tokens does not matter. On
     * an IOException it returns whatever was read so far, possibly an empty string.
     */
    public String readAsset(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(
                    new InputStreamReader(
                            assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_state_list;
    }
}
