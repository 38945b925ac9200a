/*
 * A ResultItem carrying a verification code; the tests expect six digits.
 */
package com.dalvonor.entity.result;

public class VerificationCodeRetItem extends ResultItem {
	private String verificationCode = "";

	public String getVerificationCode() {
		return verificationCode;
	}
}
