/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.intercept;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A chamada interceptada; o construtor é a parte do servidor.
 */
public class InvocationContext {

    private final Object target;
    private final Method method;
    private final Object[] parameters;

    public InvocationContext(Object target, Method method, Object... parameters) {
        this.target = target;
        this.method = method;
        this.parameters = parameters;
    }

    public Method getMethod() {
        return method;
    }

    public Object getTarget() {
        return target;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public Object proceed() throws Exception {
        try {
            return method.invoke(target, parameters);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }
}
