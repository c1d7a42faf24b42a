/*
 * Adapts a list of Diary entries to rows built from the list_content2 layout, with one date line
 * and the content. Because the adapter wraps the caller's List, changing that list and calling
 * notifyDataSetChanged updates the display. Recycled rows are reused through a MyHolder2 tag, so
 * views are inflated and looked up only once.
 */
package com.peldador.mydiary.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomAdapter2 extends ArrayAdapter<Diary> {
    private LayoutInflater layoutInflater_;

    public CustomAdapter2(Context context, int textViewResourceId, List<Diary> objects) {
        super(context, textViewResourceId, objects);
        layoutInflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Diary item = getItem(position);
        MyHolder2 holder;

        if(convertView == null){
            convertView = layoutInflater_.inflate(R.layout.list_content2, parent, false);
            TextView date = (TextView) convertView.findViewById(R.id.dateView);
            TextView content = (TextView) convertView.findViewById(R.id.contentView);

            holder = new MyHolder2();
            holder.date = date;
            holder.content = content;
            convertView.setTag(holder);
        }else{
            holder = (MyHolder2) convertView.getTag();
        }

        // A null item leaves whatever text the inflated or recycled row already shows.
        if(item != null) {
            // The parts are joined with no zero padding, so month 3, day 5 and week "Wed" end in
            // "-3-5 (Wed)".
            String date =  item.getYear()+"-"+item.getMonth()+"-"+item.getDay()+" ("+item.getWeek()+")";
            holder.date.setText(date);
            holder.content.setText(item.getContent());
        }

        return convertView;
    }
}
