/*
 * Uploads a local file to an OSS bucket under the key path/fileName.ext and reports the outcome
 * through UploadFileListener. The Builder collects connection settings and the upload target,
 * constructs the client and pulls privateMediaId out of the callback body.
 * asyncUploadObjectFromLocalFile then derives the key, compresses jpg, jpeg and png files with
 * Luban first, and hands a PutObjectRequest to uploadFileAsync. That method logs an existence
 * check, attaches the server callback parameters and progress forwarding, and starts the
 * asynchronous put. The key is kept in a field so that the success callback can report bucketUrl
 * plus key.
 */
package com.normetix.sichuanfarm.app.common.utils.AliYun;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import java.io.File;
import java.util.HashMap;

import log.util.Logger;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AliYunOssUtil {

    private String host;
    private String accessKey;
    private String accessSecret;
    private String securityToken;
    private String expiration;
    private String path;
    private String bucket;
    private String fileName;
    private String bucketUrl;
    private String callbackUrl;
    private String callbackBody;

    /**
     * Object key of the latest upload. asyncUploadObjectFromLocalFile sets it, and
     * getImageAliYunPath reads it later from the success callback, so a newer call changes what
     * earlier pending uploads report.
     */
    private String aliYunFileCompletePath;

    /**
     * Stays empty unless the callback body given to the Builder contains a parameter starting with
     * p=.
     */
    private String privateMediaId = "";
    private OSS oss;

    /**
     * Picks the credential scheme from securityToken: a null or empty token uses the plain key
     * pair, otherwise STS credentials with the given expiration. The client is created once here
     * and reused for every upload.
     */
    public AliYunOssUtil(Context context, String host, String accessKey, String accessSecret, String securityToken, String expiration) {
        OSSCredentialProvider credentialProvider;

        if (TextUtils.isEmpty(securityToken)) {
            //使用明文AK/SK
            credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKey, accessSecret);
        } else {
            //使用STS签名
            credentialProvider = new AliYunCredcentialProvider(accessKey, accessSecret, securityToken, expiration);
        }

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog(); //开启OSS日志
        this.host = host;
        oss = new OSSClient(context, this.host, credentialProvider, conf);
    }

    /**
     * Compresses into the folder from getPath and reports to the listener asynchronously;
     * ignoreBy(100) is Luban's size threshold in KB below which the file is left uncompressed.
     */
    private void compressImage(String filePath, OnCompressListener onCompressListener) {

        // Uses the application context from AppManager, not the Context passed to the constructor.
        Luban.Builder builder = Luban.with(AppManager.getAppComponent().getApplication());
        builder.load(filePath);
        builder.ignoreBy(100);
        builder.setTargetDir(getPath());
        builder.setCompressListener(onCompressListener);
        builder.launch();

    }

    /**
     * Creates any missing directories on each call, so the target folder exists before Luban
     * writes into it.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/AgriApp/image/compress/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }


    /**
     * On failure, either exception may be null, depending on whether the error was raised on the
     * client or returned by the service.
     */
    public interface UploadFileListener {
        void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException);
        void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize);
        void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, String fileAliYunPath, String privateMediaId);
    }

    /**
     * The existence lookup is a blocking request whose result only goes to the log. Its exceptions
     * are caught, so the upload below starts either way.
     */
    private void uploadFileAsync(PutObjectRequest put, UploadFileListener uploadFileListener) {

        try {
            Logger.debug("_upload_debug >>> " + put.getBucketName() + ", " + put.getObjectKey());
            boolean isImageExist = oss.doesObjectExist(put.getBucketName(), put.getObjectKey());

            if (isImageExist) {
                Logger.debug("_upload_debug >>> exist");
            } else {
                Logger.debug("_upload_debug >>> not exist");

            }
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            Logger.debug("ErrorCode " + e.getErrorCode());
            Logger.debug("RequestId " + e.getRequestId());
            Logger.debug("HostId " + e.getHostId());
            Logger.debug("RawMessage " + e.getRawMessage());
        }
        // Attaches the OSS upload callback, so after storing the object the service posts
        // callbackBody to callbackUrl. The field values are read when this map is built.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", callbackUrl);
                put("callbackBody", callbackBody);
            }
        });
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                uploadFileListener.onProgress(putObjectRequest, currentSize, totalSize);
            }
        });

        // Starts the put without blocking. The SDK invokes these callbacks later, so
        // getImageAliYunPath reads aliYunFileCompletePath at completion time, not now.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest put, PutObjectResult result) {
                uploadFileListener.onSuccess(put, result, getImageAliYunPath(), privateMediaId);
            }

            @Override
            public void onFailure(PutObjectRequest put, ClientException clientException, ServiceException serviceException) {
                // Only the client-side exception is printed; both exceptions are forwarded to the
                // listener unchanged.
                if(clientException != null){
                    clientException.printStackTrace();
                }
                uploadFileListener.onFailure(put, clientException, serviceException);
            }
        });


    }


    public void asyncUploadObjectFromLocalFile(String localFile, UploadFileListener uploadFileListener) {

        // The extension is the text after the last dot of the file's name. For example, "/sdcard/a.png" with path
        // "img" and fileName "x" gives the key "img/x.png". A name with no dot is treated as
        // "jpg".
        String[] splitFileName = new File(localFile).getName().split("\\.");
        String fileExt;
        if (splitFileName.length > 1) {
            fileExt = splitFileName[splitFileName.length - 1];
        } else {
            fileExt = "jpg";
        }
        // path and fileName come only from the Builder; string concatenation turns an unset one
        // into "null" inside the key.
        aliYunFileCompletePath = path + "/" + fileName + "." + fileExt;

        // The match is case-sensitive, so "photo.JPG" keeps the suffix ".JPG" in its key and is
        // uploaded without compression.
        if (fileExt.equals("jpg") || fileExt.equals("jpeg") || fileExt.equals("png")) {
            compressImage(localFile, new OnCompressListener() {
                @Override
                public void onStart() {
                    // 压缩开始前调用，可以在方法内启动 loading UI
                }

                // Uploads the compressed copy, but the key still carries the original file's
                // extension.
                @Override
                public void onSuccess(File file) {
                    // 压缩成功后调用，返回压缩后的图片文件

                    PutObjectRequest put = new PutObjectRequest(bucket, aliYunFileCompletePath, file.getAbsolutePath());
                    uploadFileAsync(put, uploadFileListener);
                }

                @Override
                public void onError(Throwable e) {
                    // 当压缩过程出现问题时调用，上传原文件
                    PutObjectRequest put = new PutObjectRequest(bucket, aliYunFileCompletePath, localFile);
                    uploadFileAsync(put, uploadFileListener);
                }
            });
        } else {
            PutObjectRequest put = new PutObjectRequest(bucket, aliYunFileCompletePath, localFile);
            uploadFileAsync(put, uploadFileListener);
        }
    }

    /**
     * Joins the two strings with no separator, so bucketUrl has to carry any trailing slash: for
     * example, "base/" and "img/x.png" give "base/img/x.png".
     */
    public String getImageAliYunPath() {
        return bucketUrl + aliYunFileCompletePath;
    }

    /**
     * Holds settings in any order until build(), which creates the client and copies the upload
     * target into fields that the instance has no setters for.
     */
    public static class Builder {

        private Context context;

        private String host;
        private String accessKey;
        private String accessSecret;
        private String securityToken;
        private String expiration;
        private String path;
        private String bucket;
        private String fileName;
        private String bucketUrl;
        private String callbackUrl;
        private String callbackBody;

        /**
         * callbackBody must be set before this call, since it is split on "&" here. The first
         * parameter starting with "p=" sets privateMediaId, so "a=1&p=42&p=7" gives "42"; if no
         * parameter matches, the id stays empty.
         */
        public AliYunOssUtil build() {
            AliYunOssUtil aliYunOssUtil = new AliYunOssUtil(context, host, accessKey, accessSecret, securityToken, expiration);
            aliYunOssUtil.bucket = bucket;
            aliYunOssUtil.path = path;
            aliYunOssUtil.fileName = fileName;
            aliYunOssUtil.callbackUrl = callbackUrl;
            aliYunOssUtil.callbackBody = callbackBody;
            aliYunOssUtil.bucketUrl = bucketUrl;
            String[] callbackParams = callbackBody.split("&");
            if(callbackParams.length > 0){
                for(String param : callbackParams){
                    if(param.startsWith("p=")){
                        // replace strips every "p=" inside the parameter, not only the prefix, so
                        // "p=xp=1" gives "x1".
                        aliYunOssUtil.privateMediaId = param.replace("p=", "");

                        break;
                    }
                }
            }

            return aliYunOssUtil;
        }

        /**
         * Each setter stores its value and returns the same Builder for chaining; none of them
         * checks its argument.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setAccessSecret(String accessSecret) {
            this.accessSecret = accessSecret;
            return this;
        }

        public Builder setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public Builder setExpiration(String expiration) {
            this.expiration = expiration;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setBucketUrl(String bucketUrl) {
            this.bucketUrl = bucketUrl;
            return this;
        }

        public Builder setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        public Builder setCallbackBody(String callbackBody) {
            this.callbackBody = callbackBody;
            return this;
        }

    }
}
