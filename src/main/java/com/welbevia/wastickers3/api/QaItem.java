/*
 * One question-and-answer pair that Gson fills from the "question" and "answer" JSON keys and
 * callers then only read.
 */
package com.welbevia.wastickers3.api;

import com.google.gson.annotations.SerializedName;

public class QaItem {

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
