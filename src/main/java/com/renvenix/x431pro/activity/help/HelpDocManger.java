/*
 * Scans the help assets on a background thread and hands parsed help content to a parent handler
 * in two stages. initMenu, started by each constructor, lists either the module tree or the
 * question-answer tree into static maps keyed by directory name, then posts a message to
 * HelpMenuHandler. That handler starts a ScanHelpMenuTask on a new thread, which reads the XML of
 * the directories for the current language through stHelpDoc and posts the resulting lists back.
 * HelpMenuHandler forwards module results as message 0 and question-answer results as message 2 to
 * the handler given to setViewHandler, so that handler must be set before a result arrives. The
 * maps are static, so all instances share them, guarded by helpMenuSyncObject and Q_ASyncObject.
 */
package com.renvenix.x431pro.activity.help;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class HelpDocManger
{
	/**
	 * Guards mHelpMenuHashMap and mLangue2DirPath, while Q_ASyncObject guards mLangue2Q_A_DirPath.
	 */
	private static Object helpMenuSyncObject  = new Object();
	private static Object Q_ASyncObject  = new Object();
    /**
     * Maps a second-level directory name under HelpDocSource/module to the path of that name in
     * each module holding it; ScanHelpMenuTask looks it up by language code.
     */
    private  static HashMap<String, ArrayList<String>> mLangue2DirPath = new HashMap<String, ArrayList<String>>();
    AssetManager massets;
    protected HelpMenuHandler mHandler;
    private stHelpDoc mHelpDocInstance;
    String mLanguage;
    protected Handler mParentHandler;
    /**
     * Maps each module directory name to the paths of all its second-level directories.
     */
    private static HashMap<String, ArrayList<String>> mHelpMenuHashMap = new HashMap<String, ArrayList<String>>();
    private ScanHelpMenuTask mScanHelpMenuTask;
    private ScanHelpMenuTask mReadQuestion2AnswerTask;
    ArrayList<String> listIgnoreDir;
    /**
     * Maps each directory directly under HelpDocSource/QuestionAnswer to its single path; the name
     * is looked up as a language code.
     */
    private static HashMap<String, ArrayList<String>> mLangue2Q_A_DirPath = new HashMap<String, ArrayList<String>>();
	/**
	 * The what codes of mHandler messages: 0 and 2 carry results, while 1 and 3 start the matching
	 * read task.
	 */
	public final static int HELP_MENU_GENERATE_SUCCESS = 0;
    public final static int HELP_MENU_RESCAN_DIR = 1;
    public final static int HELP_QUESTION_ANSWER_THREAD_FINISHED = 2;
    public final static int HELP_QUESTION_ANSWER = 3;
    HelpDocManger(AssetManager assets, String strType, String strLanguage)
    {
    	this(assets, strType, strLanguage, new ArrayList<String>());
    }
    
    /**
     * The handler is built on the calling thread, so that thread needs a Looper; the directory
     * scan starts at once.
     */
    HelpDocManger(AssetManager assets, String strType, String strLanguage, ArrayList<String> listIgnoreDir)
    {
    	massets = assets;
        mLanguage = strLanguage;
        this.listIgnoreDir = listIgnoreDir;
        mHandler = new HelpMenuHandler();
        mHelpDocInstance = stHelpDoc.getInstance();
        initMenu(strType);
    }

    HelpDocManger(AssetManager assets, String strType)
    {
    	// Defaults the language to "en", which is also the fallback when a requested language has
    	// no directory.
    	this(assets, strType, "en");
    }
    
    HelpDocManger(AssetManager assets)
    {
        this(assets, HelpStringConstant.type_read_help_doc);
    }
    
    void setViewHandler(Handler handler)
    {
        mParentHandler = handler;
    }

    /**
     * Affects only tasks created later, since each ScanHelpMenuTask copies the language when it is
     * built.
     */
    public void setCurrentLanguage(String language)
    {
         mLanguage = language;
    }

    /**
     * Any strType other than type_read_help_doc selects the question-answer scan.
     */
    public void initMenu(final String strType)
    {
        new Thread(new Runnable(){
            @Override
            public void run(){
			    try
				{
					// A short pause before listing; an interrupt only prints the trace and the
					// scan goes on.
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			    if(strType.equals(HelpStringConstant.type_read_help_doc))
			    {
    			    readHelpDir();
			    }
			    else
			    	readCommonQuestionDir();
            }
            private void readCommonQuestionDir()
            {
            	String HelpDocSource = "HelpDocSource/QuestionAnswer";
                AssetManager assets = massets;
                try
                {
                    String[] dirLevel1s;
                    synchronized(Q_ASyncObject)
                    {
                    	dirLevel1s = assets.list(HelpDocSource);
                    }
                    synchronized (Q_ASyncObject)
                    {
                    	// The map is rebuilt from scratch on each scan; on an IOException it is
                    	// left empty and no read task is started.
                    	mLangue2Q_A_DirPath.clear();
                        for(String dirLevel1 : dirLevel1s)
                        {
                            if(mLangue2Q_A_DirPath.get(dirLevel1) == null)
                            {
                                ArrayList<String> path = new ArrayList<String>();
                                path.add(HelpDocSource + "/" + dirLevel1);
                                mLangue2Q_A_DirPath.put(dirLevel1,path);
                            }
                            else
                            {
                                mLangue2Q_A_DirPath.get(dirLevel1).add(HelpDocSource + "/" + dirLevel1);
                            }
                        }
                    }
                    // HELP_QUESTION_ANSWER makes HelpMenuHandler call StartReadQ2A on the
                    // handler's thread, so the read only starts once the map is filled.
                    Message message = mHandler.obtainMessage(HELP_QUESTION_ANSWER);
                    message.sendToTarget();
                }
                catch (IOException e)
                {
                	synchronized(Q_ASyncObject)
                	{
                		mLangue2Q_A_DirPath.clear();
                	}
                }
            }
			private void readHelpDir() {
                    String HelpDocSource = "HelpDocSource/module";
                    AssetManager assets = massets;
                    try
                    {
                        String[] dirLevel1s;
                        synchronized(helpMenuSyncObject)
                        {
                            // Both maps are cleared before listing, so each scan replaces the
                            // previous results.
                            mHelpMenuHashMap.clear();
                            mLangue2DirPath.clear();
                            dirLevel1s = assets.list(HelpDocSource);
                        }
                        for(String dirLevel1 : dirLevel1s)
                        {
                            // Directories named in listIgnoreDir are left out of both maps.
                            if(listIgnoreDir.contains(dirLevel1))
                                continue;
                            synchronized(helpMenuSyncObject)
                            {
                                if(mHelpMenuHashMap.get(dirLevel1) == null)
                                {
                                    ArrayList<String> path = new ArrayList<String>();
                                    // If HelpDocSource/module/Diag holds en and de, Diag maps to
                                    // both of their paths, and the en and de entries of
                                    // mLangue2DirPath each gain the matching path; another module
                                    // with en adds its own path to the en list.
                                    String[] dirLevel2s = assets.list(HelpDocSource + "/" + dirLevel1);
                                    for(String dirLevel2 : dirLevel2s)
                                    {                                       
                                        path.add(HelpDocSource + "/" + dirLevel1 + "/" + dirLevel2);
                                        if(mLangue2DirPath.get(dirLevel2) == null)
                                        {
                                            ArrayList<String> valueLevel2 = new ArrayList<String>();
                                            valueLevel2.add(HelpDocSource + "/" + dirLevel1 + "/" + dirLevel2);
                                            mLangue2DirPath.put(dirLevel2,valueLevel2);
                                        }
                                        else
                                        {
                                            mLangue2DirPath.get(dirLevel2).add(HelpDocSource + "/" + dirLevel1 + "/" + dirLevel2);
                                        }                                        
                                    }
                                    mHelpMenuHashMap.put(dirLevel1, path);
                                }
                            }
                        }
                        // The section read starts only after the whole tree is listed; on an
                        // IOException both maps are cleared and no read starts.
                        Message message = mHandler.obtainMessage(HELP_MENU_RESCAN_DIR);
                        message.sendToTarget();
                    }
                    catch (IOException e)
                    {
                    	mHelpMenuHashMap.clear();
                        mLangue2DirPath.clear();
                    }                               
            }


        }).start();
    }
    
    /**
     * Flags any earlier question-answer task as stopped before starting a new one; that task still
     * finishes reading but posts nothing.
     */
    public void StartReadQ2A()
    {
        if(mReadQuestion2AnswerTask != null)
        {
            mReadQuestion2AnswerTask.stopThread();
        }
        mReadQuestion2AnswerTask = new ScanHelpMenuTask(mLanguage,HelpStringConstant.type_read_question_answer);
        new Thread(mReadQuestion2AnswerTask).start();
    }
        
    /**
     * Flags any earlier module task as stopped before starting a new one; that task still finishes
     * reading but posts nothing.
     */
    public void setupScanHelpMenu()
    {
        if(mScanHelpMenuTask != null)
        {
            mScanHelpMenuTask.stopThread();
        }
        mScanHelpMenuTask = new ScanHelpMenuTask(mLanguage,HelpStringConstant.type_read_help_doc);
        new Thread(mScanHelpMenuTask).start();
    }
    
	@SuppressLint("HandlerLeak")
	private class HelpMenuHandler extends Handler
	{
		@Override
       public void handleMessage(Message msg) {
           // Runs on the thread that built this manager: result codes are re-sent to
           // mParentHandler with their bundle, while the two rescan codes start a new read task.
           super.handleMessage(msg);
           if (msg.what == HELP_MENU_GENERATE_SUCCESS)
           {
               Bundle bundle = msg.getData();
               Message message = mParentHandler.obtainMessage(0);
               message.setData(bundle);
               message.sendToTarget();
           }
           else if(msg.what == HELP_MENU_RESCAN_DIR)
           {
               setupScanHelpMenu();
           }
           else if(msg.what == HELP_QUESTION_ANSWER_THREAD_FINISHED)
           {               
               Bundle bundle = msg.getData();
               Message message = mParentHandler.obtainMessage(2);
               message.setData(bundle);
               message.sendToTarget();
           }
           else if(msg.what == HELP_QUESTION_ANSWER)
           {
               StartReadQ2A();
           }
       }
	}

    private class ScanHelpMenuTask implements Runnable
    {
        /**
         * Written by stopThread and read by isStop, both through mObject, since the two run on
         * different threads.
         */
        private boolean mStopped = false;
        private Object mObject = new Object();
        private String mLanguage;
        private String mType;
        public ScanHelpMenuTask(String languege, String type)
        {
            mLanguage = languege;
            mType = type;
        }
        public void stopThread()
        {
            synchronized (mObject)
            {
                mStopped = true;
            }
        }
        public boolean isStop()
        {
            synchronized (mObject)
            {
                return mStopped;
            }
        }
        

        /**
         * The stop flag is checked only after all directories are read, so stopping does not cut
         * short a read in progress.
         */
        public void run()
        {            
            synchronized (this)
            {
                if(mType.equalsIgnoreCase(HelpStringConstant.type_read_help_doc))
                {
                    ArrayList<HelpFileInfo> lstKeyWords = new ArrayList<HelpFileInfo>();
                    ArrayList<HelpFileInfo> lstSections = new ArrayList<HelpFileInfo>();
                    synchronized (helpMenuSyncObject)
                    {
                        // Falls back to the "en" list when the language has no entry; if that is
                        // absent too, the lists stay empty and are still posted.
                        ArrayList<String> dirList = mLangue2DirPath.get(mLanguage);
                        if(!mLangue2DirPath.containsKey(mLanguage))
                        {
                        	dirList = mLangue2DirPath.get("en");
                        }
                        if(dirList != null)
                        {
                            for(String dir : dirList)
                            {
                                // ReadXml is given the same two lists for each directory, so
                                // results of all module directories for the language end up
                                // together.
                                mHelpDocInstance.ReadXml(massets, dir, lstKeyWords, lstSections);
                            }
                        }
                    }
                    if (!isStop())
                    {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(HelpStringConstant.str_MapKey_Sections, lstSections);
                        bundle.putParcelableArrayList(HelpStringConstant.str_MapKey_KeyWords, lstKeyWords);
                        // Code 0 is HELP_MENU_GENERATE_SUCCESS, which the handler forwards with
                        // this bundle.
                        Message message = mHandler.obtainMessage(0);
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                }
                else
                {
                    ArrayList<HelpFileInfo> lstQ2A = new ArrayList<HelpFileInfo>();
                    synchronized (Q_ASyncObject)
                    {
                        ArrayList<String> dirList = mLangue2Q_A_DirPath.get(mLanguage);
                        if(!mLangue2Q_A_DirPath.containsKey(mLanguage))
                        {
                        	// Same fallback as the module read: "en" when the language has no
                        	// entry, and an empty list if neither exists.
                        	dirList = mLangue2Q_A_DirPath.get("en");
                        }
                        if(dirList != null)
                        {
                            for(String dir : dirList)
                            {
                                // Entries from every directory for the language are gathered into
                                // one list.
                                mHelpDocInstance.ReadQ2AXml(massets, dir, lstQ2A);
                            }
                        }
                    }
                    if (!isStop())
                    {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(HelpStringConstant.str_Question_Answer, lstQ2A);
                        // HELP_QUESTION_ANSWER_THREAD_FINISHED is forwarded to the parent handler
                        // as message 2 with this bundle.
                        Message message = mHandler.obtainMessage(HELP_QUESTION_ANSWER_THREAD_FINISHED);
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                }
            }
        }
    }
}
