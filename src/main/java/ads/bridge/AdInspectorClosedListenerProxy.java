package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.pg;
import com.google.android.gms.internal.ads.rg;

/**
 * Client-side proxy that sends the closed event to the remote listener over its binder.
 */
public final class AdInspectorClosedListenerProxy extends pg implements OnAdInspectorClosedListener {
    public AdInspectorClosedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener", 0);
    }

    @Override
    public final void onAdInspectorClosed(zze details) throws RemoteException {
        Parcel parcel = i0();
        rg.c(parcel, details);
        // Transaction code 1 must match the code the remote stub expects for this method.
        p0(parcel, 1);
    }
}
