/*
 * Shows every FAQ question and answer inside one list row, as an accordion where at most one
 * answer is open at a time. setData stores the parcelable list and makes the adapter report one
 * row, and getView then builds that row from scratch, pairing a numbered title view with a hidden
 * answer view for each HelpFileInfo. The number of the open item is kept in lastClickedTitle, so a
 * rebuilt row reopens it, and each click passes the new value to HelpOperatInfo.WriteInfo under
 * the FAQ key.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

public class FAQlistAdapter extends BaseAdapter
{
    /**
     * Stays 0 until setData is called, so the list asks for no row while lstQ2A is still null.
     */
    int count = 0;
    LinearLayout mllLastShow =null;
    TextView mLastClicked = null;
    /**
     * Holds the 1-based item number as text, such as "3" for the third question, or "" when no
     * answer is open.
     */
    String lastClickedTitle = "";
    /**
     * mtvLastClicked and mtvLastShow hold the title and answer of the item recorded last, so that
     * opening a different item can close it.
     */
    TextView mtvLastClicked = null;
    TextView mtvLastShow = null;
    ArrayList<? extends Parcelable> lstQ2A = null;
    AssetManager mAssetManager;
    LayoutInflater mLayoutInflater;
    Context mContext;
	Handler mParentHandler;
    
    public FAQlistAdapter(Context context,AssetManager am, LayoutInflater layoutInflater)
	{
		mAssetManager = am;
		mLayoutInflater = layoutInflater;
		mContext = context;
	}

	@Override
	public int getCount()
	{
		return count;
	}
	public void setHandler(Handler handler)
	{
		mParentHandler = handler;
	}
	public void setLastClickedTitle(String title)
	{
		lastClickedTitle = title;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	public void setData(ArrayList<? extends Parcelable> listData)
	{
        lstQ2A = listData;
        // All items go into a single row, so the count is 1 whatever the list size; an empty list
        // gives one empty row.
        count = 1;
	}
	
    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent)
    {
    	// convertView is not reused, so each call inflates one title view and one answer view per
    	// item.
    	LinearLayout verll = new LinearLayout(mContext);
    	verll.setOrientation(LinearLayout.VERTICAL);
        for(int i = 0; i < lstQ2A.size(); i ++)
        {
        	final TextView answerView = (TextView) mLayoutInflater.inflate(R.layout.help_q2a_answer_item, null);
        	View viewItem = mLayoutInflater.inflate(R.layout.help_q2a_menu_item, null);
        	answerView.setText(((HelpFileInfo)lstQ2A.get(i)).getItemRef());
        	answerView.setVisibility(View.GONE);
        	LinearLayout ll2 = (LinearLayout)viewItem.findViewById(R.id.module_q2_a_item);
        	TextView itemHeader = (TextView)viewItem.findViewById(R.id.module_q2_a_item_header);
        	// The shown number is also the key compared with lastClickedTitle: index 2 shows "3"
        	// and matches a saved title of "3".
        	final String strTitle = new String((i+1)+"");
        	itemHeader.setText(strTitle);
        	final TextView title = (TextView)viewItem.findViewById(R.id.module_q2_a_item_title);
        	title.setText(((HelpFileInfo)lstQ2A.get(i)).getItem());
            if(strTitle.equals(lastClickedTitle))
            {
                mtvLastClicked = title;
                mtvLastShow = answerView;
                answerView.setVisibility(View.VISIBLE);
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.open_item, 0);
            }
            else
            {
                answerView.setVisibility(View.GONE);
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_item, 0);
            }
            ll2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Toggles this answer first and saves the new state, "" when closing, before
					// the item recorded earlier is dealt with.
					if(answerView.isShown())
	                {
	                    lastClickedTitle = "";
	                    answerView.setVisibility(View.GONE);
	                    title.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.close_item , 0);
	                }
	                else
	                {
	                    lastClickedTitle = strTitle;
	                    answerView.setVisibility(View.VISIBLE);
	                    title.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.open_item, 0);
	                }
	                HelpOperatInfo.WriteInfo(HelpStringConstant.FAQ, lastClickedTitle);
	                // The first click only records this item. A click on a different item
	                // collapses the recorded one and records this one. A repeat click on the same
	                // item keeps the record.
	                if(null == mtvLastClicked)
	                {
	                	mtvLastClicked = title;
	                	mtvLastShow = answerView;
	                }
	                else if(mtvLastClicked != title)
	                {
	                	mtvLastClicked.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.close_item, 0);
	                	mtvLastShow.setVisibility(View.GONE);
	                	mtvLastClicked = title;
	                	mtvLastShow = answerView;
	                }
				}
            });            
            // Each answer view sits directly below its title in the vertical layout.
            verll.addView(viewItem);
            verll.addView(answerView);
        }
        return verll;
    }
}
