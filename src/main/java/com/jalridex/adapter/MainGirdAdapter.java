package com.jalridex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalridex.Tools.AppItem;
import com.fennotix.fakeapp.R;

import java.util.LinkedList;

/**
 * The clones grid: one cell per app with its icon and label, and over the icon item_image, which
 * shows the mask while the app is faked.
 */
public class MainGirdAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private LinkedList<AppItem> applications;

	public MainGirdAdapter(Context context, LinkedList<AppItem> applications) {
		inflater = LayoutInflater.from(context);
		this.applications = applications;
	}

	@Override
	public int getCount() {
		return applications.size();
	}

	@Override
	public Object getItem(int position) {
		return applications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.main_item, parent, false);
		AppItem app = applications.get(position);
		((ImageView) convertView.findViewById(R.id.image)).setImageDrawable(app.Icon);
		((TextView) convertView.findViewById(R.id.text)).setText(app.Label);
		((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(app.Fake ? R.drawable.peeper_mask : android.R.color.transparent);
		return convertView;
	}
}
