/*
 * Adapts an array of Diary entries to rows built from the list_content layout, showing the day
 * number, the weekday text and the content. getView reuses a recycled row when one is passed in
 * and reads that row's TextViews from its MyHolder tag, so each row is inflated and searched for
 * views only once.
 */
package com.peldador.mydiary.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<Diary> {
    private LayoutInflater layoutInflater_;

    public CustomAdapter(Context context, int textViewResourceId, Diary[] objects) {
        super(context, textViewResourceId, objects);
        layoutInflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Diary item = getItem(position);
        MyHolder holder;

        if(convertView == null){
            convertView = layoutInflater_.inflate(R.layout.list_content, parent, false);
            TextView day = (TextView) convertView.findViewById(R.id.dayView);
            TextView week = (TextView) convertView.findViewById(R.id.weekView);
            TextView content = (TextView) convertView.findViewById(R.id.contentView);

            holder = new MyHolder();
            holder.day = day;
            holder.week = week;
            holder.content = content;
            convertView.setTag(holder);
        }else{
            holder = (MyHolder) convertView.getTag();
        }

        // getDay returns an int, so it is turned into text first, because setText with a bare int
        // would treat it as a resource id. All three fields are set on every call, so a recycled
        // row never keeps the previous entry's text.
        holder.day.setText(Integer.toString(item.getDay()));
        holder.week.setText(item.getWeek());
        holder.content.setText(item.getContent());

        return convertView;
    }
}
