// Stand-in for the GDT ad SDK's NativeExpressADView (com.qq.e): plain behaviour for the plug-in's code and tests, no network.
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;

import java.util.function.Consumer;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD owner;
    private ADSize size;
    private boolean destroyed;

    NativeExpressADView(NativeExpressAD owner, ADSize size) {
        super(owner.context);
        this.owner = owner;
        this.size = size;
        setContentDescription("ad");
        setOnClickListener(v -> emit(l -> l.onADClicked(this)));
        TextView close = new TextView(owner.context);
        close.setText("close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> close());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** Pattern type 1: a plain (non-video) ad. */
    public AdData getBoundData() {
        return () -> 1;
    }

    /** Accepted and ignored: the stand-in plays no video, so there are no media events. */
    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    /** Accepted and ignored: the stand-in has no complaint page. */
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setAdSize(ADSize size) {
        this.size = size;
    }

    /** Reports render success with the view sized as requested; exposure follows once it has a parent. */
    public void render() {
        float density = getResources().getDisplayMetrics().density;
        int w = size == null ? LayoutParams.MATCH_PARENT : size.width;
        int h = size == null ? LayoutParams.WRAP_CONTENT : size.height;
        setLayoutParams(new LayoutParams(w < 0 ? w : Math.round(w * density), h < 0 ? h : Math.round(h * density)));
        emit(l -> l.onRenderSuccess(this));
        emit(l -> {
            if (getParent() != null) {
                l.onADExposure(this);
            }
        });
    }

    public void destroy() {
        detach();
        destroyed = true;
    }

    private boolean detach() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            return true;
        }
        return false;
    }

    private void close() {
        if (!destroyed && detach()) {
            emit(l -> l.onADClosed(this));
        }
    }

    private void emit(Consumer<NativeExpressAD.NativeExpressADListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && owner.listener != null) {
                call.accept(owner.listener);
            }
        });
    }
}
