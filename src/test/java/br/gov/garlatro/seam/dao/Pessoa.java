package br.gov.garlatro.seam.dao;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Pessoa {

	private Integer id;
	private String nome;
	private Pessoa responsavel;

	public Pessoa() {
	}

	public Pessoa(Integer id, String nome, Pessoa responsavel) {
		this.id = id;
		this.nome = nome;
		this.responsavel = responsavel;
	}

	@Id
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@ManyToOne
	public Pessoa getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(Pessoa responsavel) {
		this.responsavel = responsavel;
	}
}
