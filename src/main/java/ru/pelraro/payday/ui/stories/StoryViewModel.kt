/*
 * Keeps the set of story ids the user has read and persists it to preferences as a comma-separated
 * string. It republishes a fixed list of three story cards with unread ones first. Story fragments
 * report navigation through nextStory and prevStory, which publish a Direction event. An observer
 * clears that event with consumeNextStory once it has handled it.
 */
package ru.pelraro.payday.ui.stories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.onboarding.R
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.onboarding.dto.StoryCardDto
import timber.log.Timber

class StoryViewModel(
    private val commonPreferences: CommonPreferences
) : ViewModel() {

    /**
     * Holds a one-shot navigation event that is reset to consumed after handling, so a new
     * observer does not replay an old direction.
     */
    private val storyNavigationMutable = MutableLiveData<Resource<Direction>>()
    val storyNavigation: LiveData<Resource<Direction>> = storyNavigationMutable

    private val storyCardsMutable = MutableLiveData<Resource<List<StoryCardDto>>>()
    val storyCards: LiveData<Resource<List<StoryCardDto>>> = storyCardsMutable

    /**
     * Being a set, it ignores duplicate ids and keeps insertion order for the saved string.
     */
    private val readList = mutableSetOf<Int>()

    init {
        val savedList = commonPreferences.listOfSeenStories

        // For example, a stored "0,2" becomes {0, 2}.
        if (savedList.isNotEmpty()){
            Timber.d("seen stories list: $savedList")
            savedList.split(LIST_SEPARATOR).forEach {
                try {
                    // Entries that are not integers are dropped, so a damaged preference only
                    // loses those ids.
                    readList.add(it.toInt())
                } catch (exc: NumberFormatException) {
                    // Do not add in list
                }
            }
        }
        createStories()
    }

    private fun createStories(){
        val stories = listOf(
            StoryCardDto(
                0,
                R.string.story_1_1_header,
                ru.pelraro.payday.R.color.colorBrandBlue,
                R.drawable.story_card_1,
                readList.contains(0),
                intArrayOf(R.layout.story_1_1, R.layout.story_1_2, R.layout.story_1_3)
            ),
            StoryCardDto(
                1,
                R.string.story_2_1_header,
                R.color.story_2_background,
                R.drawable.story_card_2,
                readList.contains(1),
                intArrayOf(R.layout.story_2_1, R.layout.story_2_2, R.layout.story_2_3)
            ),
            StoryCardDto(
                2,
                R.string.story_3_1_header,
                R.color.story_3_background,
                R.drawable.story_card_3,
                readList.contains(2),
                intArrayOf(R.layout.story_3_1, R.layout.story_3_2)
            )
        ).sortedBy {
            // false sorts before true, so unread cards come first. The sort is stable, so ids stay
            // in order within each group; for example, with {0} read, the order is 1, 2, 0.
            it.read
        }
        storyCardsMutable.value = Resource.success(stories)
    }

    fun nextStory(storyId: Int) {
        storyNavigationMutable.value = Resource.success(Direction.NEXT)
        // NEXT is published before the read mark, so observers see the navigation event before any
        // reordered card list.
        markStoryAsRead(storyId)
    }

    fun markStoryAsRead(storyId: Int) {
        if (!readList.contains(storyId)) {
            readList.add(storyId)
            // The whole set is rewritten each time, for example "0,1". Rebuilding the cards moves
            // the newly read story to the end.
            commonPreferences.listOfSeenStories = readList.joinToString(LIST_SEPARATOR)
            createStories()
        }
    }

    fun consumeNextStory() {
        storyNavigationMutable.value = Resource.consumed()
    }

    fun prevStory() {
        storyNavigationMutable.value = Resource.success(Direction.PREV)
    }

    enum class Direction {
        NEXT,
        PREV
    }

    companion object {
        const val LIST_SEPARATOR = ","
    }
}
