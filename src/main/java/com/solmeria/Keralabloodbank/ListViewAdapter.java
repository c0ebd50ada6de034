/*
 * Adapts a list of Lists donors to a ListView. Each row shows the donor's name and last-donated
 * date, and tapping a row opens Donor_Detail. The constructor keeps the caller's list for every
 * lookup and also copies it into arraylist.
 */
package com.solmeria.Keralabloodbank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflater;
	private List<Lists> Donor_list = null;
	private ArrayList<Lists> arraylist;

	public ListViewAdapter(Context context,
			ArrayList<Lists> donorlist) {
		mContext = context;
		this.Donor_list = donorlist;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<Lists>();
		this.arraylist.addAll(Donor_list);
	}

	public class ViewHolder {
		TextView DONOR_NAME;
		TextView LAST_DONATED;
	}

	@Override
	public int getCount() {
		return Donor_list.size();
	}

	@Override
	public Object getItem(int position) {
		return Donor_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a new row view on every call and ignores the recycled view. Even positions use
	 * layout list and odd ones use list3, so position 3 gets list3 and the rows alternate.
	 */
	public View getView(final int position, View view, ViewGroup parent) {
		View v;
		// alternate row layouts
		if (position % 2 == 0) {
           v= View.inflate(mContext, R.layout.list, null);
		} else {
			v= View.inflate(mContext, R.layout.list3, null);
		}
			
		ViewHolder holder=new ViewHolder();
			holder.DONOR_NAME = (TextView) v.findViewById(R.id.textView2);
			holder.LAST_DONATED = (TextView) v.findViewById(R.id.textView4);

			v.setTag(holder);

		

		holder.DONOR_NAME.setText(Donor_list.get(position).getdonor_name());
		holder.LAST_DONATED.setText(Donor_list.get(position).getlast_donate());
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Open the donor's details
				Intent intent = new Intent(mContext, Donor_Detail.class);
				intent.putExtra("DONOR_NAME", Donor_list.get(position)
						.getdonor_name());
				intent.putExtra("MOBILE", (Donor_list.get(position)
						.getmobile_number()));
				intent.putExtra("GENDER", Donor_list.get(position).getsex());
				intent.putExtra("LAST_DONATED", (Donor_list.get(position)
						.getlast_donate()));
				intent.putExtra("WEIGHT", (Donor_list.get(position)
						.getweight()));
				intent.putExtra("DOB", (Donor_list.get(position)
						.getdob()));
				mContext.startActivity(intent);
				
			}
		});
		return v;
	}
}
