/*
 * Search entry screen that hands the chosen query back to the caller as the "searchtext" result
 * extra instead of searching itself. Past queries are loaded from SearchHistoryManager in
 * initViews and shown as wrapping chips in a Flexbox-laid RecyclerView; tapping one returns it
 * directly. A query submitted from the keyboard is saved, either appended or by rewriting the
 * whole store once more than nine entries exist, and then returned. Each of the three exits
 * (search action, chip tap, cancel) turns off the transition animation with
 * overridePendingTransition(0,0).
 */
package com.example.jiajiale.activity;

import app.common.core.storage.SearchHistoryManager;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.SerchHistoryAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @decription：搜索页
 * 
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout layout;
    public EditText searchEdit;
    public RecyclerView historyList;
    public SearchHistoryManager historyManager;
    /**
     * Stored order as read from SearchHistoryManager. The adapter is built on this list and chip
     * clicks index into it.
     */
    public ArrayList<String> history;
    /**
     * Copy of history in reverse order, used only to rewrite storage when the history is full.
     */
    public List<String> reversedHistory;
    public Paint paint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        searchEdit = findViewById(R.id.search_edit);
        ImageView deteleIcon = findViewById(R.id.serch_detele);
        historyList = findViewById(R.id.serch_rv);
        layout = findViewById(R.id.serch_layout);
        TextView cancelView = findViewById(R.id.serch_cancel);
        deteleIcon.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        historyManager = new SearchHistoryManager(this);
        history = (ArrayList<String>) historyManager.getHistory();
        reversedHistory = new ArrayList<>();
        // Walks from the last stored entry to the first, so stored [a, b, c] gives reversedHistory
        // [c, b, a].
        for (int i = history.size() - 1 ; i >= 0; i--) {
            reversedHistory.add(history.get(i));
        }

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled and consumed, and it returns true even for an
                // empty query. Other actions return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = searchEdit.getText().toString();

                    if (!TextUtils.isEmpty(str)) {

                        // With ten or more stored entries, the store is cleared and rebuilt from
                        // reversedHistory: the new query is appended, the first entry is dropped,
                        // and each remaining entry is saved again at indices 0, 1, 2 and so on,
                        // keeping the count unchanged. Otherwise the query is saved at index
                        // history.size(), after the existing entries. Neither branch updates
                        // history itself, since the screen closes right after.
                        if (history.size() > 9) {
                            historyManager.clearHistory();
                            reversedHistory.add(str);
                            reversedHistory.remove(0);
                            for (int k = 0; k < reversedHistory.size(); k++) {
                                historyManager.saveHistory(k,reversedHistory.get(k));
                            }
                        } else {
                            historyManager.saveHistory(history.size(),str);
                        }

                        Intent intent2 = new Intent();
                        intent2.putExtra("searchtext",str);
                        setResult(RESULT_OK,intent2);
                        hideKeyboard();
                        finish();
                        overridePendingTransition(0,0);
                    } else {
                        showToast("搜索内容不能为空");
                    }

                    return true;
                }

                return false;
            }
        });

    }

    @Override
    public void initData() {

        // With no history, the header layout and the list are hidden and no adapter is set.
        if (history != null && history.size() > 0) {
            //设置数据
            SerchHistoryAdapter adapter = new SerchHistoryAdapter(this, history);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            //设置主轴排列方式
            layoutManager.setFlexDirection(FlexDirection.ROW);
            //设置是否换行
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            //设置对齐方式
            layoutManager.setAlignItems(AlignItems.STRETCH);
            //给RecyclerView设置layoutManager
            historyList.setLayoutManager(layoutManager);
            //给RecyclerView设置adapter
            historyList.setAdapter(adapter);

            adapter.setListener(new SerchHistoryAdapter.SerchHistoryClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent();
                    // The tapped chip's text is returned the same way as a typed query, but it is
                    // not saved to history again.
                    intent.putExtra("searchtext",history.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                    overridePendingTransition(0,0);
                }
            });

        } else {
            layout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.serch_detele:
                // Storage is cleared, and history and reversedHistory are emptied with it.
                historyManager.clearHistory();
                history.clear();
                reversedHistory.clear();
                // Hiding both views reproduces the empty state that initData sets up when no
                // history exists.
                layout.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                break;
            case R.id.serch_cancel:
                finish();
                overridePendingTransition(0,0);
                break;
            default:
                break;
        }
    }

}
