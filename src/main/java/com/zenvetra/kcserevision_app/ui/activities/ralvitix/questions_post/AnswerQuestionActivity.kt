/*
 * Lets the user answer the question passed in the intent extra "question", with an optional picked
 * image attached. Tapping post, when an image is attached, compresses it, uploads it to Firebase
 * Storage, fetches its download URL and passes that to sendAnswer; without an image, sendAnswer is
 * called with an empty link. When the answer posts successfully, sendAnswer closes the screen and
 * notifyAskedBy sends an FCM message to the asker. The image picker fills imageFile, and the
 * remove button clears it. The progress dialog is dismissed by whichever callback ends the flow.
 * onCreate must run first, because it sets every lateinit field, including context.
 */
package com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.network.ApiService
import app.network.FcmApiService
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.forum.model.Data
import com.zenvetra.kcserevision_app.forum.model.Notification
import com.zenvetra.kcserevision_app.models.PostAnswer
import com.zenvetra.kcserevision_app.models.Questions
import app.ralvitix.SaveSharedPreference
import id.zelory.compressor.Compressor
import java.io.File
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AnswerQuestionActivity : AppCompatActivity() {
    private val tag = "AnswerQuestionActivity"
    private lateinit var txtQuestion: TextView
    private lateinit var edtAnswer: EditText
    private lateinit var btnPostQuestion: Button
    private lateinit var btnRemoveImage: Button
    private lateinit var attachImage: LinearLayout
    private lateinit var questionItem: Questions
    private lateinit var selectedImageView: ImageView
    /**
     * A null value means no attachment. The post button reads it to choose between the upload path
     * and posting plain text.
     */
    private var imageFile: File? = null
    private lateinit var storage: FirebaseStorage
    /**
     * The reference is built once in onCreate, so every upload from one instance of this screen
     * goes to the same storage path.
     */
    private lateinit var storageRef: StorageReference
    private lateinit var progressDialog: ProgressDialog
    /**
     * Set to this activity in onCreate. notifyAskedBy and sendAnswer read preferences through it,
     * so they cannot run before onCreate.
     */
    private lateinit var context: Context
    /**
     * Handles the result of the ImagePicker started by attachImage. Any result code other than OK
     * or the picker's error code is reported as a cancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val fileUri: Uri? = data?.data
            selectedImageView.visibility = View.VISIBLE
            btnRemoveImage.visibility = View.VISIBLE
            selectedImageView.setImageURI(fileUri)
            // The !! throws if the picker returns no file path. The File is only compressed later,
            // when the user taps post.
            imageFile = File(ImagePicker.getFilePath(data)!!)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            val error = ImagePicker.getError(data)
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds an FCM payload titled "Question Answered" with type "quiz_answered" and the current
     * user's id and name. It sends the payload to the topic named after quiz_asked_by, and the
     * result is only logged.
     */
    fun notifyAskedBy(quiz_asked_by: String, message: String) {
        val service = FcmApiService.factory.getApi()
        val userId = SaveSharedPreference.getUserId(context)
        val userName = SaveSharedPreference.getUserName(context)
        val data = Data("Question Answered", "quiz_answered", userId, userName, message)
        val response = service.sendNotification(Notification(data, "/topics/$quiz_asked_by"), "key=YOUR_FCM_SERVER_KEY", "application/json")
        response.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                val text: String
                val tag: String
                // Both outcomes are logged at error level, with a separate tag for each so they
                // can be filtered.
                if (response.isSuccessful) {
                    text = "data ${response.body()}"
                    tag = "Notify "
                } else {
                    text = " ${response.message()} ${response.code()}"
                    tag = "Error Notif"
                }
                Log.e(tag, text)
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                Log.e("Posting Quiz", "Sending Notification onFailure: $t")
            }
        })
    }

    /**
     * Posts the answer for questionItem's id as JSON. attachmentLink is either the download URL of
     * the uploaded image or an empty string.
     */
    fun sendAnswer(answerText: String, attachmentLink: String) {
        val answerService = ApiService.factory.getApi()
        val userId = SaveSharedPreference.getUserId(context)
        val userName = SaveSharedPreference.getUserName(context)
        // Both !! throw if the preferences hold no user id or name.
        val postAnswer = answerService.postAnswer("application/json", "application/json", PostAnswer(questionItem.id, answerText, attachmentLink, userId!!, userName!!))
        postAnswer.enqueue(object : Callback<PostAnswer> {
            override fun onResponse(call: Call<PostAnswer>, response: Response<PostAnswer>) {
                if (response.isSuccessful) {
                    showMessage("You answer has been posted ")
                    // finish() only schedules the activity to close, so the notification and the
                    // dialog dismissal below still run.
                    finish()
                    // askedById and subject are force-unwrapped, so a question without either
                    // throws here, after the answer has already posted.
                    this@AnswerQuestionActivity.notifyAskedBy(questionItem.askedById!!, "Your ${this@AnswerQuestionActivity.questionItem.subject!!.name} question has been answered by ${SaveSharedPreference.getUserName(context)}.Check")
                } else {
                    Log.e(tag, "onFailure: ${response.errorBody()}")
                }
                // Runs on both the success and the failure response, so the dialog never stays
                // open after the server replies.
                progressDialog.dismiss()
            }

            override fun onFailure(call: Call<PostAnswer>, t: Throwable) {
                Log.e(tag, "onFailure: $t")
                progressDialog.dismiss()
            }
        })
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer_question)
        title = "Answer Question"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The cast throws if the extra is missing or holds another type, so callers must always
        // supply a Questions.
        questionItem = intent.getSerializableExtra("question") as Questions
        txtQuestion = findViewById(R.id.txtQuestion)
        btnPostQuestion = findViewById(R.id.btn_post_question)
        btnRemoveImage = findViewById(R.id.btn_remove_image)
        edtAnswer = findViewById(R.id.edt_answer)
        selectedImageView = findViewById(R.id.selected_imageView)
        attachImage = findViewById(R.id.attach_image)
        txtQuestion.text = questionItem.quizText
        progressDialog = ProgressDialog(this)
        context = this
        //File
        storage = FirebaseStorage.getInstance()
        storageRef = storage.reference.child("kcse_qa_images").child("qa_image${Date().time}")
        btnPostQuestion.setOnClickListener {
            // Only an empty field is rejected; an answer made only of spaces passes this check.
            if (edtAnswer.text.toString().isNotEmpty()) {
                if (imageFile != null) {
                    progressDialog.setTitle("Posting Answer")
                    progressDialog.setMessage("Posting , kindly wait ...")
                    progressDialog.show()
                    // Compression runs inside a coroutine, away from the main thread. The Task
                    // listeners below run on the main thread, so the UI calls inside them stay on
                    // the main thread.
                    GlobalScope.launch {
                        val compressedImageFile = Compressor.compress(context, imageFile!!, compressionPatch = ImageCompressionConfig)
                        val fileUri = Uri.fromFile(compressedImageFile.absoluteFile)
                        val uploadImage = storageRef.putFile(fileUri)
                        // On failure, the dialog is dismissed here, and the chained task below
                        // also fails, which shows the retry message.
                        uploadImage.addOnFailureListener { exception ->
                            Log.e("File upload", "onCreate: Failed" + exception.message)
                            progressDialog.dismiss()
                        }.addOnSuccessListener { _ ->
                            Log.e("File upload", "onCreate: Success")
                        }
                        // Rethrowing the upload's exception fails the chained task, so no download
                        // URL is requested for a failed upload.
                        uploadImage.continueWithTask(Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
                            if (!it.isSuccessful) {
                                it.exception?.let { exception -> throw exception }
                            }
                            return@Continuation storageRef.downloadUrl
                        }).addOnCompleteListener(OnCompleteListener<Uri> {
                            // The answer text is read again at this point, so edits made while the
                            // upload ran are included in the post.
                            if (it.isSuccessful) {
                                val downloadUri = it.result
                                sendAnswer(edtAnswer.text.toString(), "$downloadUri")
                            } else {
                                Log.e("File upload", "failed: ")
                                showMessage("Failed.Kindly try again")
                                progressDialog.dismiss()
                            }
                        })
                    }

                } else {
                    // No progress dialog is shown on this path, but sendAnswer still calls dismiss
                    // when it finishes.
                    sendAnswer(edtAnswer.text.toString(), "")
                }
            } else {
                edtAnswer.error = "Provide your answer"
            }
        }
        // Clears the attachment so that the next post goes through the text-only branch.
        btnRemoveImage.setOnClickListener {
            btnRemoveImage.visibility = View.GONE
            selectedImageView.visibility = View.GONE
            imageFile = null
        }
        // Opens the picker with cropping and with limits on file size and dimensions. The result
        // arrives in onActivityResult.
        attachImage.setOnClickListener {
            val options = ImagePicker.with(this)
            options.crop()
            options.compress(1024)
            options.maxResultSize(800, 800)
            options.start()
        }

    }

    /**
     * The action bar's up arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
