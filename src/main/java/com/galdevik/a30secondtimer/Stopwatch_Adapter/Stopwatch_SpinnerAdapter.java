package com.galdevik.a30secondtimer.Stopwatch_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdevik.a30secondtimer.R;

/**
 * Adapter of the workout-type spinner: the closed spinner and each row show the icon and the name
 * at the same position, so icons and names must be in the same order.
 */
public class Stopwatch_SpinnerAdapter extends BaseAdapter {

    private Context context;
    private int[] icons;
    private String[] names;

    public Stopwatch_SpinnerAdapter(Context context, int[] icons, String[] names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stopwatch_spinner_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.spinner_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.spinner_name)).setText(names[position]);
        return convertView;
    }
}
