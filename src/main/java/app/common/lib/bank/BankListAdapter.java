package app.common.lib.bank;

import app.common.lib.bank.BankBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jiajiale.R;

import java.util.List;

/**
 * The bank list: each bank's name, with the sort letter above the first bank of each letter.
 */
public class BankListAdapter extends BaseAdapter {
    public Context context;
    public List<BankBean> banks;

    public BankListAdapter(Context context, List<BankBean> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the first entry whose sort letter starts with section, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < banks.size(); i++) {
            if (banks.get(i).getLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_letter_sort, parent, false);
        }
        BankBean bank = banks.get(position);
        TextView letterText = convertView.findViewById(R.id.sort_letter);
        letterText.setText(bank.getLetter());
        letterText.setVisibility(position == getPositionForSection(bank.getLetter().charAt(0)) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.sort_name)).setText(bank.getName());
        return convertView;
    }
}
