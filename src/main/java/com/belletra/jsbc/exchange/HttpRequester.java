/*
 * Blocking HTTP GET helper on Apache HttpClient, using a fresh client per call with a 5 s connect
 * and 8 s read timeout. It returns the body as a UTF-8 string only for status 200; any other
 * status, a bad URI or an I/O or protocol error is logged and gives null, so callers only need a
 * null check.
 */
package com.belletra.jsbc.exchange;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequester {
	private String buildQuery(List<NameValuePair> paramsList) {
		// Returns null for no parameters so the URL is left unchanged; e.g. a=1, b=2 gives
		// "?a=1&b=2", with names and values not encoded.
		if (paramsList == null || paramsList.size() == 0) {
			return null;
		}
		StringBuffer param = new StringBuffer();

		int index = 0;
		for (NameValuePair np : paramsList) {
			if (index == 0) {
				param.append("?");
			} else {
				param.append("&");
			}
			param.append(np.getName()).append("=").append(np.getValue());
			index++;
		}
		return param.toString();
	}

	// 链接超时、数据传输超时
	private void applyTimeouts(HttpClient httpClient) {
		// Both values are in milliseconds and are set on the client's own params, so they apply to
		// every request this client makes.
		HttpParams httpParameters = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters, 8000);
	}

	public String httpGet(String url) {
		// Passes no parameters, so url must already hold its full query string.
		return httpGetWithParams(url, null);
	}

	public String httpGetWithParams(String url, List<NameValuePair> paramsList) {
		String httpResult = null;
		String paramStr = "";
		System.out.println("url:" + url);

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet();
		applyTimeouts(httpClient);
		try {
			paramStr = buildQuery(paramsList);
			if (paramStr != null && paramStr.length() > 0) {
				url = url.concat(paramStr);
			}
			httpGet.setURI(new URI(url));
			System.out.println("httpGet:" + httpGet);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			System.out.println("response:" + httpResponse);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 请求和响应都成功了
				httpResult = EntityUtils.toString(httpResponse.getEntity(),
						"utf-8");
			} else {
				Log.d("HttpRequester",
						"response.StatusCode:"
								+ httpResponse.getStatusLine().getStatusCode());
			}

		} catch (ClientProtocolException e) {
			Log.e("HttpRequester",
					"requestByGet ClientProtocolException:" + e.getMessage());
		} catch (IOException e) {
			Log.e("HttpRequester", "requestByGet IOException:" + e.getMessage());
		} catch (URISyntaxException e) {
			Log.e("HttpRequester",
					"requestByGet URISyntaxException:" + e.getMessage());
		}
		return httpResult;

	}
}
