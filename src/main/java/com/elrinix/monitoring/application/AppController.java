/*
 * Keeps a static handle on the running application and lazily builds one socket.io client for
 * Constant.SOCKET_URL that every getSocket caller shares. onCreate stores the instance and starts
 * Firebase, so getInstance returns null until then. getSocket creates the client on its first call
 * only, under the object's lock.
 */
package com.elrinix.monitoring.application;

import android.app.Application;

import com.elrinix.monitoring.utils.Constant;
import com.google.firebase.FirebaseApp;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

/**
 * The application: reachable from anywhere through getInstance(), and holder of the one socket.io
 * connection that the device screens share.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private Socket mSocket;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FirebaseApp.initializeApp(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public synchronized Socket getSocket() {
        if (mSocket == null) {
            try {
                mSocket = IO.socket(Constant.SOCKET_URL);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return mSocket;
    }
}
