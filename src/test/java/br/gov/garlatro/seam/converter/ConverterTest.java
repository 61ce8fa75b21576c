/*
 * Unit checks on JSF converters called with a null FacesContext and, where they do not need it, a
 * null component. The converters cover postal codes, DTOs, blank-to-null strings, trimming and
 * upper-casing, and S/N booleans, including round trips and null or empty input.
 */
package br.gov.garlatro.seam.converter;

import static org.junit.Assert.*;

import br.gov.garlatro.dto.DTO;

import javax.faces.component.UIInput;

import org.junit.Test;

public class ConverterTest {

	@Test
	public void cep() {
		CEPConverter converter = new CEPConverter();
		assertEquals("90035-903", converter.getAsString(null, null, 90035903));
		// The mask is removed and the eight digits become the Integer 90035903.
		assertEquals(90035903, converter.getAsObject(null, null, "90035-903"));
		// Leading zeros lost in the Integer 1310100 are restored when it is formatted back.
		assertEquals("01310-100", converter.getAsString(null, null, converter.getAsObject(null, null, "01310-100")));
		assertEquals("", converter.getAsString(null, null, null));
		// "-" contains no digits, so the result is null instead of a number.
		assertNull(converter.getAsObject(null, null, "-"));
	}

	@Test
	public void dto() {
		DTO curso = new DTO() {
			private static final long serialVersionUID = 1L;

			public Object getId() {
				return 7;
			}
		};
		DTOConverter converter = new DTOConverter();
		UIInput campo = new UIInput();
		assertEquals("7", converter.getAsString(null, campo, curso));
		// Given the same UIInput in both calls, "7" is expected to return the very DTO instance
		// formatted earlier.
		assertSame(curso, converter.getAsObject(null, campo, "7"));
		assertNull(converter.getAsObject(null, campo, null));
		assertEquals("", converter.getAsString(null, campo, null));
	}

	@Test
	public void textos() {
		assertNull(new EmptyStringToNullConverter().getAsObject(null, null, "  "));
		// Only blank strings become null; other text keeps its surrounding spaces.
		assertEquals(" a ", new EmptyStringToNullConverter().getAsObject(null, null, " a "));
		assertEquals("a", new RemoveEspacoAndEmptyStringConverter().getAsObject(null, null, " a "));
		assertNull(new RemoveEspacoAndEmptyStringConverter().getAsObject(null, null, null));
		assertEquals("AB", new TrimUpperCaseEmptyToNullConverter().getAsObject(null, null, " ab "));
		assertNull(new TrimUpperCaseEmptyToNullConverter().getAsObject(null, null, "   "));
		assertEquals("texto", new EmptyStringToNullConverter().getAsString(null, null, "texto"));
	}

	@Test
	public void simNao() {
		SNBooleanConverter converter = new SNBooleanConverter();
		// Lower-case "s" is accepted as true, and an empty string maps to FALSE rather than null.
		assertEquals(Boolean.TRUE, converter.getAsObject(null, null, "s"));
		assertEquals(Boolean.FALSE, converter.getAsObject(null, null, "N"));
		assertEquals(Boolean.FALSE, converter.getAsObject(null, null, ""));
		assertEquals("S", converter.getAsString(null, null, true));
		assertEquals("N", converter.getAsString(null, null, false));
		assertEquals("", converter.getAsString(null, null, null));
	}
}
