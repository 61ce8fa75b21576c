/*
 * Holds one application-wide queue of tokens, which Seam hands out in place of this component
 * through the unwrap method. TokenIdentity injects it as tokensQueue to reject reused tokens and
 * drop expired ones.
 */
package br.gov.garlatro.seam.security;

import br.gov.garlatro.seam.BaseMutable;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Synchronized;
import org.jboss.seam.annotations.Unwrap;

@Name("tokensQueue")
@Scope(ScopeType.APPLICATION)
@Synchronized(timeout = 1000)
public class TokensQueue extends BaseMutable{

	private final Queue<Token> tokens = new ConcurrentLinkedQueue<Token>();

	@Unwrap
	public Queue<Token> createQueue(){
		return tokens;
	}
		
}
