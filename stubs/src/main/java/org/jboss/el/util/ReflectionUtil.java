/* Substituto do JBoss EL do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.el.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.el.ELException;

public class ReflectionUtil {

    /** As falhas, também as do próprio método, vêm como ELException. */
    public static Object invokeMethod(Object base, Method metodo, Object[] params) {
        try {
            return metodo.invoke(base, params);
        } catch (InvocationTargetException e) {
            throw new ELException(e.getCause().getMessage(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new ELException(e.getMessage(), e);
        }
    }

    /** O método público de mesmo nome e número de parâmetros. */
    public static Object invokeMethod(Object base, String nome, Object[] params) {
        for (Method metodo : base.getClass().getMethods()) {
            if (metodo.getName().equals(nome) && metodo.getParameterTypes().length == params.length) {
                return invokeMethod(base, metodo, params);
            }
        }
        throw new ELException("Método " + nome + " não encontrado em " + base);
    }
}
