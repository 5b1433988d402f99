package ads.bridge;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import dynamic.WrappedObject;

import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.internal.ads.fi;
import com.google.android.gms.internal.ads.kn;
import com.google.android.gms.internal.ads.m10;

/**
 * Binder interface to the remote ad manager; every call can throw RemoteException when the remote
 * process fails, so callers must handle it on each call.
 */
public interface AdManagerInterface extends IInterface {
    void pause() throws RemoteException;

    void resume() throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    void setAdListener(RemoteAdListener listener) throws RemoteException;

    void showAd(WrappedObject view) throws RemoteException;

    void setEventListener(RemoteEventListener listener) throws RemoteException;

    void destroy() throws RemoteException;

    void refresh() throws RemoteException;

    void setSettings(RemoteSettings settings) throws RemoteException;

    /**
     * Loads with a request and reports the outcome through the callback rather than a return
     * value.
     */
    void loadAdWithCallback(zzl request, RemoteLoadCallback callback) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void setAdCallback(RemoteAdCallback callback) throws RemoteException;

    void setParameters(zzw parameters) throws RemoteException;

    void setExtraParameters(zzfk parameters) throws RemoteException;

    void finish() throws RemoteException;

    void reset() throws RemoteException;

    boolean isLoading() throws RemoteException;

    void setHandler(fi handler) throws RemoteException;

    void cancel() throws RemoteException;

    RemoteAdCallback getAdCallback() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    RemoteEventListener getEventListener() throws RemoteException;

    void setFormat(zzq format) throws RemoteException;

    zzq getFormat() throws RemoteException;

    RemoteStatus getStatus() throws RemoteException;

    /**
     * Returns the ad view boxed for transfer across the binder; callers unwrap it before use.
     */
    WrappedObject getWrappedView() throws RemoteException;

    RemoteResponseInfo getResponseInfo() throws RemoteException;

    void release() throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    boolean isReady() throws RemoteException;

    void setConfigHolder(ConfigHolder holder) throws RemoteException;

    void setEventSink(RemoteEventSink sink) throws RemoteException;

    boolean isActive() throws RemoteException;

    void detach() throws RemoteException;

    void setReporter(kn reporter) throws RemoteException;

    String getAdUnitId() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    /**
     * Returns a boolean result, unlike loadAdWithCallback, which reports through a callback.
     */
    boolean loadAd(zzl request) throws RemoteException;

    void setProvider(m10 provider) throws RemoteException;

    String getSessionId() throws RemoteException;
}
