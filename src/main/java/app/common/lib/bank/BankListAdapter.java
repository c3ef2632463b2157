/*
 * Tells LetterSortAdapter where a bank keeps its letter and name; rows and letter headers come
 * from the base getView, so the list should be sorted already for each letter's header to appear
 * once.
 */
package app.common.lib.bank;

import android.content.Context;

import app.core.main.adapter.LetterSortAdapter;

import java.util.List;

/**
 * The bank list: each bank's name, with the sort letter above the first bank of each letter.
 */
public class BankListAdapter extends LetterSortAdapter<BankBean> {

    public BankListAdapter(Context context, List<BankBean> banks) {
        super(context, banks);
    }

    @Override
    public String letterOf(BankBean bank) {
        return bank.getLetter();
    }

    @Override
    public String nameOf(BankBean bank) {
        return bank.getName();
    }
}
