/*
 * Blocking HTTP helper on the Apache client that sends a list of name/value pairs to a url and
 * returns the response body as a UTF-8 string, or null on any non-200 status or caught failure.
 * GET appends the pairs to the url as an encoded query fragment, while POST sends them as a form
 * body. Each call builds its own client with the same connect and read timeouts, so calls share no
 * state.
 */
package com.belletra.net.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.belletra.f3d.debug.Logger;

public class HttpRequester {
    
    /**
     * The result starts with "&" so that it extends a url that already has a query, such as the
     * "?ver=" urls from ServerUrls. Null or empty input returns null. Example: the pairs (a,1) and
     * (b,"x y") give "&a=1&b=x+y".
     */
    private String buildQueryString(List<NameValuePair> nameValuePairs) {
    	if (nameValuePairs == null || nameValuePairs.size() ==0) return null;
    	StringBuffer sb = new StringBuffer();
    	for(NameValuePair pair : nameValuePairs) {
    		sb.append("&");
    		try {
				if (pair.getName() != null && pair.getValue() != null) {
					// Names and values are encoded separately, so an "=" or "&" inside them cannot
					// break the query.
					sb.append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append("=")
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));	
				}
    		} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    	}
    	return sb.toString();
    }
	
    private void setTimeouts(HttpClient httpClient) {
    	HttpParams params = httpClient.getParams();
    	// The client allows 5000 ms to connect, then 8000 ms of socket inactivity before a read
    	// fails.
    	HttpConnectionParams.setConnectionTimeout(params, 5000);
    	HttpConnectionParams.setSoTimeout(params, 8000);
    }
    
    public String requestByGet(String url, List<NameValuePair> params) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet();
        setTimeouts(httpClient);
        try {
            String builtParam = buildQueryString(params);
            // Without parameters the url is used as given.
            if (builtParam != null && builtParam.length() > 0) {
				url = url.concat(builtParam);
			}
            Logger.info("NetworkHelper","requestByGet url:" + url);
            URI uri = new URI(url);
            httpget.setURI(uri);
            Logger.info("NetworkHelper","httpGet:" + httpget);
            HttpResponse response = httpClient.execute(httpget);
            Logger.info("NetworkHelper","response:" + response);
            // Only 200 counts as success; any other status, for example 404, is logged and falls
            // through to return null.
            if (response.getStatusLine().getStatusCode() == 200) {
                String msg = EntityUtils.toString(response.getEntity(),"UTF-8");
                return msg;
            }
            else {
                Logger.info("NetworkHelper","response.StatusCode:" + response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            Logger.error("NetworkHelper","requestByGet ClientProtocolException:" +e.getMessage());
        } catch (IOException e) {
            Logger.error("NetworkHelper","requestByGet IOException:" +e.getMessage());
        } catch (URISyntaxException e) {
            Logger.error("NetworkHelper","requestByGet URISyntaxException:" +e.getMessage());
        }
        // Protocol, I/O and bad-url failures are logged rather than thrown, so callers see them
        // only as a null result.
        return null;
    }
    
   
    public String requestByPost(String url, List<NameValuePair> params) {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost();
        setTimeouts(httpClient);
        try{
            httpPost.setURI(new URI(url));
            // The pairs are sent as an application/x-www-form-urlencoded body in UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
            
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200)
            {
                String msg = EntityUtils.toString(response.getEntity(),"UTF-8");
                return msg;
            }
            else
            {
                Logger.info("NetworkHelper","response.StatusCode:" + response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            Logger.error("NetworkHelper","requestByPost ClientProtocolException:" +e.getMessage());
        } catch (IOException e) {
            Logger.error("NetworkHelper","requestByPost IOException:" +e.getMessage());
        } catch (URISyntaxException e) {
            Logger.error("NetworkHelper","requestByPost URISyntaxException:" +e.getMessage());
        } finally {
            // Shutting down the connection manager releases this call's connections whether the
            // request succeeded or failed.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

}
