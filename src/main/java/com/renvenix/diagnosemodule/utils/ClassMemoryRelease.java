/*
 * Runs reflection over a fixed set of diagnostic, native-bridge and Bluetooth classes, then
 * requests garbage collection and finalization. releaseJNI is the entry point: it hands seven
 * class names to releaseObject, which loads each through the Context's class loader and
 * instantiates it, and then it runs the DynamicDepot and StdJni call sequences. Each private
 * helper builds a new instance for every step through the public no-argument constructor. It then
 * invokes one public method per step in a set order, with fixed arguments that are mostly empty
 * strings or arrays, zeros or null. Nothing is caught inside the helpers, so the first failure
 * ends their remaining steps.
 */
package com.renvenix.diagnosemodule.utils;

import android.content.Context;
import android.util.Log;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.bean.PageInteractiveData;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.listener.OnRemoteDiagStatusListener;
import com.renvenix.diagnosemodule.listener.OnSTDWriteConnectorDataListener;
import com.renvenix.physics.bluetooth.BluetoothManager;
import com.renvenix.physics.impl.IPhysics;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expedition.ndk.DynamicDepot;
import com.mibevik.expedition.ndk.SearchId;
import com.mibevik.expedition.ndk.StdJni;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 释放内存
 */
public class ClassMemoryRelease {
	/**
	 * All nine steps share one try block, so an exception from any of them skips every later step,
	 * and the order decides what still runs after a failure. The catch prints the stack trace and
	 * logs the exception's text instead of rethrowing, so checked and runtime exceptions from
	 * these steps do not reach the caller.
	 */
	public void releaseJNI(Context mContext){
		try {
			    releaseObject(mContext,SearchId.class.getName());
			    releaseObject(mContext,DynamicDepot.class.getName());
	            releaseObject(mContext,StdJni.class.getName());
	            releaseObject(mContext,CToJava.class.getName());
	            releaseObject(mContext,DiagnoseBusiness.class.getName());
	            releaseObject(mContext,DiagnoseConstants.class.getName());
	            releaseObject(mContext,BluetoothManager.class.getName());
	            // Runs only after all seven releaseObject calls succeed; the StdJni sequence
	            // likewise needs the DynamicDepot sequence to finish without throwing.
	            releaseDynamicDepot();
	            releaseStdJni();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Sanda","e:"+e.toString());
			}
		
		// These two calls sit after the try block, so they run whether the steps finished or
		// failed. Both are requests: System.gc does not promise a collection, and runFinalization
		// asks the runtime to run pending finalizers.
		System.gc();
        System.runFinalization();
	}
	
	/**
	 * Loads the named class, creates one instance and walks its public methods, keeping no
	 * reference to either once it returns. ClassLoader.loadClass does not initialize the class,
	 * but newInstance does, so the class's static initializer runs here on first use. Every
	 * failure is left to the caller, either as one of the declared checked exceptions or as an
	 * unchecked one.
	 */
	public void releaseObject(Context mContext,String className) throws ClassNotFoundException,
    InstantiationException, IllegalAccessException{
		    // The class must be visible to the Context's class loader; otherwise loadClass throws
		    // ClassNotFoundException.
		    ClassLoader cl = mContext.getClassLoader();
            Class<?> cDiag = cl.loadClass(className);
            // Class.newInstance needs an accessible no-argument constructor: an abstract class, an
            // interface or a class without such a constructor gives InstantiationException, and a
            // non-public constructor gives IllegalAccessException. A checked exception thrown by
            // the constructor itself passes through undeclared.
            Object objDiag = cDiag.newInstance();

            // getMethods lists the public methods, inherited ones included, but no non-public
            // ones.
            Method[] mDiag = cDiag.getMethods();

            // Each pass reads the method's parameter types into a local and then nulls that slot,
            // so after the loop the local array holds only null entries.
            for (int i = 0; i < mDiag.length; i++) {
                Method tempmethod = mDiag[i];
                Class<?>[] par = tempmethod.getParameterTypes();
                mDiag[i] = null;
            }
            System.gc();
	}
	/**
	 * Calls DiagnoseMain, then AutoSearchVehByVIN, then OBDReadVIN, each on a new DynamicDepot
	 * object. getConstructor finds only a public no-argument constructor and throws
	 * NoSuchMethodException otherwise. An exception thrown by a target method arrives wrapped in
	 * InvocationTargetException. Either one propagates out and stops the later calls.
	 */
	private void releaseDynamicDepot() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, InstantiationException {
        Class<?> clazz = DynamicDepot.class;
        Constructor<?> ctor;
        Object instance;

        Method mDiagnoseMain;
        ctor = clazz.getConstructor();
        instance = ctor.newInstance();
        // getMethod matches the name and the exact parameter list among public methods only; when
        // nothing matches it throws NoSuchMethodException.
        mDiagnoseMain = clazz.getMethod("DiagnoseMain");

        // For a method returning int, invoke returns a boxed Integer, so the cast and the unboxing
        // succeed; the number is kept only in this local.
        int data_mDiagnoseMain = (Integer) mDiagnoseMain.invoke(instance);

        Method mAutoSearchVehByVIN;
        ctor = clazz.getConstructor();
        instance = ctor.newInstance();
        // The lookup needs the exact declared pair of String and primitive int; a method taking
        // Integer would not match.
        mAutoSearchVehByVIN = clazz.getMethod("AutoSearchVehByVIN",String.class,int.class);

        String vciSerialNo = "";
        int i = 0;
        
        // Invoked with an empty serial string and 0; a null String result passes the cast.
        String data_mAutoSearchVehByVIN = (String) mAutoSearchVehByVIN.invoke(instance,vciSerialNo,i);


        Method mOBDReadVIN;
        ctor = clazz.getConstructor();
        instance = ctor.newInstance();
        mOBDReadVIN = clazz.getMethod("OBDReadVIN");

        int data_mOBDReadVIN = (Integer) mOBDReadVIN.invoke(instance);
    
        System.gc();
    }
	/**
	 * Steps through public DiagnoseBusiness methods in a fixed order, from nativeInit to
	 * deleteTempSo, building a new instance for each step, including the two calls that invoke
	 * with a null receiver. The arguments are fixed: empty strings and arrays, zeros, null
	 * listeners and contexts, and true for diagFinish.
	 */
	private void releaseDiagnoseBusiness() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, InstantiationException {
		    Class<?> clazz = DiagnoseBusiness.class;
	        Constructor<?> ctor;
            Object instance;
		    Method mnativeInit;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mnativeInit = clazz.getMethod("nativeInit",int.class);
	        int nativeInitArg = 0;
	        mnativeInit.invoke(instance,nativeInitArg);
	        
	        
	        Method mfeedbackUICommand;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mfeedbackUICommand = clazz.getMethod("feedbackUICommand",String.class);
	        String data = "";
	        int data_mfeedbackUICommand = (Integer)mfeedbackUICommand.invoke(instance,data);
	        
	        
	        Method mfeedbackCommand;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mfeedbackCommand = clazz.getMethod("feedbackCommand",byte.class);
	        byte[] szData = new byte[0];
	        mfeedbackCommand.invoke(instance,szData);
	        
	      
	        Method mfeedbackDiagDeviceData;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mfeedbackDiagDeviceData = clazz.getMethod("feedbackDiagDeviceData",byte.class);
	        byte[] sid = new byte[0];
	        mfeedbackDiagDeviceData.invoke(instance,sid);
	        
	        
	        Method mforwardOldUIData;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mforwardOldUIData = clazz.getMethod("forwardOldUIData",byte.class);
	        byte[] data_forwardOldUIData = new byte[0];
	        mforwardOldUIData.invoke(instance,data_forwardOldUIData);
	        
	        Method mloadSoList;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mloadSoList = clazz.getMethod("loadSoList",String.class);
	        String softList = "";
	        mloadSoList.invoke(instance,softList);
	        
	        
	        Method mdiagFinish;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mdiagFinish = clazz.getMethod("diagFinish",boolean.class);
	        boolean isQuit = true;
	        mdiagFinish.invoke(instance,isQuit);
	        
	        
	        Method mgetJavaFunction;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mgetJavaFunction = clazz.getMethod("getJavaFunction");
	        mgetJavaFunction.invoke(instance);
	        
	        
	        Method mgetInstance;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mgetInstance = clazz.getMethod("getInstance",Context.class);
	        Context instanceContext = null;
	        // Method.invoke ignores the receiver when the method is static, so null is accepted
	        // here; the instance created just above is not passed.
	        mgetInstance.invoke(null,instanceContext);  //getInstance是静态方法
	        
	        
	        Method getLocalLanguage;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        getLocalLanguage = clazz.getMethod("getLocalLanguage");
	        int data_getLocalLanguage = (Integer)getLocalLanguage.invoke(instance);
	        
	        
	        Method msetDiagReportPath;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msetDiagReportPath = clazz.getMethod("setDiagReportPath",String.class);
	        String path = "";
            // Uses the same null-receiver form as the getInstance call, with an empty path.
            msetDiagReportPath.invoke(null,path);  //setDiagReportPath静态方法
	        
	       
	        Method mLoadLocalSO;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mLoadLocalSO= clazz.getMethod("LoadLocalSO");
	        mLoadLocalSO.invoke(instance);
	       
	        
	        Method mLoadDynLib;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mLoadDynLib= clazz.getMethod("LoadDynLib",String.class);
	        String fileSubPath = "";
	        mLoadDynLib.invoke(instance,fileSubPath);
	        
	        
	        Method msendFeedbackCommand;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msendFeedbackCommand= clazz.getMethod("sendFeedbackCommand",String.class);
	        String command = "";
	        int data_msendFeedbackCommand = (Integer)msendFeedbackCommand.invoke(instance,command);
	        
	        
	        // This setter and the next two each receive null as their listener, and each is
	        // invoked on its own new instance.
	        Method msetRemoteDiagStatusCallback;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msetRemoteDiagStatusCallback= clazz.getMethod("setRemoteDiagStatusCallback",OnRemoteDiagStatusListener.class);
	        OnRemoteDiagStatusListener remoteDiagStatusListener = null;
	        msetRemoteDiagStatusCallback.invoke(instance,remoteDiagStatusListener);
	       
	        
	        Method msetConnectorCallback;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msetConnectorCallback= clazz.getMethod("setConnectorCallback",OnSTDWriteConnectorDataListener.class);
	        OnSTDWriteConnectorDataListener connectorDataListener = null;
	        msetConnectorCallback.invoke(instance,connectorDataListener);
	        
	        
	        Method msetDiagnoseCallback;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msetDiagnoseCallback= clazz.getMethod("setDiagnoseCallback",OnDiagnoseDataListener.class);
	        OnDiagnoseDataListener diagnoseDataListener = null;
	        msetDiagnoseCallback.invoke(instance,diagnoseDataListener);
	        
	        Method msendUIData;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msendUIData= clazz.getMethod("sendUIData",String.class);
	        String jsonString = "";
	        msendUIData.invoke(instance,jsonString);
	        
	        
	        Method msendUIByteData;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msendUIByteData= clazz.getMethod("sendUIByteData",byte.class);
	        byte[] jsonByte = new byte[0];
	        msendUIByteData.invoke(instance,jsonByte);
	        
	        Method msendUIDataRemote;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msendUIDataRemote= clazz.getMethod("sendUIDataRemote",String.class);
	        String jsonUIData = "";
	        msendUIDataRemote.invoke(instance,jsonUIData);
	        
	        
	        Method mfeekbackDataRemote;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mfeekbackDataRemote= clazz.getMethod("feekbackDataRemote",String.class);
	        String jsonFeedBackData = "";
	        mfeekbackDataRemote.invoke(instance,jsonFeedBackData);
	        
	        
	        Method msendSTDCommand;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        // The call supplies two empty arrays, each paired with a zero length, and a read
	        // timeout of zero.
	        msendSTDCommand= clazz.getMethod("sendSTDCommand",byte.class,int.class,byte.class,int.class,int.class);
	        byte[] dataXml = new byte[0];
	        int dataXmlLength = 0;
	        byte[] prot2701List = new byte[0];
	        int prot2701ListLength = 0;
	        int readTimeout = 0;
	        msendSTDCommand.invoke(instance,dataXml,dataXmlLength,prot2701List,prot2701ListLength,readTimeout);
	        
	        
	        Method msendRemoteDiagStatus;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msendRemoteDiagStatus= clazz.getMethod("sendRemoteDiagStatus",int.class);
	        int remoteType = 0;
	        msendRemoteDiagStatus.invoke(instance,remoteType);
	        
	        
	        Method msendByteUIData;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msendByteUIData= clazz.getMethod("sendByteUIData",byte.class);
	        byte[] dataUIByte = new byte[0];
	        msendByteUIData.invoke(instance,dataUIByte);
	        
	        
	        Method mbackToPreviousLevel;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mbackToPreviousLevel= clazz.getMethod("backToPreviousLevel");
	        mbackToPreviousLevel.invoke(instance);
	        
	        
	        Method mpageStreamFeedbackMask;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mpageStreamFeedbackMask= clazz.getMethod("pageStreamFeedbackMask",String.class,String.class);
	        String htxcb = "";
	        String mask = "";
	        mpageStreamFeedbackMask.invoke(instance,htxcb,mask);
	        
	     
	        Method mdeleteTempSo;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        mdeleteTempSo= clazz.getMethod("deleteTempSo");
	        // deleteTempSo is the last step and is reached only if every earlier lookup and call
	        // completed.
	        mdeleteTempSo.invoke(instance);
	        
            // As in the other helpers, the closing collection request runs only when no step
            // threw.
            System.gc();
	}
	/**
	 * Calls setCallbackEnv and then setStateCode, each on a new StdJni object. Both results are
	 * cast to Integer and unboxed into int locals, so a null return would raise
	 * NullPointerException, an unchecked exception that releaseJNI's catch also takes.
	 */
	private void releaseStdJni() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, InstantiationException {
		   Class<?> clazz = StdJni.class;
	        Constructor<?> ctor;
	        Object instance;
	        Method msetCallbackEnv;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msetCallbackEnv =clazz.getMethod("setCallbackEnv",String.class);
	        // The status argument is a single space, not an empty string.
	        String status = " ";
	        int data_msetCallbackEnv = (Integer)msetCallbackEnv.invoke(instance,status);
	        
	        
	        Method msetStateCode;
	        ctor = clazz.getConstructor();
	        instance = ctor.newInstance();
	        msetStateCode =clazz.getMethod("setStateCode",int.class);
	        int prompt_code = 0;
	        int data_msetStateCode = (Integer)msetStateCode.invoke(instance,prompt_code);
	        
	        System.gc();
	}
	/**
	 * Runs init first with a null Context and a null IPhysics. It then calls the data-exchange
	 * methods with empty buffers and zero lengths, timeouts and codes, each on a new CToJava
	 * object. Most results are cast to byte[], which accepts null; the dataUtil result is cast to
	 * PageInteractiveData.
	 */
	private void releaseCToJava() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, InstantiationException {
			 Class<?> clazz = CToJava.class;
             Constructor<?> ctor;
             Object instance;
             Method minit;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             minit =clazz.getMethod("init",Context.class,IPhysics.class);
             Context context = null;
             IPhysics physics = null;
             minit.invoke(instance,context,physics);
             
             
             // Here the local named msetStateCode holds the getProtData method, not a state-code
             // setter.
             Method msetStateCode;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             msetStateCode =clazz.getMethod("getProtData",byte.class);
             byte[] protData = new byte[0];
             byte[] data_getProtData = (byte[])msetStateCode.invoke(instance,protData);
             
             
             Method mspt_datastreamitem_id35;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             // Passes a null PageInteractiveData; getMethod matches that parameter class exactly,
             // not a subclass or a superclass.
             mspt_datastreamitem_id35 =clazz.getMethod("spt_datastreamitem_id35",PageInteractiveData.class);
             PageInteractiveData pageInteractiveData = null;
             byte[] data_spt_datastreamitem_id35 = (byte[])mspt_datastreamitem_id35.invoke(instance,pageInteractiveData);
             
             
             Method mgetBuffer;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             mgetBuffer =clazz.getMethod("getBuffer",byte.class,int.class,int.class);
             byte[] uartRequest = new byte[0];
             int uartRequestLength = 0;
             int timeout = 0;
             byte[] data_getBuffer = (byte[])mgetBuffer.invoke(instance,uartRequest,uartRequestLength,timeout);
             
             
             // WriteAndRead and WriteAndRead2701 are looked up with the same five-parameter shape,
             // and both are called with empty write and read buffers, zero lengths and a zero
             // timeout.
             Method mWriteAndRead;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             mWriteAndRead =clazz.getMethod("WriteAndRead", byte.class ,int.class ,byte.class,int.class,int.class);
             byte[] writeBuf = new byte[0];
             int WriteBufLength = 0;
             byte[] readBuf = new byte[0];
             int readBufLength = 0;
             int timeOut = 0;
             byte[] data_WriteAndRead = (byte[])mWriteAndRead.invoke(instance,writeBuf,WriteBufLength,readBuf,readBufLength,timeOut);

             Method mWriteAndRead2701;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             mWriteAndRead2701 =clazz.getMethod("WriteAndRead2701", byte.class ,int.class ,byte.class,int.class,int.class);
             byte[] Write2701Buf = new byte[0];
             int Write2701BufLength = 0;
             byte[] Read2701Buf = new byte[0];
             int Read2701BufLength = 0;
             int timeOut2701 = 0;
             byte[] data_WriteAndRead2701 = (byte[])mWriteAndRead2701.invoke(instance,Write2701Buf,Write2701BufLength,Read2701Buf,Read2701BufLength,timeOut2701);

             // ReceiveDataByTime gets an empty buffer, a length of 0 and a write delay of 0.
             Method mReceiveDataByTime;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             mReceiveDataByTime =clazz.getMethod("ReceiveDataByTime", byte.class ,int.class ,int.class);
             byte[] timereaduart = new byte[0];
             int timereaduartLength = 0;
             int writedelay = 0;
             byte[] data_ReceiveDataByTime = (byte[])mReceiveDataByTime.invoke(instance,timereaduart,timereaduartLength,writedelay);
             
             
             Method mGetLocalLanguage;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             // This name starts with a capital G, and getMethod is case-sensitive, so this lookup
             // differs from the getLocalLanguage lookup on DiagnoseBusiness.
             mGetLocalLanguage =clazz.getMethod("GetLocalLanguage");
             int data_GetLocalLanguage = (Integer)mGetLocalLanguage.invoke(instance);
             
             
             Method mnotifyError;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             mnotifyError =clazz.getMethod("notifyError", int.class );
             int errorStatus = 0;
             mnotifyError.invoke(instance,errorStatus);
             
             
             Method mfeedbackData;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             // feedbackData takes an empty array and a null PageInteractiveData, and its byte[]
             // result stays in a local.
             mfeedbackData =clazz.getMethod("feedbackData", byte.class,PageInteractiveData.class );
             byte[] feedbackData = new byte[0];
             PageInteractiveData pageInteractiveData2 = null;
             byte[] data_mfeedbackData = (byte[])mfeedbackData.invoke(instance,feedbackData,pageInteractiveData2);
            
             Method mdataUtil;
             ctor = clazz.getConstructor();
             instance = ctor.newInstance();
             mdataUtil =clazz.getMethod("dataUtil", byte.class);
             byte[] data = new byte[0];
             // A non-null result of another type would throw ClassCastException, which is
             // unchecked and so is not among the declared exceptions.
             PageInteractiveData data_mdataUtil = (PageInteractiveData)mdataUtil.invoke(instance,data);
             
             // This closing collection request is reached only if every lookup and call above
             // succeeded.
             System.gc();
	}
}
