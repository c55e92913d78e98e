/*
 * Uploads one local file to an OSS bucket with temporary STS credentials taken from an
 * OosQueryUploadInfoEntry, and relays progress, the server callback result or an error to a
 * caller-supplied interface. The constructor picks a random object name (a UUID plus the source
 * extension) and builds the client, so putFile can be called right after construction. putFile
 * stores the URL-encoded original name as a Content-Disposition. It also asks OSS to send a JSON
 * body with the object key, user id and original name to the entry's callback URL. The JSON reply
 * is parsed into CallbackJson, and its first Attach goes to callbackSuccess. No thread switch
 * happens here, so interface methods run on whatever thread the OSS SDK uses.
 */
package com.privilin.broadcastCollect.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.entry.OosQueryUploadInfoEntry;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OssPutFileUtil {
    private Context context;
    private OSS oss;
    private String filePath;
    private String putFileNameforOss;
    private String userId;
    private OssPutFileCallbackResultInterface ossPutFileCallbackResultInterface;
    private OosQueryUploadInfoEntry ossentry;

    /**
     * Fields must be set before the two calls below: overWriteFileName fills putFileNameforOss for
     * putFile, and initOSSClient reads ossentry and context.
     */
    public OssPutFileUtil(Context context, String filePath, OosQueryUploadInfoEntry ossentry, String userId, OssPutFileCallbackResultInterface ossPutFileCallbackResultInterface) {
        this.filePath = filePath;
        this.context = context;
        this.ossentry = ossentry;
        this.userId = userId;
        this.ossPutFileCallbackResultInterface = ossPutFileCallbackResultInterface;
        overWriteFileName(filePath);
        initOSSClient();
    }

    /**
     * 初始化OSSClient ，
     */
    public void initOSSClient() {
        // Builds the credential provider from the key id, secret and security token carried by the
        // entry.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossentry.getAccessKeyId(), ossentry.getAccessKeySecret(),
                ossentry.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // connction time out default 15s
        conf.setSocketTimeout(15 * 1000); // socket timeout，default 15s
        conf.setMaxConcurrentRequest(5); // synchronous request number，default 5
        conf.setMaxErrorRetry(2); // retry ，default 2
        // OSSLog.enableLog is static, so SDK logging is switched on for the whole process.
        OSSLog.enableLog(); // log switch
        // The application context is passed so the client does not hold on to an Activity context.
        oss = new OSSClient(context.getApplicationContext(), "https://oss-cn-beijing.aliyuncs.com", credentialProvider);

    }

    /**
     * Starts an asynchronous upload and returns at once; results arrive through
     * ossPutFileCallbackResultInterface.
     */
    public void putFile() {
        ObjectMetadata objectMetaData = new ObjectMetadata();
        String fileName = "";
        // A name without an extension is kept whole, e.g. "/sdcard/rec/voice" gives "voice".
        final String originalName = getFileName(filePath) != null ? getFileName(filePath) : new File(filePath).getName();
        try {
            // Encodes the name so that it fits in the header, e.g. "my file.mp3" becomes
            // "my+file.mp3".
            fileName = URLEncoder.encode(originalName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, fileName stays empty and the header carries
            // "attachment;filename=".
            e.printStackTrace();
        }
        objectMetaData.setContentDisposition("attachment;filename=" + fileName);

        // The object key is uploadDir followed by the random name, e.g. "audio/" + "<32 hex
        // chars>.mp3".
        PutObjectRequest putRequest = new PutObjectRequest(ossentry.getBucketName(), ossentry.getUploadDir() + putFileNameforOss, filePath,objectMetaData);
        //设置上传进度回调
        putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Forwarded directly from the SDK's progress thread; totalSize is the size of the
                // file being sent.
                ossPutFileCallbackResultInterface.progressCallback(currentSize, totalSize);
            }
        });
        //设置回调参数
        Map<String, String> callback = new HashMap<String, String>() {
            {
                put("callbackUrl", ossentry.getCallbackUrl());
                // OSS replaces each ${x:name} placeholder with the matching entry from
                // callbackVars, so the keys here must stay in step with those set below.
                put("callbackBody", "{\"filename\":${x:filename},\"userId\":${x:userId},\"originalname\":${x:originalname}}");
                put("callbackBodyType", "application/json");
            }
        };
        putRequest.setCallbackParam(callback);

        //设置回调变量
        Map<String, String> callbackVars = new HashMap<String, String>(){
            {
                put("x:userId", userId);
                // Must equal the object key used in the PutObjectRequest, so the server callback
                // refers to the stored object.
                put("x:filename", ossentry.getUploadDir() + putFileNameforOss);
                put("x:originalname", originalName);
            }
        };
        putRequest.setCallbackVars(callbackVars);

        oss.asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("servercallback", result.getServerCallbackReturnBody());
                System.out.println("=======PutObjectResult:"+result.getServerCallbackReturnBody());
                // The reply is expected to be a JSON object whose result array holds at least one
                // Attach; only the first element is delivered.
                CallbackJson json = JSONUtils.fromJson(result.getServerCallbackReturnBody(),OssPutFileUtil.CallbackJson.class);
                ossPutFileCallbackResultInterface.callbackSuccess(json.getResult().get(0));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 本地异常（如网络错误）时 serviceException 为 null
                String message = null;
                // A service error message is preferred over a client one; if both are null,
                // callbackFailure receives null.
                if (serviceException != null) {
                    message = serviceException.getMessage();
                } else if (clientException != null) {
                    message = clientException.getMessage();
                }
                ossPutFileCallbackResultInterface.callbackFailure(message);
            }
        });
    }

    /**
     * 重新赋值文件名
     */
    private void overWriteFileName(String filePath) {
        // The UUID with hyphens removed is 32 hex characters, which keeps object names unique
        // across uploads.
        String uuid = UUID.randomUUID().toString().replaceAll("-","");
        uuid = uuid.replaceAll("-","");
        String name = getFileName(filePath);
        // Keeps the part after the last dot, e.g. "/sdcard/rec/a.mp3" gives ".mp3"; when
        // getFileName returns null, no extension is added.
        String substring = name == null ? "" : "."+name.substring(name.lastIndexOf(".")+1);
        System.out.println("======overWriteFileName:"+uuid+substring);
        putFileNameforOss = uuid+substring;
    }

    /**
     * Returns everything after the last '/', extension included, and only when the path contains
     * both a '/' and a '.'; e.g. "/sdcard/rec/a.mp3" gives "a.mp3", while "a.mp3" gives null.
     */
    public String getFileName(String pathandname) {

        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1);
        } else {
            return null;
        }

    }

    public interface OssPutFileCallbackResultInterface {
        void progressCallback(long curSize, long totalSize);

        void callbackSuccess(Attach attach);

        void callbackFailure(String message);
    }

    /**
     * Describes the shape of the server callback reply: an object with a "result" array of Attach
     * entries.
     */
    public class CallbackJson{
        ArrayList<Attach> result;

        public ArrayList<Attach> getResult()
        {
            return result;
        }

        public void setResult(ArrayList<Attach> result)
        {
            this.result = result;
        }
    }

}
