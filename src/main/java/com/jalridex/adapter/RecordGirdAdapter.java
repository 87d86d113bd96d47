package com.jalridex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennotix.SQLite.SQLiteTool;
import com.fennotix.fakeapp.MainActivity;
import com.fennotix.fakeapp.R;
import com.jalridex.Tools.AppItem;
import com.jalridex.fragment.MainFragment;
import com.jalridex.service.ImageService;

import java.util.ArrayList;

/**
 * The preys grid. items holds the table record, newest first, as it was when the adapter was
 * built; each cell shows the photo, the icon of the app it came from and, while selected, the
 * check mark.
 */
public class RecordGirdAdapter extends BaseAdapter {
	public static ArrayList<Record> items;
	private Context context;

	public static class Record {
		public String _ID;
		public String image_name;
		public String from_App;
		public boolean isSelected;
		public ImageView selected;
	}

	public RecordGirdAdapter(Context context) {
		this.context = context;
		items = new ArrayList<Record>();
		SQLiteTool sqliteTool = new SQLiteTool(context);
		Cursor c = sqliteTool.select("record", "_ID,image_name,from_App", null, null, null, null, "_ID DESC");
		while (c.moveToNext()) {
			Record record = new Record();
			record._ID = c.getString(0);
			record.image_name = c.getString(1);
			record.from_App = c.getString(2);
			items.add(record);
		}
		c.close();
		sqliteTool.close();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.record_item, parent, false);
		Record record = items.get(position);
		int size = MainActivity.olisNumber.getScreenWidth() / 3;
		String path = context.getFileStreamPath(record.image_name).getAbsolutePath();
		((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(ImageService.getBitmapFrom_MODE_PRIVATE(context, path, size, size));
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		icon.setImageDrawable(null);
		for (AppItem app : MainFragment.Applications) {
			if (app.PackageName.equals(record.from_App))
				icon.setImageDrawable(app.Icon);
		}
		record.selected = (ImageView) convertView.findViewById(R.id.selected);
		record.selected.setVisibility(record.isSelected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
