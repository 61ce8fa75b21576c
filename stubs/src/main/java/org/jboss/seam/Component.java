/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Logger;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Unwrap;
import org.jboss.seam.annotations.web.RequestParameter;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.log.Logging;

/**
 * Como o scanner do servidor, registra as classes @Name de cada raiz do classpath que tem um seam.properties.
 */
public class Component {

    private static final Map<String, Class<?>> classes = new HashMap<String, Class<?>>();

    static {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Enumeration<URL> arquivos = loader.getResources("seam.properties");
            while (arquivos.hasMoreElements()) {
                URL arquivo = arquivos.nextElement();
                // Only seam.properties files found as plain files are scanned, and roots inside
                // jar archives are skipped. This is unlike Seam, which also scans jars that hold
                // seam.properties.
                if ("file".equals(arquivo.getProtocol())) {
                    registrar(new File(arquivo.toURI()).getParentFile(), "", loader);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Erro ao procurar os componentes", e);
        }
    }

    private static void registrar(File pasta, String pacote, ClassLoader loader) {
        for (File arquivo : pasta.listFiles()) {
            String nome = arquivo.getName();
            if (arquivo.isDirectory()) {
                registrar(arquivo, pacote + nome + ".", loader);
            } else if (nome.endsWith(".class")) {
                try {
                    Class<?> classe = Class.forName(pacote + nome.substring(0, nome.length() - 6), false, loader);
                    if (classe.isAnnotationPresent(Name.class)) {
                        classes.put(classe.getAnnotation(Name.class).value(), classe);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // Classe que depende do que não está no classpath: não é componente aqui.
                }
            }
        }
    }

    public static Object getInstance(Class<?> classe) {
        return getInstance(classe, true);
    }

    public static Object getInstance(Class<?> classe, boolean create) {
        Name nome = classe.getAnnotation(Name.class);
        if (nome == null) {
            // Componente declarado no components.xml: criado sem ser guardado.
            return unwrap(newInstance(classe));
        }
        return getInstance(nome.value(), null, create);
    }

    public static Object getInstance(String nome) {
        return getInstance(nome, true);
    }

    public static Object getInstance(String nome, boolean create) {
        return getInstance(nome, null, create);
    }

    public static Object getInstance(String nome, ScopeType escopo) {
        return getInstance(nome, escopo, true);
    }

    private static Object getInstance(String nome, ScopeType escopo, boolean create) {
        Object instancia = escopo == null ? null : escopo.getContext().get(nome);
        if (instancia == null) {
            instancia = Contexts.lookupInStatefulContexts(nome);
        }
        Class<?> classe = classes.get(nome);
        if (instancia == null && classe != null && (create || classe.isAnnotationPresent(AutoCreate.class))) {
            instancia = newInstance(classe);
            Scope scope = classe.getAnnotation(Scope.class);
            (scope == null ? ScopeType.EVENT : scope.value()).getContext().set(nome, instancia);
        }
        return instancia == null ? null : unwrap(instancia);
    }

    private static Object newInstance(Class<?> classe) {
        try {
            Object instancia = classe.getDeclaredConstructor().newInstance();
            for (Class<?> c = classe; c != null; c = c.getSuperclass()) {
                for (Field campo : c.getDeclaredFields()) {
                    Object valor;
                    if (campo.isAnnotationPresent(Logger.class)) {
                        valor = Logging.getLog(classe);
                    } else if (campo.isAnnotationPresent(In.class)) {
                        In in = campo.getAnnotation(In.class);
                        // @In values are injected once, at creation, and a null is set without
                        // error. This is unlike Seam, which injects before each call and throws
                        // when a required @In value is null.
                        valor = getInstance(in.value().isEmpty() ? campo.getName() : in.value(), in.create());
                    } else if (campo.isAnnotationPresent(RequestParameter.class)) {
                        String nome = campo.getAnnotation(RequestParameter.class).value();
                        valor = Lifecycle.getRequestParameter(nome.isEmpty() ? campo.getName() : nome);
                    } else {
                        continue;
                    }
                    campo.setAccessible(true);
                    campo.set(instancia, valor);
                }
            }
            return instancia;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Erro ao criar o componente " + classe.getName(), e);
        }
    }

    /** Como o Seam, entrega o resultado do método @Unwrap a cada referência. */
    private static Object unwrap(Object instancia) {
        for (Method metodo : instancia.getClass().getMethods()) {
            if (metodo.isAnnotationPresent(Unwrap.class)) {
                try {
                    return metodo.invoke(instancia);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return instancia;
    }
}
