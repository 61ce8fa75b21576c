/*
 * Checks that an age falls within the inclusive min–max bounds read from the annotation. The age
 * is either given directly as a number or derived from a birth date, and null passes.
 */
package br.gov.garlatro.seam.validation;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.hibernate.validator.Validator;

/**
 * Valida a idade: uma data é a de nascimento; um número é a própria idade.
 */
public class IdadeValidator implements Validator<Idade>, Serializable {
	private static final long serialVersionUID = 1L;
	private int min;
	private int max;

	public void initialize(Idade parametros) {
		min = parametros.min();
		max = parametros.max();
	}

	public boolean isValid(Object value) {
		if (value == null) {
			return true;
		}
		// A value that is neither a Date nor a Number throws ClassCastException.
		int idade = value instanceof Date ? calcularIdade((Date) value) : ((Number) value).intValue();
		return idade >= min && idade <= max;
	}

	/**
	 * Idade em anos completos hoje.
	 */
	private int calcularIdade(Date nascimento) {
		Calendar hoje = Calendar.getInstance();
		Calendar data = Calendar.getInstance();
		data.setTime(nascimento);
		int idade = hoje.get(Calendar.YEAR) - data.get(Calendar.YEAR);
		// Moving the birth date into the current year makes the day-of-year comparison use one
		// calendar. For example, born 1 Dec 2000 and checked 1 Jun 2024 gives 24 - 1 = 23.
		data.set(Calendar.YEAR, hoje.get(Calendar.YEAR));
		return data.get(Calendar.DAY_OF_YEAR) > hoje.get(Calendar.DAY_OF_YEAR) ? idade - 1 : idade;
	}
}
