/*
 * Builds an OSS client whose temporary credentials come from an authorization action on the app's
 * own server. initClient sets timeouts, concurrency and retries, then attaches a federation
 * credential provider that reads a key id, secret, token and expiration from that server's JSON
 * reply. The provider stores each successful result in the authtoken field, so a failed or
 * unsuccessful fetch returns the previous token, which stays null until one fetch succeeds. The
 * returned client also passes public object URLs through ConstantUrl.onServer, as the endpoint is.
 */
package com.calbetor.volunteer.util.OSS;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.calbetor.volunteer.util.ConstantUrl;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class OSSConfig {
    /**
     * Last token built from a reply whose authorization was "success"; written only in
     * getFederationToken and read back as its fallback.
     */
    OSSFederationToken authtoken;

    public OSS initClient(Context mContext){
        
        String endpoint = ConstantUrl.onServer("https://oss-cn-hangzhou.aliyuncs.com/");

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        conf.setIpWithHeader("oss-cn-hangzhou.aliyuncs.com"); // 终端地址是 IP 时 SDK 用它作 Host 头
        OSSLog.enableLog();
        /**
         * STS 服务临时授权凭证
         * 获取失败时沿用上次成功取得的凭证
          */
        OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {

            @Override
            public OSSFederationToken getFederationToken() {

                // This local shadows the field, so the field is reached through OSSConfig.this.
                OSSFederationToken authtoken = null;
                try {
                    URL stsUrl = new URL(ConstantUrl.URL_HOST_TEST+"BasicDataAction!getAuthorization.action");
                    HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                    String jsonText = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");
                    JSONObject jsonObjs = new JSONObject(jsonText);
                    // A missing key makes getString throw; the catch then returns the cached token.
                    if(jsonObjs.getString("authorization").equals("success")){
                        JSONObject object = jsonObjs.getJSONObject("data");
                        String ak = object.getString("keyId");
                        String sk = object.getString("keySecret");
                        String token = object.getString("token");
                        String expiration = object.getString("expiration");
                        OSSConfig.this.authtoken = new OSSFederationToken(ak, sk, token, expiration);
                    }
                    // When authorization is not "success" the field is left unchanged, so the
                    // older token, or null, is returned.
                    authtoken = OSSConfig.this.authtoken;

                } catch (Exception e) {
                    e.printStackTrace();
                    authtoken = OSSConfig.this.authtoken;
                }
                return authtoken;
            }
        };
        // The application context is passed rather than the caller's, so the client does not keep
        // a short-lived context alive.
        return new OSSClient(mContext.getApplicationContext(), endpoint, credetialProvider, conf) {
            @Override
            public String presignPublicObjectURL(String bucketName, String objectKey) {
                // 公开地址和终端地址一样换到 volunteer.server；SDK 对 IP 终端拼的地址不带端口
                return ConstantUrl.onServer(super.presignPublicObjectURL(bucketName, objectKey));
            }
        };
    }
}
