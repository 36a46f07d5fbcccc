/*
 * Hosts the chat screens. It builds its own ChatComponent from the application's component,
 * injects itself, then inflates a layout whose toolbar sits inside an app bar. Hosted fragments
 * call the public toolbar methods to swap between this default toolbar and one of their own. They
 * also use them to choose between a logo and an up arrow. Selecting the up item runs back
 * navigation.
 */
package ru.pelraro.payday.ui.chat

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.di.home.ChatComponent
import ru.pelraro.payday.di.home.DaggerChatComponent
import ru.pelraro.payday.home.R

class ChatActivity : AppCompatActivity() {

    lateinit var chatComponent: ChatComponent
    private lateinit var toolbar: Toolbar
    private lateinit var appBarLayout: AppBarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = (application as PayDayApplication).appComponent
        // chatComponent is assigned before super.onCreate, which can recreate saved fragments that
        // reach it through this activity.
        chatComponent = DaggerChatComponent.factory().create(appComponent, this)
        chatComponent.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.chat_activity)
        toolbar = findViewById(R.id.toolbar)
        appBarLayout = findViewById(ru.pelraro.payday.home_feature.R.id.appBarLayout)
        setSupportActionBar(toolbar)
    }

    fun hideHomeIcon() {
        supportActionBar?.setLogo(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    fun hideDefaultToolbar() {
        appBarLayout.visibility = View.GONE
    }

    fun showDefaultToolbar() {
        appBarLayout.visibility = View.VISIBLE
        // The default toolbar is registered as the action bar again because a fragment may have
        // installed its own toolbar in its place.
        setSupportActionBar(toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun updateHomeIcon(setLogo: Boolean) {
        if (setLogo) {
            supportActionBar?.setLogo(R.drawable.toolbaricon)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            // In logo mode the title is pushed right by a start margin from resources so it clears
            // the logo; the up-arrow mode resets the margin to zero.
            toolbar.setTitleMargin(resources.getDimensionPixelSize(R.dimen.toolbar_title_margin_start), 0, 0, 0)
        } else {
            supportActionBar?.setLogo(null)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setTitleMargin(0, 0, 0, 0)
        }
    }
}
