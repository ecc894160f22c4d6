/*
 * Receives WeChat payment results. onCreate and onNewIntent pass each incoming intent to the SDK,
 * which calls back onResp. onResp finishes the activity in every branch. On success it posts two
 * EventBus messages: one tagged "finish_wx" and one tagged "payzf" that carries a payment-status
 * address.
 */
package seldania.seldania.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Utils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APPID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
    
    @Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		Log.d("TAG", "回调错误码===== = "+resp.errCode);
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			String errCode=String.valueOf(resp.errCode);
			if ("-1".equals(errCode)) {
				Utils.setToast(WXPayEntryActivity.this,"支付失败");
				finish();
			} else if("0".equals(errCode)){
			    // The "finish_wx" event is posted before "payzf", so subscribers receive them in
			    // that order.
			    EventBus.getDefault().post(new MessageEvent("关闭购买页面","finish_wx"));
                EventBus.getDefault().post(new MessageEvent("http://seldania.example//webapp/order/payStatus?","payzf"));
				finish();
			} else if ("-2".equals(errCode)) {
				Utils.setToast(WXPayEntryActivity.this,"支付取消");
				finish();
			} else {
				Utils.setToast(WXPayEntryActivity.this,"支付失败");
				finish();
			}
		} else {
			// Responses of any other type only close the activity.
			finish();
		}
	}
}
