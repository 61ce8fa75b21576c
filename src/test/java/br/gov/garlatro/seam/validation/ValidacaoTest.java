/*
 * Runs the CPF, CNPJ, CEP and Idade constraints on Aluno through Hibernate's ClassValidator.
 * Failures are collected into a map from property name to message. The tests cover valid values,
 * null and blank values, bad check digits and age limits, and they also call the validators'
 * isValid directly.
 */
package br.gov.garlatro.seam.validation;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.validator.ClassValidator;
import org.hibernate.validator.InvalidValue;
import org.junit.Test;

public class ValidacaoTest {

	public static class Aluno {
		@CPF
		String cpf;
		@CNPJ
		String cnpj;
		@CEP
		String cep;
		@Idade(min = 18, max = 60)
		Object idade;

		Aluno(String cpf, String cnpj, String cep, Object idade) {
			this.cpf = cpf;
			this.cnpj = cnpj;
			this.cep = cep;
			this.idade = idade;
		}
	}

	/** No fim do dia: no aniversário, a hora do nascimento não conta. */
	private static Date anosAtras(int anos, int dias) {
		Calendar data = Calendar.getInstance();
		data.set(Calendar.HOUR_OF_DAY, 23);
		data.set(Calendar.MINUTE, 59);
		data.add(Calendar.YEAR, -anos);
		data.add(Calendar.DAY_OF_MONTH, dias);
		return data.getTime();
	}

	private static Map<String, String> invalidos(Aluno aluno) {
		// Keyed by property, so each field keeps only one message.
		Map<String, String> mensagens = new HashMap<String, String>();
		for (InvalidValue invalido : new ClassValidator<Aluno>(Aluno.class).getInvalidValues(aluno)) {
			mensagens.put(invalido.getPropertyName(), invalido.getMessage());
		}
		return mensagens;
	}

	@Test
	public void valoresCertosPassam() {
		assertTrue(invalidos(new Aluno("529.982.247-25", "11.222.333/0001-81", "90035-903", anosAtras(18, 0))).isEmpty());
		// Null values and a blank CNPJ pass. idade also accepts an Integer, and 60 sits exactly on
		// max.
		assertTrue(invalidos(new Aluno(null, " ", null, 60)).isEmpty());
	}

	@Test
	public void valoresErradosFalhamComMensagem() {
		// The CPF and CNPJ differ from the valid ones only in the last check digit, and the CEP
		// has a letter.
		Map<String, String> mensagens = invalidos(new Aluno("529.982.247-24", "11.222.333/0001-82", "9003A-903", anosAtras(18, 1)));
		assertEquals("CPF Inválido", mensagens.get("cpf"));
		assertEquals("CNPJ Inválido", mensagens.get("cnpj"));
		assertEquals("CEP Inválido", mensagens.get("cep"));
		assertEquals("Idade inválida. Deve estar entre 18 e 60 anos.", mensagens.get("idade"));
		// Only idade fails, because 61 is one past max.
		assertEquals(1, invalidos(new Aluno(null, null, null, 61)).size());
	}

	@Test
	public void digitosRepetidosOuCurtos() {
		assertFalse(new CPFValidator().isValid("111.111.111-11"));
		assertFalse(new CPFValidator().isValid("5299822"));
		assertFalse(new CNPJValidator().isValid("11.111.111/1111-11"));
		assertFalse(new CNPJValidator().isValid("1122233300"));
		assertFalse(new CEPValidator().isValid("123456789"));
		// This differs from the valid 11.222.333/0001-81 only in the first check digit, and it
		// still fails.
		assertFalse(new CNPJValidator().isValid("11.222.333/0001-91"));
	}
}
