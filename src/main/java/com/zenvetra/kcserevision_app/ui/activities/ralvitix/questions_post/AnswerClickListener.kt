/*
 * Opens AnswerQuestionActivity for the host activity's current questionItem, passed as the
 * "question" extra, when the listener was built with position 0 or 1.
 */
package com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post

import android.content.Intent
import android.view.View

internal class AnswerClickListener(private val position: Int, private val activity: QuestionAnswerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Positions 0 and 1 take the same path, and any other position throws only when clicked,
        // not when the listener is created.
        when (position) {
            0 -> {
                val intent = Intent(activity, AnswerQuestionActivity::class.java)
                intent.putExtra("question", activity.questionItem)
                activity.startActivity(intent)
            }
            1 -> {
                val intent = Intent(activity, AnswerQuestionActivity::class.java)
                intent.putExtra("question", activity.questionItem)
                activity.startActivity(intent)
            }
            else -> throw NullPointerException()
        }
    }
}
