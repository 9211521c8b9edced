/*
 * Holds one question row as five strings and carries it through a Parcel, so a list of questions
 * can be put in a saved Bundle and rebuilt later. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order (question, answer, option1, option2, option3), or the
 * restored values land in the wrong fields. The no-argument constructor and the setters build an
 * instance field by field.
 */
package com.ak861.quizzmasterjunior;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quiz question: its text, the right answer and three wrong options. Parcelable, so the
 * quizzes can keep their question list across a rotation.
 */
public class QuestionBank implements Parcelable {
	private String question;
	private String answer;
	private String option1;
	private String option2;
	private String option3;

	public QuestionBank() {
	}

	private QuestionBank(Parcel in) {
		question = in.readString();
		answer = in.readString();
		option1 = in.readString();
		option2 = in.readString();
		option3 = in.readString();
	}

	/**
	 * The platform looks up this static CREATOR when it unparcels a QuestionBank; without it,
	 * reading the list back out of a Bundle fails.
	 */
	public static final Creator<QuestionBank> CREATOR = new Creator<QuestionBank>() {
		public QuestionBank createFromParcel(Parcel in) {
			return new QuestionBank(in);
		}

		public QuestionBank[] newArray(int size) {
			return new QuestionBank[size];
		}
	};

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(question);
		dest.writeString(answer);
		dest.writeString(option1);
		dest.writeString(option2);
		dest.writeString(option3);
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public String getOption2() {
		return option2;
	}

	public void setOption2(String option2) {
		this.option2 = option2;
	}

	public String getOption3() {
		return option3;
	}

	public void setOption3(String option3) {
		this.option3 = option3;
	}
}
