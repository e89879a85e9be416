package app.binding;

/**
 * Holds a function map and a fallback function, as given to the constructor.
 */
public final class ScriptFunctionRegistry {
    public final Object functionMap;
    public final Object defaultFunction;

    public ScriptFunctionRegistry(Object functionMap, Object defaultFunction){
        this.functionMap = functionMap;
        this.defaultFunction = defaultFunction;
    }
}
