/*
 * JPA entity whose mapping sits on the getters: the @Id is on getCodigoPessoa, so the provider
 * uses property access. Each person can point to another Pessoa as responsavel.
 */
package br.gov.garlatro.seam.dao;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Pessoa {

	private Integer codigoPessoa;
	private String nome;
	private Pessoa responsavel;

	public Pessoa() {
	}

	public Pessoa(Integer codigoPessoa, String nome, Pessoa responsavel) {
		this.codigoPessoa = codigoPessoa;
		this.nome = nome;
		this.responsavel = responsavel;
	}

	@Id
	public Integer getCodigoPessoa() {
		return codigoPessoa;
	}

	public void setCodigoPessoa(Integer codigoPessoa) {
		this.codigoPessoa = codigoPessoa;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Self-reference to the same entity type. A null responsavel leaves the link empty, as the
	 * default ManyToOne is optional.
	 */
	@ManyToOne
	public Pessoa getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(Pessoa responsavel) {
		this.responsavel = responsavel;
	}
}
