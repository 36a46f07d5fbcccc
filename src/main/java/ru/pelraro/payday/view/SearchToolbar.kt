/*
 * Provides a RelativeLayout toolbar that switches between a title with a search button and an
 * editable query field with back and clear buttons. The search button opens the field, focuses it
 * and raises the keyboard. The back button, or submitting a non-empty query, restores the title
 * and hides the keyboard. Query callbacks arrive only after setListener, which attaches a text
 * watcher and an editor-action handler, so each call adds another watcher. The view itself handles
 * back and clear clicks, dispatching on view id.
 */
package ru.pelraro.payday.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import ru.pelraro.payday.home.R

class SearchToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Assigned only when the keyboard is first opened; before that, closeKeyboard does nothing.
     */
    private var imm: InputMethodManager? = null

    lateinit var searchLayout: RelativeLayout

    lateinit var searchEditText: EditText

    lateinit var searchTitle: TextView

    lateinit var arrowBackBtn: ImageButton

    lateinit var clearBtn: ImageButton

    lateinit var searchBtn: ImageButton

    init {
        LayoutInflater.from(context).inflate(R.layout.search_toolbar_layout, this, true)

        searchLayout = findViewById(R.id.search_layout)
        searchEditText = findViewById(R.id.searchEditText)
        searchTitle = findViewById(R.id.searchTitle)
        arrowBackBtn = findViewById(R.id.ic_arrowBack)
        clearBtn = findViewById(R.id.ic_clear)
        searchBtn = findViewById(R.id.ic_search)

        searchBtn.setOnClickListener { openSearchToolbar() }
        arrowBackBtn.setOnClickListener(this)
        clearBtn.setOnClickListener(this)
    }

    /**
     * Replaced on each setListener call; every attached watcher reports to whichever listener is
     * current.
     */
    private var listner: OnSearchToolbarQueryTextListner? = null

    fun setListener(searchListner: OnSearchToolbarQueryTextListner) {
        listner = searchListner

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                listner?.onQueryTextChange(editable.toString())
                // The clear button is shown only while the field holds text.
                clearBtn.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // An empty query consumes the action; a non-empty one is submitted and the toolbar closes
        searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (!v.text.toString().isEmpty()) {
                listner?.onQueryTextSubmit(v.text.toString())
                closeSearchToolbar()
                // Returning false leaves the editor action unconsumed after the submit has been
                // handled.
                false
            } else true
        }
    }

    fun closeSearchToolbar() {
        searchBtn.visibility = View.VISIBLE
        searchTitle.visibility = View.VISIBLE
        searchEditText.visibility = View.GONE
        clearBtn.visibility = View.GONE
        closeKeyboard()
    }

    fun openSearchToolbar() {
        searchBtn.visibility = View.GONE
        searchTitle.visibility = View.GONE
        // closeSearchToolbar hides the edit text and clear button but leaves this container
        // visible.
        searchLayout.visibility = View.VISIBLE
        searchEditText.visibility = View.VISIBLE

        if (searchEditText.text == null) searchEditText.setText("")
        searchEditText.requestFocus()
        openKeyboard()
    }

    /**
     * The open state is judged solely by the edit text's visibility.
     */
    fun isSearchOpened(): Boolean = searchEditText.visibility == View.VISIBLE

    private fun openKeyboard() {
        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as closeKeyboard does.
        imm!!.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    private fun closeKeyboard() {
        // The back button's window token identifies the window whose keyboard is hidden.
        imm?.hideSoftInputFromWindow(arrowBackBtn.windowToken, 0)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ic_arrowBack -> closeSearchToolbar()
            // Clearing fires the watcher, which reports an empty query and hides the clear button.
            R.id.ic_clear -> searchEditText.setText("")
        }
    }

    interface OnSearchToolbarQueryTextListner {
        fun onQueryTextChange(editable: String)

        /**
         * The empty default lets implementers override only onQueryTextChange.
         */
        fun onQueryTextSubmit(query: String){}

    }
}
