/*
 * Opens a WebSocket to a fixed URI, with optional extra headers, and forwards its events to one
 * Listener. connect first tears down any socket it holds, then enqueues an asynchronous handshake.
 * The open socket is stored only when onOpen fires, and disconnect closes it later. mWebSocket is
 * the only state shared between the caller's thread and the callback thread.
 */
package com.braritec.pos.socket;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

/**
 * WebSocket client over OkHttp's okhttp-ws. Callbacks arrive on OkHttp's reader thread.
 */
public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private final URI mURI;
    private final Listener mListener;
    private final List<BasicNameValuePair> mExtraHeaders;
    /**
     * Volatile because onOpen writes it on the callback thread while connect and disconnect read
     * it on the caller's thread.
     */
    private volatile WebSocket mWebSocket;

    public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
        mURI = uri;
        mListener = listener;
        mExtraHeaders = extraHeaders;
    }

    public void connect() {
        // closes the socket of an earlier connect, so connects do not pile up
        disconnect();
        // Each extra header is added rather than set, so headers with repeated names are all sent.
        Request.Builder builder = new Request.Builder().url(mURI.toString());
        if (mExtraHeaders != null) {
            for (BasicNameValuePair header : mExtraHeaders) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        // A new OkHttpClient is made on every connect.
        OkHttpClient client = new OkHttpClient();
        // the socket stays open without traffic, so reads must not time out
        client.setReadTimeout(0, TimeUnit.MILLISECONDS);
        WebSocketCall.create(client, builder.build()).enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mWebSocket = webSocket;
                mListener.onConnect();
            }

            @Override
            public void onFailure(IOException e, Response response) {
                mListener.onError(e);
            }

            @Override
            public void onMessage(BufferedSource payload, WebSocket.PayloadType type) throws IOException {
                try {
                    if (type == WebSocket.PayloadType.TEXT) {
                        mListener.onMessage(payload.readUtf8());
                    } else {
                        mListener.onMessage(payload.readByteArray());
                    }
                } finally {
                    payload.close();
                }
            }

            @Override
            public void onPong(Buffer payload) {
            }

            @Override
            public void onClose(int code, String reason) {
                mListener.onDisconnect(code, reason);
            }
        });
    }

    public void disconnect() {
        // Taking and clearing the field first makes a second call a no-op. close uses status 1000,
        // the normal-closure code, and an IOException from it goes to onError.
        WebSocket webSocket = mWebSocket;
        mWebSocket = null;
        if (webSocket != null) {
            try {
                webSocket.close(1000, "");
            } catch (IOException e) {
                mListener.onError(e);
            } catch (IllegalStateException ignored) {
                // the server or a failure has closed it already
            }
        }
    }
}
