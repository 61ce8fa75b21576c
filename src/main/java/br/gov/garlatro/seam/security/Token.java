/*
 * Carries a user name and a creation time as a login credential that needs no password. encrypt
 * turns it into text, and createToken turns that text back into an object. Both directions share
 * getCipher, which builds a DES cipher in CBC mode with no padding from a key held in a system
 * property, so the issuing side and the checking side must run with the same key. The plain text
 * is the user name and a timestamp to the second, joined by '|'. A token counts as valid for
 * TIMEOUT seconds after that timestamp.
 */
package br.gov.garlatro.seam.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.util.Base64;

/**
 * Token para autenticar o usuario (sem senha).
 */
public class Token {

	private String username;
	private Date date;
	private String tokenString;
	
	/**
	 * Lifetime in seconds, added to the creation time in getDataExpiracao.
	 */
	public static final int TIMEOUT = 7200; // 2 horas
	public static final String PROPRIEDADE_CHAVE = "br.gov.garlatro.seam.security.chaveToken"; // propriedade de sistema com a chave (8 bytes)

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date timestamp) {
		this.date = timestamp;
	}
	
	public String getTokenString() {
		return tokenString;
	}
	
	public void setTokenString(String tokenString) {
		this.tokenString = tokenString;
	}
	
	/**
	 * Expiry is the creation time plus 7200 seconds, so 10:00:00 gives 12:00:00; the date must be
	 * set before calling this.
	 */
	public Date getDataExpiracao(){
		Calendar c = Calendar.getInstance();
		c.setTime(getDate());
		c.add(Calendar.SECOND, TIMEOUT);
		return c.getTime();
	}
	
	public boolean isValid(){
		return getDataExpiracao().after(new Date());
	}
		
	/**
	 * Retorna objeto token a partir de token criptografado.
	 */
	static Token createToken(String encryptedString) throws TokenIdentityException {
		try {
			byte[] decrypted = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptedString));
			String decryptedString = new String(decrypted, "UTF-8");
			Token token = new Token();
			//usuario|hora atual ISO
			StringTokenizer tokenizer = new StringTokenizer(decryptedString, "|");
			// The user name must not contain '|', since the decoded text is split on that
			// character.
			token.setUsername(tokenizer.nextToken());
			// The second piece still carries the spaces added by encrypt; parse(String) reads from
			// the start and ignores trailing text, and it reads the time in the JVM default zone.
			token.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tokenizer.nextToken()));
			token.setTokenString(encryptedString);
			return token;
		} catch (Exception e){
			// Any failure here, such as a missing key property, bad Base64 or fewer than two
			// '|'-separated pieces, surfaces as TokenIdentityException.
			throw new TokenIdentityException("Erro ao extrair token", e);
		}
	}
	
	/**
	 * Criptografa token.
	 * 
	 * O texto e completado com espacos ate um multiplo de 8 bytes, pois a cifra nao usa padding.
	 */
	String encrypt() throws TokenIdentityException {
		try {
			String tokenString = String.format("%s|%s", getUsername(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(getDate()));
			// NoPadding needs whole 8-byte blocks, so 1 to 8 spaces are appended: user "ana" gives
			// 4+19=23 bytes, 23%8=7, and one space makes 24; text already 24 bytes long gets a
			// full 8 spaces.
			tokenString = tokenString + StringUtils.rightPad(" ", 8 - tokenString.getBytes("UTF-8").length%8, " ");
			byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(tokenString.getBytes("UTF-8"));
			return Base64.encodeBytes(encrypted);
		} catch (Exception e){
			throw new TokenIdentityException("Erro ao extrair token", e);
		}
	}
	
	/**
	 * Retorna objeto criptografador, com a chave da propriedade de sistema PROPRIEDADE_CHAVE.
	 */
	private static Cipher getCipher(int mode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, UnsupportedEncodingException {
	    // The property must be set and must encode to exactly 8 UTF-8 bytes, the DES key length.
	    SecretKey key = new SecretKeySpec(System.getProperty(PROPRIEDADE_CHAVE).getBytes("UTF-8"), "DES");
	    Cipher c = Cipher.getInstance("DES/CBC/NoPadding");
	    // Using the same fixed IV in both modes lets decryption undo encryption without the IV
	    // travelling with the token.
	    c.init(mode, key, new IvParameterSpec(new byte[]{0,0,0,0,0,0,0,0}));
		return c;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null){
			return false;
		}
		if (!(obj instanceof Token)){
			return false;
		}
		Token t = (Token) obj;
		// Equality uses only the encrypted string, which the replay check in
		// TokenIdentity.manageQueue relies on through the queue's contains call.
		return t.getTokenString().equals(this.getTokenString());
	}
	
	@Override
	public int hashCode() {
		return tokenString.hashCode();
	}
		
}
