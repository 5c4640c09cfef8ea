/*
 * Shows one question passed in the launching intent, with its subject, asker and an "asked … ago"
 * label, and lists its answers fetched from the API. onCreate binds the views, reads the question,
 * builds the time label and calls loadAnswers. onResume calls loadAnswers again, so a first launch
 * sends two requests. loadAnswers switches the progress bar and the empty-state layout around an
 * asynchronous Retrofit call and sets a new adapter for each non-empty result.
 */
package com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.models.Answer
import com.zenvetra.kcserevision_app.models.Questions
import kotlin.math.roundToInt
import app.forum.questions.AnswerAdapter
import app.network.ApiService
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuestionAnswerActivity : AppCompatActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var txtQuestion: TextView
    lateinit var progressBar: ProgressBar
    lateinit var lytnoAnswer: LinearLayout
    lateinit var btnAnswer: Button
    lateinit var txtAnswersCount : TextView
    lateinit var txtTime : TextView
    lateinit var txtSubjectName : TextView
    lateinit var txtAnsweredByName : TextView
    private val answerList = ArrayList<Answer>()
    lateinit var questionItem:Questions
    var tag = "QuestionAnswerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_answer)
        recyclerView = findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        recyclerView.layoutManager = layoutManager
        // The intent must carry a Questions object under "question"; a missing extra or another
        // type makes this cast throw, and the activity fails to start.
        questionItem = intent.getSerializableExtra("question") as Questions
        txtQuestion = findViewById(R.id.txtQuestion)
        txtSubjectName = findViewById(R.id.txtSubjectName)
        txtAnsweredByName = findViewById(R.id.txtAnsweredByName)
        txtAnswersCount = findViewById(R.id.txtAnswersCount)
        txtTime = findViewById(R.id.txtTime)
        progressBar = findViewById(R.id.progressBar)
        lytnoAnswer = findViewById(R.id.lytnoAnswer)
        btnAnswer = findViewById(R.id.btnAnswer)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        txtQuestion.text = questionItem.quizText
        // The question's subject must be non-null here, or the !! throws.
        txtSubjectName.text = questionItem.subject!!.name
        txtAnsweredByName.text = questionItem.askedByName
        val createdAt = questionItem.createdAt
        // createdAt must match this pattern; otherwise the ParseException is caught below and
        // txtTime keeps its layout text.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            // Splits the time since the question was asked into days, hours, minutes and seconds
            val date = sdf.parse(createdAt)
            val diff = Date().time - date.time
            val seconds = (diff / 1000).toInt()
            val minutes = seconds / 60
            val hours = minutes / 60
            val days = hours / 24
            // Each field is what remains after the larger unit is removed: a difference of 93,784
            // seconds gives minutes 1563, hours 26 and days 1, so the result is [1, 2, 3, 4].
            val result = intArrayOf(days, hours - days * 24, minutes - (hours * 60), seconds - minutes * 60)
            val timeDifference: String
            timeDifference = if (result[0] > 0) {
                if (result[0] <= 30) {
                    if (result[0] == 1) {
                        "" + result[0] + " Day "
                    } else {
                        "" + result[0] + " Days "
                    }

                } else {
                    // Over 30 days the label switches to whole months, rounded down: 75 days gives
                    // 2.5, then 2, so the label is "2 months".
                    val day = result[0] / 30.0
                   val  month: Int = Math.floor(day).roundToInt()
                    "" + month + " months"
                }
            } else {
                // The hour field (0 to 23) is shown minus 3, and only when that is 1 or more, so
                // hour fields 4 to 23 display 1 to 20 hours; for example, 5 gives "2 Hours". Hour
                // fields 0 to 3 fall through to the minute field.
                if (result[1] - 3 > 0 && result[1] - 3 <= 24) {
                    if (result[1] - 3 == 1) {
                        "" + (result[1] - 3) + " Hour "
                    } else {
                        "" + (result[1] - 3) + " Hours "
                    }
                } else {
                    // Reached when the day field is 0 and the hour field is 0 to 3, so minutes are
                    // shown even if up to three hours are dropped.
                    if (result[2] > 0 && result[2] <= 60) {
                        "" + result[2] + " Minutes "
                    } else {
                        if (result[3] > 0 && result[3] <= 60) {
                            "" + result[3] + " Seconds "
                        } else {
                            // Used when both the minute and second fields are 0, or when createdAt
                            // is in the future, which makes every field zero or negative.
                            val dateFormat = SimpleDateFormat("EE dd-MM-yy")
                            dateFormat.format(sdf.parse(createdAt))
                        }
                    }
                }
            }
            // The label is passed as the format argument of the asked_time_ago string resource.
            txtTime.text = getString(R.string.asked_time_ago, timeDifference)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        Log.e(tag, "onCreate: Question $questionItem")
        loadAnswers(questionItem.id)
        val fabAnswer = findViewById<FloatingActionButton>(R.id.fab_answer)
        // Both buttons get the same listener type, differing only in the first argument: 1 for the
        // floating button and 0 for btnAnswer.
        fabAnswer.setOnClickListener(AnswerClickListener(1, this))
        btnAnswer.setOnClickListener(AnswerClickListener(0, this))
    }

    /**
     * Shows the spinner and hides the empty state before the request. Retrofit delivers these
     * callbacks on the main thread, so they update views directly.
     */
    fun loadAnswers(id: Int) {
        progressBar.visibility = View.VISIBLE
        lytnoAnswer.visibility = View.GONE
        val apiEndpoint = ApiService.factory.getApi()
        apiEndpoint.getAnswers(id)
            .enqueue(object : Callback<List<Answer>> {
                override fun onResponse(call: Call<List<Answer>>, response: Response<List<Answer>>) {
                    if (response.isSuccessful) {
                        Log.e(tag, "onResponse: " + response.body())
                        // A successful response with no body makes this !! throw.
                        if (response.body()!!.isEmpty()) {
                            txtAnswersCount.text = "0 Answers"
                            lytnoAnswer.visibility = View.VISIBLE
                        } else {

                            recyclerView.adapter =
                                AnswerAdapter(response.body()!!, this@QuestionAnswerActivity)
                            txtAnswersCount.text = "${response.body()!!.size} Answers"
                        }

                    } else {
                        // On an HTTP error, the count and list from any earlier load stay as they
                        // were, and only the spinner is hidden.
                        Log.e(tag, "onResponse: error" + response.errorBody())
                    }
                    progressBar.visibility = View.GONE
                }

                // A network or conversion failure also hides the spinner only.
                override fun onFailure(call: Call<List<Answer>>, t: Throwable) {
                    Log.e(tag, "onFailure: " + t.message)
                    progressBar.visibility = View.GONE
                }
            })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the activity returns to the foreground, so answers posted from another
        // screen appear here.
        loadAnswers(questionItem.id)
    }
}
