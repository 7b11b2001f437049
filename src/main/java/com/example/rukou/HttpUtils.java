/*
 * Sends a map of form fields as an asynchronous POST, logging the response body on success and
 * logging only a failure message otherwise.
 */
package com.example.rukou;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

	private static final String URL ="http://203.0.113.1:8801/index.php/index/Index/app_msg";
	
	public static void postData(Map<String, String> params){
		
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder formBody = new FormBody.Builder();
		// Each map entry becomes one form field, so an empty map posts an empty form.
		for (String key : params.keySet()) {
			formBody.add(key,params.get(key));
		}
		
		Request request = new Request.Builder()
        .url(System.getProperty("rukou.url", URL))		//rukou.url 可把上报指向本机
        .post(formBody.build())
        .build();
		
		client.newCall(request).enqueue(new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Reading body().string() consumes and closes the body; a response that is not
				// successful is closed directly.
				if(response.isSuccessful()){
					Log.e("rukou", "请求成功,返回值："+response.body().string());
				}else{
					response.close();
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("rukou", "请求失败");
			}
		});
	}
}
