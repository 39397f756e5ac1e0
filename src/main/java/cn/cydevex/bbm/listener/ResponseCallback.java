/*
 * Callback for a request: sent, succeeded or failed per int type, or call failed.
 */
package cn.cydevex.bbm.listener;

import okhttp3.Call;

public interface ResponseCallback {
    void sendReq();

    void onReqSuc(int messageType);

    void onReqFail(int messageType);

    void onFailure(Call call);

}
