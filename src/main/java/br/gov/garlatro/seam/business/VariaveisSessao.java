package br.gov.garlatro.seam.business;

/**
 * Variáveis armazenadas em sessão no MEC. Todas as aplicações devem
 * *EXTENDER* este interface adicionando outras chaves que desejar.
 * Os outros tipos não devem possuir a lista das chaves possíveis.
 *
 */
public interface VariaveisSessao {

	
}
