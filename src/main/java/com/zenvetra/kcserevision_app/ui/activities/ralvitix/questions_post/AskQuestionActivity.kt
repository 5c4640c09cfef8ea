/*
 * Lets a user compose a forum question, pick a subject and optionally attach a picked image, then
 * posts it to the backend and sends a topic notification. onCreate wires the views and the post
 * button. onActivityResult stores the picked file in selectedImageFile, and onSubjectSelected sets
 * subjectId and subjectName, which the post button checks before anything is sent. With an image,
 * the file is compressed and uploaded to Firebase Storage first, and its download URL is handed to
 * postQuestion; without one, postQuestion gets an empty URL. A successful post calls
 * sendNotification and closes the screen, while the shared progressDialog covers the upload and
 * post.
 */
package com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.forum.model.Data
import com.zenvetra.kcserevision_app.forum.model.Notification
import com.zenvetra.kcserevision_app.models.PostQuestion

import app.network.ApiService
import app.network.FcmApiService
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.StorageReference

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.storage.FirebaseStorage
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.github.dhaval2404.imagepicker.ImagePicker
import app.ralvitix.SaveSharedPreference
import id.zelory.compressor.Compressor

import java.io.File
import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.AskQuestionClickListener

class AskQuestionActivity : AppCompatActivity() {
    lateinit var context: Context
    /**
     * Zero means no subject has been chosen; the post button refuses to send until
     * onSubjectSelected sets a nonzero value.
     */
    var subjectId = 0
    /**
     * Used only in the notification text and title, so it reads "Mathematics" until a subject
     * button is tapped.
     */
    var subjectName = "Mathematics"

    lateinit var btn_bio: Button
    lateinit var btn_chem: Button
    lateinit var btn_physics: Button
    lateinit var btn_eng: Button
    lateinit var btn_math: Button
    lateinit var btn_swa: Button
    lateinit var btn_business: Button
    lateinit var btn_history: Button
    lateinit var btn_geo: Button
    lateinit var edt_quiz_text: EditText
    lateinit var progressDialog: ProgressDialog

    lateinit var btn_remove_image: Button
    lateinit var selected_imageView: ImageView
    lateinit var lyt_attach_image: LinearLayout

    var storage: FirebaseStorage? = null
    /**
     * Built once in onCreate, so every upload started from this activity instance writes to the
     * same object path.
     */
    var storageRef: StorageReference? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_question)
        title = "Ask Question"

        context = this
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)



        btn_bio = findViewById(R.id.btn_bio)
        btn_chem = findViewById(R.id.btn_chem)
        btn_physics = findViewById(R.id.btn_physics)

        btn_eng = findViewById(R.id.btn_eng)
        btn_math = findViewById(R.id.btn_math)
        btn_swa = findViewById(R.id.btn_swa)

        btn_business = findViewById(R.id.btn_business)
        btn_history = findViewById(R.id.btn_history)
        btn_geo = findViewById(R.id.btn_geo)

        edt_quiz_text = findViewById(R.id.edt_quiz_text)

        btn_bio.setOnClickListener(AskQuestionClickListener(2,this))
        btn_chem.setOnClickListener(AskQuestionClickListener(3,this))
        btn_physics.setOnClickListener(AskQuestionClickListener(4,this))

        btn_math.setOnClickListener(AskQuestionClickListener(5,this))
        btn_eng.setOnClickListener(AskQuestionClickListener(6,this))
        btn_swa.setOnClickListener(AskQuestionClickListener(7,this))

        btn_geo.setOnClickListener(AskQuestionClickListener(8,this))
        btn_history.setOnClickListener(AskQuestionClickListener(9,this))
        btn_business.setOnClickListener(AskQuestionClickListener(10,this))

        progressDialog = ProgressDialog(this)

        btn_remove_image = findViewById(R.id.btn_remove_image)
        selected_imageView = findViewById(R.id.selected_imageView)
        lyt_attach_image = findViewById(R.id.attach_image)

        btn_remove_image.setOnClickListener(AskQuestionClickListener(0,this))
        lyt_attach_image.setOnClickListener(AskQuestionClickListener(1,this))


        // The object name ends with the millisecond time taken when onCreate ran, not when the
        // upload happens.
        storage = FirebaseStorage.getInstance()
        storageRef = storage!!.reference
            .child("kcse_quiz_attached_images")
            .child("quiz_attached_image${Date().time}")


        val postQuestionButton = findViewById<Button>(R.id.btn_post_question)
        postQuestionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checks run in order: empty text first gets a field error, then a missing
                // subject gets a toast; only when both pass is anything uploaded or posted.
                if (edt_quiz_text.text.toString().length == 0) {
                    edt_quiz_text.error = getString(R.string.no_quiz_text)
                } else if (subjectId == 0) {
                    Toast.makeText(this@AskQuestionActivity, "Select Subject", Toast.LENGTH_SHORT)
                        .show()
                } else {
              // A non-null file takes the upload-then-post path; otherwise the question is posted
              // at once without an image URL.
              if (selectedImageFile != null) {
                  //show progress dialog
                  progressDialog.setTitle("Posting Question")
                  progressDialog.setMessage("Posting , kindly wait ...")
                  progressDialog.show()

                  // Compressor.compress is a suspend call, so it runs inside a coroutine launched
                  // on GlobalScope; the upload task and its listeners are set up from there after
                  // compression finishes.
                  GlobalScope.launch {
                      //compress image
                      val compressedImageFile = Compressor.compress(context, selectedImageFile!!) {
                          ImageCompressionConfig(this)
                      }

                      val fileUri =
                          Uri.fromFile(
                              compressedImageFile.getAbsoluteFile()
                          )
                      //upload
                      //publish post
                      val   uploadTask = storageRef!!.putFile(fileUri)
                      // This listener only logs and dismisses the dialog; the user-facing toast
                      // comes from the onComplete branch below, because the same failure also
                      // reaches the continueWithTask chain.
                      uploadTask.addOnFailureListener(object : OnFailureListener {
                          override fun onFailure(exception: Exception) {
                              Log.e("File upload", "onCreate: Failed${exception.message}")
                                  progressDialog.dismiss()
                          }
                      })
                      uploadTask.addOnSuccessListener(
                          object : OnSuccessListener<UploadTask.TaskSnapshot> {
                              override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot) {
                                  Log.e("File upload", "onCreate: Success")


                              }

                          }
                      )
                      uploadTask
                          .continueWithTask(
                              object : Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
                                  // Rethrowing the upload's exception makes the continuation task
                                  // fail with it, so onComplete sees an unsuccessful task instead
                                  // of a downloadUrl request for an object that was never written.
                                  override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
                                      if (!task.isSuccessful) {
                                          task.exception?.let {
                                              throw it
                                          }
                                      }

                                      return  storageRef!!.downloadUrl
                                  }
                              }
                          ).addOnCompleteListener(object : OnCompleteListener<Uri> {
                              override fun onComplete(task: Task<Uri>) {
                                  if (task.isSuccessful) {
                                      val downloadUrl = task.result
                                      // The download URL is turned into a string for
                                      // attachedImageUrl, and the question text is read at this
                                      // moment, so edits made during the upload are included.
                                      postQuestion(subjectId, edt_quiz_text.text.toString(),"$downloadUrl")
                                  } else {
                                      Log.e("File upload", "failed: ")
                                      Toast.makeText(this@AskQuestionActivity, "Failed.Kindly try again", Toast.LENGTH_SHORT).show()

                                      progressDialog.dismiss()

                                  }
                              }

                          })


                  }


              }
                    else{
                        // Without an attachment, an empty string is sent as the image URL.
                        postQuestion(subjectId, edt_quiz_text.text.toString(),"")


                  }
                }
            }
        })

    }

    /**
     * Set only by onActivityResult; a non-null value makes the post button take the
     * compress-and-upload path.
     */
    var selectedImageFile: File? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK, the preview and remove button are shown and the file is built from the
        // picker's path; an OK result whose data gives no file path throws at the !! below.
        if (resultCode == Activity.RESULT_OK) {
            var uri: Uri? = null
            if (data != null) {
                uri = data.data
            }

            selected_imageView.visibility = View.VISIBLE
            btn_remove_image.visibility = View.VISIBLE

            selected_imageView.setImageURI(uri)
            selectedImageFile = ImagePicker.getFilePath(data)?.let { File(it) }!!

            // the picked file path has to be present
            ImagePicker.getFilePath(data)!!
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // A picker error is shown with the picker's own error text; every other result code is
            // treated as a cancellation.
            Toast.makeText(
                this@AskQuestionActivity,
                ImagePicker.getError(data),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(this@AskQuestionActivity, "Task Cancelled", Toast.LENGTH_SHORT).show()
        }
    }

    fun onImageSelected(uri: Uri?) {


    }

    /**
     * Shows the dialog again, reads the user id and name from SaveSharedPreference, and enqueues
     * the Retrofit call; the callbacks run later on the main thread and decide whether to notify
     * and close.
     */
    fun postQuestion(subJecId: Int, quizText: String?,attachedImageUrl:String?) {
        progressDialog.setTitle("Posting Question")
        progressDialog.setMessage("Posting , kindly wait ...")
        progressDialog.show()
        val user_id = SaveSharedPreference.getUserId(context)
        val user_name = SaveSharedPreference.getUserName(context)


        //webServices start
        val apiService = ApiService.factory.getApi()
        // The two "application/json" strings are header values for ApiService.postQuestion; the
        // body is a PostQuestion carrying subject id, text, image URL, user id and user name.
        val call = apiService.postQuestion(
            "application/json",
            "application/json",
            PostQuestion(
                subJecId,
                quizText,
                attachedImageUrl,
                user_id,
                user_name
            )
        )
        call.enqueue(object : Callback<PostQuestion> {
            // A network or conversion failure keeps the activity open, so the user can press post
            // again.
            override fun onFailure(call: Call<PostQuestion>, t: Throwable) {
                Log.e("Post Question", "" + t.message)
                Toast.makeText(this@AskQuestionActivity, "Failed.Kindly try again", Toast.LENGTH_SHORT).show()
                progressDialog.dismiss()
            }

            override fun onResponse(call: Call<PostQuestion>, response: Response<PostQuestion>) {
                //remove the dialog
                progressDialog.dismiss()

                // On a 2xx status the user sees a toast, the notification request is enqueued, and
                // finish closes the screen; the notification call is not awaited.
                if (response.isSuccessful) {
                    Log.e("Post Question", "Successful " + response.body())
                    Toast.makeText(this@AskQuestionActivity, "Posted Successfully", Toast.LENGTH_SHORT).show()

                    //sending notification
                    val message = subjectName + " question asked by " + SaveSharedPreference.getUserName(context) + ".View it"
                    //send notification
                    sendNotification(message)
                    //close the actitvity
                    finish()
                } else {
                    Toast.makeText(this@AskQuestionActivity, "Posted Failed.Try again", Toast.LENGTH_SHORT).show()
                    // For a non-2xx status, the code and error body are logged, and the activity
                    // stays open for a retry.
                    Log.e("Post Question", "Error: " + response.code() + " " + response.errorBody()!!.string())
                }
            }
        })


        //webServices end
    }

    /**
     * The action bar's up arrow, enabled in onCreate, is routed to onBackPressed; other items fall
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Selected buttons get white text and unselected ones black; views that are not Buttons are
     * left unchanged.
     */
    fun selectedButton(view: View?) {
        if (view is Button) {
            view.setTextColor(if (view.isSelected) Color.WHITE else Color.BLACK)
        }
    }

    /**
     * Clears the selected state of all nine subject buttons and recolors them, then selects and
     * recolors only the tapped view, so at most one subject looks chosen at a time.
     */
    fun onSubjectSelected(view: View) {
        //clean the colors
        btn_math.isSelected = false
        btn_eng.isSelected = false
        btn_swa.isSelected = false
        btn_physics.isSelected = false
        btn_chem.isSelected = false
        btn_bio.isSelected = false
        btn_history.isSelected = false
        btn_geo.isSelected = false
        btn_business.isSelected = false
        selectedButton(btn_math)
        selectedButton(btn_eng)
        selectedButton(btn_swa)
        selectedButton(btn_chem)
        selectedButton(btn_bio)
        selectedButton(btn_physics)
        selectedButton(btn_business)
        selectedButton(btn_geo)
        selectedButton(btn_history)
        view.isSelected = true
        selectedButton(view)
        // Maps the tapped button's id to the id sent to the backend and the display name; tapping
        // btn_chem, for example, sets subjectId 4 and subjectName "Chemistry". An unmatched id
        // leaves the earlier subjectId and subjectName unchanged.
        when (view.id) {
            R.id.btn_math -> {
                subjectId = 1
                subjectName = "Mathematics"
            }
            R.id.btn_eng -> {
                subjectId = 2
                subjectName = "English"
            }
            R.id.btn_swa -> {
                subjectId = 3
                subjectName = "Kiswahili" }
            R.id.btn_chem -> {
                subjectId = 4
                subjectName = "Chemistry"  }
            R.id.btn_bio -> {
                subjectId = 5
                subjectName = "Biology"  }
            R.id.btn_physics -> {
                subjectId = 6
                subjectName = "Physics"  }
            R.id.btn_history -> {
                subjectId = 7
                subjectName = "History"  }
            R.id.btn_geo -> {
                subjectId = 8
                subjectName = "Geography"  }
            R.id.btn_business -> {
                subjectId = 10
                subjectName = "Business Studies" }
            else -> {
            }
        }
    }

    /**
     * Builds the payload from the current subjectName, the type tag "quiz_post", the sender's id
     * and name from SaveSharedPreference, and the message from postQuestion, then sends it through
     * FcmApiService.
     */
    fun sendNotification(message: String) {

        //prepare data
        val data = Data(
            " $subjectName question posted.",
            "quiz_post",
            SaveSharedPreference.getUserId(context),
            SaveSharedPreference.getUserName(context),
            message
        )
        // Addressing the message to the "/topics/forums" topic delivers it to devices subscribed
        // to that topic rather than to one device token.
        val notification = Notification(data, "/topics/forums")
        val apiService = FcmApiService.factory.getApi()
        // The second argument is the authorization header value that the messaging endpoint
        // expects in the "key=" form.
        val call = apiService.sendNotification(
            notification,
            "key=<FCM_SERVER_KEY>",
            "application/json"
        )
        // The response is handled by NotificationCallback; by this point the activity has usually
        // already called finish.
        call.enqueue(NotificationCallback())
    }


}
