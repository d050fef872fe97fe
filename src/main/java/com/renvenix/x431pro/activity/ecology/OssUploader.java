/*
 * Uploads local image files to an OSS bucket asynchronously. The constructor reads the target from
 * the aliyunoss config entry, falls back to built-in defaults, and builds one OSSClient whose
 * credentials come from a FederationTokenProvider that points back at this uploader. upload then
 * sends a put request whose progress and completion callbacks both receive this uploader.
 */
package com.renvenix.x431pro.activity.ecology;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.ecology.action.EcologyAction;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 上传图片至oss服务器
 */
public final class OssUploader {

    /**
     * Static, so a bucket read from config in one constructor call stays in effect for every later
     * instance and upload.
     */
    static String bucket = "ecologyimg";

    OSS ossClient;

    UploadCallback callback;

    private static String endpoint = "http://oss-cn-shenzhen.aliyuncs.com";

    /**
     * Read by FederationTokenProvider to fetch tokens; it is assigned before the provider is
     * created.
     */
    EcologyAction dbManager;
    private ConfigManager configManager;
    public OssUploader(UploadCallback callback) {
        this.callback = callback;

        if (ossClient == null) {
            this.dbManager = new EcologyAction(GDApplication.getContext());
            configManager=ConfigManager.getInstance(GDApplication.getContext());
            // Stays null if the config lookup throws, which keeps the default bucket and endpoint.
            String result=null;
            try {
                result = configManager.getUrlByKey("aliyunoss");
            } catch (RequestException e) {
                e.printStackTrace();
            }

            // 配置格式为 bucket.endpoint
            if (!StringUtils.isEmpty(result)) {
                int indexFirstPoint = result.indexOf(".");
                if (indexFirstPoint > 0) {
                    bucket = result.substring(0, indexFirstPoint);
                    endpoint = "http://" + result.substring(indexFirstPoint + 1, result.length());
                }
            }

            FederationTokenProvider credentialProvider = new FederationTokenProvider(this);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            ossClient = new OSSClient(GDApplication.getContext(), endpoint, credentialProvider, conf);
        }
    }

    /**
     * 上传图片
     *
     * @param remotePath 保存到远程 填对应的类别文件如："test/1.jpg"
     * @param localPath  源图的路径，全路径
     */
    public final void upload(String remotePath, String localPath) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, remotePath, localPath);
        put.setProgressCallback(new UploadProgressCallback(this));
        ossClient.asyncPutObject(put, new UploadCompletedCallback(this, remotePath));
    }

    public interface UploadCallback {
        void onError(int fileType, String fileName);
    }

}
