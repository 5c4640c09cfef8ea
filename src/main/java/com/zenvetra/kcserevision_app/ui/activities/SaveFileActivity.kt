/*
 * Shows a small confirmation screen for one revision material whose id and name come from intent
 * extras. On save, prepareOfflineSave loads the RevisionItem on an IO thread and optionally starts
 * an answers-file download. saveMaterialOffline then downloads the main PDF, inserts an
 * OfflineMaterials row with a seven-day expiry, marks the item as downloaded and finishes. The
 * callbacks read materialId, materialName and answersFile, so onCreate must run first, and
 * answersFile must be set before the insert runs. Progress dialogs, toasts and a snackbar report
 * each stage.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import app.network.ServerSettings
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.db.AppDatabase
import com.zenvetra.kcserevision_app.models.OfflineMaterials
import com.zenvetra.kcserevision_app.models.RevisionItem

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import downloader.Downloader
import downloader.callback.DownloadCallback
import downloader.request.DownloadRequest
import downloader.result.ResultValue

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class SaveFileActivity : AppCompatActivity() {

    /**
     * Kept as text and converted with toInt() at every database use, so a non-numeric id throws
     * NumberFormatException there.
     */
    lateinit var materialId: String
    lateinit var materialName: String
    lateinit var saveText: TextView
    lateinit var database: AppDatabase
    /**
     * Stays empty unless prepareOfflineSave finds an answers file; the insert stores whichever
     * value it holds.
     */
    var answersFile: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_save_file)
        setFinishOnTouchOutside(false)

        // A missing extras bundle throws here. A missing key makes toString() on the null result
        // produce the text "null" instead of failing.
        materialId = intent.extras!!.getString("material_id").toString()
        materialName = intent.extras!!.getString("file_name").toString()

        saveText = findViewById(R.id.txtsaveText)
        saveText.text = materialName

        // Only prepareOfflineSave uses this field; saveMaterialOffline calls getInstance again
        // inside its callbacks.
        database = AppDatabase.getInstance(this)

        // These indices match the branches in ButtonClickListener: 0 saves and 1 cancels.
        findViewById<Button>(R.id.save).setOnClickListener(ButtonClickListener(0, this))
        findViewById<Button>(R.id.cancel).setOnClickListener(ButtonClickListener(1, this))

    }


    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }


    /**
     * Success is ignored, and nothing waits for this download. Only a failure surfaces, as a log
     * line and a toast.
     */
    fun downloadFile(fileLink: String) {
        // download the file into the "materials" folder
        val loader = Downloader.download(this)
        loader.url = fileLink
        loader.dirName = "materials"
        loader.type = 1
        loader.enqueue(object : DownloadCallback<File> {
            override fun onSuccess(request: DownloadRequest?, response: ResultValue<File>?) {}
            override fun onFailure(request: DownloadRequest?, error: Throwable?) {
                Log.e("Error occured ", "Error ${error!!.message}")
                showToast("Error occured.Try again ")
            }
        })
    }

    fun saveMaterialOffline(fileLink: String, revisionItem: RevisionItem) {

        // This dialog stays up until the insert succeeds, or until the download or the insert
        // fails.
        val dialog = ProgressDialog(this)
        dialog.setTitle("Saving $materialName for offline viewing.Please wait a bit\u2026")
        dialog.setMessage("Saving Revision Material")
        dialog.show()
        showToast("Saving Revision Material")

        // download the file into the "materials" folder
        val loader = Downloader.download(this)
        loader.url = fileLink
        loader.dirName = "materials"
        loader.type = 1
        loader.enqueue(object : DownloadCallback<File> {
            override fun onSuccess(request: DownloadRequest?, response: ResultValue<File>?) {
                // A null response throws here, before the toast or any database work runs.
                val file: File = response!!.value
                showToast("$materialName has been saved successfully")

                @SuppressLint("SimpleDateFormat") val dateFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val localCal = Calendar.getInstance()
                val date: String =
                    dateFormat.format(localCal.time) //get the current time stamp

                // The expiry is the current time plus seven calendar days in the same pattern as
                // date, so a save at 10:00 on a Monday expires at 10:00 the next Monday.
                val cal = Calendar.getInstance()
                cal.add(Calendar.DATE, 7)
                val expiryDate = dateFormat.format(cal.time)

                // The insert runs on the IO scheduler, and the result is observed on the main
                // thread because the handlers touch dialogs and views.
                Completable.fromAction {
                    AppDatabase.getInstance(this@SaveFileActivity).offlineMaterialsDao().insert(
                        OfflineMaterials(
                            0,
                            materialName,
                            fileLink,
                            this@SaveFileActivity.answersFile,
                            date,
                            revisionItem.desc,
                            revisionItem.lastReadPage,
                            expiryDate,
                            materialId.toInt(), 1
                        )
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Log.e("Success","")
                        val snack = Snackbar.make(
                            findViewById(android.R.id.content),
                            "$materialName successfully saved for offline view",
                            Snackbar.LENGTH_LONG
                        )
                        snack.setAction(null, null);
                        snack.show();
                        dialog.dismiss()
                        // The download flag is set in a GlobalScope coroutine launched after
                        // finish(), so it is not tied to the activity and still runs once the
                        // screen closes.
                        finish()
                        GlobalScope.launch {
                            AppDatabase.getInstance(this@SaveFileActivity).revisionDao()
                                .setDownloadStatus(materialId.toInt(), true)
                        }
                    }, { t ->
                        Log.e("Error ", "Saving to db ${t.message}")
                        // The activity stays open on this path, so the user can press save again.
                        showToast("Error saving.Try again later")
                        dialog.dismiss()
                    })
            }

            override fun onFailure(request: DownloadRequest?, error: Throwable?) {
                Log.e("Error occured ", "Error ${error!!.message}")
                showToast("Error occured.Try again ")
                dialog.dismiss()
            }
        })

    }

    /**
     * revisionItem is a captured local. It is written by the query on the IO thread and read in
     * the completion handler on the main thread.
     */
    fun prepareOfflineSave() {
        val dialog = ProgressDialog(this)
        dialog.setTitle("Getting Ready")
        dialog.setMessage("Please wait a bit\u2026")
        dialog.show()
        showToast("Preparing to save offline")

        var revisionItem: RevisionItem? = null
        Completable.fromAction {
            revisionItem = database.revisionDao().getRevisionItem(materialId.toInt())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // If no item exists for the id, the dialog closes silently and nothing is saved.
                if (revisionItem != null) {
                    // answersFile is assigned here so that the later insert in
                    // saveMaterialOffline's success callback records this name. The answers
                    // download itself runs alongside the main save.
                    if (revisionItem!!.answersFile != null) {
                        downloadFile("${ServerSettings.server()}/storage/revision_materials_pdfs/${revisionItem!!.answersFile}")
                        answersFile = revisionItem!!.answersFile!!
                    }
                    saveMaterialOffline(
                        "${ServerSettings.server()}/storage/revision_materials_pdfs/${revisionItem!!.file}",
                        revisionItem!!
                    )
                    // By this point saveMaterialOffline has shown its own progress dialog, so only
                    // the preparing dialog closes here.
                    dialog.dismiss()

                } else {
                    dialog.dismiss()
                }
            }, {
                // This path runs only when the database query itself throws; download failures are
                // reported inside saveMaterialOffline.
                showToast("Oops! something went wrong.Try again")
                dialog.dismiss()
            })
    }
}
