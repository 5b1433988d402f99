package ads.bridge;

import adapi.VideoControl;

/**
 * Adapts video lifecycle events to the callbacks object; mute and play events are not forwarded.
 */
public final class VideoCallbackForwarder extends VideoLifecycleStub {
    public final VideoControl.Callbacks callbacks;

    public VideoCallbackForwarder(VideoControl.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onVideoMuteChanged(boolean muted) {
        // Only forces a null check on the callbacks; the mute state is ignored.
        this.callbacks.getClass();
    }

    @Override
    public final void onVideoStart() {
        this.callbacks.videoStarted();
    }

    @Override
    public final void onVideoPlay() {
        this.callbacks.getClass();
    }

    @Override
    public final void onVideoEnd() {
        this.callbacks.videoEnded();
    }

    @Override
    public final void onVideoStop() {
        this.callbacks.videoStopped();
    }
}
