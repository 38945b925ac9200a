/*
 * One question and its id, empty strings unless the parsed answer sets them.
 */
package com.dalvonor.entity.result;

public class QuestionItem {
	private String questionId = "";
	private String question = "";

	public String getQuestionId() {
		return questionId;
	}

	public String getQuestion() {
		return question;
	}
}
