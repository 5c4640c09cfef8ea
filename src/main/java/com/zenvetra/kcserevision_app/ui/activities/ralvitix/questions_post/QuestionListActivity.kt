/*
 * Shows forum questions in one of three modes: a paged feed of all questions, a paged feed for one
 * subject, or a single unpaged list of the current user's own questions. onCreate reads the "type"
 * extra, and the value "all" picks the full feed while any other value picks the user list. Both
 * paged modes share the `questions` list and one QuestionAdapter on recyclerViewPaginated,
 * appending each page as it arrives. The user mode builds a new adapter on the plain recyclerView
 * instead. All modes report empty results and failures through the same error panel (lytError,
 * txtError, an image, and the Retry and Ask buttons).
 */
package com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.hendraanggrian.recyclerview.widget.PaginatedRecyclerView
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.models.Questions
import com.zenvetra.kcserevision_app.models.QuizList

import app.ids.ViewIds
import app.network.ApiService
import app.forum.questions.QuestionAdapter
import app.ralvitix.subject.NoOpClickListener
import app.ralvitix.subject.SubjectClickListener
import app.ralvitix.SaveSharedPreference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuestionListActivity : AppCompatActivity() {

   lateinit var  context:Context
  lateinit  var progressBar: ProgressBar
    lateinit var btnAsk: Button
    lateinit var  btnRetry: Button
     lateinit var  lytError: LinearLayout
     lateinit var    recyclerView: RecyclerView
    lateinit  var fabAskQuiz: FloatingActionButton
     /**
      * Set once in onCreate and only attached to recyclerViewPaginated; the paged callbacks
      * dereference it with !!, so they rely on onCreate having run first.
      */
     var adapter:RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    lateinit   var recyclerViewPaginated: PaginatedRecyclerView
    lateinit var txtError:TextView
   /**
    * Backing list for the paged modes, handed to the adapter in onCreate. Each paged load clears
    * it, then appends pages in place and notifies the adapter after every change.
    */
   val questions:MutableList<Questions> = ArrayList()
 /**
  * Holds "all" or another value read from the intent; it picks the initial load and what the first
  * Retry listener reloads.
  */
 var type ="all"
var logTag="QuestionList"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_list)
         // The !! throws if the launching intent carries no "type" extra, so every caller must
         // supply one.
         type=intent.getStringExtra("type")!!
         title=if (type.contentEquals("all"))"Questions Feed" else  "My Questions Feed"

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
         context=this
            progressBar=findViewById<ProgressBar>(R.id.progressBar)
            fabAskQuiz=findViewById<FloatingActionButton>(R.id.fab_ask_question)
         recyclerView=findViewById<RecyclerView>(R.id.recyclerView)

        lytError= findViewById<LinearLayout>(R.id.lytError)
        txtError= findViewById<TextView>(R.id.txtError)
         btnAsk = findViewById<Button>(R.id.btnAskQuiz)
         btnRetry= findViewById<Button>(R.id.btnRetry)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerViewPaginated=findViewById<PaginatedRecyclerView>(R.id.recyclerViewPaginated)


       // This one adapter serves both paged modes; loadUserQuestions never touches it and sets its
       // own adapter on the other view.
       adapter=QuestionAdapter(questions, context, this)



       recyclerViewPaginated.adapter=adapter
        recyclerViewPaginated.itemAnimator = DefaultItemAnimator()

        btnAsk.setOnClickListener {
            val intent= Intent(context, AskQuestionActivity::class.java)
            startActivity(intent)
        }
        // This listener only lasts until loadSubjectQuestions replaces it with one that repeats
        // the subject query.
        btnRetry.setOnClickListener {
            if(type.contentEquals("all"))loadAllQuestions() else loadUserQuestions()
        }

        fabAskQuiz.setOnClickListener {
            startActivity(Intent(this, AskQuestionActivity::class.java))
        }



        // The first load, chosen the same way as the Retry path above.
        if(type.contentEquals("all"))loadAllQuestions() else loadUserQuestions()
    }

    /**
     * Switches the screen into subject mode. It hides the plain list, shows the paged view,
     * empties the shared list and installs a new Pagination whose pages come from
     * getSubjectQuizPage.
     */
    fun  loadSubjectQuestions(subjectId: Int, subjectName: String)
    {
        lytError.visibility=View.GONE
         recyclerView.visibility=View.GONE
         recyclerViewPaginated.visibility = View.VISIBLE
         questions.clear()
         // Must follow the clear so the adapter drops the old rows before new pages are inserted
         // at position 0.
         adapter!!.notifyDataSetChanged()
         // Rebinds Retry so that after an error in subject mode it repeats this subject query
         // rather than the mode from `type`.
         btnRetry.setOnClickListener { loadSubjectQuestions(subjectId, subjectName) }
         showSnackbar("Loading ...")
         // The library calls onPaginate with a page number. notifyPageLoaded lets it go on to the
         // next page, and notifyPaginationCompleted stops further requests.
         recyclerViewPaginated.setPagination(object : PaginatedRecyclerView.Pagination() {
             // subject pages are requested starting from page 1
             override fun getPageStart(): Int {
                 super.getPageStart()

                 return 1
             }
             override fun onPaginate(page: Int) {
                 Log.e(
                     logTag,
                     "onPaginate: Which page? $page"
                 )

                 ApiService.factory.getApi().getSubjectQuizPage(subjectId, page)
                     .enqueue(object :
                         Callback<QuizList> {
                         override fun onResponse(
                             call: Call<QuizList>,
                             response: Response<QuizList>
                         ) {
                             if (response.isSuccessful) {
                                 Log.e(logTag, "onResponse: success Per subject ${response.body()}")

                                 // A non-empty page is appended and the early return skips
                                 // notifyPaginationCompleted, keeping paging open. For example,
                                 // with 10 rows shown and 5 arriving, the list grows to 15 and
                                 // notifyItemRangeInserted(10, 5) is sent.
                                 if (!response.body()!!.data.isEmpty()) {
                                     notifyPageLoaded()
                                     val list = response.body()!!.data
                                     questions.addAll(list!!)
                                     adapter!!.notifyItemRangeInserted(
                                         questions.size - list.size, list.size
                                     )
                                     return

                                 } else {

                                     // The "no questions" panel appears only when nothing has
                                     // loaded yet. An empty page after earlier pages just ends
                                     // paging without any message.
                                     if (questions.isEmpty()) {
                                         txtError.text ="No questions available for $subjectName.Be the first to ask!"
                                         lytError.visibility = View.VISIBLE
                                         btnRetry.visibility = View.GONE
                                         btnAsk.visibility = View.VISIBLE
                                     }

                                     notifyPageLoaded()
                                 }
                             } else {
                                 Log.e(
                                     "Question",
                                     "Error " + response.code() + " " + response.message() + " "
                                 )

                                 lytError.visibility = View.VISIBLE
                                 // Reuses the shared error image, swapping in the drawable for a
                                 // server-side error; the network-failure branch uses a different
                                 // drawable.
                                 this@QuestionListActivity.findViewById<ImageView>(
                                     ViewIds.imageError
                                 ).setImageResource(R.drawable.ic_sad)
                                 txtError.text =
                                     "Oops! Something went wrong.Kindly try again"

                             }

                             // Reached for an empty page and for an HTTP error, so either one ends
                             // paging for this subject until Retry installs a new Pagination.
                             notifyPaginationCompleted()
                         }

                         // Called when no HTTP response was obtained, for example when there is no
                         // connection. It shows the offline image and stops paging.
                         override fun onFailure(call: Call<QuizList>, t: Throwable) {
                             Log.e(logTag, "onFailure: ${t.message}")

                             lytError.visibility = View.VISIBLE
                             this@QuestionListActivity.findViewById<ImageView>(
                                 ViewIds.imageError
                             ).setImageResource(R.drawable.ic_baseline_cloud_off_24)
                             txtError.text =
                                 "Seems you are not connected to an active internet connection.Check and Retry"

                             notifyPaginationCompleted()
                         }
                     })

             }
         })
     }


    /**
     * Full feed in paged form. Unlike subject mode it keeps the default start page and the Retry
     * listener set in onCreate, and it does not change the visibility of recyclerViewPaginated.
     */
    fun    loadAllQuestions() {

            lytError.visibility=View.GONE
            recyclerView.visibility=View.GONE
            questions.clear()
            adapter!!.notifyDataSetChanged()
            showSnackbar("Loading ...")
            recyclerViewPaginated.setPagination(object : PaginatedRecyclerView.Pagination() {


                // Each call fetches one page of the whole feed and ends paging when the server
                // reports its last page.
                override fun onPaginate(page: Int) {
                    Log.e(
                        logTag,
                        "onPaginate: Which page? $page"
                    )

                    ApiService.factory.getApi().getAllQuestionsPage(page)
                        .enqueue(object :
                            Callback<QuizList> {
                            override fun onResponse(
                                call: Call<QuizList>,
                                response: Response<QuizList>
                            ) {
                                if (response.isSuccessful) {
                                    Log.e(logTag, "onResponse: success ${response.body()}")

                                    if (!response.body()!!.data.isEmpty()) {
                                        notifyPageLoaded()
                                        val list = response.body()!!.data
                                        questions.addAll(list!!)
                                        adapter!!.notifyItemRangeInserted(
                                            questions.size - list.size, list.size
                                        )

                                        // Paging stays open only while this page is not the last
                                        // one. With lastPage 3, page 2 returns early here, while
                                        // page 3 falls through to notifyPaginationCompleted.
                                        if (response.body()!!.lastPage != page) {
                                            return
                                        }
                                    } else {
                                        // An empty page with nothing loaded so far shows the panel
                                        // with Ask instead of Retry; txtError is not set on this
                                        // path.
                                        if (questions.isEmpty()) {
                                            lytError.visibility = View.VISIBLE
                                            btnRetry.visibility = View.GONE
                                            btnAsk.visibility = View.VISIBLE
                                        }



                                    }
                                } else {
                                    Log.e(
                                        logTag,
                                        "onResponse: error ${response.code()} ${response.errorBody()}"
                                    )


                                    lytError.visibility = View.VISIBLE
                                    this@QuestionListActivity.findViewById<ImageView>(
                                        ViewIds.imageError
                                    ).setImageResource(R.drawable.ic_sad)
                                    txtError.text =
                                        "Oops! Something went wrong.Kindly try again"

                                }
                               // Reached on the last page, on an empty page and on HTTP errors,
                               // all of which end paging.
                               notifyPaginationCompleted()
                            }

                            override fun onFailure(
                                call: Call<QuizList>,
                                t: Throwable
                            ) {
                                notifyPaginationCompleted()
                                Log.e(logTag, "onFailure: ${t.message}")

                                lytError.visibility = View.VISIBLE
                                this@QuestionListActivity.findViewById<ImageView>(
                                    ViewIds.imageError
                                ).setImageResource(R.drawable.ic_baseline_cloud_off_24)
                                txtError.text =
                                    "Seems you are not connected to an active internet connection.Check and Retry"

                                notifyPaginationCompleted()
                            }
                        })

                }
            })
        }


    /**
     * Loads the user's questions in one unpaged request keyed by the id from SaveSharedPreference.
     * It shows progressBar until either callback hides it and shows the plain recyclerView in
     * place of the paged one.
     */
    fun loadUserQuestions()
          {
              showSnackbar("Loading ...")
              progressBar.visibility=View.VISIBLE
              recyclerView.visibility=View.VISIBLE
              recyclerViewPaginated.visibility=View.GONE
              lytError.visibility = View.GONE

              ApiService.factory.getApi().getUserQuestions(SaveSharedPreference.getUserId(context)).enqueue(object : Callback<List<Questions>> {
                  override fun onResponse(
                      call: Call<List<Questions>>,
                      response: Response<List<Questions>>
                  ) {
                         progressBar.visibility=View.GONE
                      if(response.isSuccessful)
                      {
                          Log.e("Question","Body${response.body()}")
                        if(!response.body()!!.isEmpty()){
                            // A new adapter wraps the response list directly, so the shared
                            // `questions` list and the paged adapter stay as they were.
                            recyclerView.adapter=QuestionAdapter(response.body()!!, this@QuestionListActivity , this@QuestionListActivity)
                            lytError.visibility = View.GONE
                        }else{
                          // An empty result is shown as a prompt to ask, with Retry hidden because
                          // reloading would return the same empty list.
                          txtError.text = "You have not asked any question yet.Ask now "
                          lytError.visibility = View.VISIBLE
                          btnRetry.visibility = View.GONE
                          btnAsk.visibility = View.VISIBLE
                        }
                      }else{
                          // The error message and image match the paged modes so every mode looks
                          // the same on an HTTP error.
                          Log.e("Question","Error ${response.code()} ${response.message()} ")
                          lytError.visibility = View.VISIBLE
                          this@QuestionListActivity.findViewById<ImageView>(
                              ViewIds.imageError
                          ).setImageResource(R.drawable.ic_sad)
                          txtError.text =
                              "Oops! Something went wrong.Kindly try again"

                      }
                  }

                  // Hides the spinner on failure as well, since onResponse is not called in this
                  // case.
                  override fun onFailure(call: Call<List<Questions>>, t: Throwable) {
                      Log.e("Question", "Failure${t.message}")
                      progressBar.visibility=View.GONE
                      lytError.visibility = View.VISIBLE
                      this@QuestionListActivity.findViewById<ImageView>(
                          ViewIds.imageError
                      ).setImageResource(R.drawable.ic_baseline_cloud_off_24)
                      txtError.text =
                          "Seems you are not connected to an active internet connection.Check and Retry"
                  }

              })
          }

            /**
             * Short feedback shown at the start of every load, anchored to the activity's content
             * root.
             */
            fun  showSnackbar(message:String) {
                val snackbar = Snackbar
                    .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
                 snackbar.show()
            }

    /**
     * Returning true makes the inflated menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_question_list, menu)

        return true
    }

    /**
     * Handles three menu actions: home goes back, ask opens AskQuestionActivity, and filter opens
     * a subject picker.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
          if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.action_ask_question) {
            startActivity(
                Intent(
                    this,
                    AskQuestionActivity::class.java
                )
            )
        } else if (item.itemId == R.id.action_filter_questions)
          {
              // The order of these names is the index order that the dialog passes to its click
              // listener.
              val singleChoiceItems =
                  arrayOf(
                      "Mathematics",
                      "English",
                      "Kiswahili",
                      "Chemistry",
                      "Biology",
                      "Physics",
                      "Business Studies",
                      "Geography",
                      "History"
                  )
              // Index 1 preselects "English" each time the dialog opens.
              val itemSelected = 1
              // Choosing a subject is handed to SubjectClickListener, which receives this
              // activity. A null Cancel listener still dismisses the dialog, since AlertDialog
              // buttons close it on click.
              AlertDialog.Builder(this)
                  .setTitle("Choose Subject")
                  .setSingleChoiceItems(
                      singleChoiceItems,
                      itemSelected,
                      SubjectClickListener(this)
                  )
                  .setPositiveButton("OK", NoOpClickListener.instance)
                  .setNegativeButton("Cancel", null)
                  .create().show()
          }


        // Every branch falls through here, so the result is whatever the base class returns, even
        // for items already handled above.
        return super.onOptionsItemSelected(item)
    }

    companion object {
          @JvmStatic
        fun startSubjectLoad(activity: QuestionListActivity, subjectId: Int, subjectName: String) {
              activity.loadSubjectQuestions(subjectId,subjectName)
        }
    }
}
