/*
 * Hosts a WebView that loads a URL taken from the fragment arguments, using GET or, when post data
 * is present, POST, and shows a host-specific title menu with home and exit buttons.
 * onActivityCreated builds the WebClient, finds the views, configures the WebView and then loads
 * the page. The clients post page-started, progress and page-finished codes to the handler.
 * Host-lookup or timeout errors on non-image URLs replace the page with a failure text that
 * reloads when tapped. File uploads the page requests are kept as pending callbacks, answered from
 * activity results with request code 1001 (photo) or 1002 (file picker), and cleared after one
 * delivery. Page script can call exit() through the JavaScript interface, and callJavascript runs
 * page functions from Java.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.im.OnlineServiceActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.ActivityCallbackHost;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.File;

/**
 * Implements both host callback interfaces so that a host implementing ActivityCallbackHost or
 * GoloActivityHost can route key events and activity results here; onActivityCreated registers it.
 */
@SuppressLint("HandlerLeak")
public class NormalWebFragment extends BaseFragment implements ActivityCallbackHost.ActivityCallback, ActivityResultCallback {

    protected FloatingActionButton fab;

    public WebView webView;
    private TextView failTextView;
    String currentUrl;

    TextView progressText;
    View progressLayout;

    public static final String BUNDLE_KEY_URL = "bundle_key_url";
    private final static String BUNDLE_KEY_POST_DATA = "bundle_key_postData";
    /**是否允许跨域访问*/
    public static final String BUNDLE_KEY_ALLOW_ACCESS = "BUNDLE_KEY_ALLOW_ACCESS";


    /**
     * Destination directory for startDownload, built once per fragment instance from the storage
     * root.
     */
    String cacheDir = StoragePaths.buildPath(new String[]{StoragePaths.getRootPath(), "webCache"});

    /**
     * Read once when the class loads, so logDebug follows whatever the debug flag was at that
     * moment.
     */
    private static boolean logEnabled = GDApplication.isDebug();
    /**
     * Pending callback for the array-based chooser (onShowFileChooser); it is set when the page
     * asks for a file and cleared by deliverFileChooserResult.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Captured photo read by the request-code 1001 branch when the custom camera is off.
     */
    File photoFile;
    /**
     * Pending callback for the single-Uri openFileChooser overloads; it is cleared together with
     * uploadCallbackArray.
     */
    private ValueCallback<Uri> uploadCallback;

    /**
     * Window whose soft input mode onResume changes and onPause restores; onPause relies on
     * onResume having set it.
     */
    private Window window;

    private WebClient webViewClient;

    /**
     * Soft input mode the window had before onResume switched it to adjust-resize.
     */
    private int savedSoftInputMode;

    /**
     * Message codes the clients post to handler; progress messages carry the new percentage as the
     * message object.
     */
    private final int MSG_PROGRESS = 0;
    private final int MSG_PAGE_STARTED = 1;
    private final int MSG_PAGE_FINISHED = 2;
    /**
     * Receives the progress and page start/finish codes; the WebView callbacks only post codes
     * here and do not touch views directly.
     */
    public final Handler handler = new WebProgressHandler(this);

    public static Bundle newArguments(String url) {
        return createArguments(url);
    }

    public static Bundle buildArguments(String url) {
        return createArguments(url);
    }

    /**
     * Builds arguments for a plain GET load: null post data makes loadInitialUrl call loadUrl, and
     * the false flag keeps file-URL cross access off in configureWebView.
     */
    public static Bundle createArguments(String url) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_URL, url);
        args.putByteArray(BUNDLE_KEY_POST_DATA, null);
        args.putBoolean(BUNDLE_KEY_ALLOW_ACCESS, false);
        return args;
    }

    /**
     *
     * 在webview的Javascript中调用此方法，如window.Yuanzheng.exit();
     *
     */
    @JavascriptInterface
    public void exit() {
        // Page script calls this on a WebView thread, so the finish work is handed to the UI
        // thread; a detached fragment has no activity, and then the call does nothing.
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new ActivityFinishRunnable(this, activity));
    }


    /**
     * Must run after webViewClient is assigned, because that same field is passed to
     * setWebViewClient; onActivityCreated keeps this order.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void configureWebView(WebView wv) {
        wv.setWebViewClient(webViewClient);
        wv.setWebChromeClient(new ChromeClient());
        // 下载文件
        wv.setDownloadListener(new WebDownloadListener(NormalWebFragment.this));
        WebSettings settings = wv.getSettings();
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true); // 开启 DOM storage 缓存 API
        settings.setDatabaseEnabled(true); // 开启 database storage 缓存 API
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setGeolocationEnabled(true);
        // 1024 * 1024 * 20 = 20,971,520 bytes, a 20 MB ceiling for the app cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 20);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // load online by default
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Fixing text zoom at 100 keeps the page's text size independent of the system font scale.
        wv.getSettings().setTextZoom(100);

        // Cross-origin and file-URL script access is granted only when the arguments set the flag;
        // createArguments always sets it to false.
        if (getArguments() != null && getArguments().getBoolean(BUNDLE_KEY_ALLOW_ACCESS)) {
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setAllowFileAccessFromFileURLs(true);
        }
        // Exposes this fragment to page script as window.Yuanzheng, which is how pages reach
        // exit().
        wv.addJavascriptInterface(this, "Yuanzheng");
    }

    /**
     * js 回调接口
     *
     * @param jsMethod js方法名
     * @param arg      参数
     * @param callback 回调
     */
    public final void callJavascript(String jsMethod, String arg, ValueCallback<String> callback) {
        // Does nothing before the WebView exists or when no method name is given.
        if (webView == null || TextUtils.isEmpty(jsMethod)) return;
        // 转义参数，避免破坏单引号字符串
        String js = "javascript:" + jsMethod + "(" + (arg == null ? "" : "'" + arg.replace("\\", "\\\\").replace("'", "\\'") + "'") + ")";
        // Posted to the WebView's queue so the script is evaluated on the UI thread, whatever
        // thread calls this.
        webView.post(new JsEvaluateRunnable(this, js, callback));
    }

    protected void onLoadStart() {
    }

    protected void onLoadEnd() {
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    static void logDebug(String log) {
        // Logs at error level under the tag lx, and only when logEnabled is set.
        if (logEnabled) Log.e("lx", "NormalWebFragment---" + log);
    }

    // 通过系统下载管理器把文件下载到缓存目录
    static void startDownload(NormalWebFragment fragment, String url, String contentDisposition, String mimeType) {
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type;
        // the file goes into cacheDir, and its full path also serves as the notification title.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        File file = new File(fragment.cacheDir, fileName);
        logDebug("filePath=" + file.getAbsolutePath());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(file.getAbsolutePath());
        request.setAllowedOverMetered(true);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationUri(Uri.fromFile(file));
        // Needs an attached fragment; the returned download id is only logged and not kept.
        DownloadManager downloadManager = (DownloadManager) fragment.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        logDebug("downloadId=" + downloadManager.enqueue(request));
    }

    // 打开系统文件选择器
    static void chooseFileFromStorage(NormalWebFragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Started from the activity with request code 1002, so the chosen file comes back through
        // the activity result path into the 1002 branch of handlePickerResult.
        fragment.getActivity().startActivityForResult(Intent.createChooser(intent, null), 1002);
    }


    protected String getUrl() {
        // An empty currentUrl counts as unset: the URL is then read from the arguments and cached.
        // onActivityCreated resets currentUrl to empty before the first load so that the bundle
        // value is used.
        if (!TextUtils.isEmpty(currentUrl)) {
            return currentUrl;
        }
        String url = null;
        final Bundle args = getArguments();
        if (args != null) {
            url = args.getString(BUNDLE_KEY_URL);
        }
        return currentUrl = url;
    }

    protected byte[] getPostData() {
        final Bundle args = getArguments();
        // Null, meaning no arguments or no post data, makes loadInitialUrl do a GET load.
        return args != null ? args.getByteArray(BUNDLE_KEY_POST_DATA) : null;
    }

    @Override
    public final long getTimeout() {
        return 0;
    }

    @Override
    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Results can arrive through the host's ActivityResultCallback or through the fragment's
        // own onActivityResult; both paths run the same two steps, so the pending upload callback
        // is answered either way.
        handlePickerResult(requestCode, resultCode, data);
        onResultReceived(requestCode, data);
    }

    /**
     * 供子类处理返回结果
     */
    protected void onResultReceived(int requestCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handlePickerResult(requestCode, resultCode, data);
        onResultReceived(requestCode, data);
    }

    /**
     * Maps a photo (1001) or file picker (1002) result onto the pending upload callbacks; any
     * exception is printed and swallowed, and then deliverFileChooserResult may not have run.
     */
    private void handlePickerResult(int requestCode,
                                    int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 1001:
                    // 选择的照片路径
                    if (GDApplication.isCustomCamera()) {
                        Uri uri = null;
                        Bundle b = null;
                        // With no extras there is nothing to deliver, so the page gets an empty
                        // answer instead of waiting.
                        if (data == null || (b = data.getExtras()) == null) {
                            deliverFileChooserResult(null);
                            return;
                        }
                        String type = b.getString("resulType");
                        String path = b.getString("resultPath");
                        // Type "0" carries a photo path and type "1" is rejected with a toast; any
                        // other type delivers nothing and leaves the callbacks pending.
                        if ("0".equals(type)) {
                            uri = Uri.fromFile(new File(path));
                            // A cancelled capture (resultCode not RESULT_OK) still answers the
                            // page, with an empty result.
                            deliverFileChooserResult(resultCode != Activity.RESULT_OK ? null : uri);
                        } else if ("1".equals(type)) {
                            ToastUtils.show(mContext, "很抱歉，暂时不支持视频，请重新拍照");
                            deliverFileChooserResult(null);
                        }
                    } else {
                        Uri res = Uri.fromFile(photoFile);
                        deliverFileChooserResult(resultCode != Activity.RESULT_OK ? null : res);
                    }
                    break;
                case 1002:
                    // getData() holds the content Uri picked in the chooser; a missing intent and
                    // a cancelled result both give an empty answer.
                    Uri result = data != null ? data.getData() : null;
                    deliverFileChooserResult(resultCode != Activity.RESULT_OK ? null : result);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final class WebClient extends WebViewClient {

        /**
         * Extensions that isImageUrl matches case-insensitively.
         */
        private String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".svg", ".gif", ".bmp", ".ico"};

        @Override
        public void onLoadResource(WebView view, final String url) {
            super.onLoadResource(view, url);
            logDebug("onLoadResource---" + url);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            logDebug("onPageFinished");
            // Posting to the handler moves the page-finished handling onto the main looper.
            handler.obtainMessage(MSG_PAGE_FINISHED).sendToTarget();
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            logDebug("onPageStarted");
            // Same as onPageFinished: only the code is posted, and the handler does the view work.
            handler.obtainMessage(MSG_PAGE_STARTED).sendToTarget();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            logDebug("onReceivedError---errorCode=2" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl);
            handleReceivedError(errorCode, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            logDebug("onReceivedError---errorCode1=" + error.getErrorCode() + ", description=" + error.getDescription() + ", failingUrl=" + request.getUrl());
            handleReceivedError(error.getErrorCode(), request.getUrl().toString());
        }


        private void handleReceivedError(int errorCode, String url) {
            logDebug("onReceivedError---errorCode3=" + errorCode);
            // Only host-lookup and timeout failures replace the page with the error text, and not
            // when the failing URL is an image. For example, a timeout on .../logo.PNG is ignored,
            // while a timeout on .../index.html shows the error.
            if ((errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) && !isImageUrl(url))
                showLoadError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            logDebug("shouldOverrideUrlLoading---" + url);
            boolean handle = super.shouldOverrideUrlLoading(view, url);
            // PDF links open in P_DFScanActivity and tel: links open a confirm dialog; both set
            // handle to true so the WebView does not load them itself.
            if (url.endsWith(".pdf")) {// 解析pdf文件路径
                Intent intent = new Intent(mContext, P_DFScanActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
                handle = true;
            } else if (url.startsWith("tel:")) {
                ConfirmDialog dialog = new ConfirmDialog(mContext);
                // For tel:12345 the dialog shows the contact-phone label followed by 12345.
                dialog.show(getString(R.string.common_title_tips), (CharSequence) (getString(R.string.repair_contact_phone) + url.replace("tel:", "")));
                handle = true;
            }
            // Any other URL returns the base class's decision.
            return handle;
        }

        private boolean isImageUrl(String imageUrl) {
            boolean result = false;
            for (String extension : IMAGE_EXTENSIONS) {
                // Lowercases before matching, so "a/B.PNG" counts as an image, while "a/b.png?x=1"
                // does not because the query breaks endsWith.
                if (imageUrl.toLowerCase().endsWith(extension)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }

    final class ChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            // Closing the window first pops this fragment's back stack. With an empty stack it
            // leaves the host: exitActivity for an ExitConfirmActivity, closeCurrentPage when the
            // parent is MainActivity, and otherwise it finishes the parent or, when there is no
            // parent, the activity itself.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                final Activity activity = getActivity();
                if (activity != null) {
                    if (activity instanceof ExitConfirmActivity) {
                        ((ExitConfirmActivity) activity).exitActivity();
                    } else {
                        Activity parentAct = activity.getParent();
                        if (parentAct instanceof MainActivity) {
                            ((MainActivity) parentAct).closeCurrentPage();
                        } else {
                            (parentAct != null ? parentAct : activity).finish();
                        }
                    }
                }
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin without keeping the choice (retain is false), so
            // the prompt path runs again on the next request.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The new percentage is boxed as the message object for the handler.
            handler.obtainMessage(MSG_PROGRESS, newProgress).sendToTarget();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Stores the callback and returns true, which promises an answer later. The two-item
            // dialog offers taking a picture or choosing a file, and cancelling it goes to
            // WebDialogCancelListener.
            uploadCallbackArray = filePathCallback;
            String title[] = {getString(R.string.online_service_option_take_a_picture), getString(R.string.online_service_option_choose_file)};
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setItems(title, new PhotoPickerListener(NormalWebFragment.this));
            builder.setOnCancelListener(new WebDialogCancelListener(NormalWebFragment.this));
            builder.show();
            return true;
        }

        /**
         * Single-Uri variant using the same dialog; the overloads with acceptType and capture
         * below funnel into this one and drop those arguments.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            uploadCallback = filePathCallback;
            String title[] = {getString(R.string.online_service_option_take_a_picture), getString(R.string.online_service_option_choose_file)};
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setItems(title, new PhotoPickerListener(NormalWebFragment.this));
            builder.setOnCancelListener(new WebDialogCancelListener(NormalWebFragment.this));
            builder.show();
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            openFileChooser(filePathCallback);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            openFileChooser(filePathCallback, acceptType);
        }
    }

    protected final void showLoadError() {
        logDebug("onWebFailed");
        int resId = R.string.web_fail;
        // When no network is found, the network-unavailable message replaces the generic failure
        // text.
        if (!NetworkUtils.isNetworkAvailable(GDApplication.getAppContext())) {
            resId = R.string.common_network_unavailable;
        }
        final String msg = getString(resId);
        // Tapping the failure text runs the reload listener; loadInitialUrl later undoes the
        // visibility swap below.
        View.OnClickListener refreshListener = new WebReloadClickListener(this);
        failTextView.setText(msg);
        failTextView.setOnClickListener(refreshListener);
        webView.setVisibility(View.GONE);
        failTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Host registration works by casting. A host that does not implement the interface throws
        // ClassCastException, which is printed and ignored, so this fragment then gets no results
        // or key events from that host.
        try {
            ((GoloActivityHost) getActivity()).setResultCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((ActivityCallbackHost) getActivity()).setKeyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing currentUrl makes getUrl read the arguments for the first load.
        currentUrl = "";
        int[] menus = null;
        //含有主页图标
        if (getActivity() instanceof OnlineServiceActivity) {
            menus = new int[]{R.drawable.select_right_top_btn_home};
        } else if (getActivity().getParent() instanceof MainActivity || getActivity() instanceof NormalWebActivity) {
            menus = new int[]{R.drawable.select_right_top_btn_home,
                    R.drawable.select_right_top_btn_exit_diag};
        } else {
            menus = new int[]{R.drawable.select_right_top_btn_exit_diag};
        }
        resetTitleRightMenu(menus);
        webViewClient = new WebClient();
        // The WebView is looked up in the activity's view tree, while the other views come from
        // this fragment's content view.
        webView = (WebView) getActivity().findViewById(R.id.webview);
        failTextView = (TextView) mContentView.findViewById(R.id.textview);
        progressText = (TextView) mContentView.findViewById(R.id.tv_progress);
        progressLayout = mContentView.findViewById(R.id.ll_progress);
        fab = (FloatingActionButton) mContentView.findViewById(R.id.fab);

        // Configuring before loading makes the clients and settings apply to the first page.
        configureWebView(webView);
        loadInitialUrl();

        if (getActivity() != null && getActivity() instanceof IRepairActivity) {
            ((IRepairActivity) getActivity()).setWebTitleCallback(new WebTitleCallback(NormalWebFragment.this));
        }
    }

    void deliverFileChooserResult(Uri result) {
        try {
            // A null result is replaced with a Uri parsed from an empty string, so the callback
            // still receives a value. The finally block clears both callbacks even if one throws,
            // so each request is answered once and the next chooser starts clean.
            if (result == null) result = Uri.parse("");
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
            }
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(new Uri[]{result});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            uploadCallback = null;
            uploadCallbackArray = null;
        }
    }

    void loadInitialUrl() {
        // History is cleared so back cannot return to a page from before the reload; the WebView
        // is shown again and the failure text hidden in case showLoadError had swapped them.
        webView.clearHistory();
        webView.setVisibility(View.VISIBLE); // show content after web error
        failTextView.setVisibility(View.GONE);
        final byte[] postData = getPostData();
        if (postData == null) {
            webView.loadUrl(getUrl());
        } else {
            webView.postUrl(getUrl(), postData);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal_web, container, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; returning false lets the host handle back once
        // there is no history left.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        window.setSoftInputMode(savedSoftInputMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window comes from mainActivity when that is set, and otherwise from the hosting
        // activity. Its current mode is saved before switching to adjust-resize, which resizes the
        // content while the soft keyboard is up during this fragment's visible time.
        if (mainActivity == null) {
            window = getActivity().getWindow();
        } else {
            window = mainActivity.getWindow();
        }
        savedSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public void resetTitleRightMenu(int... rightBtnIds) {
        // Only BaseActivity hosts have a title menu to set.
        if (!isBaseActivity()) {
            return;
        }
        // With the home menu hidden, a menu holding only the home button is dropped entirely:
        // {home} sets nothing, while {home, exit} still sets both.
        if (GDApplication.isHideHomeMenu() && rightBtnIds != null && rightBtnIds.length == 1 && rightBtnIds[0] == R.drawable.select_right_top_btn_home) {
            return;
        }
        ((BaseActivity) getActivity()).setTitleRightMenuItems(rightBtnIds);
        // The flag and secondary callback are set only for a non-empty menu; that routes taps to
        // rightTitleClickEvent.
        if (rightBtnIds != null && rightBtnIds.length > 0) {
            bsetRightTopBtn = true;
            ((BaseActivity) getActivity()).secondaryCallback = rightTitleClickInterface;
        }
    }

    @Override
    public void rightTitleClickEvent(int position, View v) {
        Activity act = getActivity();
        // Hosts other than NormalWebActivity whose parent is not MainActivity get the shift: an
        // exit-only menu puts exit at index 0, and incrementing sends that tap to case 1. With no
        // activity the index stays as it is.
        if (!(act instanceof NormalWebActivity)) {
            if (act != null) {
                if (!(act.getParent() instanceof MainActivity)) {
                    position++;
                }
            }
        }
        switch (position) {
            case 0://主页
                gotoHomePage();
                break;
            case 1://退出
                exit();
                break;
        }
    }
}
