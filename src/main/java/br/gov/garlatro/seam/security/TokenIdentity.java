package br.gov.garlatro.seam.security;

import java.security.Principal;
import java.util.Date;
import java.util.Queue;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Logger;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Synchronized;
import org.jboss.seam.annotations.web.RequestParameter;
import org.jboss.seam.core.Events;
import org.jboss.seam.core.Mutable;
import org.jboss.seam.log.Log;
import org.jboss.seam.security.Identity;
import org.jboss.seam.security.SimplePrincipal;
import org.jboss.seam.security.management.IdentityManager;

/**
 * Autenticacao utilizando token.
 */
@Scope(ScopeType.SESSION)
@Synchronized(timeout=30000)
public class TokenIdentity extends Identity implements Mutable {
	
	private static final long serialVersionUID = -2094041305108415070L;
	private static final String TOKEN_LOGIN_EVENT = "br.gov.garlatro.seam.security.tokenLoginSuccessful";
	@RequestParameter
	private String tkn;
	private String currentToken = null;
	@Logger
	private transient Log log;
	@In(create = true)
	private Queue<Token> tokensQueue; 
	@In
	private IdentityManager identityManager;
	
	@Override
	public boolean clearDirty() {
		// Estah aqui apenas para marcar o componente como Mutable
		return true;
	}

	/**
	 * Valida contra a fila de tokens encontrados e atualiza a quantidade na
	 * fila, removendo aqueles que expiraram.
	 */
	private void manageQueue(Token novoToken) throws TokenIdentityException {
		// A fila eh da aplicacao: verificar e incluir de uma vez, para que o token nao sirva a duas sessoes.
		synchronized (tokensQueue) {
			if (tokensQueue.contains(novoToken)) {
				// Usuario esta usando um token ja utilizado anteriormente.
				throw new TokenIdentityException(String.format(
						"Token %1s para o usuario %2s ja foi utilizado.",
						novoToken.getTokenString(), novoToken.getUsername()));
			} else {
				// Removendo tokens expirados
				Token ultimoToken = tokensQueue.peek();
				while (ultimoToken != null && ultimoToken.getDataExpiracao().before(new Date())) {
					log.debug("Retirando token {0} da fila.", ultimoToken.getTokenString());
					tokensQueue.poll();
					ultimoToken = tokensQueue.peek();
				}

				tokensQueue.add(novoToken);
			}
		}
	}
	
	@Override
	public boolean isLoggedIn() {
		
		// Token login is tried only when the session is not logged in and the request carries tkn.
		// Otherwise the result is Seam's own.
		if (!super.isLoggedIn() && tkn != null){
			
			try {
				log.info("Realizando autenticacao por token");
				
				// Set before parsing so that toString shows the token even when parsing fails.
				this.currentToken = tkn;
				
				Token t = createTokenObj();
				
				if (log.isDebugEnabled()){
					log.debug("Token criado em {0} com expiracao em {1}. Hora local: {2}. Timezone local: {3}", 
						t.getDate().toString(), 
						t.getDataExpiracao().toString(),
						new Date().toString(),
						System.getProperty("user.timezone")
					);
				}

				if (t.isValid()){
					
					// Must run before the principal is accepted. A repeated token throws here and
					// the session stays anonymous.
					manageQueue(t);
					
					// Criando usuario a partir do token
					Principal principal = new SimplePrincipal(t.getUsername());
					acceptExternallyAuthenticatedPrincipal(principal);
					
					// Transferindo roles para a instancia
					for (String role : identityManager.getImpliedRoles(t.getUsername())){
						super.addRole(role);
					}
					
					log.info("Usuario autenticado por token: {0}", t.getUsername());
					Events.instance().raiseEvent(TOKEN_LOGIN_EVENT);
				} else {
					log.warn("Tentativa de autenticacao utilizando token invalido: {0}", tkn);
				}
			} catch (TokenIdentityException e){
				log.error("Erro na autenticacao por token.", e);
				return false;
			}
		}
		// After an expired token this is still false, since no principal was accepted.
		return super.isLoggedIn();
	}
	
	public String createToken() throws TokenIdentityException {
		return createToken(getPrincipal().getName());
	}
	
	public String createToken(String login) throws TokenIdentityException {
		Token token = new Token();
		token.setDate(new Date());
		token.setUsername(login);
		return token.encrypt();
	}

	public Token createTokenObj() throws TokenIdentityException {
		return Token.createToken(tkn);
	}
	
	public String getCurrentToken() {
		return currentToken;
	}

	public String verificarRedirecionamentoUsuarioLogado(){
		// Usuario logado e redirecionado para uma pagina padrao
		String retorno = null;
		// May itself log in through tkn. Returning null keeps the current view.
		if (this.isLoggedIn()) {
			retorno = "/home.xhtml";
		}
		return retorno;
	}
	
	
	/**
	 * Inclui o token atual e o nome do usuario autenticado.
	 */
	@Override
	public String toString() {
		String result = null;
		Principal p = null;
		result = super.toString();
		
		result += " t:[" + getCurrentToken() + "]";
		
		p = getPrincipal();
		if (p != null) {
			result += " u:[" + p.getName() + "]";
		}
		
		return result;
	}
	
}
