/*
 * Watches for newly installed packages: when a package-added broadcast arrives, it reads the
 * package name from the intent data, launches that package's launcher activity and posts
 * activation parameters plus the package name to a server on a new thread. A successful reply body
 * is passed back through the Handler as message 0, and makeToast shows a centered custom toast
 * chosen by which digit the body contains. The context field is set in onReceive and read later by
 * makeToast, so a toast depends on onReceive having run first for this instance.
 */
package com.veldania.souyue.trade.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.model.IntergralParmeter;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ApkInstallReceiver extends BroadcastReceiver{
	private String packageName;
	public Context context;
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the receiver, and handleMessage runs there rather than on the posting thread.
	 */
	private Handler handler = new Handler()//用来传递信息
    {
	    public void handleMessage(Message msg)
	    {
	        super.handleMessage(msg);
	        switch (msg.what)
	        {
	            case 0:
	            	// 信息回调
                    final String str = (String) msg.obj;
                    makeToast(str);
	                break;
	            default:
	                break;
	        }
	    }
    };
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		final String action = intent.getAction();
		try {
			// For data such as "package:com.example.app" this yields "com.example.app"; an intent
			// without data throws here and the broadcast is ignored.
			packageName = intent.getData().getSchemeSpecificPart(); // 包名
		} catch (Exception e) {
			return;
		}
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) // 当有应用程序安装的时候触发
		{
			final PackageManager pm = context.getPackageManager();
			Intent intent2 = new Intent();
			try {
				// getLaunchIntentForPackage returns null for a package with no launcher activity,
				// so addFlags throws, the outer catch logs it, and nothing is posted.
				intent2 = pm.getLaunchIntentForPackage(packageName);
				// NEW_TASK is needed because the activity is started from a receiver context, not
				// from an activity.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
                String parmeter = getParmeter(context) + "&package_name=" + packageName;

                // A fresh parameter list is built here, and package_name is appended to it for the
                // form body.
                final List<NameValuePair> list = getParmeter(context);
	        	list.add(new BasicNameValuePair("package_name", packageName));//新参数

	        	URLEncoder.encode(parmeter, "UTF-8");

				// The request runs on its own thread because Android does not allow network calls
				// on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							post(list);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 上报激活参数，成功时把返回内容交给 handler 提示
	 *
	 * @param rawParams
	 *            post的内容
	 * @throws Exception
	 */
	public void post(List<? extends NameValuePair> rawParams) throws Exception
	{
		String uriAPI = UrlConfig.HOST_ACTIVE;
		HttpPost httpRequest = new HttpPost(uriAPI);
		try
		{
			// Parameters are sent as a UTF-8 form-encoded body; any failure here is caught and
			// only logged.
			httpRequest.setEntity(new UrlEncodedFormEntity(rawParams, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			// Only an HTTP 200 reply reaches the handler; other status codes produce no message
			// and no toast.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
                String strResult = null;
                strResult = EntityUtils.toString(httpResponse.getEntity());
                // 创建消息
                Message msg = Message.obtain();
                // 把返回值存到消息, 供hander使用
                msg.obj = strResult;
                msg.what = 0;
                handler.sendMessage(msg);
			}
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    private void makeToast(String strResult)
    {
        final Toast result = new Toast(context);
    	final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	final View layout = inflater.inflate(R.layout.trade_custom, null);
    	final TextView tv_toast = (TextView) layout.findViewById(R.id.tv_toast);

    	result.setDuration(2000);
    	result.setGravity(Gravity.CENTER, 0, 0);
		result.setView(layout);

    	// Checks run in order, so a body containing both digits, such as "14", shows the first
    	// message; a body matching neither "1" nor "4" shows no toast.
    	if(strResult.contains("1")){
    		tv_toast.setText("激活成功,发积分了");
    		result.show();
		}else if (strResult.contains("4")) {
			tv_toast.setText("已经激活过,快去领取中搜币吧");
    		result.show();
		}else if (strResult.contains("3")) {
    	}
    }
    /**
     * Each call creates a new IntergralParmeter from the context and returns its parameter list.
     */
    private List<NameValuePair> getParmeter(Context context){
    	IntergralParmeter parmeter = new IntergralParmeter(context);
		return parmeter.getParameters2();

    }
}
