package app.binding;

import com.google.android.gms.internal.ads.be1;
import com.google.android.gms.internal.ads.ey;
import com.google.android.gms.internal.ads.he1;
import com.google.android.gms.internal.ads.ho0;
import com.google.android.gms.internal.ads.ir;
import com.google.android.gms.internal.ads.jb1;
import com.google.android.gms.internal.ads.ji0;
import com.google.android.gms.internal.ads.k20;
import com.google.android.gms.internal.ads.o20;
import com.google.android.gms.internal.ads.q50;
import com.google.android.gms.internal.ads.qk;
import com.google.android.gms.internal.ads.s60;
import com.google.android.gms.internal.ads.sf0;
import com.google.android.gms.internal.ads.wr;
import com.google.android.gms.internal.ads.xr;

import adutil.AdLog;

/**
 * What the three values hold depends on kind: kind 1 holds engine, event and engine holder; other
 * kinds reach the final call in a_6 with an ey and two Strings.
 */
public final class CallbackDispatcher implements o20, ji0, s60 {

    public final int kind;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;

    public CallbackDispatcher(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
    }

    @Override
    public final void a_6(Object arg) {
        switch(kind) {
            case 1: {
                ir loaded = (ir)arg;
                // Under the holder's lock: reset g, release a different previous engine through
                // l(), then install the new one.
                synchronized(((xr)thirdValue).a) {
                    ((xr)this.thirdValue).g = 0;
                    if(((xr)this.thirdValue).f != null && ((wr)this.firstValue) != ((xr)this.thirdValue).f) {
                        AdLog.log("New JS engine is loaded, marking previous one as destroyable.");
                        ((xr)this.thirdValue).f.l();
                    }

                    ((xr)this.thirdValue).f = ((wr)this.firstValue);
                    if(((Boolean)qk.d.d()).booleanValue()) {
                        he1 listener = ((xr)this.thirdValue).e;
                        if(listener != null) {
                     ((be1)this.secondValue).m0(true);

                            listener.b((((be1)this.secondValue).I()));
                        }
                    }
                }

                return;
            }
        }
        
        ((sf0) arg).a((ey) firstValue, (String) secondValue, (String) thirdValue);
    }

    @Override
    public final void g(String first, int code, String second, boolean flag) {
        ho0 owner = (ho0)firstValue;
        q50 target = ((q50) secondValue);
        k20 callback = (k20) thirdValue;
        jb1 config = owner.a;
        if(config.a != null) {

            if(target.N() != null) {
                target.N().y4(config.a);
            }

        }

        callback.d();
    }

    /**
     * Same as kind 1, with the values placed where a_6 reads them.
     */
    public CallbackDispatcher(xr engineHolder, wr engine, be1 event) {
        this.kind = 1;
        this.thirdValue = engineHolder;
        this.firstValue = engine;
        this.secondValue = event;
    }
}
