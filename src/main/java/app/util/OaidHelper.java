/*
 * Gets the OAID through MdidSdkHelper and passes it to a callback. loadOaid starts the SDK with
 * this object as listener and logs only the returned result code; the identifier arrives
 * separately through OnSupport, which forwards it to the callback given to the constructor.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {

    /**
     * Holds the log prefix that loadOaid decodes.
     */
    private static short[] encodedStrings = {112, 103, 118, 119, 112, 108, 34, 116, 99, 110, 119, 103, 56, 34};

    public interface OaidCallback {
        void onOaid(@NonNull String oaid);
    }

    public final OaidCallback callback;

    public OaidHelper(OaidCallback oaidCallback) {
        this.callback = oaidCallback;
    }

    /**
     * isSupport is not consulted; only a null supplier stops delivery, and a null callback drops
     * the value.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        OaidCallback oaidCallback = this.callback;
        if (oaidCallback != null) {
            oaidCallback.onOaid(oaid);
        }
    }

    public final int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * The OAID never comes back from this method; it reaches the callback later through OnSupport.
     */
    public void loadOaid(Context context) {
        System.currentTimeMillis();
        int initSdk = initSdk(context);
        System.currentTimeMillis();
        Log.d(OaidHelper.class.getSimpleName(), decodeString(0, 14, 2) + initSdk);
    }

    /**
     * Same XOR scheme as the other decoders, over this class's own table.
     */
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        int i4 = 0;
        while (i4 < i2 - i) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
            i4++;
        }
        return new String(cArr);
    }
}
