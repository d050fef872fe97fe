/*
 * List screen that browses a report image directory chosen from the app's package name and returns
 * a picked file to its caller. onCreate resolves the root with getSDDir and lists it through
 * getFileDir, which keeps items and paths as parallel lists feeding FolderAdapter. Tapping a
 * folder relists it; tapping a file puts its path in the "file" extra with RESULT_OK and finishes.
 * An empty or missing root ends the screen with a toast.
 */
package com.renvenix.golo3.ui.business;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.message.R;
import com.renvenix.golo3.ui.folder.FolderAdapter;
import com.renvenix.newgolo.activity.MessageActivity;
import com.renvenix.newgolo.utils.ScreenManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MyReport2Activity extends ListActivity {
    /** Called when the activity is first created. */
	private static final String TAG = "MyReport2Activity";
	private ProgressDialog progressDialog;
    private TextView mPath;
    private String rootPath;
    /**
     * Display names, index-aligned with paths; both are rebuilt on each getFileDir call so a list
     * position maps straight to a path.
     */
    private List<String> items = null;
    private List<String> paths = null;
    private TextView mtopBarTitle;
    private ImageButton mBack;
    public static final int FAVORITE_COMPLETE = 10005;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the pop in onDestroy.
        ScreenManager.getInstance().push(this);
        setContentView(R.layout.im_myreport);
        
        rootPath = getSDDir();
        
        mPath = (TextView) findViewById(R.id.mPath);
        
        mBack = (ImageButton) findViewById(R.id.backBtn);
        mtopBarTitle = (TextView) findViewById(R.id.topBarTitle);
        mtopBarTitle.setText(getResources().getString(R.string.my_report));
        
        // When the root is empty or missing, getFileDir calls finish, but onCreate still runs to
        // the end, so the dialog and back listener are set up anyway.
        getFileDir(rootPath);
        progressDialog=new ProgressDialog(this);
        
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    

    
    private void getFileDir(String filePath) 
    {
    	mPath.setText(filePath);
    	items = new ArrayList<String>();
    	paths = new ArrayList<String>();
    	File f = new File(filePath);
    	// File.length returns 0 for a path that does not exist, so an empty rootPath from
    	// getSDDir, as new File(""), lands here and closes the screen.
    	if(f.equals(null)||f.length()==0){
    		
    		Toast.makeText(MyReport2Activity.this, R.string.no_car_report, Toast.LENGTH_SHORT).show();
    		finish();
    		return;
    	}
    	
    	File[] files = f.listFiles();
    	// listFiles returns null when the path is not a readable directory; an empty array lets
    	// the loop run zero times.
    	if (files == null)
    	{
    		files = new File[0];
    	}
    
    	// Below the root, two leading entries point back to the root and to the parent folder,
    	// shifting file entries down by two positions.
    	if (!filePath.equals(rootPath)) 
    	{  
    		items.add("b1");
    		paths.add(rootPath);
    		 
    		items.add("b2"); 
    		paths.add(f.getParent());
    	
    	}
    	for (int i = 0; i < files.length; i++) 
    	{ 
    		File file = files[i];
				// only report files ending in txt or jpg are listed
				String  reporeType=file.getName().length()<3?"":file.getName().substring(file.getName().length()-3,file.getName().length());
				if(reporeType.equals("txt")||reporeType.equals("jpg"))
				{
					items.add(file.getName()); 
		    		paths.add(file.getPath());
				}
    	}		
    
    	setListAdapter(new FolderAdapter(this, items,paths));
    }
 
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
       
        // position indexes paths directly, which holds because items and paths are always added in
        // step.
        File file = new File(paths.get(position));
        if (file.isDirectory()) 
        { 
            getFileDir(paths.get(position)); 
        }
		else
		{
    		
    			Intent data=new Intent(MyReport2Activity.this,MessageActivity.class);
    			Bundle bundle=new Bundle();
    			bundle.putString("file", file.getPath());
    			data.putExtras(bundle);
   			    // The caller reads the chosen path from the "file" extra of this result.
   			    setResult(RESULT_OK, data);
    			finish();
		}
    }
    
    /**
     * Returns true for files without an extension or with a txt extension.
     * @param file
     * @return
     */
    public boolean checkShapeFile(File file)
    {
    	boolean ischeck=false;
    	String fileNameString=file.getName();
    	// For "report" lastIndexOf gives -1, so the substring is the whole name, but the -1 test
    	// already makes it true; "a.TXT" lowercases to "txt" and passes, while "a.jpg" fails.
    	String endNameString=fileNameString.substring(fileNameString.lastIndexOf(".")+1, fileNameString.length()).toLowerCase();
    	if (file.getName().lastIndexOf(".") == -1||endNameString.equals("txt"))
				{  
    		ischeck=true;
				}
    	else 
    	{
			ischeck=false;
		}
    	
    	return ischeck;
    }
  
    /**
     * Returns the report image directory for the installed package.
     * @return
     */
    protected final String getSDDir()
	{
		// Stays empty when storage is not mounted, the package name has no match, or an exception
		// is thrown; getFileDir then treats the empty path as no reports.
		String SD_DIR="";
		if(!checkSDcard())
		{
			Toast.makeText(this, R.string.notSdCard, Toast.LENGTH_SHORT).show();
		}else{
			try {
        		String packageName=getPackageName();
        		if(packageName!=null){
        		if("com.renvenix.padII".equals(packageName)){
     					SD_DIR = Environment.getExternalStorageDirectory() +"/renvenix/X-431 PAD II/images";
             		}else if("com.renvenix.x431.pro3".equals(packageName)){
             			SD_DIR = Environment.getExternalStorageDirectory() +"/renvenix/images";
             		}else if("com.renvenix.maximus".equals(packageName)){
             			SD_DIR = Environment.getExternalStorageDirectory() +"/renvenix/Maximus2.0/images";
             		}else if("com.renvenix.ScanPad071".equals(packageName)){
             			// These branches use getReportStorageRoot, which may pick a removable
             			// volume, instead of the primary external storage directory.
             			SD_DIR=getReportStorageRoot()+"/renvenix/images";
             		}else if("com.renvenix.ScanPad101".equals(packageName)){
             			SD_DIR=getReportStorageRoot()+"/renvenix/images";
             		}else if("com.renvenix.MaxGo".equals(packageName)){
             			SD_DIR = Environment.getExternalStorageDirectory() + "/renvenix/MaxGo/images";
             		}else if("com.mibevik.expedition.pro".equals(packageName)){
             			SD_DIR =getReportStorageRoot() + "/renvenix/images";
             		}else if("com.renvenix.x431.diag".equals(packageName)){
             			SD_DIR = com.renvenix.x431pro.utils.PathUtils.getImagesPath();
             		}
             	}else{
             		Toast.makeText(this, R.string.no_car_report, Toast.LENGTH_LONG).show();
             	}
        		Log.i(TAG,"SD_DIRSD_DIR===="+SD_DIR); 
        		
       		 
      } catch (Exception e) {
        e.printStackTrace();
        SD_DIR="";
     }
		}
		 
		return SD_DIR;
	}

	private String getReportStorageRoot() {
		String root = getDefaultExternalStoragePath(MyReport2Activity.this);
		// Falls back to the primary external storage path when the removable-volume lookup gives
		// null.
		return root != null ? root : Environment.getExternalStorageDirectory().getPath();
	}
 
	/**
	 * Checks whether external storage is mounted.
	 * @return
	 */
      public boolean checkSDcard()
     {
    		String status = android.os.Environment.getExternalStorageState();
    		return status.equals(android.os.Environment.MEDIA_MOUNTED);
      }

      public void showProgressDialog(){
      	// progressDialog is created in onCreate, so this must run after it; the custom layout
      	// replaces the default dialog content once it is shown.
      	progressDialog.show();
      	progressDialog.setContentView(R.layout.loading_layout);
      }

    
      @Override
   	protected void onDestroy() {
   		ScreenManager.getInstance().pop(this);
   		super.onDestroy();
   	}
      
      /**
       * With non-removable primary storage, returns that path. Otherwise it asks StorageManager
       * for all volume paths and takes the second one, e.g. paths[1] when two volumes exist; with
       * a single volume it keeps the primary path. A null context or any of the caught reflection
       * failures gives null.
       */
      public static String getDefaultExternalStoragePath(Context context) {
          String path = Environment.getExternalStorageDirectory().getPath();
          if (Environment.isExternalStorageRemovable()) {
              if (context != null) {
                      StorageManager mStorageManager = (StorageManager) context
                                      .getSystemService(Context.STORAGE_SERVICE);
                      try {
                          // StorageManager.getVolumePaths is hidden, so it is called by reflection
                          Method mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths");
                          String[] paths = (String[])mMethodGetPaths.invoke(mStorageManager);
                          return paths.length > 1 ? paths[1] : path;

                      } catch (IllegalArgumentException e) {
                              e.printStackTrace();
                      } catch (IllegalAccessException e) {
                              e.printStackTrace();
                      } catch (InvocationTargetException e) {
                              e.printStackTrace();
                      } catch (NoSuchMethodException e) {
                              e.printStackTrace();
                      }
              }
              return null;
          }
          return path;
      }
}
