/*
 * Backs a list of Spinner items and shows each item's title in one row layout. Items can only be
 * appended, and each append refreshes the attached list.
 */
package com.torvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvino.R;
import com.torvino.objects.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of Spinner titles for the choice dialogs.
 */
public class SpinnerAdapter extends BaseAdapter {
    List<Spinner> items = new ArrayList<>();
    Context context;

    public SpinnerAdapter(Context context) {
        this.context = context;
    }

    public void add(Spinner item) {
        // Each change calls notifyDataSetChanged so the attached list redraws with the new count.
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<Spinner> items) {
        // Appends without clearing, so calling it twice with the same list shows every entry
        // twice.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Spinner getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when the item order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its title text is replaced; new rows are inflated into
        // the parent without being attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvSpinnerTitle)).setText(items.get(position).title);
        return convertView;
    }
}
