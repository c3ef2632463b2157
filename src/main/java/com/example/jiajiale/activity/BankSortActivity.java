/*
 * Bank picker for BankCardActivity. It shows hot banks in a header above a full letter-indexed
 * list, and returns the chosen bank's name and id as "data_return" and "data_id" with RESULT_OK.
 * Data comes from a file cache written after the first successful listBanks call; without one it
 * is fetched, tagged with index letters and saved. setupList wires both views, the side bar and
 * the click handlers, and runs only after both lists are filled.
 */
package com.example.jiajiale.activity;

import app.common.lib.bank.BankBean;
import app.common.lib.bank.BankListAdapter;
import app.core.main.util.CharacterParser;
import app.common.lib.bank.PinyinComparator;
import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.ObjectFileStorage;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.HotBankAdapter;
import com.example.jiajiale.banksort.SideBar;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.view.ExpandRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BankSortActivity extends BaseActivity implements View.OnClickListener {
    public ListView listView;
    public TextView title;
    public SideBar sideBar;
    public PinyinComparator pinyinComparator;
    public TextView dialog;
    public BankListAdapter bankListAdapter;
    public ExpandRecyclerView hotbank_rv;
    public CharacterParser bankManager;
    public List<BankBean> banks;//列表集合
    /**
     * The first 17 banks of the server response, in server order, shown in the header.
     */
    public List<BankBean> topbanks;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_sort;
    }
    @Override
    public void initViews() {
        bankManager = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        LinearLayout backbt = findViewById(R.id.homeback);
        title = findViewById(R.id.title);
        listView = findViewById(R.id.listaa);
        sideBar = findViewById(R.id.sidebar);
        dialog = findViewById(R.id.floating_header);

        backbt.setOnClickListener(this);
        topbanks = new ArrayList<>();
        banks = new ArrayList<>();
        // The hot bank header is added to the ListView, so list positions run one ahead of indexes
        // into banks.
        View headerView = LayoutInflater.from(this).inflate(R.layout.bank_top_layout, null, false);
        hotbank_rv = headerView.findViewById(R.id.hotbank_rv);
        listView.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        title.setText("选择开户行");
        // Only the "bankmessage" file's existence is checked, yet both files are then read and the
        // server is not contacted.
        if (ObjectFileStorage.fileExists(this, "bankmessage")) {   //缓存
            banks = (List<BankBean>) ObjectFileStorage.readObject(this, "bankmessage");
            topbanks = (List<BankBean>) ObjectFileStorage.readObject(this, "banktopmessage");
            setupList();
        } else {
            ApiRequests.listBanks(this, new LoadingObserver<List<BankBean>>(this) {
                @Override
                public void onSuccess(List<BankBean> result) {
                    // Each bank gets an index letter from the uppercased first character of its
                    // pinyin spelling. A spelling "zhaoshang" gives "Z", and anything outside A to
                    // Z gives "#".
                    for (int i = 0; i < result.size(); i++) {
                        if (i < 17)   //取热点银行
                            topbanks.add(result.get(i));

                        String pinyin = bankManager.getSpelling(result.get(i).getName());
                        String Fistletters = pinyin.substring(0, 1).toUpperCase();
                        if (Fistletters.matches("[A-Z]")) {
                            result.get(i).setLetter(Fistletters.toUpperCase());
                        } else {
                            result.get(i).setLetter("#");
                        }
                    }
                    banks = result;
                    setupList();
                    // Both lists are saved after setupList runs, so the next visit takes the cache
                    // branch.
                    ObjectFileStorage.saveObject(BankSortActivity.this, (Serializable) banks, "bankmessage");
                    ObjectFileStorage.saveObject(BankSortActivity.this, (Serializable) topbanks, "banktopmessage");

                }

                // On failure nothing is shown and setupList is not called, so neither list gets an
                // adapter.
                @Override
                public void onFailure(Throwable e, String mess) {

                }
            });
        }
    }

    private void setupList() {
        HotBankAdapter bankAdapter=new HotBankAdapter(this,topbanks);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        hotbank_rv.setLayoutManager(layoutManager);
        hotbank_rv.setAdapter(bankAdapter);
        bankAdapter.setListener(new HotBankAdapter.BankItemListener() {
            @Override
            public void onItemClick(int pos) {
                // A hot bank tap returns the same extras as a list tap, and
                // BankCardActivity.onActivityResult reads both.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("data_return", topbanks.get(pos).getName());
                resultIntent.putExtra("data_id", topbanks.get(pos).getId());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        bankListAdapter = new BankListAdapter(this, banks);
        listView.setAdapter(bankListAdapter);
        bankListAdapter.notifyDataSetChanged();
        // Sorts banks in place with PinyinComparator once the adapter has been set.
        Collections.sort(banks, pinyinComparator);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            /**
             * 触摸时，回调的方法里返回了当前选择的分组名字
             */
            @Override
            public void onLetterChanged(String s) {
                int position = bankListAdapter.getPositionForSection(s.charAt(0));  //就是拿到滑动选中的字母，然后调用adpter根据选择的字母返回选择的字母在listview里面的位置,再根据位置去刷新listview
                if (position != -1) {
                    listView.setSelection(position);                              //根据集合中返回的位置刷新listview
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header taps are ignored here because hot banks have their own listener. position
                // - 1 removes the single header, so position 1 returns banks.get(0).
                if (position < listView.getHeaderViewsCount()) return;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("data_return", banks.get(position - 1).getName());
                resultIntent.putExtra("data_id", banks.get(position - 1).getId());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeback:
                this.finish();
                break;

        }
    }
}
