/*
 * Holds a connection to the identifier service and answers whether the device supports it. On
 * connect, the ServiceConnection stores the proxy from asInterface and notifies callback; on
 * disconnect it clears the proxy. isSupported queries whichever interface is current at the time
 * of the call.
 */
package oaid.client;

import oaid.aidl.OaidInterface;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * OAID服务客户端
 * 持有OAID服务连接并查询是否支持
 */
public class OaidServiceClient implements ServiceConnectListener {
    
    public Context context;
    public ConnectionStateListener callback;
    public OaidInterface oaidInterface;

    /**
     * Builds end - start chars, each being encodedTableClient[start + i] XOR key.
     */
    private static String decodeClientString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedTableClient[start + i] ^ key);
        }
        return new String(chars);
    }


    private static short[] encodedTableClient = {164, 190, 158, 184, 189, 189, 162, 191, 185, 168, 169, 237, 168, 181, 174, 168, 189,
        185, 164, 162, 163, 247, 6974, 6948, 6916, 6946, 6951, 6951, 6968, 6949, 6947, 6962, 6963, 7021, 2200, 2178,
        2210, 2180, 2177, 2177, 2206, 2179, 2181, 2196, 2197, 2257, 2179, 2196, 2181, 2251};
    
    /**
     * callback must be set before the service connects, because onServiceConnected calls it
     * without a null check and always passes true.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {

            oaidInterface = OaidInterface.OaidStub.asInterface(service);
            callback.connectSuccess(true);
        }
        
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            // Clearing the reference makes isSupported return false until the next connect.
            oaidInterface = null;
        }
    };
    
    public OaidServiceClient(Context context) {
        this.context = context;
    }
    
    /**
     * 检查是否支持OAID
     */
    public boolean isSupported() {
        // Stays false when no service is connected or when the remote call throws RemoteException,
        // whose stack trace is printed and then swallowed.
        boolean supported = false;
        if (oaidInterface != null) {
            try {
                supported = oaidInterface.isSupported();
            } catch (RemoteException e) {


                String str = OaidServiceClient.decodeClientString(0, 22, 205) + e.getMessage();
                e.printStackTrace();
            }
        }



        String message = OaidServiceClient.decodeClientString(22, 34, 6999) + this.oaidInterface;
        String str = OaidServiceClient.decodeClientString(34, 50, 2289) + supported;
        return supported;
    }

}
