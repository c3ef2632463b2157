/*
 * Holds a bank's id and name, read through getters, and a sort letter, the only settable field;
 * the letter must be set before sorting, since the comparator calls equals on it.
 */
package app.common.lib.bank;

import java.io.Serializable;

/**
 * A bank of /common/BankShow/list. letter is the first letter of its pinyin name, set on the
 * client for the sorted list. Serializable, because the list is stored with ObjectFileStorage.
 */
public class BankBean implements Serializable {
    public int id;
    public String name;
    public String letter;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
