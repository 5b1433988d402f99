package ads.bridge;

import android.os.RemoteException;

import adapi.AdListener;
import adapi.LoadAdError;
import adapi.VideoControl;
import adclient.AdLog;

/**
 * Forwards ad events to a replaceable delegate under a lock, so setting the delegate and
 * dispatching to it do not race.
 */
public final class DelegatingAdListener extends AdListener {
    public final AdViewController owner;
    public AdListener delegate;
    public final Object lock = new Object();

    public DelegatingAdListener(AdViewController adLoader) {
        this.owner = adLoader;
    }

    @Override // adapi.AdListener
    public final void onAdLoaded(LoadAdError loadAdError) {
        // Refreshes the video control with the latest response info before notifying the delegate;
        // on a remote failure, or with no manager, it is updated with null.
        AdViewController adLoader = this.owner;
        VideoControl responseCallback = adLoader.videoControl;
        AdManagerInterface manager = adLoader.adManager;
        RemoteResponseInfo responseInfo = null;
        if (manager != null) {
            try {
                responseInfo = manager.getResponseInfo();
            } catch (RemoteException e) {
                AdLog.warn("#007 Could not call remote method.", e);
            }
        }
        responseCallback.update(responseInfo);

        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdLoaded(loadAdError);
            }
        }
    }

    @Override // adapi.AdListener
    public final void onAdOpened() {
        AdViewController adLoader = this.owner;
        VideoControl responseCallback = adLoader.videoControl;
        AdManagerInterface manager = adLoader.adManager;
        RemoteResponseInfo responseInfo = null;
        if (manager != null) {
            try {
                responseInfo = manager.getResponseInfo();
            } catch (RemoteException e) {
                AdLog.warn("#007 Could not call remote method.", e);
            }
        }
        responseCallback.update(responseInfo);

        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdOpened();
            }
        }
    }

    @Override // adapi.AdListener
    public final void onAdClosed() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdClosed();
            }
        }
    }

    @Override // adapi.AdListener
    public final void onAdStarted() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdStarted();
            }
        }
    }

    @Override // adapi.AdListener
    public final void onAdExposed() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdExposed();
            }
        }
    }

    @Override // adapi.AdListener
    public final void onAdCompleted() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdCompleted();
            }
        }
    }
}
