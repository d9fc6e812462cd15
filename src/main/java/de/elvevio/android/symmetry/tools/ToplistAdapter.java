/*
 * Renders leaderboard rows from strings of the form "nickname,points". Each row shows its 1-based
 * rank, the nickname and the points, and it is colored light blue when the nickname equals the
 * player's own. The context must be a SymmetryActivity, because the constructor casts it to read
 * that nickname once. One splitter is reused for every row, which works because getView is called
 * on the UI thread one row at a time.
 */
package de.elvevio.android.symmetry.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.elvevio.android.symmetry.startactivity.R;
import de.elvevio.android.symmetry.startactivity.SymmetryActivity;

import java.util.List;

public class ToplistAdapter extends ArrayAdapter<String> {

	public List<String> toplist;
	public Context context;
	public TextUtils.SimpleStringSplitter splitter;
	public String myNickname;

	public ToplistAdapter(Context context, int textViewResourceId, List<String> toplist) {
		super(context, textViewResourceId, toplist);
		this.context = context;
		this.toplist = toplist;
		
		// The nickname is read only here, so a later change is not reflected until a new adapter
		// is built.
		myNickname = ((SymmetryActivity)context).getNickname();
		splitter = new TextUtils.SimpleStringSplitter(',');
	}
	
	@Override
	public int getCount() {
		return toplist.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row view is reused when the list offers one; a new row is inflated only
		// otherwise.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.toplist_element, null);
		}
		TextView platz = v.findViewById(R.id.platz);
		TextView name = v.findViewById(R.id.name);
		TextView punkte = v.findViewById(R.id.punkte);
		
		// The rank is the position plus one, so position 0 shows "1.".
		platz.setText(Integer.toString(position+1)+".");
		splitter.setString(toplist.get(position));
		
		Log.d(Settings.LOG_TAG, "toplist entry: "+toplist.get(position)+" ("+position+")");
		
		String nick = splitter.next();
		name.setText(nick + " ");
		// Both colors are set in each branch because a recycled view may still carry another row's
		// color.
		if(nick.equals(myNickname)) {
			name.setTextColor(context.getResources().getColor(R.color.lblue));
			punkte.setTextColor(context.getResources().getColor(R.color.lblue));
		} else {
			name.setTextColor(context.getResources().getColor(R.color.white));
			punkte.setTextColor(context.getResources().getColor(R.color.white));
		}
		// The second field holds the points, so an entry of "nick,120" shows "120 ".
		punkte.setText(splitter.next() + " ");
		return v;
	}



}
