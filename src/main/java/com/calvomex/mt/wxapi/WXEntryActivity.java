/*
 * Receives WeChat Open SDK callbacks for this app, turns a successful WeChat authorization into a
 * login on the app's own backend, then closes itself. onCreate and onNewIntent pass the incoming
 * intent to the IWXAPI instance, which calls back onReq or onResp on this activity. onResp shows a
 * toast for the listed error codes. Only a successful SendAuth response goes on to requestLogin
 * with its code; any other response finishes the activity. requestLogin calls the core service,
 * stores the returned user in App and Cache, and opens CodeActivity when that user has an empty
 * parentId.
 */
package com.calvomex.mt.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.calvomex.mt.bean.User;
import com.calvomex.mt.net.ErrorConsumer;
import com.calvomex.mt.net.Response;
import com.calvomex.mt.net.SuccessConsumer;
import com.calvomex.mt.ui.App;
import com.calvomex.mt.ui.BaseActivity;
import com.calvomex.mt.ui.CodeActivity;
import com.calvomex.mt.utils.Cache;
import com.calvomex.mt.utils.CommUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    private IWXAPI mAPI = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        mAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        //处理intent携带的数据
        try {
            Intent intent = this.getIntent();
            //处理intent返回的结果，方法执行后会调到onResp()和onReq()方法
            mAPI.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent when this activity instance is reused.
        this.setIntent(intent);
        //处理intent方法
        mAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not acted on; the screen simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // This switch only shows a toast. Codes not listed here, including ERR_OK, show nothing,
        // and every response still reaches the checks below.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_BAN:
                CommUtils.toast("被屏蔽所有操作，可能由于签名不正确或无权限");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                CommUtils.toast("一般错误");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                CommUtils.toast("认证被否决");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                CommUtils.toast("不支持的错误");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                CommUtils.toast("发送失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                CommUtils.toast("用户取消");
                break;
        }

        if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            finish();
        }

        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
        }
        //判断此次授权的结果
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only successful auth responses (they carry the code) go on to the login request;
            // everything else closes this screen at once.
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // For example, an auth response with ERR_OK logs in with its code. A response with
            // ERR_USER_CANCEL shows its toast above, then takes the else branch and finishes.
            requestLogin(resp.code);   //获取code
        } else {
            finish();
        }
    }

    private void requestLogin(String code) {
        // The request runs on a new thread and its callbacks run on the main thread, so the toasts
        // and startActivity calls happen on the UI thread.
        getCoreService().requestLogin(code).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<Response<User>>(this) {
                               @Override
                               public void onResult(Response<User> response) {
                                   // The user is kept in memory on App and also stored in Cache
                                   // under the key "user".
                                   App.instance.setUser(response.getData());
                                   Cache.put("user", response.getData());
                                   CommUtils.toast("登录成功");
                                   // A user with an empty parentId is sent to CodeActivity before
                                   // this screen finishes.
                                   if (CommUtils.isEmpty(response.getData().parentId)){
                                       WXEntryActivity.this.startActivity(new Intent(WXEntryActivity.this, CodeActivity.class));
                                   }
                                   WXEntryActivity.this.finish();
                               }

                               @Override
                               protected void fail(Response<User> response) {
                                   // Handles a response routed to fail instead of onResult. The
                                   // base handling runs first, then the retry toast, then the
                                   // screen closes.
                                   super.fail(response);
                                   CommUtils.toast("授权失败，请重试");
                                   WXEntryActivity.this.finish();
                               }
                           },
                        new ErrorConsumer(this) {
                            @Override
                            public void onError() {
                                // Errors from the request itself end the same way as a failed
                                // response: a retry toast, then finish.
                                CommUtils.toast("授权失败，请重试");
                                WXEntryActivity.this.finish();
                            }
                        });
    }

}
