/*
 * Sends JSON POST requests to the Moments API on a small thread pool and hands each request back
 * as a Future. One shared instance is created by getInstance; post opens an HTTP or HTTPS
 * connection, writes the body through JsonSerializer, and maps the status code onto a per-request
 * ResponseCallback that stores the value the Future returns. A local broadcast is sent after each
 * request whose callable does not throw.
 */
package com.selrebex.moments.transport;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selrebex.moments.MomentsConfig;
import com.selrebex.moments.model.Error;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * The transport class used by trails to communicate with the server
 */
public final class MomentsTransport {
  /**
   * Singleton instance
   */
  private static MomentsTransport instance;

  /**
   * Base address; each request URL is built as apiUrl + path + "?api_key=" + apiKey.
   */
  final String apiUrl;
  public String apiKey;
  private LocalBroadcastManager broadcastManager;
  private ExecutorService executor;

  /**
   * The fields are assigned before the key check, but when the check throws no instance is stored,
   * so a later getInstance call tries again.
   */
  private MomentsTransport(String apiUrl, MomentsConfig config, LocalBroadcastManager localBroadcastManager) {
    this.apiUrl = apiUrl;
    this.apiKey = config.apiKey;
    this.broadcastManager = localBroadcastManager;
    
    if (this.apiKey == null || this.apiKey.isEmpty()) {
      throw new RuntimeException("Moments SDK: API Key cannot be empty!");
    }
    final SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
    // One core thread, at most two, and a SynchronousQueue that holds nothing: a third concurrent
    // submit runs on the caller's thread under CallerRunsPolicy. An idle second thread ends after
    // 60 seconds.
    this.executor = new ThreadPoolExecutor(1, 2, 60, TimeUnit.SECONDS, queue, new ThreadPoolExecutor.CallerRunsPolicy());
  }

  /**
   * The arguments are used only on the first successful call; later calls return the existing
   * instance unchanged.
   */
  public static MomentsTransport getInstance (String apiUrl, MomentsConfig config, LocalBroadcastManager localBroadcastManager) {
    if (instance == null) {
      instance = new MomentsTransport(apiUrl, config, localBroadcastManager);
    }
    
    return instance;    
  }
  
  public final <T, R> Future<R> post(final String path, final T body, Class<R> cls) {
    return this.executor.submit(new Callable<R>() {
      // Written by the callback below and returned from call(), which gives the Future its value.
      private R result;
      @Override
      public final R call() throws Exception {
        ResponseCallback<R> cb = new ResponseCallback<R>() {
           @Override
           public final void onResponse(int statusCode, R response, Error error) {
             // Inside the try block every call passes a null error, so this throw is reached only
             // from the catch path.
             if (error != null) {
               throw new RestException(statusCode, error);
             }
             
             result = response;
           }
         };
         
         
         try {        
            JsonSerializer serializer = new JsonSerializer();
            
            String requestUrl = apiUrl + path + "?api_key=" + apiKey;
            URL url = new URL(requestUrl);
            
            int responseCode = -1;
            InputStream responseBody = null;
    
                
            // The connection class is chosen by a substring match on the base URL, not by parsing
            // its scheme.
            if (apiUrl.contains("https://")){
              HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
              conn.setRequestMethod("POST");        
              conn.setRequestProperty("User-Agent", "LD Android client/1.0");
              conn.setRequestProperty("Content-Type", "application/json");
              conn.setRequestProperty("Accept", "*/*");
              conn.setDoOutput(true);
              conn.setDoInput(true);
              
              serializer.writeJson(conn.getOutputStream(), body);
              
              responseCode = conn.getResponseCode();
              
              // 200 and 204 read the normal stream; any other code reads the error stream, which
              // may be null when the server sent no body.
              if (responseCode == HttpsURLConnection.HTTP_OK || responseCode == HttpsURLConnection.HTTP_NO_CONTENT) {
                responseBody = conn.getInputStream();
              } else {
                responseBody = conn.getErrorStream();
              }
            }else{
              HttpURLConnection conn = (HttpURLConnection)url.openConnection();
              conn.setRequestMethod("POST");        
              conn.setRequestProperty("User-Agent", "LD Android client/1.0");
              conn.setRequestProperty("Content-Type", "application/json");
              conn.setRequestProperty("Accept", "*/*");
              conn.setDoOutput(true);
              conn.setDoInput(true);
              
              serializer.writeJson(conn.getOutputStream(), body);
              
              responseCode = conn.getResponseCode();
              
              if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                responseBody = conn.getInputStream();
              } else {
                responseBody = conn.getErrorStream();
              }
            }                
    
            
            switch (responseCode) {
              case HttpURLConnection.HTTP_OK:
                cb.onResponse(responseCode, JsonSerializer.readBody(responseBody), null);
              break;
              
              case HttpURLConnection.HTTP_NO_CONTENT:
                cb.onResponse(HttpURLConnection.HTTP_NO_CONTENT, null, null);
              break;
              
              // Other status codes drain the body and leave the result null without raising an
              // error.
              default:
                JsonSerializer.readBody(responseBody);
    
                cb.onResponse(responseCode, null, null);
              break;
            }
         } catch (Exception ex) {
           Log.e("LDTransport", "POST failed", ex);
           
           ex.printStackTrace();
           // The callback throws RestException with status 503 here, so call() ends with that
           // exception, Future.get() fails, and the broadcast below is skipped.
           cb.onResponse(HttpURLConnection.HTTP_UNAVAILABLE, null, new Error("Network Error"));
         }
         
         // broadcast payload orchestrator
         broadcastManager.sendBroadcast(new Intent("com.selrebex.moments.PAYLOAD_SENT_INTENT"));
         
         return this.result;
      }
    });    
  }

}
