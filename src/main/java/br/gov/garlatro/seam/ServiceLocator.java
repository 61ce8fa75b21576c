/*
 * Resolves a JNDI name through a new InitialContext on each call, turning naming failures into
 * unchecked exceptions that keep the cause.
 */
package br.gov.garlatro.seam;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jboss.seam.annotations.Name;

@Name("serviceLocator")
public class ServiceLocator {

    public Object lookup(final String jndi) {
        try {
            return new InitialContext().lookup(jndi);
        } catch (final NamingException e) {
            throw new RuntimeException("Erro ao realizar lookup.", e);
        }
    }
}
