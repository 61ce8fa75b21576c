package br.gov.garlatro.seam.business.exception;

/**
 * <pre>
 * Exemplo de uso:
 * 
 * mensagens_pt_BR.properties, dentro de um projeto:
 * 
 * Ex000001=Ex000001: Mensagem padrao para o código de exception: Ex000001.
 * 
 * Cada modulo deve possuir seu enum MyErrorCode implementando esta interface.
 * public enum MyErrorCode implements NegocioExceptionCode {
 * 	Ex000001,
 *  Ex000002;
 * }
 * 
 * É possível passar parâmetros na mensagem como:
 * 
 * erro_custom=Ex00010; Erro com valores específicos: 1: {0}, 2: {1}, 3: {2}.
 * 
 * o código que deve ser usado para lançar esta Exception:
 * 
 * throw new MyException(MyErrorCode.Ex000001, parametro1, parametro2);
 * 
 * A mensagem é obtida do resource bundle usando o código como chave e os parâmetros
 * são interpolados nela. Se a chave não for encontrada, a mensagem será o próprio código.
 * </pre>
 * 
 */
public interface NegocioExceptionCode {
	
}
