/*
 * Orders banks for the letter-indexed bank list by handing their letters to the shared letter
 * comparison.
 */
package app.common.lib.bank;

import app.common.lib.bank.BankBean;

import java.util.Comparator;

/**
 * Orders banks by the letter the bank screen set from the pinyin of their name, by the rule of
 * the city and country lists (app.core.main.util.PinyinComparator): A to Z, "#" last.
 */
public class PinyinComparator implements Comparator<BankBean> {

    @Override
    public int compare(BankBean first, BankBean second) {
        // Fully qualified because this class shares its simple name with the class it calls.
        return app.core.main.util.PinyinComparator.compareLetters(first.getLetter(), second.getLetter());
    }
}
