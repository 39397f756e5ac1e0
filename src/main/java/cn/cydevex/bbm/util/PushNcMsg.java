/*
 * Static settings for a push messaging service: an app id and secret, a cached access token with
 * its expiry time, and the token and message-send endpoints; the class declares no methods.
 */
package cn.cydevex.bbm.util;

public class PushNcMsg {

    /* 请填写所创建工程项目Connect Server获取到的appId */
    private static String appId = "12345678";
    /* 请填写所创建工程项目Connect Server获取到的appSecret */
    private static String appSecret = "appSecret";
    /* 通过appId和appSecret，调用鉴权接口获取Token */
    private static String accessToken;
    /* Token失效时间 */
    private static long tokenExpiredTime;
    /* 调用鉴权接口获取Access Token */
    private static String tokenUrl = "https://login.cloud.huawei.com/oauth2/v2/token";
    /* 调用消息下发接口发送消息 */
    private static String apiUrl = "https://api.push.hicloud.com/pushsend.do";
}
