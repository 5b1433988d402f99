package ads.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;

import adapi.DeferredTask;
import adclient.AdLog;
import adclient.RemoteLoader;
import adcore.AdServices;
import adutil.DebugLog;
import adutil.UiHandlers;
import adwebview.ScriptHost;
import checks.Checks;
import dispatch.DispatchCallback;
import dynamic.ObjectBox;
import dynamic.WrappedObject;
import measurement.MeasurementClient;
import refs.Ref;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.internal.ads.b92;
import com.google.android.gms.internal.ads.d50;
import com.google.android.gms.internal.ads.e60;
import com.google.android.gms.internal.ads.ev;
import com.google.android.gms.internal.ads.ff0;
import com.google.android.gms.internal.ads.gv;
import com.google.android.gms.internal.ads.h90;
import com.google.android.gms.internal.ads.hf0;
import com.google.android.gms.internal.ads.i50;
import com.google.android.gms.internal.ads.k70;
import com.google.android.gms.internal.ads.kj1;
import com.google.android.gms.internal.ads.o82;
import com.google.android.gms.internal.ads.p42;
import com.google.android.gms.internal.ads.q20;
import com.google.android.gms.internal.ads.qe1;
import com.google.android.gms.internal.ads.ru;
import com.google.android.gms.internal.ads.s50;
import com.google.android.gms.internal.ads.tm;
import com.google.android.gms.internal.ads.tu;
import com.google.android.gms.internal.ads.u32;
import com.google.android.gms.internal.ads.ue1;
import com.google.android.gms.internal.ads.wu;
import com.google.android.gms.internal.ads.xu;
import com.google.android.gms.internal.ads.xv;
import com.google.android.gms.internal.ads.yu;
import com.google.android.gms.internal.ads.zu;
import com.google.android.gms.internal.ads.zzgwm;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runs one of several unrelated jobs chosen by kind; target and argument are cast per kind in
 * run(), so a mismatched pair fails with ClassCastException only when run, not at construction.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    /**
     * Fixes kind to 2, the case that builds and loads the JavaScript engine.
     */
    public TaskRunnable(gv engine, ev listener) {
        this.kind = 2;
        this.target = engine;
        this.argument = listener;
    }

    /**
     * Compresses the bitmap to PNG (the quality argument is ignored for lossless PNG) and stores
     * the bytes as an image in the shared builder held by target.
     */
    private final void writeBitmapToProto() {
        q20 state = (q20) this.target;
        Bitmap bitmap = (Bitmap) this.argument;
        state.getClass();
        zzgwm empty = zzgwm.i;
        u32 stream = new u32();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        // Builder mutation is guarded by state.h so concurrent writers cannot interleave the j()
        // and setter pairs on the same builder.
        synchronized (state.h) {
            p42 builder = state.a;
            p42 imageBuilder = o82.E();
            zzgwm bytes = stream.a();
            // Each setter on the inner message is preceded by j(), so the order of these pairs
            // must be kept.
            imageBuilder.j();
            o82.H((o82) imageBuilder.i, bytes);
            imageBuilder.j();
            o82.G((o82) imageBuilder.i);
            imageBuilder.j();
            o82.I((o82) imageBuilder.i);
            o82 image = (o82) imageBuilder.h();
            builder.j();
            b92.P((b92) builder.i, image);
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdViewController controller = (AdViewController) this.target;
                WrappedObject wrapper = (WrappedObject) this.argument;
                // Unwraps the boxed view before attaching it; a value that is not a View throws
                // here.
                View view = (View) ObjectBox.unwrap(wrapper);
                controller.container.addView(view);
                return;
            // Runs the script string in the host WebView and discards the result, since the
            // callback is null.
            case 1:
//执行js代码
                ((ScriptHost) this.target).host.webView.evaluateJavascript((String) this.argument, null);
                return;
            case 2:
                gv factory = (gv) this.target;
                ev listener = (ev) this.argument;
                factory.getClass();
                AdServices.instance.clock.getClass();
                // Start time is captured before engine creation so the later load and timeout
                // callbacks can measure total elapsed time from here.
                long startTime = System.currentTimeMillis();
                ArrayList list = new ArrayList<>();
                tu engine = null;
                // Any Throwable from engine creation ends the job here; the listener gets d() with
                // the error when tm.S6 is on, otherwise the error is reported or recorded per
                // tm.U6 and the listener gets c().
                try {
                     DebugLog.verbose("loadJavascriptEngine > Before createJavascriptEngine");
                     engine = new tu(factory.b, factory.d);
                     DebugLog.verbose("loadJavascriptEngine > After createJavascriptEngine");
                } catch (Throwable error) {
                    AdLog.error("Error creating webview.", error);
                    if (((Boolean) AdFlags.instance.reader.get(tm.S6)).booleanValue()) {
                        listener.d("SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine", error);
                        return;
                    }
                    if (((Boolean) AdFlags.instance.reader.get(tm.U6)).booleanValue()) {
                        AdServices.instance.errorReporter.reportException("SdkJavascriptFactory.loadJavascriptEngine", error);
                    } else {
                        AdServices.instance.errorReporter.recordException("SdkJavascriptFactory.loadJavascriptEngine", error);
                    }
                    listener.c();
                    return;
                }
                DebugLog.verbose("loadJavascriptEngine > Before setting new engine loaded listener");
                // The loaded callback and the /jsLoaded handler are installed before any content
                // is loaded so an early load signal is not missed.
                engine.h.T().o = new DispatchCallback(4, new wu(startTime, engine, listener, factory, list));

                DebugLog.verbose("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                engine.B("/jsLoaded", new xu(factory, startTime, listener, engine));
                // The reload handler needs a reference to itself, so the Ref is created first and
                // filled after construction.
                Ref reloadRef = new Ref();
                yu reloadHandler = new yu(factory, engine, reloadRef);
                reloadRef.value = reloadHandler;
                DebugLog.verbose("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                engine.B("/requestReload", reloadHandler);
                String javascriptPath = factory.c;
                DebugLog.verbose("loadJavascriptEngine > javascriptPath: ".concat(String.valueOf(javascriptPath)));
                // A path ending in .js is wrapped in a minimal HTML page that loads it as a
                // script; a string starting with <html> is loaded as markup; anything else goes
                // through the HTML wrapper task.
                if (javascriptPath.endsWith(".js")) {

//js谷歌广告代码
                    DebugLog.verbose("loadJavascriptEngine > Before newEngine.loadJavascript");
                    DebugLog.verbose("loadJavascript on adWebView from path: ".concat(javascriptPath));
                    tu.a(new DeferredTask(engine, 1, String.format("<!DOCTYPE html><html><head><script src=\"%s\"></script></head><body></body></html>", javascriptPath)));
                    DebugLog.verbose("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (javascriptPath.startsWith("<html>")) {
                    DebugLog.verbose("loadJavascriptEngine > Before newEngine.loadHtml");
                    DebugLog.verbose("loadHtml on adWebView from html");
                    tu.a(new ru(engine, 0, javascriptPath));
                    DebugLog.verbose("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    DebugLog.verbose("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    DebugLog.verbose("loadHtmlWrapper on adWebView from path: ".concat(javascriptPath));
                    tu.a(new PendingTask(engine, 4, javascriptPath));
                    DebugLog.verbose("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                DebugLog.verbose("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                // The timeout task is posted after loading starts, with its delay in milliseconds
                // read from flag tm.c, and shares startTime and list with the loaded callback.
                UiHandlers.uiHandler.postDelayed(new zu(startTime, engine, listener, factory, list), (long) ((Integer) AdFlags.instance.reader.get(tm.c)).intValue());
                return;
            case 3:
                Context context = (Context) this.target;
                // Flags are initialised for this context before any flag is read below.
                tm.a(context);
                // Measurement setup is skipped entirely when tm.n0 is on.
                if (!((Boolean) AdFlags.instance.reader.get(tm.n0)).booleanValue()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("measurementEnabled", ((Boolean) AdFlags.instance.reader.get(tm.c0)).booleanValue());
                    if (((Boolean) AdFlags.instance.reader.get(tm.j0)).booleanValue()) {
                        bundle.putString("ad_storage", "denied");
                        bundle.putString("analytics_storage", "denied");
                    }
                    String param = (String) this.argument;
                    Checks.checkNotNull(context);
                    // Double-checked locking makes only the first call create the client; later
                    // calls reuse it and ignore this call's param and bundle.
                    if (MeasurementClient.instance == null) {
                        synchronized (MeasurementClient.class) {
                            if (MeasurementClient.instance == null) {
                                MeasurementClient.instance = new MeasurementClient(context, param, bundle);
                            }
                        }
                    }
                    DispatchCallback callback = MeasurementClient.instance.dispatcher;
                    Exception e;
                    try {
                        ((h90) RemoteLoader.load(context, "com.google.android.gms.ads.measurement.DynamiteMeasurementManager", new com.google.android.gms.internal.ads.w0(6))).g3(new ObjectBox<>(context), new xv(callback));
                        return;
                    } catch (zzp e1) {
                        e = e1;
                    } catch (NullPointerException e2) {
                        e = e2;
                    } catch (RemoteException e3) {
                        e = e3;
                    }
                    AdLog.warn("#007 Could not call remote method.", e);
                    return;
                }
                return;
            case 4:
                writeBitmapToProto();
                return;
            case 5:
                e60 adapter = (e60) this.target;
                String str2 = (String) this.argument;
                d50 playerListener = adapter.m;
                if (playerListener != null) {
                    ((i50) playerListener).c("error", "what", "ExoPlayerAdapter error", "extra", str2);
                    return;
                }
                return;
            case 6:
                int unused = k70.D;
                ((s50) this.target).S("onGcacheInfoEvent", (Map) this.argument);
                return;
            case 7:
                hf0 service = (hf0) this.target;
                Runnable runnable = (Runnable) this.argument;
                service.getClass();
                try {
                    // When the remote side declines the runnable or the call fails, it is run
                    // locally; getAndSet(null) ensures the wrapped runnable is taken, and so run,
                    // at most once.
                    if (!service.j.h0(new ObjectBox<>(runnable))) {
                        Runnable runnable2 = (Runnable) ((ff0) runnable).h.getAndSet(null);
                        if (runnable2 != null) {
                            runnable2.run();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (RemoteException e4) {
                    Runnable runnable3 = (Runnable) ((ff0) runnable).h.getAndSet(null);
                    if (runnable3 != null) {
                        runnable3.run();
                        return;
                    }
                    return;
                }
            case 8:
                ((qe1) this.target).l.e.J((zze) this.argument);
                return;
            case 9:
                ((ue1) this.target).l.d.J((zze) this.argument);
                return;
            // Any kind not listed above, including out-of-range values, is treated as a WebView
            // and string pair.
            default:
                kj1.b((WebView) this.target, (String) this.argument);
                return;
        }
    }

    /**
     * Two argument orders exist for the same fields; both store them unchanged.
     */
    public TaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public TaskRunnable(Object target, String argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
