/*
 * Binds CarIcon entries to rows that show either a logo with a localized name or only an
 * upper-cased name, chosen by whether the UI language is Chinese. The list is supplied through
 * setList. In Chinese mode the logo comes from a drawable named by the icon field, or, when that
 * field is empty, from an ICONCN.PNG file under the vehicles directory for the stored serial
 * number. That file is loaded asynchronously by Universal Image Loader.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.mibevik.expedition.pro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class CarIconAdapter extends BaseAdapter {
   private static final String tag=CarIconAdapter.class.getSimpleName();
    private List<CarIcon> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private DisplayImageOptions options;
    public CarIconAdapter(Context context){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // Rounds bitmap corners with a 100-pixel radius and caches decoded images in memory and on
        // disc, so rows that scroll back in reuse the loaded logo.
        options = new DisplayImageOptions.Builder().
                displayer(new RoundedBitmapDisplayer(100)).cacheInMemory(true).cacheOnDisc(true).build();
    }
    
    
    public List<CarIcon> getList() {
        return list;
    }


    public void setList(List<CarIcon> list) {
        // Does not refresh the view; callers must call notifyDataSetChanged after replacing the
        // list.
        this.list = list;
    }


    public int getCount() {
        return null == list ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching lets the row take layout params from
            // the parent's type.
            convertView = mInflater.inflate(R.layout.diagnose_caricon_item,
                    parent, false);

            holder.car_logo = (ImageView) convertView.findViewById(R.id.car_logo);
            holder.car_name_zh = (TextView) convertView.findViewById(R.id.car_name_zh);
            holder.car_name = (TextView) convertView.findViewById(R.id.car_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarIcon bean = list.get(position);
		// Both name views are filled on every bind regardless of language; the visibility settings
		// below decide which one the user sees.
		holder.car_name.setText(bean.getName().toUpperCase(Locale.getDefault()));
		holder.car_name_zh.setText(bean.getZhShowName(mContext));
        // The language check is case-insensitive, so "zh" and "ZH" both choose the logo layout.
        if(LangManager.getLanguage().equalsIgnoreCase("zh")){
            holder.car_name.setVisibility(View.GONE);
            holder.car_logo.setVisibility(View.VISIBLE);
            holder.car_name_zh.setVisibility(View.VISIBLE);
    	   String serialNo =  PreferencesManager.getInstance(mContext).get("serialNo");
    	   if(TextUtils.isEmpty(bean.getIcon())){
    		   
    		   String path="file://"+ PathUtils.getVehiclesPath(serialNo)+File.separator+bean.getAreaId()+File.separator+bean.getSoftPackageId()+File.separator+"ICONCN.PNG";
    		   ImageLoader.getInstance().displayImage(path, holder.car_logo, this.options);
    	   }else{
    		    // getIdentifier returns 0 when no drawable of that name exists in this package.
    		    int icon = mContext.getResources().getIdentifier(bean.getIcon(), "drawable", mContext.getPackageName());  
    		    holder.car_logo.setImageResource(icon);
    	   }
        }else{
            // Outside Chinese only the text name shows and no logo is loaded.
            holder.car_name.setVisibility(View.VISIBLE);
            holder.car_logo.setVisibility(View.GONE);
            holder.car_name_zh.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {

		ImageView car_logo;

		TextView car_name;

		TextView car_name_zh;
	}

}
