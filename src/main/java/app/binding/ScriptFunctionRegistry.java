package app.binding;

import android.content.Context;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.b0;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.p;
import com.google.android.gms.internal.measurement.s_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.play_billing.d3_2;
import com.google.android.gms.internal.play_billing.g3_2;
import com.google.android.gms.internal.play_billing.n3_2;
import com.google.android.gms.internal.play_billing.s0_2;
import com.google.android.gms.internal.play_billing.s3_2;

import billinglog.BillingLogWriter;
import script.ScriptEnvironment;
import source.ValueSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Field roles depend on the constructor: function map and fallback, billing client info and
 * writer, or environment and variable name.
 */
public final class ScriptFunctionRegistry implements j0_2 {
    public final Object functionMap;
    public final Object defaultFunction;

    public ScriptFunctionRegistry(Object functionMap, Object defaultFunction){
        this.functionMap = functionMap;
        this.defaultFunction = defaultFunction;
    }


    /**
     * constructs default functions
     */
    public ScriptFunctionRegistry() {
        super();
        
        this.functionMap = new HashMap();
        // Unknown names fall back to this instance, which is separate from the b0(0) registered
        // below.
        this.defaultFunction = new b0(1);

        this.registerFunction(new v_2());
        this.registerFunction(new a0_2(0));
        this.registerFunction(new b0(0));
        this.registerFunction(new e0_2());
        this.registerFunction(new g0_2());
        this.registerFunction(new a0_2(1));
        this.registerFunction(new m0_2());
        
    }
    
    /**
     * creates a billing logger for the given client info
     */
    public ScriptFunctionRegistry(Context appContext, n3_2 clientInfo) {
        this.defaultFunction =  new BillingLogWriter(appContext);
        this.functionMap = clientInfo;
        
    }

    public final p resolveFunction(ScriptEnvironment symbolTable, p fid) {

        // o4_2.e runs on the table before any dispatch; values that are not s_2 are returned
        // unchanged.
        o4_2.e(symbolTable);
        if(!(fid instanceof s_2)) {
            return fid;
        }

        ArrayList args = ((s_2) fid).b;
        Map functions = (Map)this.functionMap;
        String name = ((s_2) fid).a;
        // Needs the no-argument constructor, since the fallback is cast to b0.
        x_2 result = functions.containsKey(name) ? ((x_2) functions.get(name)) : (b0)this.defaultFunction;

        return result.a(name, symbolTable, args);
    }

    /**
     * Registers fn under each of its names; a later function with the same name replaces the
     * earlier one.
     */
    public final void registerFunction(x_2 fn) {

        for(o0_2 name: (ArrayList<o0_2>) fn.a) {
            ((Map)this.functionMap).put(name.toString(), fn);
        }
    }

    public final void logBillingEvent(d3_2 event){

        // A null event is ignored; any Throwable while building or writing is logged and
        // swallowed, so logging never fails the caller.
        if(event == null){
            return;
        }

        try {
            s0_2 type = s3_2.l();
            n3_2 info = (n3_2)this.functionMap;

            // Client info is attached only when set; the event is added either way.
            if(info != null){
                type.c();
                s3_2.o((s3_2)type.b, info);
            }

            type.c();
            s3_2.p((s3_2)type.b, event);
            ((BillingLogWriter)this.defaultFunction).write(((s3_2)type.a()));

        }

        catch(Throwable t) {
            com.google.android.gms.internal.play_billing.p.e("BillingLogger", "Unable to log.");
        }
    }

    public final void logBillingStatus(g3_2 status) {
        // Same rules as logBillingEvent: null is ignored and failures are only logged.
        if(status == null) {
            return;
        }

        try{
            s0_2 type = s3_2.l();

            n3_2 info = (n3_2) this.functionMap;
            if(info != null) {
                type.c();
                s3_2.o((s3_2)type.b, info);
            }

            type.c();

            s3_2.k((s3_2)type.b, status);
            
            ((BillingLogWriter)this.defaultFunction).write(((s3_2)type.a()));
        }

        catch(Throwable t) {
            com.google.android.gms.internal.play_billing.p.e("BillingLogger", "Unable to log.");
        }
    }

    @Override
    public final ScriptEnvironment e(p value) {
        // Needs a ScriptEnvironment in functionMap and the variable name String in
        // defaultFunction, as given to the two-argument constructor.
        Object environment = this.functionMap;
        ((ScriptEnvironment)environment).setVariable((String)this.defaultFunction, value);
        return ((ScriptEnvironment)environment);
    }

    public ScriptFunctionRegistry(ValueSource map) {
        super();
        this.functionMap = map;
        this.defaultFunction = Collections.synchronizedMap(new HashMap());

    }
}
