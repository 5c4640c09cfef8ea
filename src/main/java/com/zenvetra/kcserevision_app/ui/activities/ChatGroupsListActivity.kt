/*
 * Sets up the toolbar and a vertical list of six fixed subject names, which are handed to
 * ForumAdapter to build the rows.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.favourites.adapter.ForumAdapter
import com.zenvetra.kcserevision_app.R

// The discussion groups, one a subject; a tap opens the group's chat (through AuthActivity)
class ChatGroupsListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_groups_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The groups are fixed in code rather than loaded, so changing the set of groups means
        // editing this list.
        val groups = listOf("Mathematics", "English", "Kiswahili", "Chemistry", "Biology", "Physics")
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // LinearLayoutManager gives a single vertical column; without a layout manager
        // RecyclerView shows no rows.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ForumAdapter(groups, this)
    }
}
