/*
 * A ResultItem listing questions; null when the answer omits the field.
 */
package com.dalvonor.entity.result;

import java.util.List;

public class QuestionnaireRetItem extends ResultItem {
	private List<QuestionItem> questions;

	public List<QuestionItem> getQuestions() {
		return questions;
	}
}
